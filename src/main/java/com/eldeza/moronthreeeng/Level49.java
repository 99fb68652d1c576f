/*
 * Unlocks the win by a tilt. Each image starts on onclickLosePoints, and once the orientation
 * sensor reports a roll below -70 degrees, imageMommy's click switches to onclickWinLevel.
 * Readings arrive only between onResume and onPause.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level49 extends Level implements SensorEventListener {

	private ImageView imageMommy;
	private ImageView imagePharaoh;
	private ImageView imageWerewolf;
	
	private SensorManager sensorManager;

	@Override
	void prepareLevel() {
		// onResume uses sensorManager, so prepareLevel must run before it.
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		
		activateVibration();
		
		imageMommy = (ImageView) findViewById(R.id.level49_image_mommy);
		imageMommy.setOnClickListener(onclickLosePoints);
		
		imagePharaoh = (ImageView) findViewById(R.id.level49_image_pharaoh);
		imagePharaoh.setOnClickListener(onclickLosePoints);
		
		imageWerewolf = (ImageView) findViewById(R.id.level49_image_werewolf);
		imageWerewolf.setOnClickListener(onclickLosePoints);
	}

	@Override
	int getContentView() {
		return R.layout.level49;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level49;
	}

	@Override
	int getHintId() {
		return R.string.hint_level49;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//register sensor
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(
				Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		//unregister sensor
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		//ignore
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
			case Sensor.TYPE_ORIENTATION:
				float vZ = event.values[2];
				// The switch is one-way: tilting back never restores onclickLosePoints, and each
				// later reading below -70 just sets the same listener again.
				if (vZ < -70) {
					imageMommy.setOnClickListener(onclickWinLevel);
				}
				break;
		}
	}
}
