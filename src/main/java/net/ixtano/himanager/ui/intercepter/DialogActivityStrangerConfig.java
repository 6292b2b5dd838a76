/*
 * Shows, without a title bar, a configuration dialog for a number from an unknown sender. The
 * dialog holds the number, any message text, a list of mark class names, and actions handled by
 * StrangerConfigClickListener. All of this happens only when the intent has extras; otherwise the
 * activity shows nothing of its own. Once the dialog is up, a label lookup for the number starts,
 * and a report query runs unless its preference is off. Both report through callbacks bound to
 * this activity, and dismissal goes to StrangerConfigDismissListener.
 */
package net.ixtano.himanager.ui.intercepter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import java.util.ArrayList;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.CallerLabelLookup;
import net.ixtano.himanager.intercepter.MarkedNumberStore;
import net.ixtano.himanager.intercepter.mms.BeanMms;
import net.ixtano.himanager.calllog.ReportQueryTask;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class DialogActivityStrangerConfig extends Activity {
	String phone = "";
	String message = "";
	int simId;
	BeanMms mms;
	PhoneNumberDialog configDialog;
	PreferenceHelper prefs;
	// 设置选项下拉框内容
	private ArrayList options = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		prefs = new PreferenceHelper(getApplicationContext());

		CallerLabelLookup lookup = new CallerLabelLookup(getApplicationContext());
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// 取得号码、短信内容、SIM卡ID及彩信
			phone = bundle.getString("phone");
			message = bundle.getString("message");
			// simId defaults to 0 when the extra is absent.
			simId = bundle.getInt("simId", 0);
			mms = getIntent().getParcelableExtra("beanMms");
			// 陌生人设置分类下拉框选项
			MarkedNumberStore mns = new MarkedNumberStore(
					getApplicationContext());
			// 根据是否有短信内容取得不同的分类选项
			String[] options1 = TextUtils.isEmpty(message) ? mns
					.getType1ClassNames() : mns.getType2ClassNames();

			// Copies the array into options, the list the dialog receives.
			for (int i = 0; i < options1.length; i++) {
				options.add(options1[i]);
			}
			
			// 显示对话框
			configDialog = new DialogHelper(this).showInterceptDialog(
					getString(R.string.stranger_dialog_title),
					phone,
					message,
					getString(R.string.stranger_save_contact),
					getString(R.string.mark_as_prefix),
					getString(R.string.stranger_add_blacklist),
					false,
					options,
					getString(R.string.stranger_intercept_record),
					new StrangerConfigClickListener(this), 
					null);
			configDialog.setOnDismissListener(new StrangerConfigDismissListener(this));
			// 查询号码信息
			lookup.lookupLabel(phone,
					new StrangerConfigCallback(this));
			// 用户举报查询
			if (prefs.getBoolean(
					"key_pref_query_report_infos_when_config_stranger",
					true)) {
				// Runs unless the preference is false; it defaults to true.
				new ReportQueryTask(getApplicationContext(), phone,
						new QueryResultCallback(this))
						.execute();
			}
		}
	}
}
