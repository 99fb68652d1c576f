/*
 * Rubs the genie image. A rub counts when a finger crosses the vertical midline and comes back to
 * its starting side within one touch. The third rub removes the listener, shows the second image
 * and advances after 500 ms.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level17 extends Level {
	
	private ImageView imageGenius;

	@Override
	public void prepareLevel() {
		imageGenius = (ImageView) findViewById(R.id.level17_image_genius);
		imageGenius.setOnTouchListener(new View.OnTouchListener() {
			
			private int timesRubbed = 0;
			private int begining = 0;
			private boolean crossed = false;
			private final int timesToBeRubbed = 3;
			private int imageId;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int side = -1;
				int midWidth = v.getWidth()/2;
				float x = event.getX();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(x > midWidth){
						side = 1;
					}else if(x < midWidth){
						side = -1;
					}else if(x == midWidth){
						side = 0;
					}
					begining = side;
					break;
				case MotionEvent.ACTION_UP:
					// Lifting the finger clears the start side and the crossing, so a half-done
					// rub does not carry into the next touch.
					begining = 0;
					crossed = false;
					break;
				case MotionEvent.ACTION_MOVE:
					int actual;
					if(x > midWidth){
						actual = 1;
					}else if(x < midWidth){
						actual = -1;
					}else{
						actual = 0;
					}
					// A press exactly on the midline leaves the start side unset until the first
					// move off it.
					if(begining == 0){
						begining = actual;
					}else{
						if(crossed){
							if(begining == actual){
								// Clearing crossed means each further rub needs a new crossing
								// first.
								crossed = false;
								timesRubbed++;								
								switch(timesRubbed){
								// timesToBeRubbed is a compile-time constant, so it can serve as a
								// case label. Only the third rub sets imageId and shows it.
								case timesToBeRubbed:
									v.setOnTouchListener(null);
									imageId = R.drawable.level17_genius2;
									imageGenius.setImageResource(imageId);
									goToNextLevelDelayed(500);
									break;
								}
							}
						}else{
							// Only 1 and -1, opposite sides, sum to zero.
							if(begining + actual == 0){
								crossed = true;
							}
						}
					}
					break;
				}
				return true;
			}
		});
	}

	@Override
	int getContentView() {
		return R.layout.level17;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level17;
	}

	@Override
	int getHintId() {
		return R.string.hint_level17;
	}

}
