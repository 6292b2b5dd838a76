/*
 * Dialog with a wheel of labelled items and an edit box. Picking an item writes its value into the
 * box, and the value is then checked to show either the hint area or an error line. The
 * constructor builds the view, pairs labels with values, and selects the item matching
 * defaultValue. WheelChangeAdapter calls onIndexSelected on each later change, and getText returns
 * whatever the box holds, picked or typed.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.MessageDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮 + 输入框的对话框
 * 
 */
public class WheelInputDialog extends MessageDialog2 {

	private Context context2;
	private boolean showHint;
	private String title2;
	private String message2;
	private String hint;
	/**
	 * WheelChangeAdapter sets this to itself on each wheel change.
	 */
	OnWheelChangedListener wheelListener;
	protected TextView messageView;
	protected View hintContainer;
	/** 错误信息 */
	private String[] errorMessages;
	private TextView errorView;
	private WheelView wheel;
	/** 标题：滚轮的每一项的标题 */
	protected String[] labels;
	/** 值：滚轮的每一项的值 */
	private String[] values;
	public EditText editText;
	private TextView titleView2;
	/**
	 * Passed to the wheel once, in the constructor.
	 */
	private int visibleItems = 5;

	public WheelInputDialog(Context context, String title, String message,
			String[] labels, String[] values, String defaultValue,
			boolean showHint, String title2, String message2, String hint,
			String positiveText, DialogInterface.OnClickListener positiveButtonClickListener,
			String negativeText, DialogInterface.OnClickListener negativeButtonClickListener,
			String neutralText, DialogInterface.OnClickListener neutralButtonClickListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setTitle(title);
		setMessage(message);
		context2 = context;
		// Each button is added only when its text is non-empty.
		if (!TextUtils.isEmpty(positiveText))
			setPositiveButton(positiveText, positiveButtonClickListener);
		if (!TextUtils.isEmpty(neutralText))
			setNeutralButton(neutralText, neutralButtonClickListener);
		if (!TextUtils.isEmpty(negativeText))
			setNegativeButton(negativeText, negativeButtonClickListener);
		this.showHint = showHint;
		this.title2 = title2;
		this.message2 = message2;
		this.hint = hint;
		this.labels = labels;
		this.values = values;
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.dialog_wheel_input,
				null);
		titleView2 = (TextView) contentView.findViewById(R.id.title);
		messageView = (TextView) contentView.findViewById(android.R.id.text2);
		TextView tip = (TextView) contentView.findViewById(R.id.tip);
		editText = (EditText) contentView.findViewById(android.R.id.edit);
		wheel = (WheelView) contentView.findViewById(R.id.whiteListView);
		hintContainer = contentView.findViewById(R.id.hint_container);
		errorView = (TextView) contentView.findViewById(R.id.error_tip);
		// An empty title2 hides the second title view.
		if (!TextUtils.isEmpty(this.title2) && titleView2 != null) {
			titleView2.setText(this.title2);
		} else {
			titleView2.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(this.message2)) {
			messageView.setText(this.message2);
		}
		if (!TextUtils.isEmpty(this.hint))
			tip.setText(this.hint);
		// labels and values are parallel arrays: entry i pairs values[i] with labels[i], so values
		// must be at least as long as labels.
		List<TitleEntry> list = new ArrayList<TitleEntry>();
		for (int i = 0; i < this.labels.length; i++) {
			list.add(new TitleEntry(this.values[i], this.labels[i]));
		}
		TitleListAdapter calculateAdapeter = new TitleListAdapter(list);
		wheel.setCyclic(false);// 不循环
		wheel.setAdapter(calculateAdapeter);
		wheel.setVisibleItems(visibleItems);// 显示5项
		wheel.addChangingListener(new WheelChangeAdapter(this, contentView));
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

