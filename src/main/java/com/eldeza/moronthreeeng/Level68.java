/*
 * Runs a two-stage puzzle: five hard shakes break the bottle, then tilting the device slides the
 * spilled blood left until it reaches Dracula and the level advances. The breaked flag records the
 * stage, and onResume uses it to register only the sensor that stage needs, while onPause drops
 * both. Shake detection samples the accelerometer at most once per 100 ms and compares the summed
 * axes between samples.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level68 extends Level implements SensorEventListener {

	private ImageView imageBlood, imageBottle, imageDracula;
	private SensorManager sensorManager;
	/**
	 * Counts qualifying shakes. Only the fifth triggers the break, and the accelerometer is
	 * released at that point, so counting stops there.
	 */
	private int timesShaked;
	private float lastX, lastY, lastZ;
	private static final long UPDATE_INTERVAL = 100;
	private long lastUpdate = -1;
	private boolean breaked;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		imageDracula = (ImageView) findViewById(R.id.level68_dracula);
		imageBottle = (ImageView) findViewById(R.id.level68_bottle);
		imageBlood = (ImageView) findViewById(R.id.level68_blood);
	}

	@Override
	int getContentView() {
		return R.layout.level68;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level68;
	}

	@Override
	int getHintId() {
		return R.string.hint_level68;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (breaked) {
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
		} else {
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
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
			// Each orientation event with a pitch above 30 degrees moves the blood 15 px. Raising
			// rightMargin and lowering leftMargin shifts it left whichever side its gravity
			// anchors it to.
			if (y > 30) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageBlood
						.getLayoutParams();
				layoutParams.rightMargin += 15;
				layoutParams.leftMargin -= 15;
				imageBlood.setLayoutParams(layoutParams);

				int[] location = new int[2];
				imageBlood.getLocationOnScreen(location);
				int bloodLeftX = location[0]; // absolute X of the view's left edge

				imageDracula.getLocationOnScreen(location);
				// This is left + width / 2. For a view at x 300 that is 200 wide it gives 400, so
				// the blood must reach Dracula's centre, not just his edge.
				double draculaMiddle = (location[0] * 2 + imageDracula.getWidth()) / 2.0;
				if (bloodLeftX <= draculaMiddle) {
					imageDracula
							.setImageResource(R.drawable.level68_alive_dracula);
					// Stops further events, so no more moves or repeated win calls happen during
					// the 500 ms delay.
					sensorManager.unregisterListener(this);
					goToNextLevelDelayed(500);
				}
			}
			break;
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();

			if ((curTime - lastUpdate) > UPDATE_INTERVAL) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				float xSh = event.values[0];
				float ySh = event.values[1];
				float zSh = event.values[2];

				// A summed change of 15 over 107 ms gives about 1402, just over the 1400 needed to
				// count as a shake.
				float speed = Math.abs(xSh + ySh + zSh - lastX - lastY - lastZ)
						/ diffTime * 10000;

				lastX = xSh;
				lastY = ySh;
				lastZ = zSh;

				if (speed > 1400) {
					timesShaked++;
					vibrate(200);
					switch (timesShaked) {
					case 5:
						breaked = true;
						imageBottle
								.setImageResource(R.drawable.level68_broken_bottle);
						imageBlood.setVisibility(View.VISIBLE);
						// Unregistering first removes the accelerometer, so after this only the
						// orientation sensor feeds the level.
						sensorManager.unregisterListener(this);
						sensorManager.registerListener(this,
								sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
								SensorManager.SENSOR_DELAY_GAME);
						break;
					default:
						// do nothing
					}
				}

			}
		default:
		}
	}

}
