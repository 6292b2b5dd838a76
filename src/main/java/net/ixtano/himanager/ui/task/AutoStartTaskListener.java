/*
 * Progress callback for the fragment's auto-start optimize task, which drives its loading dialog.
 * onStart wires cancellation to AutoStartCancelListener and shows the dialog. onProgress shows
 * each item's name and redraws the list. onFinished redraws the list, schedules follow-up
 * refreshes with the count, closes the dialog and shows a toast with the result.
 */
package net.ixtano.himanager.ui.task;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AutoStartCallback;
import net.ixtano.himanager.common.ToastUtils;

class AutoStartTaskListener implements  AutoStartCallback
{
  final FmAutoStart owner;

   AutoStartTaskListener(FmAutoStart paramFmAutoStart)
  {
    this.owner = paramFmAutoStart;
  }

  @Override
  public void onFinished(int paramInt)
  {
    this.owner.adapter.notifyDataSetChanged();
    this.owner.scheduleRefresh(paramInt);
    this.owner.loadingDialog.dismiss();
    // A positive count is appended to the disabled-count text, so 3 gives that text followed by 3.
    // Zero or less shows the nothing-executed message instead.
    ToastUtils.showShortToast(this.owner.getActivity().getApplicationContext(), paramInt > 0 ? this.owner.getString(R.string.autostart_disabled_count) + paramInt : this.owner.getString(R.string.none_task_exec));
  }

  @Override
  public void onProgress(int paramInt, String paramString)
  {
      this.owner.loadingDialog.setMessageText(this.owner.getString(R.string.task_autostart_start) + ": " + paramString);
      this.owner.adapter.notifyDataSetChanged();
  }

  @Override
  public void onStart()
  {
    // The cancel listener is attached before the dialog is shown, so cancelling the dialog at any
    // point reaches optimizeTask.
    this.owner.loadingDialog.setOnCancelListener(new AutoStartCancelListener(this));
    this.owner.loadingDialog.show();
    this.owner.loadingDialog.setMessageText(this.owner.getString(R.string.task_autostart_start) + "...");
  }
}
