/*
 * Builds Android dialogs from one Context and tracks the last one created in currentDialog, so
 * that a new request can either replace or defer to a dialog that is already on screen. Some show
 * methods dismiss a showing dialog and build a new one. Others return early and keep the showing
 * one. The typed ones rebuild unless the showing dialog is already of their own class. Check
 * dialogs read a stored boolean through PreferenceHelper and may skip the UI and fire the positive
 * listener directly. Other methods do not build a dialog here; they pack their arguments into
 * Intent extras and start a dialog-style activity.
 */
package net.ixtano.himanager.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.intercepter.mms.BeanMms;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.intercepter.DialogActivityStrangerConfig;
import net.ixtano.himanager.ui.intercepter.EditCheckDialog;
import net.ixtano.himanager.ui.intercepter.PhoneNumberDialog;

public class DialogHelper {

	/**
	 * Used to inflate layouts, resolve strings and start activities; UrlClickListener casts it to
	 * Activity, so the share prompt needs an Activity context here.
	 */
	Context context;
	/**
	 * Shared with WifiDownloadClickListener, which reads it through this package-visible field.
	 */
	PreferenceHelper prefs;

	/**
	 * The dialog most recently built by this helper, or null if none was built yet or the last
	 * check dialog was skipped; the show methods test isShowing on it to pick between replacing
	 * and keeping.
	 */
	private Dialog currentDialog;

	public DialogHelper(Context context) {
		this.context = context;
		prefs = new PreferenceHelper(this.context);
	}

	public Dialog showViewDialog(String title, View view, String positiveText,
			DialogInterface.OnClickListener okClickListener,
			String negativeText,
			DialogInterface.OnClickListener cancelClickListener) {
		// An empty message is passed, so the view is the only body content.
		return showViewDialogWithTitle(title, "", view, positiveText,
				okClickListener, negativeText, cancelClickListener);
	}

	public Dialog showConfirm(String title, String message,
			final DialogInterface.OnClickListener okClickListener,
			String positiveText, boolean isShowCancel) {

		// No icon click listener is attached on this path.
		return showConfirmDialog(title, message, okClickListener, positiveText,
				isShowCancel, null);
	}

	public Dialog showConfirmDialog(String title, String message,
			final DialogInterface.OnClickListener okClickListener,
			String positiveText, boolean isShowCancel,
			View.OnClickListener iconClickListener) {
		LogUtil.debug(this, "showConfirmDialog");

		// Replace policy: a showing dialog of any kind is dismissed, and a new one is always built
		// and shown.
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
		// With isShowCancel false the negative text is "", and createCustomDialog adds no button
		// for empty text; so the dialog has only the positive button.
		currentDialog = createSimpleDialog(title, message, positiveText,
				okClickListener, isShowCancel ? context
						.getString(android.R.string.cancel) : "", null,
				iconClickListener);
		currentDialog.show();

		return currentDialog;
	}

	public Dialog showViewDialogWithTitle(String title, String message,
			View view, String positiveText,
			DialogInterface.OnClickListener okClickListener,
			String negativeText,
			DialogInterface.OnClickListener cancelClickListener) {

		// Keep policy: if a dialog is showing, nothing is built and that dialog is returned, even
		// if it was built for another request.
		if (null == currentDialog || !currentDialog.isShowing()) {
			currentDialog = createViewDialog(title, message, view,
					positiveText, okClickListener, negativeText,
					cancelClickListener);
			currentDialog.show();
		}

		return currentDialog;

	}

	public Dialog showCheckDialog(String title, String message,
			String additionalMessage, Drawable drawable, String checkBoxText,
			String prefKey, boolean defaultBoolean,
			boolean skipWhenChecked, String positiveText,
			DialogInterface.OnClickListener positiveListener,
			String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		// The field is overwritten with the result, which is null when createCheckDialog skipped
		// the dialog.
		currentDialog = showCheckDialogWithExtra(title, message,
				additionalMessage, drawable, checkBoxText, prefKey,
				defaultBoolean, skipWhenChecked, positiveText,
				positiveListener, negativeText, negativeListener, null, null);
		return currentDialog;
	}

