/*
 * Checks the delay fields on the power-linkage screen as the user types and stores each value in
 * milliseconds in the screen's powerLogic. One watcher is attached per field, and that field's id
 * picks which delay is set. Empty input stores the field's default; non-digit input shows a format
 * toast and clears the field.
 */
package net.ixtano.himanager.ui.power;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;

class DelayTextWatcher implements TextWatcher {
    final ActPowerLinkage linkage;

    WidgetSettingItemCheckEdit item;

    public DelayTextWatcher(ActPowerLinkage powerLinkage,
            WidgetSettingItemCheckEdit widget) {
        linkage = powerLinkage;
        item = widget;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the widget's whole current text rather than the s argument.
        String value = item.getEditText().getText().toString();
        switch (item.getId()) {
        case R.id.widget_item_power_linkage_data:
            LogUtil.info(this, "value..." + value);
            // Only this branch trims, so spaces alone count as empty here and store the 60000 ms
            // default. In the other fields, spaces fail isDigitsOnly and get the format toast.
            if (value != null && !value.trim().equals("")) {
                if (!TextUtils.isDigitsOnly(value)) {
                    ToastUtils.showShortToast(linkage, 
                            linkage.getString(R.string.tip_wrong_format));
                    // Clearing the text fires this watcher again with an empty value, which then
                    // stores the default.
                    item.getEditText().setText("");
                } else {
                    // Seconds to milliseconds, so "30" gives 30000.
                    linkage.powerLogic
                            .setSmartDataOffDelay(Long.parseLong(value) * 1000L);
                }
            } else {
                linkage.powerLogic
                        .setSmartDataOffDelay(60000L);
            }
            break;
        case R.id.widget_item_power_linkage_wifi:
            if (TextUtils.isEmpty(value)) {//empty input
                linkage.powerLogic
                        .setSmartWifiOffDelay(60000L);

            } else if (!TextUtils.isDigitsOnly(value)) {//wrong format
                ToastUtils.showShortToast(linkage, 
                        linkage.getString(R.string.tip_wrong_format));
                item.getEditText().setText("");
            } else {
                linkage.powerLogic
                        .setSmartWifiOffDelay(Long.parseLong(value) * 1000L);
            }
            break;
        case R.id.widget_item_power_linkage_minute:
            if (TextUtils.isEmpty(value)) { //empty input
                linkage.powerLogic
                        .setWifiAutoOffDelay(300000L);

            } else if (!TextUtils.isDigitsOnly(value)) {
                ToastUtils.showShortToast(linkage, 
                        linkage.getString(R.string.tip_wrong_format));
                item.getEditText().setText("");
            } else {
                linkage.powerLogic
                        .setWifiAutoOffDelay(Long.parseLong(value) * 1000 * 60);
            }
            break;
        case R.id.widget_item_power_linkage_delay:
            if (TextUtils.isEmpty(value)) {
                // Empty input stores 20000 ms.
                linkage.powerLogic
                        .setScreenCpuReduceDelay(20000L);

            } else if (!TextUtils.isDigitsOnly(value)) {
                ToastUtils.showShortToast(linkage, 
                        linkage.getString(R.string.tip_wrong_format));
                item.getEditText().setText("");
            } else {
                linkage.powerLogic
                        .setScreenCpuReduceDelay(Long.parseLong(value) * 1000L);
            }

            break;
        default:
            break;

        }

    }

}
