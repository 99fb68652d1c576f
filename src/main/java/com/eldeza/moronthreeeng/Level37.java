/*
 * Lets the player drag the knife image up and down by changing its top margin on touch moves.
 * Dragging it up to a margin of -30 calls goToNextLevel. Pushing it down to a margin of 20 or more
 * snaps it back to 0, calls losePoints and ignores further moves until the finger lifts.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level37 extends Level {
	
	private ImageView imageKnife;

	@Override
	public void prepareLevel() {
		imageKnife = (ImageView) findViewById(R.id.level37_image_knife);
		imageKnife.setOnTouchListener(dragKnife);
	}

	@Override
	int getContentView() {
		return R.layout.level37;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level37;
	}

	@Override
	int getHintId() {
		return R.string.hint_level37;
	}
	
	View.OnTouchListener dragKnife = new View.OnTouchListener() {
		
		private float yStart;
		private int startMarginTop;
		// Upper travel limit in pixels: the top margin is clamped at -max, and reaching it
		// advances the level.
		private final int max = 30;
		private boolean cut = false;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				yStart = event.getRawY();
				startMarginTop = params.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				if (cut){
					break;
				}
				
				float difY = yStart - event.getRawY();
				if (difY != 0){
					// difY is positive when the finger moves up, so the margin shrinks. For
					// example, a start margin of 0 with the finger 25 px lower gives difY -25 and
					// margin 25, which trips the cut branch below.
					params.topMargin = startMarginTop - Math.round(difY);
				}
	            
				if (params.topMargin >= 20){
					params.topMargin = 0;
		            yStart = event.getRawY();
		            losePoints(v);
		            cut = true;
				}else if (params.topMargin <= -max){
					params.topMargin = -max;
					goToNextLevel();
				}
				v.setLayoutParams(params); 
				break;
			case MotionEvent.ACTION_UP:
				cut = false;
				break;				
			}
			return true;
		}
	};

}
