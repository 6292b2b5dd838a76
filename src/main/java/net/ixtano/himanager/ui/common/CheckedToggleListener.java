/*
 * Callback adding onToggled, which reports the row group, the compound button and its new checked
 * state.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;
import android.widget.CompoundButton;

public interface CheckedToggleListener extends OnSettingItemCheckedToggleListener {
  public void onToggled(View group, CompoundButton button, boolean checked);
}
