/*
 * Moves a bullet rightward toward the werewolf on a background timer and wins the level when the
 * bullet is touched with two fingers at once. Each time the bullet reaches the werewolf, points
 * are lost and the bullet restarts from the left. The timer runs only between onResume and
 * onPause, and a successful catch cancels it.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level72 extends Level {

	private ImageView imageWerewolf, imageBullet;
	private Timer timerBullet;
	/**
	 * Pixels added per 50 ms tick, which is about 60 px per second.
	 */
	private int dx = 3;
	private int[] locationWereWolf = new int[2];
	private int[] locationBullet = new int[2];

	@Override
	public void prepareLevel() {
		imageWerewolf = (ImageView) findViewById(R.id.level72_image_werewolf);
		imageBullet = (ImageView) findViewById(R.id.level72_image_bullet);
		imageBullet.setOnTouchListener(catchBullet);
	}

	/**
	 * Cancels any existing timer first so at most one ticks at a time; the first tick runs at
	 * once, then every 50 ms.
	 */
	private void startTimerBullet() {
		stopTimerBullet();
		timerBullet = new Timer();
		timerBullet.schedule(new TimerTask() {
			@Override
			public void run() {
				final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageBullet
						.getLayoutParams();
				layoutParams.leftMargin += dx;

				imageBullet.getLocationOnScreen(locationBullet);
				imageWerewolf.getLocationOnScreen(locationWereWolf);
				// The bullet's right edge passing the werewolf's left edge costs points and sends
				// the bullet back to the left edge. Before the first layout both are at 0.
				if (locationWereWolf[0] < locationBullet[0]
						+ imageBullet.getWidth()) {
					losePoints();
					layoutParams.leftMargin = 0;
				}

				// TimerTask runs off the main thread, so the new params are applied through post
				// on the view's UI thread.
				Runnable setParams = new Runnable() {
					@Override
					public void run() {
						imageBullet.setLayoutParams(layoutParams);
					}
				};
				imageBullet.post(setParams);
			}
		}, 0, 50);

	}

	private void stopTimerBullet() {
		if (timerBullet != null) {
			timerBullet.cancel();
			timerBullet.purge();
			timerBullet = null;
		}
	}

	private View.OnTouchListener catchBullet = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_1_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_POINTER_3_DOWN:
				// Exactly two pointers must be down at the time of a down event; a third finger
				// does not count.
				if (event.getPointerCount() == 2) {
					stopTimerBullet();
					goToNextLevelDelayed(500);
					imageBullet.setOnTouchListener(null);
				}
			default:
			}
			return false;
		}
	};

	@Override
	int getContentView() {
		return R.layout.level72;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level72;
	}

	@Override
	int getHintId() {
		return R.string.hint_level72;
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTimerBullet();
	};

	@Override
	protected void onPause() {
		super.onPause();
		stopTimerBullet();
	}

}
