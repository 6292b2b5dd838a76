/*
 * Shows the notification history recorded for the one package named by the pkgName extra, with
 * that app's icon and label in the header and title. The list adapter reads a cursor from
 * NotificationRecorder, and the activity manages that cursor through startManagingCursor. icon1
 * opens a confirmation built from the delete prompt and the app label; button1 opens one built
 * from the uninstall prompt. Each dialog's OK listener receives this activity, and its cancel
 * button has no listener.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.adblock.NotificationHistoryAdapter;
import net.ixtano.himanager.adblock.NotificationRecorder;
import net.ixtano.himanager.ui.common.ActListBase;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class ActNotificationDetail extends ActListBase implements
		View.OnClickListener {
	String packageName = "";
	private String appLabel = "";
	MessageDialog dialog;
	NotificationRecorder notificationDao;
	Cursor appCursor;

	@Override
	public void onClick(View v) {
		DialogHelper confirmDialog = new DialogHelper(this);
		switch (v.getId()) {
		case android.R.id.icon1:
			confirmDialog.showDialogWithListeners(getString(R.string.dialog_title_prompt),
					new StringBuilder().append(getString(R.string.notification_delete_confirm_prefix))
							.append(appLabel).append("?").toString(), getString(android.R.string.ok),
					new DeleteConfirmListener(this), getString(android.R.string.cancel), null);
			break;
		case android.R.id.button1:
			confirmDialog.showDialogWithListeners(getString(R.string.dialog_title_prompt),
			        new StringBuilder().append(getString(R.string.notification_uninstall_app_confirm)).append("?").toString(),
					getString(android.R.string.ok), new ClearConfirmListener(this),getString(android.R.string.cancel), null);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notification_detail);
		Bundle args = getIntent().getExtras();
		if (args != null) {
			// Without extras the package name stays empty but is still used for the lookups and
			// the query below.
			packageName = args.getString("pkgName");
		}
		findViewById(android.R.id.button1).setOnClickListener(this);
		findViewById(android.R.id.icon1).setOnClickListener(this);
	    ImageView icon = (ImageView) findViewById(android.R.id.icon);
	    TextView text = (TextView) findViewById(android.R.id.text1);
		dialog = new MessageDialog(this);
		PackageManager packageManager = getPackageManager();
		Drawable appIcon = null;
		// If a lookup throws NameNotFoundException, the label stays empty, so the title shows only
		// the suffix. The icon is fetched first, so a failure there also skips the label.
		try {
			appIcon = packageManager.getApplicationIcon(packageName);
			appLabel = packageManager.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA).loadLabel(packageManager).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    setTitleText( new StringBuilder().append(appLabel).append(getString(R.string.notification_detail_suffix)).toString() );
		icon.setBackgroundDrawable(appIcon);
		text.setText(appLabel);
		notificationDao = new NotificationRecorder(getApplicationContext());
		appCursor = notificationDao.queryNotificationsByPkg(packageName);
		// startManagingCursor ties the cursor to the activity's lifecycle, so the activity
		// deactivates and closes it rather than this code.
		startManagingCursor(appCursor);
		NotificationHistoryAdapter adapter = new NotificationHistoryAdapter(this, appCursor,
				true, true);
		getListView().setAdapter(adapter);
	}

}
