/*
 * Mutes the phone while it lies face down and puts the earlier sound settings back when it is
 * turned face up, judging position from the z value of each sensor event. powerMode.enabled serves
 * as the face-down flag shared with LogicPowerMode, and the pre-mute media and ringer state is
 * kept in powerMode.modeStore.
 */
package net.ixtano.himanager.power;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import net.ixtano.common.util.LogUtil;

class ScreenFaceDownListener implements SensorEventListener {

    final LogicPowerMode powerMode;

    ScreenFaceDownListener(LogicPowerMode powerMode) {
        this.powerMode = powerMode;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean accMinusGz = false;
        boolean accPlusGz = false;

        float accGz = event.values[2];

        // The z axis reads about +9.8 lying face up and about -9.8 face down, so only readings
        // close to one g in either direction switch state; tilted positions in between leave it
        // unchanged.
        if (accGz > 9.0) {
            accPlusGz = true;
        }
        if (accGz < -9.0) {
            accMinusGz = true;
        }
        // Because of the enabled check, only the first face-down reading saves state; later
        // readings would otherwise record the already muted state as the one to restore.
        if (accMinusGz && !powerMode.enabled) {
            LogUtil.debug(this, "registScreenFaceDownListener 屏幕向下," + accGz);
            powerMode.enabled = true;

            // Saving comes before setRingerNormal and setMediaMute, so the stored values are the
            // ones in effect before muting.
            powerMode.modeStore.setLastMediaMuteState(powerMode.isMediaMute());
            powerMode.modeStore
                    .setLastRingMode(powerMode.audioManager.getRingerMode());
            powerMode.setRingerNormal(false);
            powerMode.setMediaMute(true);

        } else if (accPlusGz && powerMode.enabled) {
            LogUtil.debug(this, "registScreenFaceDownListener 屏幕向上,accMinusGz" + accGz);
            powerMode.enabled = false;
            // With nothing saved, the ringer goes back to normal mode and media is unmuted.
            powerMode.audioManager.setRingerMode(powerMode.modeStore
                    .getLastRingMode());
            powerMode.setMediaMute(powerMode.modeStore.isLastMediaMuted());

        }
    }

}
