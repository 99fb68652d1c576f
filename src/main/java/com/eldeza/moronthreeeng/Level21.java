/*
 * The equation counts as fixed only while the device is rolled past -50 degrees, which turns its
 * text red; otherwise it is black. A tap on the equation advances the level when fixed and costs
 * points when not. Orientation readings are received between onResume and onPause.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

@SuppressWarnings("deprecation")
public class Level21 extends Level implements SensorEventListener {
	private Boolean isFixed = false;
	private SensorManager sensorManager;
	private TextView textViewEquation;

	@Override
	public void prepareLevel() {		
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		textViewEquation = (TextView) findViewById(R.id.level21_equation);
		// The text starts red before any reading arrives, though isFixed stays false until the
		// roll check passes.
		textViewEquation.setTextColor(Color.RED);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Marvel-Regular.ttf");
		textViewEquation.setTypeface(tf);		
	}

	public void checkEquationPressed(View v) {
		// isFixed reflects only the latest reading, so the device must still be rolled at the
		// moment of the tap.
		if (isFixed) {
			goToNextLevel();
		} else {
			losePoints(v);
		}
	}

	//@formatter:off
	@Override int getContentView() {return R.layout.level21;}
	@Override int getInstructionId() {return R.string.instruction_level21;}
	@Override int getHintId() {	return R.string.hint_level21;	}
	//@formatter:on

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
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
			case Sensor.TYPE_ORIENTATION:
				// values[2] is roll in degrees: -60 sets fixed, while -50 itself or -40 clears it.
				if (event.values[2] < -50) {
					textViewEquation.setTextColor(Color.RED);
					isFixed = true;					
				} else {
					textViewEquation.setTextColor(Color.BLACK);
					isFixed = false;								      
				}
				break;
		}
	}
}
