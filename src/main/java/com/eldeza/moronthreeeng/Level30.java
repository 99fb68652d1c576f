/*
 * Runs a level passed by shaking the phone twelve times. An accelerometer reading that arrives
 * more than 100 ms after the last accepted one is turned into a speed from the change in the
 * summed axes. Each speed above SHAKE_THRESHOLD counts one shake and vibrates. Every third shake
 * swaps the doctor image.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level30 extends Level implements SensorEventListener{
	
	private SensorManager sensorManager;
	private int timesShaked;
	private ImageView imageViewDoctor;
	private final int SHAKE_THRESHOLD = 1400;
	/**
	 * Starting at -1 lets the first reading pass the 100 ms gate. The huge diffTime of that first
	 * reading keeps its speed far below the threshold, while lastX, lastY and lastZ start at 0.
	 */
	long lastUpdate = -1;
	float lastX, lastY, lastZ;
	
	public void prepareLevel() {
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		activateVibration();
		timesShaked = 0;
		imageViewDoctor = (ImageView)findViewById(R.id.level30_doctor);
	}
	
	int getContentView() {return R.layout.level30;}
	int getInstructionId() {return R.string.instruction_level30;}
	int getHintId() {return R.string.hint_level30;}
	
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
	
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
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
				// For example, an axis sum that changes by 15 over 101 ms gives 15 / 101 * 10000,
				// about 1485. That is above 1400, so it counts as a shake.
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
				lastX = x;
				lastY = y;
				lastZ = z;
				if (speed > SHAKE_THRESHOLD) {
					timesShaked++;
					vibrate(200);
					switch(timesShaked) {
					case 3:
						imageViewDoctor.setImageResource(R.drawable.level30_doctor2);
						break;
					case 6:
						imageViewDoctor.setImageResource(R.drawable.level30_doctor3);
						break;
					case 9:
						imageViewDoctor.setImageResource(R.drawable.level30_doctor4);
						break;
					case 12:
						imageViewDoctor.setImageResource(R.drawable.level30_doctor5);
						// Later shakes still count and vibrate but match no case, so this branch
						// runs only once.
						goToNextLevelDelayed(500);
						break;
					}
				}
			}
			break;
		}
		
	}

}
