/*
 * Swaps the mummy image and queues the next level after 1000 ms when orientation samples report a
 * heading between 60 and 90 degrees while the device is held still. Accelerometer samples and
 * orientation samples arrive on the same listener: the accelerometer updates the shaking flag and
 * the orientation samples read it. Both sensors are registered in onResume and removed in onPause,
 * and onResume relies on prepareLevel having assigned sensorManager.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level38 extends Level implements SensorEventListener {

	private ImageView imageViewMummy;
	private SensorManager sensorManager;
	/**
	 * Starts true, so no swap can happen until an accelerometer sample has been judged slow.
	 */
	private boolean shaking = true;
	float lastX, lastY, lastZ;
	/**
	 * -1 lets the first accelerometer sample always pass the 100 ms gate. With lastX, lastY and
	 * lastZ still zero, that sample's speed is divided by the whole clock value and comes out near
	 * zero.
	 */
	long lastUpdate = -1;
	
	@Override
	void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		activateVibration();
		imageViewMummy = (ImageView) findViewById(R.id.level38_mummy1);
	}

	@Override
	int getContentView() {
		return R.layout.level38;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level38;
	}

	@Override
	int getHintId() {
		return R.string.hint_level38;
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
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
	public void onSensorChanged(SensorEvent sensorEvent) {
		switch (sensorEvent.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			float x = sensorEvent.values[0];
			if (x > 60 && x < 90) {
				// shaking means the last accelerometer sample was a fast movement, so only a still
				// device swaps the mummy.
				if (!shaking) {
					imageViewMummy.setImageResource(R.drawable.level38_mummy2);
					goToNextLevelDelayed(1000);
				}
			}
			break;
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				float valueX = sensorEvent.values[0];
				float valueY = sensorEvent.values[1];
				float valueZ = sensorEvent.values[2];
				// Change in the summed axes per millisecond, scaled by 10000. For example, a sum
				// shift of 2 over 120 ms gives about 167, above 150, so the device counts as
				// shaking.
				float speed = Math.abs(valueX + valueY + valueZ - lastX
						- lastY - lastZ)
						/ diffTime * 10000;
				lastX = valueX;
				lastY = valueY;
				lastZ = valueZ;
				if (speed > 150) {
					shaking = true;
				}else{
					shaking = false;
				}
			}

			break;
		default:
			break;
		}
	}
}
