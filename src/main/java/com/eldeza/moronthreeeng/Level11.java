/*
 * Fades the image as the user rubs it side to side. A rub counts when a finger crosses the
 * vertical midline and returns to the side it started on, within one touch. Each rub lowers the
 * alpha, and the fifth removes the listener and advances after 500 ms.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level11 extends Level {

	private ImageView imagePotter;

	@Override
	public void prepareLevel() {
		imagePotter = (ImageView) findViewById(R.id.level11_image_potter);
		imagePotter.setOnTouchListener(new View.OnTouchListener() {
			
			private final int timesToBeRubbed = 5;
			private int timesRubbed = 0;
			private int begining = 0;
			private boolean crossed = false;
			private int alpha;
			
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
					// A press exactly on the midline leaves the start side unset, so the first
					// move off it sets it.
					if(begining == 0){
						begining = actual;
					}else{
						if(crossed){
							if(begining == actual){
								crossed = false;
								timesRubbed++;								
								// Alpha falls linearly from 255: after 2 of 5 rubs it is 255*3/5 =
								// 153, and after 5 it is 0.
								alpha = (int) (255.0 * (timesToBeRubbed - timesRubbed) / timesToBeRubbed);
								imagePotter.setAlpha(alpha);
								if(timesRubbed == timesToBeRubbed){		
									goToNextLevelDelayed(500);
									v.setOnTouchListener(null);
								}
							}
						}else{
							// Only opposite sides sum to zero, 1 + -1, which marks the crossing.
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
		return R.layout.level11;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level11;
	}

	@Override
	int getHintId() {
		return R.string.hint_level11;
	}
}