		final int bPos = indexOfValue(defaultValue);
		LogUtil.debug(this, "index=" + bPos + ",currentValue=" + defaultValue);
		// The box shows defaultValue even when nothing matches. On a match, onIndexSelected
		// replaces it with the item's own value, so a default of "5" that matched "5.0" shows
		// "5.0".
		editText.setText(defaultValue);
		if (bPos >= 0) {
			wheel.setCurrentItem(bPos);
			onIndexSelected(contentView, bPos);
		} else {
			// 默认值不在列表中时显示提示区域
			contentView.findViewById(R.id.hint_container).setVisibility(
					View.VISIBLE);
		}
		setContentView(contentView);
	}

	/**
	 * Returns the first index whose value equals the string or parses to the same double, so "5"
	 * finds "5.0". Any parse failure, including a null argument, skips the numeric check for that
	 * entry. Returns -1 when nothing matches or when values is null or empty.
	 */
	private int indexOfValue(String paramString) {
		if (values != null && values.length > 0) {
			for (int i = 0; i < values.length; i++) {
				if ((values[i] != null) && (values[i].equals(paramString))) {
					return i;
				}
				if (values[i] != null) {
					try {
						double value1 = Double.parseDouble(values[i]);
						double value2 = Double.parseDouble(paramString);
						if (value1 == value2) {
							return i;
						}
					} catch (Exception e) {
						// ignore
					}
				}
			}
		}
		return -1;
	}

	public int getSelectedIndex() {
		return wheel.getCurrentItem();
	}

	public void setInputType(int paramInt) {
		editText.setInputType(paramInt);
	}

	protected void onIndexSelected(View paramView, int paramInt) {
		// The hint's visibility is first set from showHint and then reworked below once the value
		// is checked.
		this.hintContainer.setVisibility(this.showHint ? View.VISIBLE
				: View.GONE);
		String str = this.values[paramInt];
		// A null value leaves the box text as it was.
		if (str != null)
			this.editText.setText(str);
		float f = 0.0F;
		boolean isValueLegal = false;
		try {
			f = Float.parseFloat(str);
			isValueLegal = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			// null value: handled as illegal below
		}
		// Accepted values are a number of at least 0 or a non-empty non-numeric string. Negatives,
		// empty strings and null are rejected. So "0" and "abc" pass, while "-1" fails.
		if (!(((values != null) && (!isValueLegal) && !(TextUtils.isEmpty(str)))
				|| (isValueLegal && (f >= 0)))) {
			// On rejection the hint is hidden. The error line appears only if both errorView and
			// errorMessages exist.
			hintContainer.setVisibility(View.INVISIBLE);
			if (errorView == null || errorMessages == null) {
				return;
			}
			errorView.setVisibility(View.VISIBLE);
			int errorMsgLength = errorMessages.length;
			// Entries have the form "index:text". With errorMessages[2] = "2:too low" and label
			// "Off", index 2 shows "Off:too low". An out-of-range index, an empty entry, or a
			// prefix that is not this index leaves the error line visible with its earlier text.
			if (paramInt > errorMsgLength - 1
					|| TextUtils.isEmpty(errorMessages[paramInt]))
				return;
			String[] errorMessage = errorMessages[paramInt].split(":");
			try {
				if (Integer.parseInt(errorMessage[0]) != paramInt) {
					return;
				}
				errorView.setText(labels[paramInt]);
				errorView.append(":");
				errorView.append(errorMessage[1]);
			} catch (NumberFormatException e) {
				// ignore
			}
			return;
		}
		if (this.showHint) {
			hintContainer.setVisibility(View.VISIBLE);
		}
		// On acceptance the error line is hidden.
		errorView.setVisibility(View.GONE);
	}

	public void setErrorMessages(String[] paramArray) {
		errorMessages = paramArray;
	}

	public String getText() {
		// Returns the box text, which the user may have edited after picking an item.
		return this.editText.getText().toString();
	}

	/**
	 * Lets the text box take at most digits places after the decimal point.
	 */
	public void setDecimalDigits(final int digits) {
		// Replaces any filters already on the box. The filter builds the text as it would be after
		// the edit. It refuses the edit by returning an empty string when more than digits
		// characters follow the first dot, and returns null to keep it. With digits 2, typing 1
		// after "3.14" gives "3.141", which is refused.
		editText.setFilters(new InputFilter[] { new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				String result = dest.subSequence(0, dstart).toString()
						+ source.subSequence(start, end) + dest.subSequence(dend, dest.length());
				int dot = result.indexOf('.');
				return dot >= 0 && result.length() - dot - 1 > digits ? "" : null;
			}
		} });
	}

	/**
	 * Shows other titles for the same values on the wheel.
	 */
	public void setItemLabels(String[] labels) {
		this.labels = labels;
		List<TitleEntry> list = new ArrayList<TitleEntry>();
		for (int i = 0; i < labels.length; i++) {
			list.add(new TitleEntry(this.values[i], labels[i]));
		}
		// The current index is read before the adapter swap and set again after it, which keeps
		// the selection. values must be at least as long as the new labels.
		int current = wheel.getCurrentItem();
		wheel.setAdapter(new TitleListAdapter(list));
		wheel.setCurrentItem(current);
	}

	public void setVisibleItems(int paramInt) {
		visibleItems = paramInt;
	}
}
