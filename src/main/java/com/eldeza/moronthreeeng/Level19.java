/*
 * Changes the image while two fingers are held on it. A second finger starts a one-second Timer
 * whose first tick shows level19_egg2; the second tick shows level19_owl, stops the timer and
 * advances after 500 ms. Lifting any finger, a cancel or onPause stops the timer, and the next
 * hold counts its ticks from one again.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level19 extends Level {

	private ImageView imageAnimal;
	private Timer timer;

	@Override
	public void prepareLevel() {
		imageAnimal = (ImageView) findViewById(R.id.level19_image_animal);
		imageAnimal.setOnTouchListener(new View.OnTouchListener() {

			int count = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// getAction keeps the pointer index bits, so a second finger arrives as
				// ACTION_POINTER_2_DOWN and a third finger matches no case.
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN:
					count++;
					if (count >= 2) {
						startTimerHold();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled touch ends every finger at once.
					count = 0;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_2_UP:
					// After a cancel this takes count from 0 to -1, which the clamp returns to 0.
					count--;
					if (count <= 0) {
						count = 0;
					}
					stopTimerHold();
					break;
				}
				return true;
			}
		});
	}

	void startTimerHold() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			private int state = 0;
			private int imageId;

			@Override
			public void run() {
				state++;
				switch (state) {
				case 1:
					imageId = R.drawable.level19_egg2;
					break;
				case 2:
					imageId = R.drawable.level19_owl;
					goToNextLevelDelayed(500);
					// Cancelling from inside the running task does not stop the current run, so
					// the owl image is still posted.
					stopTimerHold();
					break;
				}
				imageAnimal.post(new Runnable() {

					@Override
					public void run() {
						imageAnimal.setImageResource(imageId);
					}
				});
			}
		}, 1000, 1000);
	}

	void stopTimerHold() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	@Override
	int getContentView() {
		return R.layout.level19;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level19;
	}

	@Override
	int getHintId() {
		return R.string.hint_level19;
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopTimerHold();
	}

}
