/*
 * Lets the player drag the red witch around its FrameLayout parent by rewriting its left and top
 * margins from the finger's travel since touch-down.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level7 extends Level {

	@Override
	public void prepareLevel() {
		findViewById(R.id.level7_red_witch).setOnTouchListener(new View.OnTouchListener() {
			private float xStart, yStart;
			private int startMarginLeft, startMarginTop, startLeft, startTop, startRight, startBottom;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						// Raw screen coordinates are used so the reference point does not move as
						// the view itself moves under the finger.
						xStart = event.getRawX();
						yStart = event.getRawY();
						startLeft = v.getLeft();
						startRight = v.getRight();
						startTop = v.getTop();
						startBottom = v.getBottom();
						startMarginLeft = layoutParams.leftMargin;
						startMarginTop = layoutParams.topMargin;
					break;
					case MotionEvent.ACTION_MOVE:
						float xMove = xStart - event.getRawX();
						float yMove = yStart - event.getRawY();
						// xMove is positive when the finger goes left. A move is applied only if
						// the view would stay inside the parent, checked separately for each axis.
						// Starting at left 10, a 20 px move left gives -10 and is ignored, while
						// vertical movement still applies.
						if(xMove != 0 && startLeft - Math.round(xMove) >= 0 && startRight - Math.round(xMove) <=((FrameLayout) v.getParent()).getWidth()){
							layoutParams.leftMargin = startMarginLeft - Math.round(xMove);
						}
						if(yMove != 0 && startTop - Math.round(yMove) >= 0 && startBottom - Math.round(yMove) <=((FrameLayout) v.getParent()).getHeight()){
							layoutParams.topMargin =  startMarginTop - Math.round(yMove);
						}
						v.setLayoutParams(layoutParams);
						break;
					default:
					// do nothing
				}
				return true;
			}
		});
	}

	@Override
	int getContentView() {
		return R.layout.level7;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level7;
	}
	int getHintId(){
		return R.string.hint_level7;
	}
	
}
