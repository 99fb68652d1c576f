/*
 * Moves three pumpkins to the right on a 50 ms timer while the device is tilted, and finishes the
 * level once the last pumpkin reaches its neighbour. The orientation listener only sets the shared
 * movable flag. Each timer tick reads that flag and pushes pumpkins[pumpkinNumber] 15 px right.
 * When that pumpkin touches pumpkins[pumpkinNumber - 1], the index moves on to the next pumpkin.
 * onResume registers the sensor and starts the timer, and onPause undoes both.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level51 extends Level implements SensorEventListener {
	private SensorManager sensorManager;

	private Timer timerMove;
	/**
	 * Written by onSensorChanged and read on every timer tick, so the tilt takes effect on the
	 * next 50 ms tick.
	 */
	private boolean movable;
	private ImageView[] pumpkins = new ImageView[3];
	/**
	 * Starts at 1 because index 0 only ever serves as a wall: the pumpkin at index n stops against
	 * the one at index n - 1.
	 */
	private int pumpkinNumber = 1;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		pumpkins[0] = (ImageView) findViewById(R.id.level51_pumpkinRight);
		pumpkins[1] = (ImageView) findViewById(R.id.level51_pumpkinCenter);
		pumpkins[2] = (ImageView) findViewById(R.id.level51_pumpkinLeft);
	}

	@Override
	int getContentView() {
		return R.layout.level51;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level51;
	}

	@Override
	int getHintId() {
		return R.string.hint_level51;
	}

	@Override
	protected void onResume() {
		super.onResume();

		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_NORMAL);

		startMovingPumpkins();
	}

	@Override
	protected void onPause() {
		super.onPause();

		sensorManager.unregisterListener(this);

		stopPumpkins();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Do nothing
	}

	private void startMovingPumpkins() {
		// Cancels any earlier timer first, so repeated onResume calls leave one task moving
		// pumpkins.
		stopPumpkins();
		timerMove = new Timer();
		timerMove.schedule(new TimerTask() {
			private ImageView pumpkinToMove, pumpkinWall;
			private int[] locationToMove = new int[2], locationWall = new int[2];

			@Override
			public void run() {
				if (movable) {
					final FrameLayout.LayoutParams params;
					final ImageView pumpkin;
					pumpkin = pumpkins[pumpkinNumber];
					pumpkinToMove = pumpkins[pumpkinNumber];
					pumpkinWall = pumpkins[pumpkinNumber - 1];
					params = (FrameLayout.LayoutParams) pumpkinToMove.getLayoutParams();
					params.leftMargin += 15;
					pumpkinToMove.getLocationOnScreen(locationToMove);
					pumpkinWall.getLocationOnScreen(locationWall);
					// Locations come from the last applied layout, since the new margin is only
					// posted below. Example: wall at x 500, mover at x 400 with width 120 gives
					// 500 <= 520, so the margin is pulled back by 20.
					if (locationWall[0] <= locationToMove[0] + pumpkinToMove.getWidth()) {
						params.leftMargin -= locationToMove[0] + pumpkinToMove.getWidth() - locationWall[0];
						// When index 2 touches index 1, the level ends: the sensor is
						// unregistered, the flag is cleared and the timer is cancelled, so no
						// later tick moves anything.
						if (pumpkinNumber < 2) {
							pumpkinNumber++;
						} else {
							goToNextLevel();
							sensorManager.unregisterListener(Level51.this);
							movable = false;
							stopPumpkins();
						}
					}
					Runnable setPumpkinParams = new Runnable() {
						@Override
						public void run() {
							pumpkin.setLayoutParams(params);
						}
					};
					// The timer task runs off the UI thread, so applying the changed params is
					// posted to the pumpkin's view.
					pumpkin.post(setPumpkinParams);
				}
			}
		}, 0, 50);
	}

	/**
	 * Synchronized because it is reached from onPause and startMovingPumpkins on the UI thread,
	 * and from the timer thread when the level ends.
	 */
	private synchronized void stopPumpkins() {
		if (timerMove != null) {
			timerMove.cancel();
			timerMove.purge();
			timerMove = null;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			// For TYPE_ORIENTATION, values[1] is pitch in degrees. Below -30 allows movement; any
			// other reading stops it.
			if (event.values[1] < -30) {
				movable = true;
			} else {
				movable = false;
			}
			break;
		default:
			break;
		}
	}
}
