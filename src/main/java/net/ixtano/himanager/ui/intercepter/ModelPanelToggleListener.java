/*
 * Toggles the options container. isShown is false when the container or any ancestor is hidden,
 * and in that case the click makes it visible.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

class ModelPanelToggleListener implements View.OnClickListener {
  final ActInterceptModel activity;

  ModelPanelToggleListener(ActInterceptModel activity) {
   this.activity = activity;
  }

  @Override
  public void onClick(View v) {
   activity.container.setVisibility(activity.container.isShown() ? View.GONE : View.VISIBLE);
  }

 }