	public Dialog showCheckDialogWithExtra(String title, String message,
			String message2, Drawable drawable, String checkBoxText,
			String prefKey, boolean preferenceDefaultValue,
			boolean skipWhenChecked, String positiveText,
			DialogInterface.OnClickListener okListener, String negativeText,
			DialogInterface.OnClickListener cancelListener,
			String extraButtonText,
			DialogInterface.OnClickListener extraButtonListener) {

		// Keep policy as in showViewDialogWithTitle; the stored preference is only read when no
		// dialog is showing.
		if (null == currentDialog || !currentDialog.isShowing()) {
			currentDialog = createCheckDialog(title, message, message2,
					drawable, checkBoxText, prefKey, preferenceDefaultValue,
					skipWhenChecked, positiveText, okListener, negativeText,
					cancelListener, extraButtonText, extraButtonListener);

			// Null means the stored preference was true with skipWhenChecked set, and the positive
			// listener has already run.
			if (currentDialog != null) {
				currentDialog.show();
			}
		}

		return currentDialog;
	}


	public Dialog showOkCancelDialog(String title, String message,
			String checkboxContent, String chekboxKey,
			boolean configkey, boolean isSkipShow,
			DialogInterface.OnClickListener okListener) {
		// Uses the platform OK and Cancel strings, no extra message and no icon; the cancel button
		// gets no listener.
		return showCheckDialog(title, message, "", null, checkboxContent,
				chekboxKey, configkey, isSkipShow,
				context.getString(android.R.string.ok), okListener,
				context.getString(android.R.string.cancel), null);
	}

	/**
	 * Shows a scroll wheel of labels inside a view dialog; itemOpposite is the count of visible
	 * rows and startSelect the index of the first selected entry.
	 */
	public Dialog showWheelDialog(String title, String description,
			CharSequence[] entries, CharSequence[] entryValues,
			final int itemOpposite, String positiveText,
			final DialogInterface.OnClickListener okListener,
			String negativeText,
			DialogInterface.OnClickListener cancelClickListener,
			int startSelect, boolean isCycle) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View wheel = inflater.inflate(R.layout.wheel, null);

		// The divider is fetched here and hidden below, so the wheel layout must contain that id.
		View divider = wheel.findViewById(R.id.divider);
		WheelView wheelView = (WheelView) wheel.findViewById(R.id.wheel);

		TextView description2 = (TextView) wheel.findViewById(android.R.id.text1);
		// The optional description goes into the layout's text1 view only when both exist.
		if (description2 != null && !TextUtils.isEmpty(description)) {
			description2.setText(description);
		}

		// Both arrays are required; otherwise the wheel is left without an adapter.
		if (null != entries && null != entryValues) {
			// 为滚轮控件设置适配器
			List<TitleEntry> pathList = new ArrayList<TitleEntry>();

			if (wheelView != null) {
				// The loop runs to entries.length and indexes entryValues with the same i, so
				// entryValues must be at least as long as entries.
				for (int i = 0; i < entries.length; i++) {
					// Each row pairs the stored value with its shown label, at the same index.
					pathList.add(new TitleEntry(entryValues[i], entries[i]));

				}
				TitleListAdapter adapter = new TitleListAdapter(
						(ArrayList) pathList);
				wheelView.setAdapter(adapter);
				// 设置当前显示的Item,最顶端显示的Item序号
				wheelView.setCurrentItem(startSelect);
				// 设置滚轮显现的item的数量
				wheelView.setVisibleItems(itemOpposite);
				// 设置滚轮是否循环滚动
				wheelView.setCyclic(isCycle);
				// 设置滚动的调节器
				wheelView.setInterpolator(new AnticipateOvershootInterpolator());
			}
		}

