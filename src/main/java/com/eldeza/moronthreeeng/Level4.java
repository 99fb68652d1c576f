/*
 * Counts hard shakes from accelerometer samples, calling vibrate(200) for each one, and moves the
 * pyramid to its next image every third shake. The ninth shake also queues the next level after
 * 500 ms. The listener is registered in onResume and removed in onPause, and onResume uses the
 * sensorManager that prepareLevel assigns.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level4 extends Level implements SensorEventListener {

	private SensorManager sensorManager;
	private ImageView imageViewPyramid;
	private int timesShaked;
	private final int SHAKE_THRESHOLD = 1400;
	/**
	 * -1 lets the first sample through the 100 ms gate. With lastX, lastY and lastZ still zero,
	 * its speed is divided by the whole clock value and stays far below the threshold.
	 */
	long lastUpdate = -1;
	float lastX, lastY, lastZ;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		activateVibration();

		timesShaked = 0;
		imageViewPyramid = (ImageView) findViewById(R.id.level4_pyramid);
	}

	@Override
	int getContentView() {
		return R.layout.level4;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level4;
	}

	@Override
	int getHintId() {
		return R.string.hint_level4;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		switch (sensorEvent.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				float x = sensorEvent.values[0];
				float y = sensorEvent.values[1];
				float z = sensorEvent.values[2];
				// Samples closer than 100 ms apart are skipped, so at most about ten shakes count
				// per second. For example, a sum change of 15 over 101 ms gives about 1485, over
				// SHAKE_THRESHOLD.
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ)
						/ diffTime * 10000;
				lastX = x;
				lastY = y;
				lastZ = z;
				if (speed > SHAKE_THRESHOLD) {
					timesShaked++;
					vibrate(200);
					// Counts other than 3, 6 and 9 change no image, and counts past 9 keep rising
					// without effect.
					switch (timesShaked) {
					case 3:
						imageViewPyramid.setImageResource(R.drawable.level4_pyramid2);
						break;
					case 6:
						imageViewPyramid.setImageResource(R.drawable.level4_pyramid3);
						break;
					case 9:
						imageViewPyramid.setImageResource(R.drawable.level4_pyramid4);
						goToNextLevelDelayed(500);
						break;
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}
}
