/*
 * Reads a title, message, path list and button text from the launching intent. Only when the path
 * list is non-empty does it show a confirmation through DialogHelper, with a DeletePathsListener
 * and the platform OK label, and attach a FinishOnDismissListener2 to it. With an empty or missing
 * list, no dialog is created.
 */
package net.ixtano.himanager.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.HiManagerApplication;

public class CustomDialogActivity extends Activity {

	private String title;
	private String message;
	ArrayList deletePaths;
	private String positiveText;
	HiManagerApplication worker;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info("CustomDialogActivity", "onCreate");
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		message = intent.getStringExtra("message");
		deletePaths = intent.getStringArrayListExtra("lsPath");
		positiveText = intent.getStringExtra("positiveText");
		
		DialogHelper dialogHelper = new DialogHelper(this);
		if(deletePaths != null && !deletePaths.isEmpty()){
			// worker is assigned only on this branch, so it stays null when there are no paths.
			worker = (HiManagerApplication) this.getApplicationContext();
			dialog = dialogHelper.showConfirm(title, message, new DeletePathsListener(this),
					this.getString(android.R.string.ok), true);
			dialog.setOnDismissListener(new FinishOnDismissListener2(this));
		}
	}
}
