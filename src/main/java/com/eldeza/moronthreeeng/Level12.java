/*
 * Lets the user drag the pumpkin and, if it is released with its top above the middle of the
 * screen, drops it with a Timer-driven bounce. Every 25 ms the timer thread adds gravity to dy,
 * moves the margins by dy and posts the new layout to the UI thread. Reaching bottomMargin 0 flips
 * dy, and the level advances on a tick where dy is 0 at the floor. onPause cancels the timer, and
 * bounceable lets onResume restart it.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level12 extends Level {

	private ImageView imagePumpkin;
	/**
	 * Pixels moved per tick; a positive value moves the pumpkin down by shrinking bottomMargin.
	 */
	private int dy = 0;
	private Timer timerBounce;
	private final int gravety = 3;
	private boolean bounceable = false;

	@Override
	public void prepareLevel() {
		imagePumpkin = (ImageView) findViewById(R.id.level12_image_pumpkin);
		imagePumpkin.setOnTouchListener(new View.OnTouchListener() {

			private float xStart;
			private float yStart;
			private int startMarginLeft;
			private int startMarginTop;
			private int startMarginBottom;
			private int[] location = new int[2];

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v
						.getLayoutParams();
				float difX, difY;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xStart = event.getRawX();
					yStart = event.getRawY();
					startMarginLeft = params.leftMargin;
					startMarginTop = params.topMargin;
					startMarginBottom = params.bottomMargin;
					break;
				case MotionEvent.ACTION_UP:
					imagePumpkin.getLocationOnScreen(location);
					if(location[1] < getWindowManager().getDefaultDisplay().getHeight()/2.0){
						startBouncing();
						// The drag is disabled once bouncing starts, so the timer alone moves the
						// pumpkin.
						imagePumpkin.setOnTouchListener(null);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Start minus current, so a finger moving left or up gives a positive
					// difference that shrinks leftMargin or topMargin.
					difX = xStart - event.getRawX();
					difY = yStart - event.getRawY();
					if (difX != 0) {
						params.leftMargin = startMarginLeft
								- Math.round(difX);
					}
					if (difY != 0) {
						params.topMargin = startMarginTop - Math.round(difY);
						params.bottomMargin = startMarginBottom
								+ Math.round(difY);
					}
					v.setLayoutParams(params);
					break;
				default:
					break;
				}

				return true;
			}
		});
	}

	@Override
	int getContentView() {
		return R.layout.level12;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level12;
	}

	@Override
	int getHintId() {
		return R.string.hint_level12;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bounceable) {
			startBouncing();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopBouncing();
	}

	private void stopBouncing() {
		if (timerBounce != null) {
			timerBounce.cancel();
			timerBounce.purge();
			timerBounce = null;
		}
	}

	private void startBouncing() {
		bounceable = true;
		timerBounce = new Timer();
		timerBounce.schedule(new TimerTask() {

			@Override
			public void run() {
				final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imagePumpkin
						.getLayoutParams();
				params.bottomMargin -= dy;
				params.topMargin += dy;
				// Overshoot is clamped and dy reversed. With dy 12 and bottomMargin 5 the margin
				// would be -7, so it becomes 0, dy becomes -12 and then -9 after gravity, and the
				// pumpkin rises 9 px on the next tick.
				if (params.bottomMargin <= 0) {
					params.bottomMargin = 0;
					params.topMargin = 0;
					dy = -dy;
				}
				if (dy == 0 && params.bottomMargin == 0) {
					goToNextLevel();
				}
				dy += gravety;
				imagePumpkin.post(new Runnable() {

					@Override
					public void run() {
						imagePumpkin.setLayoutParams(params);
					}
				});
			}
		}, 0, 25);
	}
}
