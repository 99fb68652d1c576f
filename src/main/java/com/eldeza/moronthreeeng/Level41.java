/*
 * Lets the player drag a horizontal and a vertical stick within their parent frame, and kills the
 * vampire when their centres meet. One shared listener moves whichever stick is touched by
 * adjusting its margins, then compares the on-screen centres of both sticks after every move. When
 * the centres are within 10 pixels on both axes, the vampire image changes, both sticks stop
 * responding and the next level is queued after 500 ms.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level41 extends Level {
	
	private ImageView imageVampire;
	private ImageView imageStickHorizontal;
	private ImageView imageStickVertical;

	@Override
	public void prepareLevel() {
		imageStickHorizontal = (ImageView) findViewById(R.id.level41_image_stickHorizontal);
		imageStickVertical = (ImageView) findViewById(R.id.level41_image_stickVertical);
		imageVampire = (ImageView) findViewById(R.id.level41_image_vampire);
		imageStickVertical.setOnTouchListener(dragStick);
		imageStickHorizontal.setOnTouchListener(dragStick);
	}

	@Override
	int getContentView() {
		return R.layout.level41;
	}
	
	/**
	 * A single instance serves both sticks, so the start fields describe whichever stick received
	 * the last ACTION_DOWN.
	 */
	private View.OnTouchListener dragStick = new View.OnTouchListener(){
		
		private float xStart;
		private float yStart;
		private int startLeft;
		private int startTop;
		private int startRight;
		private int startBottom;
		private int startMarginLeft;
		private int startMarginRight;
		private int startMarginTop;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
			float difX, difY;
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// Salva o pontapé inicial:
					xStart = event.getRawX();
		            yStart = event.getRawY();
		            startLeft = v.getLeft();
		            startTop = v.getTop();
		            startRight = v.getRight();
		            startBottom = v.getBottom();
		            startMarginLeft = params.leftMargin;
		            startMarginTop = params.topMargin;
		            startMarginRight = params.rightMargin;
					break;
				case MotionEvent.ACTION_MOVE:
					// Prossegue com o drag and drop:
					difX = xStart - event.getRawX();
		            difY = yStart - event.getRawY();
		            // The horizontal move applies only if the stick's left edge stays at or past 0
		            // and its right edge within the parent's width; otherwise the margins keep
		            // their last values. Left and right margins shift oppositely by the same
		            // amount. For example, a finger 30 px to the right gives difX -30, leftMargin
		            // +30 and rightMargin -30.
		            if (difX != 0 && startLeft - Math.round(difX) >= 0 && startRight - Math.round(difX) <= ((FrameLayout)v.getParent()).getWidth()){
		            	params.leftMargin = startMarginLeft - Math.round(difX);
		            	params.rightMargin = startMarginRight + Math.round(difX);
		            }
		            // Vertical moves are bounded by the parent's height in the same way, and only
		            // the top margin changes.
		            if (difY != 0 && startTop - Math.round(difY) >= 0 && startBottom - Math.round(difY) <= ((FrameLayout)v.getParent()).getHeight()){
		            	params.topMargin = startMarginTop - Math.round(difY);
		            }
		            v.setLayoutParams(params);
		            
		            int[] location = new int[2];
					imageStickHorizontal.getLocationOnScreen(location);
					// (2 * x + width) / 2.0 is x plus half the width. For example, x 100 and width
					// 200 put the centre at 200.0.
					double horizontalStickH = (2 * location[0] + imageStickHorizontal.getWidth()) / 2.0;
					double horizontalStickV = (2 * location[1] + imageStickHorizontal.getHeight()) / 2.0;
					
					imageStickVertical.getLocationOnScreen(location);
					double verticalStickH = (2 * location[0] + imageStickVertical.getWidth()) / 2.0;
					double verticalStickV = (2 * location[1] + imageStickVertical.getHeight()) / 2.0;
					
					// Both axes must be within 10 pixels at once, so sticks lined up on one axis
					// only do not count.
					if (Math.abs(horizontalStickH - verticalStickH) < 10 && Math.abs(horizontalStickV - verticalStickV) < 10){
						imageVampire.setImageResource(R.drawable.level41_dead_vampire);
						imageStickHorizontal.setOnTouchListener(null);
						imageStickVertical.setOnTouchListener(null);
						goToNextLevelDelayed(500);
					}
					
				// ACTION_MOVE falls through to here, which only breaks.
				default:
					break;
			}
            return true;
		}
	};

	@Override
	int getInstructionId() {
		return R.string.instruction_level41;
	}

	@Override
	int getHintId() {
		return R.string.hint_level41;
	}

}
