/*
 * Handles SPEED_INFO messages from IndicatorManager, which FloatWindow registers in its
 * constructor. Each message brings memory percentage, speed, network type and visibility in a
 * Bundle. The handler posts a delayed visibility change, then shows either the speed with a Wi-Fi
 * or mobile icon, or the memory percentage with the memory icon. iconChanged and displayType,
 * shared with FloatWindow.showPercent, make sure the icon is replaced only when the display type
 * changes.
 */
package net.ixtano.himanager.ui.floatwin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.taskclean.IndicatorType;
import net.ixtano.himanager.taskclean.StatType;

class SpeedInfoHandler extends Handler
{
    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what != IndicatorType.SPEED_INFO.ordinal()) {
            return;
        }

        // While a finger is down the whole update, visibility included, is skipped.
        if (window.touching) {
            return;
        }

        // The icon is made visible unless a screenshot long press has fired.
        if (!window.screenshotHandler.triggered) {
            window.iconView.setVisibility(View.VISIBLE);
        }

        Bundle bundle = msg.getData();

        long show_delay = bundle
                .getLong("extra_fltwinbar_show_delay");
        boolean isWifi = bundle
                .getBoolean("extra_fltwinbar_net_iswifi");

        window.totalSpeed = bundle
                .getLong("extra_fltwinbar_net_totalspeed");
        float percent = bundle
                .getFloat("extra_fltwinbar_mem_percent");

        boolean showSpeed = bundle.getBoolean("extra_fltwinbar_net_showspeed");
        boolean isShow = bundle
                .getBoolean("extra_fltwinbar_show");

        LogUtil.debug(this, "isShow:" + isShow + "mIsHideByPopWin" + window.hiddenByPopWin);

        // The visibility change runs after show_delay on the primary background handler; it is
        // skipped while the pop-up hides the window.
        if (!window.hiddenByPopWin) {
            window.app.getBackgroundHandler().getPrimaryHandler().postDelayed(
                    new ShowViewTask(this, isShow), show_delay);
        }

        // State changed
        Drawable icon = null;
        if (showSpeed) {
            StringBuilder sb = new StringBuilder(200);
            sb.append(FormatUtils.formatSizeDecimal(window.totalSpeed)).append("/s");
            String speedText = sb.toString();
            window.valueText.setText(sb.toString());
            float tSize;
            // Text longer than 7 characters is drawn 2 px smaller; an 8-character text such as
            // "1.5 KB/s" gets textSize - 2.
            if (speedText.length() > 7)
                tSize = window.textSize - 2.0f;
            else
                tSize = window.textSize;

            window.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);

            StatType newState;
            if (isWifi) {
                newState = StatType.WIFI;
            } else {
                newState = StatType.MOBILE;
            }

            // Compared with the previously shown type; for example, going from MEM to WIFI sets
            // iconChanged.
            window.iconChanged = (window.displayType.ordinal() != newState
                    .ordinal());

            int resId = isWifi ? R.drawable.icon_wifi : R.drawable.icon_sign;

            // The drawable is loaded on every message but applied only when iconChanged is set.
            icon = window.app.getResources().getDrawable(resId);
            window.displayType = newState;
        } else {
            // showPercent sets iconChanged when switching back from a speed display.
            window.showPercent(percent);
            icon = window.app.getResources().getDrawable(
                    R.drawable.icon_memory_usage);
        }

        if (icon != null && window.iconChanged) {
            window.iconView.setImageDrawable(icon);
            // Cleared after applying, so the same icon is not set again until the type changes.
            window.iconChanged = false;
        }
    }

    final FloatWindow window;
    SpeedInfoHandler(FloatWindow this$0)
    {
        window = this$0;
    }
}
