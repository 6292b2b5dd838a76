/*
 * Dialog preference that shows a MessageDialog2 instead of the stock dialog. The positive button
 * goes to DialogCloseListener and the negative button to a handler taken from the hosting context.
 * calibrate takes a user-entered traffic figure and sets the package's used count from it. It
 * saves the package through FlowStatsManager, stores the success time in FlowSettings, and returns
 * a DialogResult with a success flag and a message.
 */
package net.ixtano.himanager.ui.pref;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.TimeFormatUtils;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.ui.dialog.MessageDialog2;

public class HMDialogPreference extends DialogPreference {

	FlowSettings calibrationRecord;

	MessageDialog2 dialog;

	DialogInterface.OnClickListener negativeListener;

	public HMDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		calibrationRecord = new FlowSettings(getContext());

	}

	public HMDialogPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		calibrationRecord = new FlowSettings(getContext());
	}

	/**
	 * actual is scaled by 1024*1024 before it is compared with pkgTotal. With type "1" it is read
	 * as the amount remaining, otherwise as the amount used. A figure above the total returns a
	 * failed result with an error string and saves nothing.
	 */
	public DialogResult calibrate(double actual, String type,
			FlowPackageInfo pkgInfo) {
		if (type.equalsIgnoreCase("1")) {
			if (actual * 1024 * 1024 > pkgInfo.pkgTotal) {
				return new DialogResult(this, false, getContext().getString(
						R.string.save_flow_data_error_smallthan_calibrated));
			}
			// The value passed is the gap between current usage and total minus remaining.
			// Example: total 500 MB, used 300 MB, actual 100 gives (500 − 100) − 300 = 100 MB.
			pkgInfo.addUsed((pkgInfo.pkgTotal - (long) (actual * 1024 * 1024))
					- pkgInfo.pkgUsed);
		} else {
			if (actual * 1024 * 1024 > pkgInfo.pkgTotal) {
				return new DialogResult(this, false, getContext().getString(
						R.string.save_flow_data_error_bigthan_calibrated));
			}
			// Here the value is the reported usage minus current usage. Example: actual 200
			// against 300 MB used gives −100 MB.
			pkgInfo.addUsed((long) (actual * 1024 * 1024) - pkgInfo.pkgUsed);

		}

		// type must parse as an integer, or NumberFormatException is thrown.
		pkgInfo.setAdjustType(Integer.parseInt(type));
		LogUtil.debug(this, "updating FlowPackageInfo:" + pkgInfo);
		FlowStatsManager.getInstance(getContext()).savePackageInfo(pkgInfo);
		calibrationRecord.setLastAdjustFlowSuccessTime(System
				.currentTimeMillis());
		LogUtil.debug(this, "记录校正成功日期---->"
				+ TimeFormatUtils.formatDate(calibrationRecord
						.getLastAdjustFlowSuccessTime()));
		return new DialogResult(this, true, getContext().getString(
				R.string.save_flow_data_success));
	}

	/**
	 * The hosting context must implement DialogInterface.OnClickListener, or this cast throws
	 * ClassCastException; it becomes the negative button's handler.
	 */
	protected void onAttachedToActivity() {
		super.onAttachedToActivity();
		negativeListener = (DialogInterface.OnClickListener) getContext();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		final TextView titleView = (TextView) view
				.findViewById(android.R.id.title);

		if (titleView != null) {
			titleView.setTextAppearance(getContext(),
					R.style.ListItemTitleTextAppearance);
		}

		TextView summaryView = (TextView) view
				.findViewById(android.R.id.summary);
		if (summaryView != null) {
			summaryView.setTextAppearance(getContext(),
					R.style.ListItemSummaryTextAppearance);
		}
	}

	/**
	 * The title and dialog message must be String instances because of the casts. A button is
	 * added only when its text is non-empty. Saved state is restored after the buttons exist, and
	 * registering this preference as dismiss listener passes the dialog's dismissal back to
	 * DialogPreference.
	 */
	protected void showDialog(Bundle state) {
		dialog = new MessageDialog2(getContext());
		dialog.setTitle((String) getTitle());
		dialog.setMessage((String) getDialogMessage());

		if (!TextUtils.isEmpty(getPositiveButtonText()))
			dialog.setPositiveButton((String) getPositiveButtonText(),
					new DialogCloseListener(this));
		if (!TextUtils.isEmpty(getNegativeButtonText()))
			dialog.setNegativeButton((String) getNegativeButtonText(),
					negativeListener);

		if (state != null)
			dialog.onRestoreInstanceState(state);
		dialog.setOnDismissListener(this);

		if (!dialog.isShowing())
			dialog.show();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
	}

}
