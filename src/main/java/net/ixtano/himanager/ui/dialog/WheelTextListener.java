/*
 * Mirrors the wheel's selection into a text view, showing the item at the new index on every
 * change.
 */
package net.ixtano.himanager.ui.dialog;

import android.widget.TextView;

import java.util.ArrayList;

import net.ixtano.himanager.ui.common.OnWheelChangedListener;
import net.ixtano.himanager.ui.common.WheelView;

class WheelTextListener implements OnWheelChangedListener {
   final DialogActivity activity;
   private final TextView titleView;
   private final ArrayList items;

   WheelTextListener(DialogActivity activity, TextView titleView, ArrayList items) {
      this.activity = activity;
      this.titleView = titleView;
      this.items = items;
   }

   @Override
   public void onChanged(WheelView wheel, int oldValue, int newValue) {
      // The list elements must be CharSequence and newValue a valid index, or the cast or get
      // throws.
      titleView.setText((CharSequence) items.get(newValue));
   }
}
