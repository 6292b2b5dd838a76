package net.ixtano.splash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Calendar;

/**
 * Splashscreen Activity<br>
 */
public class Splash extends Activity {
	/**
	 * get value in AndroidManifest.xml <meta-data>
	 */
	public static Object getMetaDataValue(Context context,String key){
		ApplicationInfo info;
		try {
			// GET_META_DATA is needed for metaData to be filled in. When the manifest declares no
			// meta-data, metaData is null and the next line throws the NullPointerException that
			// is caught below.
			info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getSerializable(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}		
		// A missing package, missing meta-data and a missing key all return null, so the single
		// null check in onCreate covers every case.
		return null;
		
	}
	private void loadSplashAd() {
		final SplashAdManager manager = new SplashAdManager(this);
		final AdData adData = manager.loadAdData();
		// When no ad is available the image view keeps its layout visibility and no click handler
		// is attached.
		if (adData.isSplashAdAvailable()) {
			try {
				ImageView imageAd = (ImageView) findViewById(ResourceIds.img_splash_ad);
				findViewById(ResourceIds.img_splash_ad).setVisibility(View.VISIBLE);
				imageAd.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(adData.imgPath)));
				if(!TextUtils.isEmpty(adData.adUrl)) {
					imageAd.setOnClickListener(new BrowserClickListener (Splash.this,adData));
				}
				// The show count goes up only after the file has opened. A FileNotFoundException
				// from FileInputStream skips this line, so a missing ad file is not counted.
				manager.updateShowTimes();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
 	}



	/**
	 * Order matters: the layout must be set before any findViewById, and the ad is loaded before
	 * the channel decoration.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.splash);

		((TextView) findViewById(ResourceIds.tv_splash_ixtano)).setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC),Typeface.ITALIC);
		((TextView) findViewById(ResourceIds.tv_splash_copyright)).setText(
				getString(StringIds.splash_copyright, Calendar.getInstance().get(Calendar.YEAR)));
		
		loadSplashAd();
		
		//启动页面
		 if(getMetaDataValue(this,"UMENG_CHANNEL")!=null){
			final Bundle bundle = this.getIntent().getExtras();
			final String channel = getMetaDataValue(this,"UMENG_CHANNEL").toString();
			final TextView content = (TextView)findViewById(android.R.id.text1);
			final TextView title = (TextView)findViewById(ResourceIds.tv_splash_title);
			// The launching intent must supply the extras appname, used as the title text, and
			// logo, a drawable id drawn above the title.
			title.setText(bundle.getString("appname"));
			title.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(bundle.getInt("logo")), null, null);
			boolean exclusiveStarting = false;
	         final Object channelList = Splash.getMetaDataValue(this,"ExclusiveStarting");
	         // ExclusiveStarting is a semicolon-separated list. Each entry is matched exactly and
	         // case-sensitively, without trimming. For example, "hiapk;91" with channel 91 sets
	         // the flag, but "hiapk; 91" does not, because the entry is " 91". A null or blank
	         // value leaves the flag false.
	         if(channelList!=null&&!(channelList.toString().trim().equals(""))){
	        	 //*****特定渠道启动页面****
				 String[] channels=channelList.toString().split(";");
				 for(String chan:channels){
					 if(channel.equals(chan)){
						 exclusiveStarting=true;
					 }
				 }
	         }
	         // The branches compare ignoring case and are separate ifs. A listed channel that
	         // matches none of them leaves the content line as the layout set it.
	         if(exclusiveStarting){
				 if(channel.equalsIgnoreCase("goapk")){
					 content.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(DrawableRes.ic_anzhi),null, null, null);	
				 }
				 if(channel.equalsIgnoreCase("hiapk")){
					 content.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(DrawableRes.ic_himarket),null, null, null);	
				 }
				 if(channel.equalsIgnoreCase("91")){
					 content.setText(getString(StringIds.splash_starting_91));
					 content.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(DrawableRes.ic_91_logo),null, null, null);	
				 }
				 if(channel.equalsIgnoreCase("wandoujia")){
					 content.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(DrawableRes.ic_wandoujia),null, null, null);	
				 }
				 if(channel.equalsIgnoreCase("baidu")){
					 content.setText(getString(StringIds.starting_baidu));
					 content.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(DrawableRes.ic_baidu),null, null, null);	
				 }
				 
		    }
		}
		
	
	}


	
}
