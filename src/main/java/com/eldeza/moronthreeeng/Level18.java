/*
 * Breaks the ice by shaking. While the level is resumed, accelerometer readings at least 100 ms
 * apart are turned into a speed, and each one over 1400 vibrates and counts as a shake. The 3rd,
 * 6th and 9th shakes swap in the next ice image, and the 9th also advances after 500 ms.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level18 extends Level implements SensorEventListener {
	
	private ImageView imageViewIce;
	private SensorManager sensorManager;
	float lastX, lastY, lastZ;
	private final int SHAKE_THRESHOLD = 1400;
	/**
	 * With -1 the first gap is the whole System.currentTimeMillis value, so the first speed is
	 * near zero and that reading only seeds lastX, lastY and lastZ.
	 */
	long lastUpdate = -1;
	private int timesShaked;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(
				Context.SENSOR_SERVICE);
		activateVibration();
		timesShaked = 0;
		imageViewIce = (ImageView) findViewById(R.id.level18_ice);
	}

	@Override
	int getContentView() {
		return R.layout.level18;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level18;
	}

	@Override
	int getHintId() {
		return R.string.hint_level18;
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

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				// Axis-sum change per millisecond times 10000: a change of 20 over 100 ms gives
				// 2000, a shake, while 10 over 200 ms gives 500.
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ)
						/ diffTime * 10000;
				lastX = x;
				lastY = y;
				lastZ = z;
				if (speed > SHAKE_THRESHOLD) {
					timesShaked++;
					vibrate(200);
					// Counts past 9 match no case, so later shakes only vibrate.
					switch(timesShaked){
					case 3:
						imageViewIce.setImageResource(R.drawable.level18_ice2);
						break;
					case 6:
						imageViewIce.setImageResource(R.drawable.level18_ice3);
						break;
					case 9:
						imageViewIce.setImageResource(R.drawable.level18_ice4);
						goToNextLevelDelayed(500);
						break;
					}
				}
			}
			break;
		}

	}

}
