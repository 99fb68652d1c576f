/*
 * Each accelerometer shake above the threshold vibrates for 200 ms and is counted. At counts 3, 6
 * and 9, Johnny's image advances, and count 9 also schedules the next level after 500 ms. Readings
 * are taken at most every 100 ms, and speed is the change in the summed axes divided by the
 * elapsed milliseconds, times 10000. The sensor is registered in onResume and removed in onPause.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level56 extends Level implements SensorEventListener {
	private final int SHAKE_THRESHOLD = 1400;
	private SensorManager sensorManager;
	/**
	 * -1 lets the first event through the time gate. Its diffTime is the full clock value, so that
	 * first speed is near zero.
	 */
	long lastUpdate = -1;
	private int timesShaked;
	private ImageView imageJohnny;
	float lastX, lastY, lastZ;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		activateVibration();
		timesShaked = 0;
		imageJohnny = (ImageView) findViewById(R.id.level56_image_johnny);
	}

	@Override
	int getContentView() {
		return R.layout.level56;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level56;
	}

	@Override
	int getHintId() {
		return R.string.hint_level56;
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			// only allow one update every 100ms.
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				// Example: a change of 20 over 125 ms gives 1600 and counts as a shake. A change
				// of 15 over 110 ms gives about 1364 and does not.
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
				lastX = x;
				lastY = y;
				lastZ = z;
				if (speed > SHAKE_THRESHOLD) {
					timesShaked++;
					vibrate(200);
					// Counts between the listed cases, and above 9, only vibrate.
					switch (timesShaked) {
					case 3:
						imageJohnny.setImageResource(R.drawable.level56_johnny2);
						break;
					case 6:
						imageJohnny.setImageResource(R.drawable.level56_johnny3);
						break;
					// The next level is requested here, 500 ms after the final image is shown.
					case 9:
						imageJohnny.setImageResource(R.drawable.level56_johnny4);
						goToNextLevelDelayed(500);
						break;
					default:
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
