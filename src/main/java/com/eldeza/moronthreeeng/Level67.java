/*
 * Swaps the scene between a normal and a night version depending on how the device is held.
 * Orientation readings show the werewolf and moon, and make a tap on Johnny win, only when the
 * device is upside down. Accelerometer readings decide whether the device is still shaking, and
 * the two sensor streams share that shaking flag. Both sensors are registered in onResume and
 * dropped together in onPause.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level67 extends Level implements SensorEventListener {

	private ImageView imageJohnny;
	private ImageView imageSun;
	private SensorManager sensorManager;
	/**
	 * Starts true, so the upside-down pose cannot win until an accelerometer sample has been
	 * judged calm.
	 */
	private boolean shaking = true;
	

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		imageJohnny = (ImageView) findViewById(R.id.level67_johnny);
		imageSun = (ImageView) findViewById(R.id.level67_sun);
	}

	int getContentView() {
		return R.layout.level67;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level67;
	}
	int getHintId(){
		return R.string.hint_level67;
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		//don't implement this
		
	}

	/**
	 * With lastUpdate at -1 and the last values at 0, the first sample's interval is about the
	 * whole clock value, so its speed comes out near zero and clears shaking.
	 */
	long lastUpdate = -1;
	float last_x;
    float last_y;
    float last_z;
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			float z = event.values[2];
			float y = event.values[1];
			
			// A pitch near plus or minus 180 with a roll within 20 degrees means the device is
			// upside down. Any other pose, or ongoing shaking, restores the normal images and
			// makes tapping Johnny cost points.
			if (Math.abs(z) < 20 && Math.abs(y) > 170 && !shaking) {
				imageJohnny.setImageResource(R.drawable.level67_johnny_werewolf);
				imageSun.setImageResource(R.drawable.level67_moon);
				imageJohnny.setOnClickListener(onclickWinLevel);
			}else{
				imageJohnny.setImageResource(R.drawable.level18_johnny);
				imageSun.setImageResource(R.drawable.level1_sun);
				imageJohnny.setOnClickListener(onclickLosePoints);
			}
			break;
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System
	                .currentTimeMillis();
			
			if ((curTime - lastUpdate) > 100) {
	            long diffTime = (curTime - lastUpdate);
	            lastUpdate = curTime;

	            float xSh = event.values[0];
	            float ySh = event.values[1];
	            float zSh = event.values[2];

	            // This is the change in the summed axes per millisecond, times 10000. A change of
	            // 2 over 101 ms gives about 198, which is above the limit of 150.
	            float speed = Math.abs(xSh + ySh + zSh - last_x - last_y - last_z) / diffTime * 10000;

	            last_x = xSh;
	            last_y = ySh;
	            last_z = zSh;

	            if (speed > 150) {
	            	shaking = true;
	            	break;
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