		divider.setVisibility(View.GONE);

		// The positive listener is wrapped, so okListener receives the wheel's selected index as
		// which instead of a button id.
		return showViewDialog(title, wheel, positiveText, new WheelClickListener(this, wheelView, okListener),
				negativeText, cancelClickListener);

	}

	public MultiChoiceDialog showMultiChoiceDialog(String title,
			String message, Drawable titleIcon, ArrayList<Integer> rowIcons,
			ArrayList<String> items, boolean[] checkedItems,
			String positiveText,
			DialogInterface.OnClickListener positiveListener,
			String negativeText,
			DialogInterface.OnClickListener negativeListener) {

		// Reuse the showing dialog only if it is already a MultiChoiceDialog; any other showing
		// dialog is dismissed first.
		if (!(currentDialog instanceof MultiChoiceDialog) || !currentDialog.isShowing()) {
			if (currentDialog != null && currentDialog.isShowing()) {
				currentDialog.dismiss();
			}
			currentDialog = createMultiChoiceDialog(title, message, titleIcon,
					rowIcons, items, checkedItems, positiveText,
					positiveListener, negativeText, negativeListener);
			currentDialog.show();
		}

		// The cast holds because the branch above leaves currentDialog as either a showing
		// MultiChoiceDialog or the one just built.
		return (MultiChoiceDialog)currentDialog;
	}

	public PhoneNumberDialog showInterceptDialog(String title, String message,
			String content1, String content2, String content3,
			String options1, boolean check1State, ArrayList<String> items,
			String options2,
			View.OnClickListener positiveListener,
			View.OnClickListener negativeListener) {

		// Same reuse rule as showMultiChoiceDialog, keyed on PhoneNumberDialog.
		if (!(currentDialog instanceof PhoneNumberDialog) || !currentDialog.isShowing()) {
			if (currentDialog != null && currentDialog.isShowing()) {
				currentDialog.dismiss();
			}
			currentDialog = createInterceptDialog(title, message, content1,
					content2, content3, options1, check1State, items, options2,
					positiveListener, negativeListener);
			currentDialog.show();
		}

		return (PhoneNumberDialog)currentDialog;
	}

	public EditCheckDialog showOptionDialog(String title,
			String editText1Content, String editText2Content, String message,
			boolean hasCheckBox1, boolean checkBox1Flag, boolean hasCheckBox2,
			boolean checkBox2Flag, boolean hasCheckBox3, boolean checkBox3Flag,
			String positiveText,
			DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener) {

		// Same reuse rule, keyed on EditCheckDialog.
		if (!(currentDialog instanceof EditCheckDialog) || !currentDialog.isShowing()) {
			if (currentDialog != null && currentDialog.isShowing()) {
				currentDialog.dismiss();
			}
			currentDialog = createOptionDialog(title, editText1Content,
					editText2Content, message, hasCheckBox1, checkBox1Flag,
					hasCheckBox2, checkBox2Flag, hasCheckBox3, checkBox3Flag,
					positiveText, positiveListener, negativeText,
					negativeListener);
			currentDialog.show();
		}

		return (EditCheckDialog)currentDialog;
	}

	/**
	 * Offers to install a companion app when its package is absent; otherwise it goes straight on
	 * to the caller's listener.
	 */
	public void showHiwifiDialog(DialogInterface.OnClickListener listener) {
		boolean hiWifiIsExist = AppUtils.isPackageInstalled(context,"cn.app001.wifi");

		if (!hiWifiIsExist) {
			String dialog_hiwifi_title = context
					.getString(R.string.dialog_hiwifi_title);
			String dialog_hiwifi_message = context
					.getString(R.string.dialog_hiwifi_message);

			// Skip is on and the key defaults to false. Once the key is stored true,
			// createCheckDialog calls WifiDownloadClickListener.onClick(null, BUTTON_POSITIVE).
			// That listener reads the same key as true and forwards to listener, so no dialog
			// appears.
			showCheckDialog(dialog_hiwifi_title, dialog_hiwifi_message, "",
					null, context.getString(R.string.dialog_show_next),
					"key_show_hiwifi_dialog", false, true, context
							.getString(R.string.app_install_checkbox_ok),
					new WifiDownloadClickListener(this, listener), context
							.getString(R.string.dialog_hiwifi_cancel),
					listener);
		} else {
			// The listener is called with a null dialog and which 0, so it must not dereference
			// the dialog.
			listener.onClick(null, 0);

		}
	}

	/**
	 * Common builder behind most dialogs here: each of the three buttons is added only when its
	 * text is non-empty, so passing "" for neutralText gives a dialog without an extra button.
	 */
	private MessageDialog2 createCustomDialog(String title, String message,
			Drawable titleIcon, String positiveText,
			DialogInterface.OnClickListener okClickListener,
			String negativeText,
			DialogInterface.OnClickListener cancelClickListener,
			String neutralText,
			DialogInterface.OnClickListener extraButtonClickListener,
			View content, CheckBox checkBox,
			View.OnClickListener iconClickListener) {
		MessageDialog2 dialog = new MessageDialog2(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setContentView(content);
		dialog.setCheckBox(checkBox);
		dialog.setIconClickListener(iconClickListener);
		if (!TextUtils.isEmpty(positiveText))
			dialog.setPositiveButton(positiveText, okClickListener);
		if (!TextUtils.isEmpty(neutralText))
			dialog.setNeutralButton(neutralText, extraButtonClickListener);
		if (!TextUtils.isEmpty(negativeText))
			dialog.setNegativeButton(negativeText, cancelClickListener);

		return dialog;
	}

	private MessageDialog2 createSimpleDialog(String title, String message,
			String positiveText,
			DialogInterface.OnClickListener okClickListener,
			String negativeText,
			DialogInterface.OnClickListener cancelClickListener,
			View.OnClickListener iconClickListener) {
		// No icon, extra button, content view or checkbox.
		return createCustomDialog(title, message, null, positiveText,
				okClickListener, negativeText, cancelClickListener, "", null,
				null, null, iconClickListener);
	}

	private Dialog createMultiChoiceDialog(String title, String message,
			Drawable titleIcon, ArrayList<Integer> rowIcons,
			ArrayList<String> items, boolean[] checkedItems,
			String positiveText,
			DialogInterface.OnClickListener positiveListener,
			String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		// The row icons, items and checked flags go to the constructor; the texts and listeners
		// are set afterwards.
		MultiChoiceDialog dialog = new MultiChoiceDialog(context, rowIcons,
				items, checkedItems);
		dialog.setTitleText(title);
		dialog.setMessageText(message);
		dialog.setIconDrawable(titleIcon);
		dialog.setPositiveText(positiveText);
		dialog.setPositiveListener(positiveListener);
		dialog.setNegativeText(negativeText);
		dialog.setNegativeListener(negativeListener);
		// currentDialog is also set here, before the caller stores the same reference.
		currentDialog = dialog;
		return dialog;
	}

	private Dialog createViewDialog(String title, String message, View view,
			String positiveText,
			DialogInterface.OnClickListener okClickListener,
			String negativeText,
			DialogInterface.OnClickListener cancelClickListener) {
		return createCustomDialog(title, message, null, positiveText,
				okClickListener, negativeText, cancelClickListener, "", null,
				view, null, null);
	}

	/**
	 * Builds the message-plus-checkbox body, or returns null after firing okListener when the
	 * stored choice says to skip.
	 */
	private Dialog createCheckDialog(String title, String message,
			String additionalMessage, Drawable titleIcon, String checkBoxText,
			String prefKey, boolean preferenceDefaultValue,
			boolean skipWhenChecked, String positiveText,
			DialogInterface.OnClickListener okListener, String negativeText,
			DialogInterface.OnClickListener cancelListener,
			String extraButtonText,
			DialogInterface.OnClickListener extraButtonListener) {
		// Example: prefKey stored true and skipWhenChecked true, so okListener gets (null,
		// BUTTON_POSITIVE) and no view is inflated; with skipWhenChecked false the same stored
		// true only pre-checks the box.
		boolean hasClicked = prefs.getBoolean(prefKey, preferenceDefaultValue);
		if (hasClicked && skipWhenChecked) {
			if (okListener != null) {
				okListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
			}
			return null;
		}

		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(R.layout.custom_dialog_view, null);
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.check);

		// The checkbox shows only when both its text and its key are given; the key is kept in the
		// view's tag alongside the text and the checked state.
		if (TextUtils.isEmpty(checkBoxText) || TextUtils.isEmpty(prefKey)) {
			checkBox.setVisibility(View.GONE);
		} else {
			checkBox.setTag(prefKey);
			checkBox.setText(checkBoxText);
			checkBox.setChecked(hasClicked);
		}

		TextView messageView = (TextView)view.findViewById(R.id.message);
		TextView messageView2 = (TextView)view.findViewById(R.id.message2);
		// Empty message texts hide their views rather than leaving blank space.
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}
		if (TextUtils.isEmpty(additionalMessage)) {
			messageView2.setVisibility(View.GONE);
		} else {
			messageView2.setText(additionalMessage);
		}
		// The drawable goes in the bottom position of the first message view, below its text.
		messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				titleIcon);
		// The title-level message is null because both messages live inside the inflated view.
		return createCustomDialog(title, null, null, positiveText, okListener,
				negativeText, cancelListener, extraButtonText,
				extraButtonListener, view, checkBox, null);
	}

	private PhoneNumberDialog createInterceptDialog(String title, String message,
			String content1, String content2, String content3,
			String options1, boolean check1State, ArrayList<String> items,
			String options2,
			View.OnClickListener positiveListener,
			View.OnClickListener negativeListener) {

		PhoneNumberDialog dialog = new PhoneNumberDialog(context);
		dialog.setTitleText(title);
		dialog.setMessageText(message);
		dialog.setDetailText(content1);
		dialog.setCheckBoxText(content2);
		dialog.setInputToggleText(content3);
		dialog.setOptionText(options1);
		dialog.setSecondOptionChecked(check1State);
		dialog.setThirdOptionText(options2);
		dialog.setPhoneNumbers(items);
		dialog.setPositiveListener(positiveListener);
		dialog.setNegativeListener(negativeListener);
		return dialog;
	}

	private EditCheckDialog createOptionDialog(String title,
			String editText1Content, String editText2Content, String message,
			boolean hasCheckBox1, boolean checkBox1Flag, boolean hasCheckBox2,
			boolean checkBox2Flag, boolean hasCheckBox3, boolean checkBox3Flag,
			String positiveText,
			DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener) {

		EditCheckDialog dialog = new EditCheckDialog(context);
		dialog.setTitleText(title);
		dialog.setFirstInputText(editText1Content);
		dialog.setSecondInputText(editText2Content);
		dialog.setCheckBox1Visible(hasCheckBox1);
		dialog.setCheckBox1Checked(checkBox1Flag);
		dialog.setCheckBox2Visible(hasCheckBox2);
		dialog.setCheckBox2Checked(checkBox2Flag);
		dialog.setCheckBox3Visible(hasCheckBox3);
		dialog.setCheckBox3Checked(checkBox3Flag);
		dialog.setMessageText(message);
		dialog.setPositiveText(positiveText);
		dialog.setPositiveListener(positiveListener);
		dialog.setNegativeText(negativeText);
		dialog.setNegativeListener(negativeListener);
		return dialog;
	}


	public void showMessage(String title, String message) {
		showDrawableDialog(title, message, null);
	}

	/**
	 * Starts DialogActivity instead of showing a dialog; FLAG_ACTIVITY_NEW_TASK is what lets this
	 * start from a non-Activity context.
	 */
	public void startDialogActivity(String title, String primaryMessage,
			int primaryImage, String secondMessage, String checkBoxText,
			String prefKey, Boolean isNoPromptExe, String positiveText,
			String negativeText) {

		Intent intent = new Intent(context, DialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("title", title);
		intent.putExtra("primaryMessage", primaryMessage);
		intent.putExtra("secondMessage", secondMessage);
		intent.putExtra("checkBoxText", checkBoxText);
		intent.putExtra("prefKey", prefKey);
		intent.putExtra("primaryImage", primaryImage);
		intent.putExtra("positiveText", positiveText);
		intent.putExtra("negativeText", negativeText);
		// A Boolean argument selects the Serializable overload of putExtra, so null can be stored
		// here.
		intent.putExtra("isNoPromptExe", isNoPromptExe);
		context.startActivity(intent);
	}

	/**
	 * Opens the stranger-number setup screen only while the feature preference is on (default
	 * true) and the number is not in the stored list.
	 */
	public void showStrangerConfig(String partyPhone, String partyBody,
			final int simId, BeanMms mms) {
		boolean isConfig = prefs.getBoolean(
				"key_pref_config_stranger_phone", true);
		String configedPhones = prefs.getString(
				"key_pref_had_configed_phone_numbers", "");
		// The stored list is read as comma-terminated entries: with "1001,1002," and partyPhone
		// "1002", "1002," is found and nothing starts.
		if (isConfig && !configedPhones.contains(partyPhone + ",")) {
			LogUtil.info("showDialogStrangerConfigActivity", "simId:" + simId);
			Intent intent = new Intent(context,
					DialogActivityStrangerConfig.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putString("phone", partyPhone);
			bundle.putString("message", partyBody);
			bundle.putInt("simId", simId);
			bundle.putParcelable("beanMms", mms);
			intent.putExtras(bundle);
			// Started through the application context, which is why NEW_TASK is added above.
			context.getApplicationContext().startActivity(intent);
		}
	}

	public void showDrawableDialog(String title, String message,
			Drawable iconDrawable) {
		// Replace policy: any showing dialog is dismissed before the plain OK dialog is built.
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
		currentDialog = createAlertDialog(title, message, iconDrawable);
		currentDialog.show();
	}

	public void showDrawableDialogWithButtons(String title, String message,
			Drawable iconDrawable, String positiveText,
			DialogInterface.OnClickListener okClickListener, String negativeText,
			DialogInterface.OnClickListener cancelClickListener) {
		// Unlike showDrawableDialog, this keeps a showing dialog and does nothing.
		if (null == currentDialog || !currentDialog.isShowing()) {
			currentDialog = createCustomDialog(title, message, iconDrawable,
					positiveText, okClickListener, negativeText,
					cancelClickListener, "", null, null, null, null);
			currentDialog.show();
		}
	}

	public void startPrefListActivity(String prefKey, String title,
			String primaryMessage, int checkedItem, String checkBoxText,
			ArrayList<String> entries, ArrayList<String> entryValues,
			String positiveText, String negativeText) {
		// Reuses DialogActivity for a list preference: checkedItem travels under the "layout" key
		// and checkBoxText under "wheel_title_text".
		Intent intent = new Intent(context, DialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("prefKey", prefKey);
		intent.putExtra("title", title);
		intent.putExtra("primaryMessage", primaryMessage);
		intent.putExtra("wheel_title_text", checkBoxText);
		intent.putExtra("positiveText", positiveText);
		intent.putExtra("negativeText", negativeText);
		intent.putExtra("layout", checkedItem);
		intent.putExtra("entries", entries);
		intent.putExtra("entryValue", entryValues);
		context.startActivity(intent);
	}

	public void showDialogWithListeners(String title, String primaryMessage,
			String positiveText,
			DialogInterface.OnClickListener okClickListener,
			String negativeText,
			DialogInterface.OnClickListener cancelClickListener) {
		if (null == currentDialog || !currentDialog.isShowing()) {
			currentDialog = createSimpleDialog(title, primaryMessage,
					positiveText, okClickListener, negativeText,
					cancelClickListener, null);
			currentDialog.show();
		}
	}

	public void startCustomDialogActivity(String fromPackage, String title,
			String checkBoxText, ArrayList<String> lsPath, String positiveText) {
		// Nothing starts unless fromPackage is non-empty and lsPath has at least one path.
		if ((!TextUtils.isEmpty(fromPackage)) && lsPath != null
				&& (!lsPath.isEmpty())) {
			Intent intent = new Intent(context, CustomDialogActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("pkgname", fromPackage);
			intent.putExtra("title", title);
			intent.putStringArrayListExtra("lsPath", lsPath);
			intent.putExtra("message", checkBoxText);
			intent.putExtra("positiveText", positiveText);
			context.getApplicationContext().startActivity(intent);
		}
	}

	public void showPromptDialog(String dialog_ask_for_share,
			String fromPackage, String checkBoxKey, boolean needFeedbackEmail) {
		// Reads the key through its own PreferenceHelper instance, not the prefs field.
		PreferenceHelper prefs = new PreferenceHelper(context);
		// When checkBoxKey is stored true, nothing is shown and no listener runs, unlike the
		// skipWhenChecked path in createCheckDialog.
		if (!prefs.getBoolean(checkBoxKey, false)) {
			if (currentDialog != null && currentDialog.isShowing()) {
				currentDialog.dismiss();
			}
			// skipWhenChecked is false because the check above already decided; the checkbox is
			// bound to checkBoxKey.
			currentDialog = showCheckDialog(
					context.getString(R.string.dialog_share),
					dialog_ask_for_share, "", null, context
							.getString(R.string.dialog_show_next), checkBoxKey,
					false, false, context.getString(R.string.dialog_share),

					new UrlClickListener(this, fromPackage, needFeedbackEmail),

					context.getString(android.R.string.cancel), null);
		}
	}

	public void startMultiChoiceActivity(String pkgName, String title,
			ArrayList<Integer> rowIcons, ArrayList<String> items,
			boolean[] weatherMethod, String positiveText, String negativeText) {
		Intent intent = new Intent(context, MultiChoiceActDialog.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// items is put on the Intent directly and the rest on a Bundle; putExtras then merges the
		// bundle, so all values end up in one set of extras.
		Bundle bundle = new Bundle();
		bundle.putString("pkgName", pkgName);
		bundle.putString("title", title);
		bundle.putIntegerArrayList("rowIcons", rowIcons);
		intent.putStringArrayListExtra("items", items);
		bundle.putBooleanArray("checkedItems", weatherMethod);
		bundle.putString("positiveText", positiveText);
		bundle.putString("negativeText", negativeText);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public void showListDialog(String title, String[] items,
			DialogInterface.OnClickListener listener) {
		// Keep policy: a showing dialog blocks the list dialog.
		if (null == currentDialog || !currentDialog.isShowing()) {
			currentDialog = createListDialog(title, items, listener);
			currentDialog.show();
		}
	}

	private Dialog createListDialog(String title, String[] items,
			DialogInterface.OnClickListener listener) {
		// Uses the platform AlertDialog builder; the title is set only when non-empty, and a tap
		// on an item calls listener with that item's index.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title))
			builder.setTitle(title);
		builder.setItems(items, listener);
		currentDialog = builder.create();
		return currentDialog;
	}

	/**
	 * Public and not tracked: only callers such as showDrawableDialog store the result in
	 * currentDialog. The single OK button has no listener.
	 */
	public Dialog createAlertDialog(String title, String message,
			Drawable iconDrawable) {
		MessageDialog2 dialog = new MessageDialog2(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(android.R.string.ok, null);
		dialog.setTitleIcon(iconDrawable);
		return dialog;
	}

}
