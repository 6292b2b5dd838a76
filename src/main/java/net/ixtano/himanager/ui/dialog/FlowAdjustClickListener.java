/*
 * Applies a manual data-usage calibration from the flow-adjust dialog. The number typed in the
 * EditText and the unit selected on the wheel go, together with the current data plan, to
 * HMDialogPreference.calibrate, and the text it returns is shown as a toast. Only the key
 * key_tips_data_flow_adjust does anything, and a missing plan shows a no-plan toast instead.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.pref.DialogResult;
import net.ixtano.himanager.ui.pref.HMDialogPreference;

class FlowAdjustClickListener implements DialogInterface.OnClickListener {
   final DialogActivity activity;
   private final String key;
   private final FlowPackageInfo profile;
   private final EditText editText;
   /**
    * Raw list indexed by the wheel position; its elements are cast to String when read.
    */
   private final ArrayList items;
   private final WheelView wheel;

   FlowAdjustClickListener(DialogActivity activity, String key, FlowPackageInfo profile, EditText editText, ArrayList data, WheelView wheel) {
      this.activity = activity;
      this.key = key;
      this.profile = profile;
      this.editText = editText;
      this.items = data;
      this.wheel = wheel;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (key.equals("key_tips_data_flow_adjust")) {
         // 实际校准流量
         if (profile == null) {
            ToastUtils.showShortToast(activity.getApplicationContext(), R.string.toast_no_data_plan);
         } else {
            // The field must hold a parseable number. Empty or non-numeric text leaves
            // the click without effect. The wheel's current item supplies the unit.
            float value;
            try {
               value = Float.parseFloat(editText.getText().toString());
            } catch (NumberFormatException e) {
               return;
            }
            // A HMDialogPreference with a null second argument is built only to reach calibrate.
            // Typing 12.5 with the wheel on index 1 calls calibrate(12.5f, items.get(1), profile).
            DialogResult rs = new HMDialogPreference(activity, null).calibrate(value, (String) items.get(wheel.getCurrentItem()), profile);
            ToastUtils.showShortToast(activity, rs.text);
         }
      }
   }
}
