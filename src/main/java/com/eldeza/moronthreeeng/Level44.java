/*
 * Changes the ghost image and queues the next level after 500 ms when at least two fingers are on
 * the ghost and a move reaches more than 100 pixels above the recorded start. The listener counts
 * fingers going down and up. It keeps as start the largest raw Y seen among presses since the
 * count last dropped to zero.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level44 extends Level {

	private ImageView imageGhost;

	@Override
	public void prepareLevel() {
		imageGhost = (ImageView) findViewById(R.id.level44_ghost);
		imageGhost.setOnTouchListener(new View.OnTouchListener() {

			private int count = 0;
			private float yStart = -1;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				// getAction is not masked, so a second finger arrives as ACTION_POINTER_2_DOWN
				// (pointer index 1). Presses at pointer index 2 or above match no case and are not
				// counted.
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN:
					if (yStart == -1) {
						yStart = event.getRawY();
					} else if (yStart < event.getRawY()) {
						yStart = event.getRawY();
					}

					count++;
					break;

				case MotionEvent.ACTION_CANCEL:
					// A cancelled touch ends every finger at once.
					count = 0;
				// After a cancel, count goes from 0 to -1 here and is clamped back to 0, which
				// also clears yStart.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_POINTER_2_UP:
					count--;
					if (count <= 0) {
						count = 0;
						yStart = -1;
					}
					break;

				case MotionEvent.ACTION_MOVE:
					// yStart minus the current raw Y is how far the touch has risen. For example,
					// a start of 800 and a move at 650 give 150, enough to trigger.
					if (count >= 2 && yStart - event.getRawY() > 100) {
						imageGhost
								.setImageResource(R.drawable.level44_ghost2);
						goToNextLevelDelayed(500);
					}
					break;
				}
				return true;
			}
		});
	}

	@Override
	int getContentView() {
		return R.layout.level44;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level44;
	}

	@Override
	int getHintId() {
		return R.string.hint_level44;
	}
}
