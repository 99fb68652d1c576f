/*
 * Shows Johnny with his wand, and makes tapping him win, only while the device is held nearly
 * upside down. Any other orientation shows him without it and makes a tap cost points. The
 * orientation sensor is registered in onResume and released in onPause.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level71 extends Level implements SensorEventListener {

	private ImageView imageJohnny;
	private SensorManager sensorManager;

	@Override
	void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		activateVibration();
		imageJohnny = (ImageView) findViewById(R.id.level71_image_johnny);
	}

	@Override
	int getContentView() {
		return R.layout.level71;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level71;
	}

	@Override
	int getHintId() {
		return R.string.hint_level71;
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	};

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// don't implement this
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:

			float y = event.values[1];
			float z = event.values[2];

			// Pitch must lie strictly between 155 and 180 or between -180 and -160, with a roll
			// between -15 and 20. For example, y = -170 and z = 5 passes, while y = 180 exactly
			// fails.
			if (z > -15 && z < 20
					&& ((y > 155 && y < 180) || (y > -180 && y < -160))) {
				// The click listener is replaced on every event, so a tap uses whatever the latest
				// reading decided.
				imageJohnny.setOnClickListener(onclickWinLevel);
				imageJohnny.setImageResource(R.drawable.level71_con_varita);
			} else {
				imageJohnny.setImageResource(R.drawable.level71_sin_varita);
				imageJohnny.setOnClickListener(onclickLosePoints);
			}
			break;

		default:
			// don't care
			break;
		}
	}
}
