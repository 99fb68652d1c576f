/*
 * Counts shakes from the accelerometer. At the sixth shake it swaps the bricks image and changes
 * its click from losing points to winning the level. Readings are taken at most once every 100 ms,
 * and shake speed comes from the change in x + y + z over the elapsed time. Each shake above the
 * threshold vibrates for 200 ms. The sensor is registered in onResume and removed in onPause.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level55 extends Level implements SensorEventListener {
	private final int SHAKE_THRESHOLD = 1400;
	private SensorManager sensorManager;
	/**
	 * -1 lets the first event pass the 100 ms gate. That first diffTime is the whole clock value,
	 * so its speed is near zero.
	 */
	long lastUpdate = -1;
	private int timesShaked;
	private ImageView imageViewBricks;
	float lastX, lastY, lastZ;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		activateVibration();
		timesShaked = 0;

		imageViewBricks = (ImageView) findViewById(R.id.level55_image_bricks);
		// Until the sixth shake, tapping the bricks costs points.
		imageViewBricks.setOnClickListener(onclickLosePoints);
	}

	@Override
	int getContentView() {
		return R.layout.level55;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level55;
	}

	@Override
	int getHintId() {
		return R.string.hint_level55;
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
				// Example: the sum changing by 15 over 100 ms gives 15 / 100 * 10000 = 1500, which
				// is above 1400 and counts as a shake.
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
				lastX = x;
				lastY = y;
				lastZ = z;
				if (speed > SHAKE_THRESHOLD) {
					timesShaked++;
					vibrate(200);
					switch (timesShaked) {
					// Only the sixth shake acts; later shakes still vibrate but change nothing.
					case 6:
						imageViewBricks.setImageResource(R.drawable.level55_bricks);
						imageViewBricks.setOnClickListener(onclickWinLevel);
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
