/*
 * A dashboard tile that inflates one shared layout and, from the display_type XML attribute, sets
 * itself up as a flow, task, interceptor or ad filter module, each with its own gauge styling and
 * click listener. Attaching to a window starts the module's live work and detaching undoes it. The
 * flow module registers for mobile-data state broadcasts and shows on/off status, and the task
 * module posts a monitor onto the application's secondary background handler. updateStats samples
 * CPU and RAM usage and hands both fractions to statsHandler, while setCircleProgress and
 * setCpuArrowProgress animate the gauges. Click-throttle timestamps are static, so every instance
 * shares them.
 */
package net.ixtano.himanager.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.ComponentSwitcher;
import net.ixtano.himanager.autoclean.CpuSnapshot;
import net.ixtano.himanager.autoclean.TaskAutoCleaner;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.net.ApnHelper;
import net.ixtano.himanager.power.LogicPowerMode;

/**
 * 首页模块的自定义View
 */
public class MainModule extends FrameLayout implements
		View.OnClickListener, View.OnLongClickListener {
	/**
	 * Values of the display_type attribute. Any other value leaves the tile with only the common
	 * setup done in the constructor.
	 */
	private static final int MODULE_FLOW = 1;
	private static final int MODULE_TASK = 2;
	private static final int MODULE_AD_FILTER = 3;
	private static final int MODULE_INTERCEPTOR = 4;

	private TextView titleView;
	private TextView leftTextView;
	private TextView rightTextView;
	private ImageView arrowView;
	private ImageView iconView;
	/**
	 * Set from display_type and used to pick behaviour in parseAttributes, onAttachedToWindow,
	 * onDetachedFromWindow, onClick and onLongClick. It stays 0 when the attribute is absent, and
	 * 0 matches none of the module constants.
	 */
	int displayType;
	private CircleProgress circleProgress;
	/**
	 * Last rotation in degrees given to arrowView; each new arrow animation starts from here, so
	 * the arrow turns from where it last stopped.
	 */
	private float cpuArrowAngle;
	private boolean transparentBackground = false;

	View.OnClickListener adBlockClickListener;
	View.OnClickListener taskClickListener;
	View.OnClickListener interceptorClickListener;
	View.OnClickListener flowClickListener;
	/**
	 * These are static, so the 10-second throttles in onClick and onLongClick apply across all
	 * MainModule instances, not per tile.
	 */
	private static long lastClickTime = 0;
	private static long lastLongClickTime = 0;
	
	LogicPowerMode powerMode;

	public MainModule(Context context, AttributeSet attrs) {
		super(context, attrs);

		powerMode = new LogicPowerMode(getContext().getApplicationContext());

		// The children must exist before parseAttributes runs, because it styles them and attaches
		// listeners; this FrameLayout is the root.
		LayoutInflater.from(context).inflate(R.layout.module_dash_item, this, true);
		titleView = (TextView) findViewById(R.id.module_summary_text);
		leftTextView = (TextView) findViewById(android.R.id.text1);
		rightTextView = (TextView) findViewById(android.R.id.text2);
		arrowView = (ImageView) findViewById(R.id.arrow);
		iconView = (ImageView) findViewById(R.id.circle_icon);
		circleProgress = (CircleProgress) findViewById(R.id.item_progress);
		// Gauge arc geometry: it starts at 120 and sweeps 295 degrees, and stroke width and radius
		// come from dimension resources.
		circleProgress.getCircleAttribute().startAngle = 120;
		circleProgress.getCircleAttribute().sweepAngle = 295;
		circleProgress.getCircleAttribute().setStrokeWidth(
				getResources().getDimensionPixelSize(
						R.dimen.module_circle_progress_width));
		circleProgress.getCircleAttribute().radius = getResources()
				.getDimensionPixelSize(R.dimen.module_circle_progress_radius);

		parseAttributes(context, attrs);
		// This runs after parseAttributes because is_dash_module is what sets
		// transparentBackground: a dash module gets a transparent background and any other tile
		// gets white.
		setBackgroundResource(transparentBackground ? android.R.color.transparent
				: android.R.color.white);
	}

	private void parseAttributes(Context context, AttributeSet set) {
		TypedArray a = context.obtainStyledAttributes(set, R.styleable.MainModule);
		final int N = a.getIndexCount();
		// Walks only the attributes present in XML, so absent ones keep their field defaults.
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.MainModule_title:
				// An empty or missing title hides the title view instead of leaving a blank row.
				titleView.setVisibility(TextUtils.isEmpty(a.getString(attr)) ? View.GONE
						: View.VISIBLE);
				titleView.setText(a.getString(attr));
				break;
			case R.styleable.MainModule_left_icon:
				leftTextView.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(attr), null, null, null);
				break;
			case R.styleable.MainModule_right_icon:
				rightTextView.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(attr), null, null, null);
				break;
			case R.styleable.MainModule_display_type:
				displayType = a.getInt(attr, 0);
				switch (displayType) {
				case MODULE_FLOW:
					circleProgress.setBackgroundResource(R.drawable.bg_circle_progress);
					circleProgress.getCircleAttribute().setColor(getResources().getColor(R.color.holo_blue_light));
					iconView.setVisibility(View.VISIBLE);
					iconView.setBackgroundResource(R.drawable.btn_flow_selector);
					findViewById(R.id.circle_icon_text).setVisibility(View.VISIBLE);
					// This goes through the overridden setOnClickListener, so the listener lands
					// on the inner content child rather than on this frame.
					setOnClickListener(getFlowOnClickListener());
					break;
				case MODULE_TASK:
					arrowView.setVisibility(View.VISIBLE);
					circleProgress.getCircleAttribute().setColor(getResources().getColor(R.color.level_good_fg_color));
					circleProgress.setBackgroundResource(R.drawable.bg_circle_progress);
					iconView.setVisibility(View.VISIBLE);
					iconView.setBackgroundResource(R.drawable.btn_task_selector);
					findViewById(R.id.circle_icon_text2).setVisibility(View.VISIBLE);
					setOnClickListener(getTaskClickListener());
					break;
				case MODULE_INTERCEPTOR:
					circleProgress.setBackgroundResource(R.drawable.bg_circle_progress_bad);
					iconView.setVisibility(View.GONE);
					setOnClickListener(getIntercepterClickListener());
					break;
				case MODULE_AD_FILTER:
					circleProgress.setBackgroundResource(R.drawable.bg_circle_progress_none);
					iconView.setVisibility(View.GONE);
					setOnClickListener(getADBlockClickListener());
					break;
				}
				break;
			case R.styleable.MainModule_is_dash_module:
				transparentBackground = a.getBoolean(attr, false);
				// Dash modules hide the summary area and the title.
				if (transparentBackground) {
					findViewById(android.R.id.summary).setVisibility(View.GONE);
					titleView.setVisibility(View.GONE);
				}
				break;
			}
		}
		a.recycle();
	}
	
	/**
	 * The thread is created once and reused. Stopping only removes its pending posts from the
	 * handler, and a later start posts the same instance again.
	 */
	Thread monitorThread;
	private void setMonitoring(boolean start) {
		Handler h = ((HiManagerApplication) getContext().getApplicationContext()).getBackgroundHandler().getSecondaryHandler();
		if (start) {
			if (monitorThread == null) {
				monitorThread = new ModuleUpdateThread(this, h);
			}
			h.post(monitorThread);
			LogUtil.debug(this, "Monitor started");
		} else {
			LogUtil.debug(this, "Monitor stoped");
			h.removeCallbacks(monitorThread);
		}
	}

	CpuSnapshot lastSnapshot, currentSnapshot;
	/**
	 * CPU load is the busy share of time between this snapshot and the previous one, so the first
	 * call only records a baseline and reports 0. For example, idle delta 60, user 20, nice 0 and
	 * system 20 give allTime 100 and cpuTime (100 - 60) / 100 = 0.4. RAM is used over total: total
	 * 2000 with 500 available gives 0.75. Both fractions go to statsHandler as message what 1,
	 * with the bundle as obj.
	 */
	void updateStats() {
		float cpuTime = 0;
		if (lastSnapshot == null) {
			lastSnapshot = ComponentSwitcher.getCpuStat();
		} else {
			currentSnapshot = ComponentSwitcher.getCpuStat();
			if (lastSnapshot != null && currentSnapshot != null) {
				final long difference = currentSnapshot.idleTime - lastSnapshot.idleTime;
				float allTime = currentSnapshot.userTime - lastSnapshot.userTime
						+ (currentSnapshot.niceTime - lastSnapshot.niceTime) + (currentSnapshot.systemTime - lastSnapshot.systemTime)
						+ difference;
				cpuTime = (allTime - difference) / allTime;
				// The baseline advances only when both samples exist, so a failed read keeps
				// comparing against the last good one.
				lastSnapshot = currentSnapshot;
			}
		}
		
		long totalRam = ComponentSwitcher.getTotalMemory();
		long usedRam = totalRam - ComponentSwitcher.getAvailableMemory(getContext());
		float ramPercent = usedRam / (float) totalRam;
		Bundle b = new Bundle();
		b.putFloat("key_cpu_info", cpuTime);
		b.putFloat("key_ram_info", ramPercent);
		statsHandler.obtainMessage(1, b).sendToTarget();
	}
	
	Handler statsHandler = new SystemInfoHandler(this);
	
	public void setTexts(String leftTx, String rightTx) {
		leftTextView.setText(leftTx);
		rightTextView.setText(rightTx);
	}
	
	/**
	 * Looks up both status views by id on each call. Open uses level_good_fg_color and the "on"
	 * string; closed uses black and the "off" string.
	 */
	void updateStatusText(boolean isOpen)  {
		TextView statusTx = (TextView) findViewById(R.id.power_opt_status_text);
		TextView statusTx2 = (TextView) findViewById(R.id.power_opt_status_text2);
		statusTx.setTextColor(getResources().getColor(isOpen ? R.color.level_good_fg_color : android.R.color.black));
		statusTx2.setText(isOpen ? getResources().getString(R.string.network_mobile_data_state_on) : getResources().getString(R.string.network_mobile_data_state_off));
	}
	
	/**
	 * Each listener getter creates its listener on first use and caches it, so repeated calls
	 * return the same instance.
	 */
	View.OnClickListener getADBlockClickListener() {
		if (adBlockClickListener == null)
			adBlockClickListener = new AdBlockClickListener(this);
		return adBlockClickListener;
	}

	View.OnClickListener getFlowOnClickListener() {
		if (flowClickListener == null)
			flowClickListener = new NetClickListener(this);
		return flowClickListener;
	}

	View.OnClickListener getIntercepterClickListener() {
		if (interceptorClickListener == null)
			interceptorClickListener = new InterceptClickListener(this);
		return interceptorClickListener;
	}

	View.OnClickListener getTaskClickListener() {
		if (taskClickListener == null)
			taskClickListener = new TaskClickListener(this);
		return taskClickListener;
	}
	
	BroadcastReceiver mobileDataReceiver;
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each branch here is mirrored in onDetachedFromWindow, which keeps registration and
		// monitoring paired with every attach.
		switch (displayType) {
		case MODULE_FLOW:
			ApnHelper.registerMobileDataObserver(getContext());
			IntentFilter filter = new IntentFilter("mobile_data_state_changed_action");
			if (mobileDataReceiver == null) {
				LogUtil.debug(this, "registMobileDataSwitcherObserver");
				mobileDataReceiver = new MobileDataReceiver(this);
			}
			// The receiver instance is reused across attach cycles: it is registered on each
			// attach and unregistered on each detach.
			getContext().registerReceiver(mobileDataReceiver, filter);
			// Shows the current state right away instead of waiting for the first broadcast.
			updateStatusText(powerMode.isMobileDataEnabled());
			break;
		case MODULE_TASK:
			setMonitoring(true);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (displayType) {
		case MODULE_TASK:
			long currentClickTime = System.currentTimeMillis();
			// A clean starts only when strictly more than 10 seconds have passed since the last
			// accepted click. Clicks at 0 ms and 10001 ms both start a clean, while one at 5000 ms
			// only shows the hint and does not reset the timer.
			if (currentClickTime - lastClickTime > 10000L) {
				ToastUtils.showToast(getContext(),R.string.task_tip_1_key_clean);
				lastClickTime = currentClickTime;
				TaskAutoCleaner.getInstance(getContext().getApplicationContext()).postCleanNow(true);
			} else {
				ToastUtils.showShortToast(getContext(), getContext().getString(R.string.module_double_click_task_hint));
			}
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		switch (displayType) {
		case MODULE_FLOW:
			getContext().unregisterReceiver(mobileDataReceiver);
			ApnHelper.unregisterMobileDataObserver(getContext());
			break;
		case MODULE_TASK:
			setMonitoring(false);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (displayType) {
		case MODULE_TASK:
			long currentClickTime = System.currentTimeMillis();
			// Uses the same 10-second gate as onClick but with its own timestamp, so a recent
			// short click does not block a long press.
			if (currentClickTime - lastLongClickTime > 10000L) {
				lastLongClickTime = currentClickTime;
				TaskAutoCleaner.getInstance(getContext().getApplicationContext()).postDepthClean(true);
			} else {
				ToastUtils.showShortToast(getContext(), getContext().getString(R.string.module_long_click_task_hint));
			}
			break;
		}
		// Returns true for every display type, which consumes the long press.
		return true;
	}
	
	public void setCircleProgress(float progress) {
		CircleProgressAnimator ce = circleProgress.getCartoomEngine();
		// Animates the ring to the new value over one second.
		ce.animateTo(progress, 1000L);
	}
	
	public void setCpuArrowProgress(float progress) {
		// Maps a 0..1 fraction to 0..290 degrees; for example, 0.5 turns the arrow to 145. The
		// pivot is the arrow's centre, which comes from its laid-out width and height.
		float angle = progress * 290;
		float px = arrowView.getWidth() / 2f;
		float py = arrowView.getHeight() / 2f;
		RotateAnimation anim = new RotateAnimation(cpuArrowAngle, angle, px, py);
		anim.setDuration(500L);
		// Keeps the final angle after the animation ends, because the view's own rotation property
		// is never changed.
		anim.setFillAfter(true);
		arrowView.startAnimation(anim);
		cpuArrowAngle = angle;
	}
	
	public void setIconOnClickListener(OnClickListener l) {
		iconView.setOnClickListener(l);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		findViewById(android.R.id.content).setOnClickListener(l);
	}
}
