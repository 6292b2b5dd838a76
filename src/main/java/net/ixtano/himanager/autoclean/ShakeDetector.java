/*
 * Turns accelerometer samples into light or hard shake callbacks by comparing each accepted sample
 * with the previous one.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 晃动检测类
 */
public class ShakeDetector implements SensorEventListener {

	private Context context;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private ShakeListener listener;

	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastTime;

	public ShakeDetector(Context context) {
		this.context = context;
		sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager != null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
	}

	public void register() {
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	public void setListener(ShakeListener l) {
		this.listener = l;
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;

		if (Sensor.TYPE_ACCELEROMETER == sensorType) {
			long currentTime = System.currentTimeMillis();
			long diffTime = currentTime - lastTime;
			// Samples arriving less than 70 ms after the last accepted one are ignored and do not
			// update the stored values.
			if (diffTime < 70) return;
			lastTime = currentTime;

			float x = values[0];
			float y = values[1];
			float z = values[2];

			float diffX = x - lastX;
			float diffY = y - lastY;
			float diffZ = z - lastZ;

			lastX = x;
			lastY = y;
			lastZ = z;

			// Change in acceleration per millisecond, scaled by 10000. A change of 30 over 70 ms
			// gives about 4286, a light shake; 50 over 70 ms gives about 7143, a hard one.
			double speed = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ) / diffTime * 10000;

			// Speeds below 4000 produce no callback.
			if (speed > 6000) {
				listener.onShakeHard();
			} else if (speed >= 4000) {
				listener.onShakeLight();
			}

		}

	}

}
