/*
 * A level won by turning the device nearly upside down while holding it still. Orientation
 * readings check the pose, and accelerometer readings decide whether the device is shaking. Both
 * sensors are registered in onResume and released in onPause, and sensorManager is set in
 * prepareLevel, which runs in onCreate before that.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level1 extends Level implements SensorEventListener{

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		imageViewDracula = (ImageView) findViewById(R.id.level1_dracula);
		imageViewSun = (ImageView) findViewById(R.id.level1_sun);
	}
	
	@Override
	int getContentView() {
		return R.layout.level1;
	}
	
	@Override
	int getInstructionId() {
		return R.string.instruction_level1;
	}
	
	@Override
	int getHintId() {
		return R.string.hint_level1;
	}
	
	private SensorManager sensorManager;
	/**
	 * Starts true, so a win needs at least one calm accelerometer reading first.
	 */
	private boolean shaking = true;
	private ImageView imageViewDracula;
	private ImageView imageViewSun;

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * Starting at -1 lets the first reading pass the 100 ms check at once, and it is compared with
	 * zeroed last values.
	 */
	private long lastUpdate = -1;
	private float lastX, lastY, lastZ;

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			
			float z= event.values[2];
			float y= event.values[1];
			
			// Pitch near ±180 degrees with roll within ±20 degrees counts as upside down. The swap
			// of images and the win happen only while not shaking.
			if (Math.abs(z) < 20 && Math.abs(y) > 170) {
				if(!shaking){
					imageViewDracula.setImageResource(R.drawable.level1_dracula_2);
					imageViewSun.setImageResource(R.drawable.level1_moon);
					
					goToNextLevelDelayed(500);
				}
			}
			break;
		case Sensor.TYPE_ACCELEROMETER:
			
			long curTime = System.currentTimeMillis();
			// Samples are processed at most every 100 ms.
			if ((curTime - lastUpdate) > 100) {
			long diffTime = (curTime - lastUpdate);
			lastUpdate = curTime; 
			
			float xSh = event.values[0];
				  float ySh = event.values[1];
				  float zSh = event.values[2];
				  
				  // Change of the summed axes per millisecond, times 10000. For example, a change
				  // of 2 over 125 ms gives 2 / 125 * 10000 = 160, which is above 150 and counts as
				  // shaking.
				  float speed = Math.abs(xSh+ySh+zSh - lastX - lastY - lastZ) / diffTime * 10000;
				  lastX = xSh;
				  lastY = ySh;
				  lastZ = zSh;
				  
				  if (speed > 150)
					  shaking = true;
				  else
					  shaking = false;
			}      
			break;
		}
	}
}
