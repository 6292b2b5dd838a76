/*
 * Binds the activity's timer list to rows that show the mode name, a range summary and an HH:mm
 * time, each with edit, delete and enable controls. Every control holds its timer as the view tag,
 * and this adapter listens to all of them, so each handler gets its timer from the view it
 * receives. Toggling saves the flag through the content provider and rebuilds timer alarms. The
 * activity's reloadPending flag, shared with getView, keeps a bind from being taken for a user
 * toggle.
 */
package net.ixtano.himanager.ui.power;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Calendar;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.power.BeanPowerTimer;
import net.ixtano.himanager.power.PowerTimerScheduler;
import net.ixtano.himanager.provider.PowerDbProvider;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class PowerTimerAdapter extends BaseAdapter implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	final ActPowerTimer activity;

	public PowerTimerAdapter(ActPowerTimer act) {
		super();
		this.activity = act;
	}

	/**
	 * Writes 1 or 0 into both the bean and the provider row for this id. Alarms are then rebuilt:
	 * every timer alarm is cancelled first, then scheduleNext runs against the new state.
	 */
	private void updateEnableState(BeanPowerTimer timer, boolean isEnabled) {
		ContentValues values = new ContentValues();
		timer.enabled = isEnabled ? 1 : 0;
		values.put("enable", timer.enabled);
		int res = activity.getApplicationContext().getContentResolver()
				.update(
						ContentUris.withAppendedId(PowerDbProvider.timersUri,
								timer.timerId), values, null, null);
		LogUtil.debug(this, "updateEnableState int" + res);
		PowerTimerScheduler scheduler = new PowerTimerScheduler(
				activity.getApplicationContext());
		// Every timer's alarm is cancelled before the next one is scheduled; the two schedulers are
		// separate instances over the application context.
		scheduler.cancelAllTimerAlarms();
		scheduler = new PowerTimerScheduler(
				activity.getApplicationContext());
		scheduler.scheduleNext(false);
	}

	public final BeanPowerTimer getTimer(int position) {
		return activity.timers.get(position);
	}

	public final int getCount() {
		return activity.timers.size();
	}

	public Object getItem(int position) {
		return getTimer(position);
	}

	/**
	 * Ids are list positions, so they shift when a timer is removed.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A non-null convertView is a recycled row that already carries its ViewHolder as tag, so
		// the view lookups run only when a row is first inflated.
		if (convertView != null)
			holder = (ViewHolder) convertView.getTag();
		else {
			holder = new ViewHolder(activity);
			convertView = activity.inflater.inflate(R.layout.power_timer_row,
					parent, false);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.timer_title);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.timer_subtitle);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.timer_time);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.img_delete);
			holder.editButton = (ImageView) convertView
					.findViewById(R.id.img_edit);
			holder.enableToggle = (ToggleButton) convertView
					.findViewById(android.R.id.toggle);
			convertView.setTag(holder);
		}

		final BeanPowerTimer timer = getTimer(position);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timer.timeMillis);
		holder.titleText.setText(timer.modeName);
		holder.subtitleText.setText(activity
				.makeTimerSummary(timer.range));
		// Shows the time of day in the device's time zone as two-digit hours and minutes, e.g.
		// 7:05 is shown as 07:05.
		holder.timeText.setText(String.format("%1$02d", cal.get(Calendar.HOUR_OF_DAY))
				+ ":" + String.format("%1$02d", cal.get(Calendar.MINUTE)));
		holder.deleteButton.setOnClickListener(this);
		holder.deleteButton.setTag(timer);
		holder.editButton.setOnClickListener(this);
		holder.editButton.setTag(timer);
		// A recycled row's toggle still has this adapter as listener and the previous timer as
		// tag. setChecked would therefore fire onCheckedChanged and save a state for the wrong
		// timer, so the flag makes that callback return early until binding ends.
		activity.reloadPending = true;
		holder.enableToggle.setChecked(timer.enabled == 1);
		holder.enableToggle.setTag(timer);
		holder.enableToggle.setOnCheckedChangeListener(this);
		activity.reloadPending = false;
		// Tapping anywhere on the row flips the toggle, which then runs through onCheckedChanged
		// like a direct tap.
		convertView.setOnClickListener(new RowClickListener(this, holder));
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == android.R.id.toggle) {
			if (activity.reloadPending)
				return;
			BeanPowerTimer timer = (BeanPowerTimer) buttonView.getTag();
			LogUtil.debug(this, "toggle onCheckedChanged ischecked"
					+ isChecked);
			updateEnableState(timer, isChecked);
		}
	}

	/**
	 * Edit opens the add-timer screen with the bean as an extra and request code 0. Delete shows a
	 * confirm dialog and passes the clicked view, so the listener can read the same tag.
	 */
	public void onClick(View view) {
		BeanPowerTimer timer = (BeanPowerTimer) view.getTag();
		switch (view.getId()) {
		case R.id.img_edit:
			// edit timer
			LogUtil.debug(this, "img_edit");
			Intent intent = new Intent(activity, ActPowerAddTimer.class);
			intent.putExtra("extra_timer_bean", timer);
			activity.startActivityForResult(intent, 0);
			break;

		case R.id.img_delete:
			DialogHelper helper = new DialogHelper(activity);
			helper.showConfirm(timer.modeName, activity.getString(R.string.action_delete_timer),
					new DeleteConfirmListener2(this, view),
					activity.getString(android.R.string.ok), true);
			break;
		}
	}

}
