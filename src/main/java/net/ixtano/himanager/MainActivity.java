/*
 * Shows the main screen with the app's logo and name, passes the activity to a.a on every resume,
 * and calls a.a() when the activity is destroyed.
 */
package net.ixtano.himanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixtano.a.a.a;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 设置applogo
		ImageView iv = (ImageView) findViewById(R.id.act_main_app_logo);
		iv.setBackgroundResource(R.drawable.notice_logo);
		// 设置app名称
		TextView name = (TextView) findViewById(R.id.act_main_app_name);
		name.setText(R.string.app_name);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy(), while the activity has not yet finished tearing down.
		a.a();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume(), on each return to the foreground.
		a.a(this);
	}

}
