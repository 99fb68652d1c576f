package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

/**
 * Para pasar el nivel se debe tocar la imagen tres veces fuera de su tercer
 * cuarto horizontal; si se toca dentro de esa zona entonces se pierden puntos
 */
public class Level80 extends Level {
	private ImageView imageFriends;
	private int[] locationFriends = new int[2];

	/**
	 * Counts touches outside the third quarter. The count lives in the listener, so a losing touch
	 * leaves it as it is; it resets only when the last finger lifts.
	 */
	private View.OnTouchListener onTouchCount = new View.OnTouchListener() {
		int count;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_POINTER_3_DOWN:

				imageFriends.getLocationOnScreen(locationFriends);
				double sliceWidth = imageFriends.getWidth() / 4.0;
				float x = locationFriends[0] + event.getX(event.getActionIndex());

				// Only the third quarter loses, with its bounds excluded. An image 400 px wide at
				// screen x 100 loses for 300 < x < 400, x being the finger that lands.
				if (locationFriends[0] + 2 * sliceWidth < x
						&& x < locationFriends[0] + 3 * sliceWidth) {
					losePoints();
				} else {
					count++;

					// next level
					if (count >= 3) {
						goToNextLevel();
					}
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_POINTER_3_UP:
				if (event.getPointerCount() <= 1) {
					count = 0;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				count = 0;
				break;

			default:
				break;
			}

			// Returning true consumes the down event, which is needed to receive the up events
			// that reset the count.
			return true;
		}
	};

	@Override
	void prepareLevel() {
		imageFriends = (ImageView) findViewById(R.id.level80_image_friends);

		imageFriends.setOnTouchListener(onTouchCount);
	}

	@Override
	int getContentView() {
		return R.layout.level80;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level80;
	}

	@Override
	int getHintId() {
		return R.string.hint_level80;
	}
}
