/*
 * Lists the stored power timers and keeps the next timer alarm in step with them. The list loads
 * when the screen is created and again each time the add-timer screen returns OK. Every load
 * cancels and re-schedules the next alarm through PowerTimerScheduler. makeTimerSummary turns a
 * timer's stored repeat days into a readable label.
 */
package net.ixtano.himanager.ui.power;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.ui.ListActivityBase;
import net.ixtano.himanager.R;
import net.ixtano.himanager.power.BeanPowerTimer;
import net.ixtano.himanager.power.PowerTimerScheduler;

public class ActPowerTimer extends ListActivityBase implements View.OnClickListener{
    List<BeanPowerTimer> timers;
    PowerTimerAdapter adapter;
    PowerTimerScheduler timerLogic;
    boolean reloadPending;
    
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_power_timer);
        
        initViews();
        loadTimers(false);
    }
    
    /**
     * repeatDays is a comma-separated list of indexes into the repeat_dates array. All seven days
     * collapse to labels[0]; otherwise each index maps to its own label, so "1,3" gives labels[1]
     * + "," + labels[3]. Every entry must parse as an int, so an empty string throws
     * NumberFormatException.
     */
    String makeTimerSummary(String repeatDays){
        String dateLabel = "";
        String[] labels = getResources().getStringArray(R.array.repeat_dates);
        String[] days = repeatDays.split(",");
        if(days.length == 7){
            dateLabel = labels[0];
        }else{
            StringBuilder sb = new StringBuilder();
            String[] dates = repeatDays.split(",");
            for(String date : dates){
                sb.append(labels[Integer.parseInt(date)]);
                sb.append(",");
            }
            // Drops the comma appended after the last label.
            dateLabel = sb.substring(0, sb.length() - 1);
        }
        
        return dateLabel;
    }
    
    private void initViews(){
        timers = new ArrayList();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        findViewById(R.id.btn_power_add_timer).setOnClickListener(this);
        
        adapter = new PowerTimerAdapter(this);
        setListAdapter(adapter);
        timerLogic = new PowerTimerScheduler(this);
    }
    
    void loadTimers(boolean isReload){
        timers.clear();
        // timers now refers to the list the scheduler returned, not the one just cleared.
        timers = timerLogic.loadTimers();
        adapter.notifyDataSetChanged();
        // The next timer's alarm is cancelled and set again after every load; isReload is true only
        // after an add screen returns OK.
        timerLogic.cancelNextTimerAlarm();
        timerLogic.scheduleNext(isReload);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode == Activity.RESULT_OK){
            loadTimers(true);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_power_add_timer:
                // Request code 0; onActivityResult looks only at the result code.
                startActivityForResult(new Intent(this, ActPowerAddTimer.class), 0);
                break;
            default:
                break;
        }
    }
}
