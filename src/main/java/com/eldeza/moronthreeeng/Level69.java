/*
 * Fades Frankie's long hair as the player rubs across it. Each stroke that starts on one half,
 * crosses to the other half and comes back counts as one rub. Five rubs take alpha from 255 to 0,
 * schedule the next level and detach the listener. The rub count survives lifting the finger; only
 * the side and crossing state reset.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level69 extends Level {

	private ImageView imageFrankieLongHair;

	@Override
	public void prepareLevel() {
		imageFrankieLongHair = (ImageView) findViewById(R.id.level69_image_frankieLongHair);
		imageFrankieLongHair.setOnTouchListener(cutHair);
	}

	@Override
	int getContentView() {
		return R.layout.level69;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level69;
	}

	@Override
	int getHintId() {
		return R.string.hint_level69;
	}

	private View.OnTouchListener cutHair = new View.OnTouchListener() {

		private final int timesToBeRubbed = 5;
		private int timesRubbed = 0, begining = 0, alpha;
		private boolean crossed = false;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int middleWidth = v.getWidth() / 2, current = 0;
			float x = event.getX();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Gives 1 for the right half, -1 for the left half and 0 exactly on the centre
				// line. A start of 0 is replaced by the side of the first move.
				begining = x > middleWidth ? 1 : x < middleWidth ? -1 : 0;
				break;
			case MotionEvent.ACTION_MOVE:
				current = x > middleWidth ? 1 : x < middleWidth ? -1 : 0;
				if (begining == 0) {
					begining = current;
					break;
				}
				if (crossed && begining == current) {
					crossed = false;
					timesRubbed++;
					// After one rub this is 255 * 4 / 5 = 204; after five rubs it is 0.
					alpha = (int) (255 * (double) (timesToBeRubbed - timesRubbed)
							/ timesToBeRubbed);
					imageFrankieLongHair.setAlpha(alpha);
					if (timesRubbed == timesToBeRubbed) {
						goToNextLevelDelayed(500);
						v.setOnTouchListener(null);
					}
				} else if (begining + current == 0) {
					crossed = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				begining = 0;
				crossed = false;
				break;
			default:
			}

			return true;
		}

	};

}
