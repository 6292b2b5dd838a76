/*
 * Gives one short vibration through the system Vibrator service.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelper {

        /**
         * vibrate the phone for 30ms
         */
        public static void vibrate(final Context context) {
                Vibrator vibrator = (Vibrator) context
                                .getSystemService(Context.VIBRATOR_SERVICE);
                // Pattern {0, 30} starts at once and vibrates 30 ms; repeat index -1 plays it
                // once.
                vibrator.vibrate(new long[] { 0, 30 }, -1);
        }
}
