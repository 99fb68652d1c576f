/*
 * Slides a pig to the right with growing speed on a 50 ms timer. Each time it runs past the
 * parent's right edge, the player loses points and the pig restarts from margin 0 at rest. dy
 * grows by gravity on every tick, so the steps are 1, 2, 3… px. A touch that brings the finger
 * count to two stops the timer, schedules the next level after 500 ms and removes the listener, so
 * later touches do nothing.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level52 extends Level {
	private Timer timerGravity;
	/**
	 * Added to dy on every tick. After 10 ticks the pig has moved 1+2+…+10 = 55 px.
	 */
	private final int GRAVITY = 1;
	private int gravity = GRAVITY;

	private int dy;
	private ImageView imagePig;
	private int[] locationPig = new int[2];

	@Override
	public void prepareLevel() {

		imagePig = (ImageView) findViewById(R.id.level52_image_pig);
		imagePig.setOnTouchListener(catchPig);

	}

	@Override
	int getContentView() {
		return R.layout.level52;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level52;
	}

	@Override
	int getHintId() {
		return R.string.hint_level52;
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTimerGravity();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopTimerGravity();
	}

	private View.OnTouchListener catchPig = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_POINTER_3_DOWN:
				// Only the pointer-down that makes two fingers wins. One finger, or a third finger
				// going down, does nothing.
				if (event.getPointerCount() == 2) {
					stopTimerGravity();
					goToNextLevelDelayed(500);
					imagePig.setOnTouchListener(null);
				}
				break;
			default:
				break;
			}
			return true;
		}

	};

	private void startTimerGravity() {
		// Cancels first so repeated onResume calls keep a single gravity task.
		stopTimerGravity();
		timerGravity = new Timer();
		timerGravity.schedule(new TimerTask() {
			@Override
			public void run() {
				final android.widget.FrameLayout.LayoutParams params;
				params = (android.widget.FrameLayout.LayoutParams) imagePig.getLayoutParams();
				dy += gravity;
				params.leftMargin += dy;
				imagePig.getLocationOnScreen(locationPig);
				if (gravity != 0) {
					// The pig's right edge on screen passing the parent's width is a hit; the pig
					// restarts from margin 0 at rest. Before the first layout both are 0.
					if (((FrameLayout) imagePig.getParent()).getWidth() < locationPig[0] + imagePig.getWidth()) {
						params.leftMargin = 0;
						gravity = GRAVITY;
						dy = 0;
						losePoints();
					}
				}
				Runnable setPigParams = new Runnable() {
					@Override
					public void run() {
						imagePig.setLayoutParams(params);
					}
				};
				// Timer callbacks run off the UI thread, so the layout change is posted to the
				// pig's view.
				imagePig.post(setPigParams);
			}
		}, 0, 50);
	}

	private void stopTimerGravity() {
		if (timerGravity != null) {
			timerGravity.cancel();
			timerGravity.purge();
			timerGravity = null;
		}
	}

}
