/*
 * Dialog for picking a start and an end time of day, with one hour wheel and one minute wheel
 * shared by both. The constructor parses both times, loads the start time into the wheels, and
 * wires the radio group and buttons. RangeCheckListener reloads the wheels when the user switches
 * between start and end, and the wheel listeners write scrolled values back into the four int
 * fields. getStartTime and getEndTime format those fields, and the confirm listener runs before
 * the dialog closes so it can read them.
 */
package net.ixtano.himanager.ui.intercepter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.common.WheelView;

public class TimeRangeDialog extends Dialog {
    /**
     * 文字提醒
     */
    private TextView titleView;
    /**
     * 小时选择
     */
    WheelView hourWheel;
    /**
     * 分钟选择
     */
    WheelView minuteWheel;

    /**
     * 确定
     */
    private Button okButton;

    /**
     * 取消
     */
    private Button cancelButton;

    /**
     * 时间段选择
     */
    RadioGroup rangeGroup;

    /**
     * Written by the constructor and the wheel scroll listeners; read by RangeCheckListener and
     * the time getters.
     */
    int startHour = 0;
    int startMinute = 0;

    int endHour = 0;
    int endMinute = 0;

    public TimeRangeDialog(Context context, String title,String startTime,String endTime, View.OnClickListener onConfirmListener) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_time_range);
        // Unlike EditCheckDialog, a touch outside closes this one without calling the confirm
        // listener.
        setCanceledOnTouchOutside(true);

        titleView = (TextView) findViewById(android.R.id.text1);

        hourWheel = (WheelView) findViewById(R.id.hour);

        minuteWheel = (WheelView) findViewById(R.id.minute);

        okButton = (Button) findViewById(android.R.id.button1);

        cancelButton = (Button) findViewById(android.R.id.button2);

        rangeGroup = (RadioGroup) findViewById(R.id.radio_group);

        titleView.setText(title);

        // Times must contain a colon. The hour is the text before the last colon and the minute
        // the text after, e.g. "08:30" gives colon index 2, hour 8 and minute 30. Without a colon,
        // substring throws, and non-digits make Integer.valueOf throw NumberFormatException.
        int start = startTime.lastIndexOf(":");

        startHour = Integer.valueOf(startTime
                .substring(0, start));
        startMinute = Integer.valueOf(startTime.substring(start + 1,
                startTime.length()));

        start = endTime.lastIndexOf(":");

        endHour = Integer.valueOf(endTime.substring(0, start));
        endMinute = Integer.valueOf(endTime.substring(start + 1, endTime
                .length()));

        // The wheels open on the start time.
        updateWheels(startHour, startMinute);

        rangeGroup.setOnCheckedChangeListener(new RangeCheckListener(this));

        okButton.setOnClickListener(new ConfirmClickListener2(this,onConfirmListener));

        cancelButton.setOnClickListener(new CancelClickListener2(this));


    }

    /**
     * Builds one TitleEntry per value from min to max inclusive, holding the plain number and a
     * two-digit label, e.g. 5 becomes "5" and "05". Both callers pass 0 as min, so the list index
     * equals the value.
     */
    private ArrayList createWheelItems(int min, int max) {
        ArrayList items = new ArrayList();
        for (int i = min; i <= max; i++) {
            items.add(new TitleEntry(String.valueOf(i),
                    String.format("%1$02d", i)));
        }
        return items;
    }

    public String getStartTime() {

        String shour = "";

        // Pads to two digits, so hour 7 and minute 5 are returned as "07:05".
        if (startHour < 10) {
            shour += "0" + startHour;
        } else {
            shour += "" + startHour;
        }

        String smin = "";

        if (startMinute < 10) {
            smin += "0" + startMinute;
        } else {
            smin += "" + startMinute;
        }

        return shour + ":" + smin;
    }

    public String getEndTime() {
        String shour = "";

        if (endHour < 10) {
            shour += "0" + endHour;
        } else {
            shour += "" + endHour;
        }

        String smin = "";

        if (endMinute < 10) {
            smin += "0" + endMinute;
        } else {
            smin += "" + endMinute;
        }

        return shour + ":" + smin;
    }

    public void updateWheels(int hour, int min) {
        // The values pass through a lenient Calendar before reaching the wheels, so in-range
        // values come back unchanged, e.g. 8 and 30 select items 8 and 30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);

        calendar.getTime();

        if (hourWheel != null) {
            TitleListAdapter hours = new TitleListAdapter(createWheelItems(
                    0, 23));
            hourWheel.setAdapter(hours);
            hourWheel.setCurrentItem(calendar
                    .get(Calendar.HOUR_OF_DAY));
            hourWheel.setVisibleItems(5);
            hourWheel.setCyclic(true);
            hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
            hourWheel.addScrollingListener(new StartHourWheelListener(this));
        }
        if (minuteWheel != null) {
            TitleListAdapter minutes = new TitleListAdapter(createWheelItems(
                    0, 59));
            minuteWheel.setAdapter(minutes);
            minuteWheel.setCurrentItem(
                    calendar.get(Calendar.MINUTE));
            minuteWheel.setVisibleItems(5);
            minuteWheel.setCyclic(true);
            minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
            minuteWheel.addScrollingListener(new StartMinuteWheelListener(this));
        }
    }

}
