package net.ixtano.common.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Root detection and root commands, on the root-shell stand-in (stubs/bin/su). */
@RunWith(RobolectricTestRunner.class)
public class RootShellTest {
    private final File device = new File(System.getenv("HIMANAGER_DEVICE_ROOT"));

    @Test
    public void detectsRootAndRemountsSystem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] checked = {-1};
        RootChecker checker = new RootChecker(activity) {
            @Override
            public void onRootChecked(boolean isCanSu, int selectedButton) {
                checked[0] = isCanSu ? selectedButton : 0;
            }
        };

        assertTrue(checker.checkRoot());
        assertEquals(DialogInterface.BUTTON_NEGATIVE, checked[0]);
        assertTrue(RootShell.getInstance(activity).remountDir("rw", "/system"));
        assertTrue(Files.readAllLines(new File(device, "mounts").toPath()).contains("/system rw"));
    }

    @Test(timeout = 60000)
    public void commandWithMoreOutputThanAPipeHoldsEnds() {
        CommandOutput output = RootShell.runSu("seq 1 100000");
        assertTrue(output.isSuccess());
        assertTrue(output.stdout.endsWith("\n100000"));
    }

    @Test
    public void failedRootCommandReportsFailure() {
        RootShell shell = RootShell.getInstance(Robolectric.buildActivity(Activity.class).get());
        assertFalse(shell.installApk(new File(device, "missing.apk")));
    }
}
