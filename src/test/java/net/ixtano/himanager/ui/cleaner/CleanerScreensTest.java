package net.ixtano.himanager.ui.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicSettingHelper;
import net.ixtano.himanager.service.AutoCleanTrashService;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The cleaner screens as the program opens them: the overview with its rows, and the scheduled
 * clean turned on in its settings, whose alarm starts the service that cleans the chosen items.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanerScreensTest {

	static void idle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void overviewOpensAndLeadsToTheTrashScreen() throws Exception {
		FmActCleanerMain activity = Robolectric.buildActivity(FmActCleanerMain.class).setup().get();
		idle();
		WidgetSettingItem trash = (WidgetSettingItem) activity.findViewById(R.id.cleaner_main_trash_file);
		assertNotNull(activity.findViewById(R.id.list_item_title_sys_cache));
		// the row's listener sits on its inner click area (WidgetSettingItem.setOnClickListener)
		trash.findViewById(R.id.setting_item_main).performClick();
		idle();
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentById(R.id.activity_content_container) instanceof FmCleanerTrash);
	}

	@Test
	public void scheduledCleanRemovesTrashWhenItsAlarmFires() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File log = new File(Environment.getExternalStorageDirectory(), "app/run.log");
		log.getParentFile().mkdirs();
		new FileOutputStream(log).close();

		ActAutoCleanSetting activity = Robolectric.buildActivity(ActAutoCleanSetting.class).setup().get();
		((WidgetSettingItem) activity.findViewById(R.id.auto_clean_trash_switch)).getCheckBox().setChecked(true);
		((WidgetSettingItem) activity.findViewById(R.id.auto_clean_toggle)).getToggleButton().setChecked(true);
		assertTrue(new LogicSettingHelper(context).getBoolean(String.valueOf(R.id.auto_clean_trash_switch), false));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AutoCleanTrashService.class.getName(), fired.getComponent().getClassName());

		Robolectric.buildService(AutoCleanTrashService.class, fired).create().startCommand(0, 1);
		for (int i = 0; i < 200 && log.exists(); i++)
			idle();
		assertFalse(log.exists());
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(1000)); // showLegacyNotification(intent, id, icon, title, text, flags): 16 is FLAG_AUTO_CANCEL
	}
}
