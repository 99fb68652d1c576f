/*
 * Bounces a falling pumpkin off a trampoline that the player slides sideways. dragTrampoline
 * shifts both horizontal margins together within the parent's width. A Timer started in onResume
 * and stopped in onPause steps the pumpkin every 50 ms off the main thread and posts the view
 * changes back through imagePumpkin. At the floor, the pumpkin bounces and calls
 * goToNextLevelDelayed(500) if its centre is over the trampoline; otherwise it calls losePoints,
 * shows a second image and returns to its drop position after 500 ms.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level47 extends Level {

	private ImageView imageTrampoline;
	private ImageView imagePumpkin;

	private Timer timerGravity;

	private int[] locationTrampoline = new int[2];
	private int[] locationPumpkin = new int[2];
	
	private final int GRAVITY = 1;
	/**
	 * gravity is the per-tick change in dy and is 0 while a missed pumpkin waits to restart; dy is
	 * the per-tick margin step.
	 */
	private int gravity = GRAVITY;
	private int dy;

	@Override
	public void prepareLevel() {
		imageTrampoline = (ImageView) findViewById(R.id.level47_image_trampoline);
		imagePumpkin = (ImageView) findViewById(R.id.level47_image_pumpkin);

		imageTrampoline.setOnTouchListener(dragTrampoline);
	}

	@Override
	int getContentView() {
		return R.layout.level47;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level47;
	}

	@Override
	int getHintId() {
		return R.string.hint_level47;
	}
	
	private OnTouchListener dragTrampoline = new OnTouchListener() {
		private float xStart;
		private int startLeft;
		private int startRight;
		private int startMarginLeft;
		private int startMarginRight;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LayoutParams params = (LayoutParams)v.getLayoutParams();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xStart = event.getRawX();
					startLeft = v.getLeft();
					startRight = v.getRight();
					startMarginLeft = params.leftMargin;
					startMarginRight = params.rightMargin;
				break;

				case MotionEvent.ACTION_MOVE:
					float difX = xStart - event.getRawX();
					// A move is rejected outright, not clamped: with startLeft 10, startRight 200
					// and a parent 300 wide, dragging 120 pixels right gives a right edge of 320
					// and leaves the margins unchanged.
					if (difX != 0 && (startLeft - Math.round(difX) >= 0)
							&& (startRight - Math.round(difX) <= ((FrameLayout)v.getParent()).getWidth())) {
						
						// Changing the two margins by the same amount in opposite directions keeps
						// the trampoline's width fixed.
						params.leftMargin = startMarginLeft - Math.round(difX);
						params.rightMargin = startMarginRight + Math.round(difX);
					}
					v.setLayoutParams(params);
			}
		return true;
		}
	};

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

	private void startTimerGravity() {
		// Cancelling first means repeated resumes never leave two timers driving the pumpkin.
		stopTimerGravity();
		
		timerGravity = new Timer();
		timerGravity.schedule(new TimerTask() {
			private int minimum;
			@Override
			public void run() {
				LayoutParams params = (LayoutParams)imagePumpkin.getLayoutParams();
				
				minimum = (int)(imageTrampoline.getHeight() * 1.0 / 5);
				
				// From dy=0 with gravity 1, the ticks move the margins by -1, -2, -3, so after n
				// ticks they have dropped n(n+1)/2 pixels.
				dy -= gravity;
				params.bottomMargin += dy;
				params.topMargin += dy;
				
				// The gravity check keeps a missed pumpkin, parked at minimum with dy 0, from
				// calling losePoints on every tick until restartLevel runs.
				if (gravity != 0 && params.bottomMargin <= minimum) {
					params.bottomMargin = minimum;
					
					imageTrampoline.getLocationOnScreen(locationTrampoline);
					imagePumpkin.getLocationOnScreen(locationPumpkin);
					
					double midXPumpkin = locationPumpkin[0] + (imagePumpkin.getWidth()/2.0);
					if (locationTrampoline[0] < midXPumpkin
							&& midXPumpkin < locationTrampoline[0] + imageTrampoline.getWidth()) {
						// Reversing dy sends the pumpkin back up at its landing speed, and gravity
						// then slows it and drops it again.
						dy = -dy;
						goToNextLevelDelayed(500);
					} else {
						gravity = 0;
						dy = 0;
						losePoints();
						
						imagePumpkin.post(new Runnable() {
							@Override
							public void run() {
								imagePumpkin.setImageResource(R.drawable.level47_pumpkin2);
							}
						});
						
						Runnable restartLevel = new Runnable() {
							@Override
							public void run() {
								// dy is not reset here because the miss branch already set it to
								// 0.
								gravity = GRAVITY;
								
								LayoutParams params = (LayoutParams)imagePumpkin.getLayoutParams();
								params.setMargins(params.leftMargin, -203, params.rightMargin, 203);
								imagePumpkin.setLayoutParams(params);
								
								imagePumpkin.setImageResource(R.drawable.level47_pumpkin);
							}
						};
						imagePumpkin.postDelayed(restartLevel, 500);
					}
				}
				
				// Each tick's margin changes, including the clamp, reach the view only through
				// this post to the main thread.
				imagePumpkin.post(new Runnable() {
					@Override
					public void run() {
						imagePumpkin.setLayoutParams(params);
					}
				});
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
