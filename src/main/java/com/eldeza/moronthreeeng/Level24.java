/*
 * Rubbing the chained monster five times frees it and moves to the next level after half a second.
 * The touch listener keeps per-gesture state: the side of the midline where the stroke began and
 * whether it has crossed over.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level24 extends Level {
	private ImageView imageViewMonster;

	@Override
	public void prepareLevel() {
		// One rub means leaving one half of the monster, crossing the horizontal midline and coming
		// back within a sixth of its width from the center. Five rubs free it.
		imageViewMonster = (ImageView) findViewById(R.id.level24_monster_chain);
		imageViewMonster.setOnTouchListener(new View.OnTouchListener() {
			private final int timesToBeRubbed = 5;
			private int timesRubbed = 0, begining = 0;
			private boolean crossed = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int limit = v.getHeight() / 2;
				float y = event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Side code: 1 below the midline, -1 above, 0 exactly on it, using y relative
					// to the view.
					begining = y > limit ? 1 : y < limit ? -1 : 0;
					break;
				case MotionEvent.ACTION_MOVE:
					int actual = y > limit ? 1 : y < limit ? -1 : 0;
					// A stroke that began exactly on the midline takes its side from the first
					// move.
					if (begining == 0) {
						begining = actual;
					} else {
						int[] location = new int[2];
						v.getLocationOnScreen(location);
						// Horizontal center in screen pixels: left 100 and width 300 give 250, so
						// the return band runs from 200 to 300.
						double monsterH = (location[0] * 2 + v.getWidth()) / 2d;
						if (crossed && begining == actual && event.getRawX() < monsterH + (v.getWidth() / 6d)
								&& event.getRawX() > monsterH - (v.getWidth() / 6d)) {
							crossed = false;
							timesRubbed++;
							if (timesRubbed == timesToBeRubbed) {
								imageViewMonster.setImageResource(R.drawable.level24_monster_free);
								v.setOnTouchListener(null);
								goToNextLevelDelayed(500);
							}
						}
						// Opposite sides sum to zero; begining is nonzero here, so only a real
						// crossing sets the flag.
						if ((begining + actual) == 0) {
							crossed = true;
						}

					}
					break;
				case MotionEvent.ACTION_UP:
					begining = 0;
					crossed = false;
					break;
				}
				return true;
			}
		});
	}

	//@formatter:off
	@Override int getContentView() { return R.layout.level24;}
	@Override int getInstructionId() { return R.string.instruction_level24; }
	@Override int getHintId() { return R.string.hint_level24; }
	//@formatter:on

}
