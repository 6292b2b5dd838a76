package net.ixtano.himanager.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Main's menu (menu key) and the quit prompt on back. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuOpensSettingsAndBackAsksBeforeQuitting() throws Exception {
        Main main = StartScreen.startMain();

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.popup_item_container);
        // settings, website, rate, traffic debug, version
        assertEquals(5, items.getChildCount());
        assertEquals(main.getString(R.string.setting),
                ((TextView) items.getChildAt(0).findViewById(R.id.subText)).getText().toString());
        items.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(popup.isShowing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertFalse(main.isFinishing());
    }
}
