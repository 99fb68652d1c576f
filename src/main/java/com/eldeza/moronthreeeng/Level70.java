/*
 * Chains a drag and a shake. The player drags Johnny until his centre sits within 20 px of the
 * bats' centre on both axes, which sets shakeable and starts listening to the accelerometer. One
 * shake with a speed above 1400 then hides the bats, shows the batman image, makes a tap on the
 * telephone win the level and disables dragging. The shakeable flag lets onResume restore the
 * accelerometer after a pause only once the bats have been reached, and it is cleared again after
 * the shake.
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

public class Level70 extends Level implements SensorEventListener {

	private ImageView imageJohnny, imageBats, imageTelephone;
	private SensorManager sensorManager;
	/**
	 * True from the moment Johnny reaches the bats until the winning shake; only onResume reads
	 * it.
	 */
	private boolean shakeable;
	float last_x;
	float last_y;
	float last_z;
	/**
	 * At -1 the first sample's interval is about the whole clock value, so that sample's speed is
	 * near zero and it mainly seeds last_x, last_y and last_z.
	 */
	long lastUpdate = -1;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		imageTelephone = (ImageView) findViewById(R.id.level70_image_telephone);
		imageBats = (ImageView) findViewById(R.id.level70_image_bats);
		imageJohnny = (ImageView) findViewById(R.id.level70_image_johnny);
		imageJohnny.setOnTouchListener(dragJohnny);

	}

	@Override
	int getContentView() {
		return R.layout.level70;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level70;
	}

	@Override
	int getHintId() {
		return R.string.hint_level70;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shakeable)
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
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
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();

			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];

				// A change in x + y + z of 15 over 107 ms gives about 1402, which is enough to
				// trigger the win state.
				float speed = Math.abs(x + y + z - last_x - last_y - last_z)
						/ diffTime * 10000;

				last_x = x;
				last_y = y;
				last_z = z;

				if (speed > 1400) {
					vibrate(200);
					shakeable = false;
					imageBats.setVisibility(View.GONE);
					imageJohnny.setImageResource(R.drawable.level70_batman);
					imageTelephone.setOnClickListener(onclickWinLevel);
					// Removing the drag listener also stops the proximity check from registering
					// the accelerometer again after it is released below.
					imageJohnny.setOnTouchListener(null);
					sensorManager.unregisterListener(this);

				}
			}
			break;
		default:
		}
	}

	private View.OnTouchListener dragJohnny = new View.OnTouchListener() {
		private float xStart, yStart;
		private int startMarginLeft, startMarginTop, startLeft, startTop,
				startRight, startBottom;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startLeft = v.getLeft();
				startTop = v.getTop();
				startRight = v.getRight();
				startBottom = v.getBottom();
				startMarginLeft = layoutParams.leftMargin;
				startMarginTop = layoutParams.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				float xMove = xStart - event.getRawX();
				float yMove = yStart - event.getRawY();
				// Uses the same per-axis clamp as a plain drag: each axis moves only if the view
				// stays inside the parent, based on the bounds saved at touch-down.
				if (xMove != 0
						&& startLeft - Math.round(xMove) >= 0
						&& startRight - Math.round(xMove) <= ((FrameLayout) v
								.getParent()).getWidth()) {
					layoutParams.leftMargin = startMarginLeft
							- Math.round(xMove);
				}
				if (yMove != 0
						&& startTop - Math.round(yMove) >= 0
						&& startBottom - Math.round(yMove) <= ((FrameLayout) v
								.getParent()).getHeight()) {
					layoutParams.topMargin = startMarginTop
							- Math.round(yMove);
				}
				v.setLayoutParams(layoutParams);

				int[] location = new int[2];
				imageJohnny.getLocationOnScreen(location);
				// Centres are left + width / 2 and top + height / 2 in screen coordinates, so both
				// views are compared in the same frame.
				double johnnyHorizontalMiddle = (location[0] * 2 + imageJohnny
						.getWidth()) / 2.0;
				double johnnyVerticalMiddle = (location[1] * 2 + imageJohnny
						.getHeight()) / 2.0;

				imageBats.getLocationOnScreen(location);
				double batsHorizontalMiddle = (location[0] * 2 + imageBats
						.getWidth()) / 2.0;
				double batsVerticalMiddle = (location[1] * 2 + imageBats
						.getHeight()) / 2.0;

				// This test runs on every move event, and each move that lands within 20 px on
				// both axes calls registerListener.
				if (Math.abs(johnnyHorizontalMiddle - batsHorizontalMiddle) < 20
						&& Math.abs(johnnyVerticalMiddle - batsVerticalMiddle) < 20) {
					shakeable = true;
					sensorManager.registerListener(Level70.this, sensorManager
							.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
							SensorManager.SENSOR_DELAY_NORMAL);
				}

				break;
			default:
				// do nothing
			}
			return true;
		}

	};

}
