/*
 * Shaking the device five times plays a four-frame skeleton rider animation, after which the head
 * appears and must be dragged onto the water to finish. Accelerometer readings count shakes and
 * vibrate on each; the fifth starts a 300 ms Timer that steps the images and unregisters the
 * sensor. shaked and animated record progress, so onResume either listens for shakes again or
 * resumes the animation. The drag listener compares the screen centers of head and water after
 * each move.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class Level28 extends Level implements SensorEventListener {
	private SensorManager sensorManager;
	private ImageView imageWater, imageHead, imageSkeleton;
	private boolean shaked = false, animated = false;
	private int timesShaked = 0, stepAnimation = 0;
	private Timer timerSkull;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		activateVibration();
		imageHead = (ImageView) findViewById(R.id.level28_image_skeletonHead);
		imageWater = (ImageView) findViewById(R.id.level28_image_water);
		imageSkeleton = (ImageView) findViewById(R.id.level28_image_skeleton);
		imageHead.setOnTouchListener(dragHead);
	}

	private View.OnTouchListener dragHead = new View.OnTouchListener() {
		private float xStart, yStart;
		private int startTop, startMarginLeft, startMarginTop, startMarginBottom;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xStart = event.getRawX();
					yStart = event.getRawY();
					startTop = v.getTop();
					startMarginLeft = params.leftMargin;
					startMarginTop = params.topMargin;
					startMarginBottom = params.bottomMargin;
					break;
				case MotionEvent.ACTION_MOVE:
					float difX = xStart - event.getRawX(), difY = yStart - event.getRawY(); // Calculo la diferencia de la posicion actual con la inicial

					if (difX != 0) {
						params.leftMargin = startMarginLeft - Math.round(difX); // Establezco la posicion actual
					}
					// A move that would put the top above 0 is skipped, while horizontal movement
					// shifts only the left margin.
					if (!(difY == 0 || ((startTop - Math.round(difY)) < 0))) {
						params.topMargin = startMarginTop - Math.round(difY);
						params.bottomMargin = startMarginBottom + Math.round(difY);
					}
					v.setLayoutParams(params);

					int[] location = new int[2];
					imageWater.getLocationOnScreen(location);
					// Centers are in screen pixels: a view at x 100 with width 60 has its
					// horizontal center at 130.
					double waterH = (location[0] * 2 + imageWater.getWidth()) / 2d, waterV = (location[1] * 2 + imageWater.getHeight()) / 2d;
					imageHead.getLocationOnScreen(location);
					double headH = (location[0] * 2 + imageHead.getWidth()) / 2d, headV = (location[1] * 2 + imageHead.getHeight()) / 2d;
					// Both centers must agree within 20 px on each axis.
					if (Math.abs(waterH - headH) < 20 && Math.abs(waterV - headV) < 20) {
						goToNextLevel();
						imageHead.setOnTouchListener(null);
					}
					break;
			}
			return true;
		}
	};

	//@formatter:off
	@Override
	int getContentView() {		
		return R.layout.level28;
	}	
	@Override int getInstructionId() { return R.string.instruction_level28; }
	@Override int getHintId() { return R.string.hint_level28; }
	//@formatter:on

	@Override
	protected void onResume() {
		super.onResume();
		// Listen for shakes until shaken, then resume the animation unless it has finished;
		// stepAnimation is a field, so a resumed animation continues from the frame where onPause
		// stopped it.
		if (!shaked) sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		else if (!animated) startAnimation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		stopAnimation();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private final int SHAKE_THRESHOLD = 1400;
	long lastUpdate = -1;
	float lastX;
	float lastY;
	float lastZ;

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				long curTime = System.currentTimeMillis();
				// Samples closer than 100 ms apart are ignored. lastUpdate starts at -1, so the
				// first sample has a huge interval and near-zero speed and only seeds lastX, lastY
				// and lastZ.
				if ((curTime - lastUpdate) > 100) {
					long diffTime = (curTime - lastUpdate);
					lastUpdate = curTime;
					float x = event.values[0];
					float y = event.values[1];
					float z = event.values[2];
					// Change in the sum of the three axes per millisecond, times 10000: a change
					// of 15 over 100 ms gives 1500, above the 1400 threshold.
					float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
					lastX = x;
					lastY = y;
					lastZ = z;
					if (speed > SHAKE_THRESHOLD) {
						timesShaked++;
						vibrate(200);
						if (timesShaked >= 5) {
							startAnimation();
							sensorManager.unregisterListener(this);
						}
					}
				}
				break;
		}
	}

	// Timers
	private void startAnimation() {
		// shaked is set before the timer starts, so a pause during the animation resumes it
		// instead of listening for shakes again.
		shaked = true;
		stopAnimation();
		timerSkull = new Timer();
		timerSkull.schedule(new TimerTask() {
			int imageId;

			@Override
			public void run() {
				stepAnimation++;
				switch (stepAnimation) {
					case 1:
						imageId = R.drawable.level28_rider2;
						break;
					case 2:
						imageId = R.drawable.level28_rider3;
						break;
					case 3:
						imageId = R.drawable.level28_rider4;
						break;
					case 4:
						imageId = R.drawable.level28_rider5;
						// On frame 4 the timer cancels itself; the post below still runs, showing
						// the last image and making the head visible.
						animated = true;
						stopAnimation();						
						break;
				}
				imageSkeleton.post(new Runnable() {
					@Override
					public void run() {
						imageSkeleton.setImageResource(imageId);
						if(animated) imageHead.setVisibility(View.VISIBLE);						
					}
				});
			}
		}, 0, 300);
	}

	private void stopAnimation() {
		if (timerSkull != null) {
			timerSkull.cancel();
			timerSkull.purge();
			timerSkull = null;
		}
	}
}
