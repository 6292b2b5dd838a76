/*
 * Shows the saved power modes as a grid of big toggle buttons with an "add mode" button at the
 * end, and hosts the switch toggles inside ly_content. Each resume binds those toggles and
 * rebuilds the grid from LogicPowerMode. Observers are unregistered during resume and registered
 * again in onPause. Buttons send dialogs, deletes and edits back to this activity. A change
 * reported by a button, or an OK result from the add or edit screen, reloads the grid.
 */
package net.ixtano.himanager.ui.power;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.power.LogicPowerMode;
import net.ixtano.himanager.power.PowerModeAdapter;
import net.ixtano.himanager.power.PowerModeConfig;
import net.ixtano.himanager.ui.common.OnDataChangedListener;
import net.ixtano.himanager.ui.common.WidgetBigToggleButton;
import net.ixtano.himanager.ui.common.WidgetGridView;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

public class ActPowerMode extends FragmentActivity{
    WidgetGridView gridView;
    PowerModeAdapter adapter;
    String[] itemTitles;
    LogicPowerMode logic;
    List<WidgetBigToggleButton> buttons;
    HiManagerApplication app;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_power_mode);
        initViews();
        CommonUtils.loadTestMode(this);
    }
    
    private void initViews(){
        app = (HiManagerApplication) getApplicationContext();
        buttons = new ArrayList<>();
        logic = new LogicPowerMode(getParent());
        itemTitles = getResources().getStringArray(R.array.power_mode_items);
        
        gridView = (WidgetGridView) findViewById(R.id.gridview_mode);
        adapter = new PowerModeAdapter(buttons);
        gridView.setAdapter(adapter);
    }
    
    final void loadModes(){
        // clear() keeps the same list object that initViews handed to the adapter, so
        // notifyDataSetChanged below redraws from the refilled list.
        buttons.clear();

        for(PowerModeConfig config : logic.getPowerModes()){
            // Each button gets refreshCallback, so a change made from a button reloads the whole
            // grid through loadModes.
            WidgetBigToggleButton button = new WidgetBigToggleButton(this, config, refreshCallback);
            button.setTextAndIcon(config.modeName, config.iconRes);
            button.setOnClickListener(new PowerModeItemClickListener(this, this, config));
            buttons.add(button);
        }
        
        // id 2000 marks the "add mode" button
        PowerModeConfig add = new PowerModeConfig();
        add.modeId = 2000;
        WidgetBigToggleButton addMode = new WidgetBigToggleButton(this, add, refreshCallback);
        addMode.setTextAndIcon(getString(R.string.mode_add), R.drawable.settings_option_add);
        addMode.setOnClickListener(new PowerModeItemClickListener(this, this, add));
        buttons.add(addMode);
        adapter.notifyDataSetChanged();
    }
    
    final void resetButtons(){
        for(WidgetBigToggleButton bt : buttons){
            bt.refreshState();
        }
    }
    
    private void restoreToggles(){
        // Each toggle found under ly_content gets click and state bindings and an immediate
        // update, so it shows the current setting before it is touched.
        List<WidgetMutiStateToggle> toggles = logic.collectToggles((ViewGroup)findViewById(R.id.ly_content));
        for(WidgetMutiStateToggle toggle : toggles){
            logic.bindClick(toggle);
            logic.bindToggle(toggle);
            toggle.requestUpdate();
        }
        logic.unregisterObservers();
    }

    @Override
    public void onResume(){
        super.onResume();
        restoreToggles();
        loadModes();
    }
    
    @Override
    public void onPause(){
        super.onPause();
        
        logic.registerObservers();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Back while any delete icon shows hides all of them and is consumed without closing the
        // screen. For example, with two buttons in delete state, the first Back clears both and a
        // second Back reaches super. Other keys go straight to super.
        boolean value = true;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            boolean hasDeleteIcon = false;
            
            for(WidgetBigToggleButton bt : buttons){
                if(bt.isDeleteIconShown()){
                    bt.setShowDeleteIcon(false);
                    hasDeleteIcon = true;
                }
            }
            if(!hasDeleteIcon){
                value = super.dispatchKeyEvent(event);
            }
        }else{
            value = super.dispatchKeyEvent(event);
        }
        return value;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Both request codes arrive here, 2000 from the add button and 2001 from edit. Only
        // RESULT_OK reloads, so a cancelled add or edit leaves the grid unchanged.
        if(resultCode == Activity.RESULT_OK){
            loadModes();
        }
    }
    
    /**
     * Field initializers run when the activity object is built, before onCreate, so this is set
     * before loadModes hands it to any button.
     */
    private OnDataChangedListener refreshCallback = new PowerModeRefreshCallback(this);
}
