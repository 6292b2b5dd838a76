/*
 * Hub screen of the app manager: it shows total, used and free space for internal data, the SD
 * card and the external SD card, and opens the manager screens from its setting items. onCreate
 * wires every item to onClick and picks the app-to-SD label; onResume refreshes the storage
 * indicators each time the screen comes back; onClick starts the screen matching the tapped item.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.VolumeInfo;
import net.ixtano.himanager.common.VolumeType;
import net.ixtano.himanager.softmng.TrashFileUtils;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.WidgetProgressIndicator;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

public class FmSoftMng extends FmActivityBase 
					   implements View.OnClickListener {
	 
	private WidgetProgressIndicator dataIndicator;
	private WidgetProgressIndicator sdcardIndicator;
	private WidgetProgressIndicator extSdcardIndicator;
    /**
     * True only when the preferred card is the external SD card and isXiaomi is false; gates the
     * app-to-SD item.
     */
    private boolean extSdEnabled;
    private WidgetSettingItem cleanerItem;
    
    WidgetSettingItem findSettingItem(int id) {
        return (WidgetSettingItem) findViewById(id);
    }
    
	@Override
	public void onClick(View v) {
		// One intent to ActSoftUninstall is built per click and used by the manager and system app
		// items, which differ only in extra_current_tab, 0 or 2.
		Intent intent = new Intent(this, ActSoftUninstall.class);
		
		
		switch (v.getId()) { 
			case R.id.manager_item: 
				intent.putExtra("extra_current_tab", 0); 
				startActivity(intent);
				break;
			case R.id.app2sd_item: 
				// When extSdEnabled is false the click does nothing.
				if(extSdEnabled)
					startActivity(new Intent(this, ActApp2SD.class));
				break;
			case R.id.sysapp_item: 
				intent.putExtra("extra_current_tab", 2); 
	        	startActivity(intent); 
				break;
			case R.id.sdcard_clean_item: 
				startActivity(new Intent(this, FmSDCardCleaner.class));
				break;
			case R.id.app_share_item:  
				startActivity(new Intent(this, ActAppShare.class));
				break;
			case R.id.more_item:   
				TrashFileUtils.openPublishPage(this);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.softmng_main);
		setTitleText(getString(R.string.app_manager_title));
		
		dataIndicator = (WidgetProgressIndicator)findViewById(R.id.data_info_indicator);
		sdcardIndicator = (WidgetProgressIndicator)findViewById(R.id.sdcard_info_indicator);
		extSdcardIndicator = (WidgetProgressIndicator)findViewById(R.id.ext_sdcard_info_indicator);
		 
		findSettingItem(R.id.manager_item).setOnClickListener(this); 
		findSettingItem(R.id.manager_item).setDetail(getString(R.string.app_manager_item_title));

		cleanerItem = findSettingItem(R.id.sdcard_clean_item);
		cleanerItem.setOnClickListener(this);
		cleanerItem.setDetail(getString(R.string.sdcard_clean_item_title));
		
		findSettingItem(R.id.sysapp_item).setOnClickListener(this); 
		findSettingItem(R.id.sysapp_item).setDetail(getString(R.string.sysapp_item_title));
		
		
		// Default label, kept when the preferred card is neither SDCARD nor EXT_SDCARD.
		String title = getString(R.string.app2sd_unavailable_item_title);
		
		VolumeType preferredSdcard = StorageManager.getInstance().getPreferredSdcard();
		if(preferredSdcard == VolumeType.SDCARD){
			title = getString(R.string.sd_to_sd_item_title);
		}else if(preferredSdcard == VolumeType.EXT_SDCARD){
			title = getString(R.string.sd_to_ext_item_title);
			extSdEnabled = true;
		}
		// Checked after the card test, so isXiaomi overrides the label and disables the item even
		// when EXT_SDCARD enabled it.
		if(HiManagerApplication.isXiaomi){
			title = getString(R.string.sd_to_sd_item_title2);
			extSdEnabled = false;
		}
		findSettingItem(R.id.app2sd_item).setOnClickListener(this); 
		findSettingItem(R.id.app2sd_item).setDetail(title);
		
		findSettingItem(R.id.app_share_item).setOnClickListener(this); 
		findSettingItem(R.id.app_share_item).setDetail(getString(R.string.app_share_item_title));
		
		findSettingItem(R.id.more_item).setOnClickListener(this); 
		findSettingItem(R.id.more_item).setDetail(getString(R.string.more_item_title));
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
			
		// Sizes are read again on each resume, so the bars show current values when the user
		// returns.
		VolumeInfo data = StorageManager.getInstance().
				getVolumeInfo(VolumeType.DATA);
		
		VolumeInfo sdcard = StorageManager.getInstance().
				getVolumeInfo(VolumeType.SDCARD);
		
		VolumeInfo extSdcard = StorageManager.getInstance().
				getVolumeInfo(VolumeType.EXT_SDCARD); 
		
		// Texts for data and the SD card are set whether the card is mounted or not; only
		// visibility and progress depend on mounted.
		dataIndicator.setTexts(getString(R.string.storage_total_size, FormatUtils.formatSize(data.total)), 
	                getString(R.string.storage_left_used_size, FormatUtils.formatSize(data.used)), 
	                getString(R.string.storage_left_free_size, FormatUtils.formatSize(data.available)));
	    
		sdcardIndicator.setTexts(getString(R.string.storage_total_size, FormatUtils.formatSize(sdcard.total)), 
                getString(R.string.storage_left_used_size, FormatUtils.formatSize(sdcard.used)), 
                getString(R.string.storage_left_free_size, FormatUtils.formatSize(sdcard.available)));
		
		// The external card row and the line under the SD card row appear only when the external
		// card is mounted; nothing hides them here otherwise.
		if(extSdcard.mounted){
			sdcardIndicator.setShowLine(true);
			extSdcardIndicator.setVisibility(View.VISIBLE);
			
			extSdcardIndicator.setTexts(getString(R.string.storage_total_size, FormatUtils.formatSize(extSdcard.total)), 
	                getString(R.string.storage_left_used_size, FormatUtils.formatSize(extSdcard.used)), 
	                getString(R.string.storage_left_free_size, FormatUtils.formatSize(extSdcard.available)));
			// Percent used, truncated: used 3 of total 8 gives 0.375 × 100 = 37.5, shown as 37. A
			// total of 0 gives 0 instead of dividing by zero.
			extSdcardIndicator.setProgress(extSdcard.total == 0 ?  
	    			0 : ((int)(((float)extSdcard.used / extSdcard.total) * 100)));
		}
	    dataIndicator.setProgress(data.total == 0 ?  
    			0 : ((int)(((float)data.used / data.total) * 100)));
	    
	    // The SD card row is made visible only when the card is mounted.
	    if(sdcard.mounted){
	    	sdcardIndicator.setVisibility(View.VISIBLE);
	    	sdcardIndicator.setProgress(sdcard.total == 0 ?  
	    			0 : ((int)(((float)sdcard.used / sdcard.total) * 100)));
	    }
	}
}
