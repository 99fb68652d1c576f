/*
 * Runs a level where tilting the phone raises a speakers image until the monsters image changes.
 * Each orientation reading with roll below -10 adds 5 px to the speakers' bottom margin. At 60 or
 * more, the monsters image switches, the level advances and the listener is removed.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level36 extends Level implements SensorEventListener{

	private SensorManager sensorManager;
	private ImageView imageSpeakers;
	private ImageView imageMonsters;
	
	public void prepareLevel() {
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		imageSpeakers = (ImageView)findViewById(R.id.level36_image_speakers);
		imageMonsters = (ImageView)findViewById(R.id.level36_image_monsters);
	}

	int getContentView() {return R.layout.level36;}

	int getInstructionId() {return R.string.instruction_level36;}

	int getHintId() {return R.string.hint_level36;}
	
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}
	
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			if(event.values[2] < -10){
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageSpeakers.getLayoutParams();
				// The margin grows once per reading rather than per unit of time, so the speed
				// follows the sensor rate. Starting from 0, twelve readings reach 60.
				params.bottomMargin+= 5;
				imageSpeakers.setLayoutParams(params);
				if(params.bottomMargin>=60) {
					imageMonsters.setImageResource(R.drawable.level36_dancing);
					goToNextLevelDelayed(500);
					// Unregistering stops further readings from growing the margin and from
					// calling goToNextLevelDelayed again.
					sensorManager.unregisterListener(this);
				}
			}
			break;
		}
	}
}
