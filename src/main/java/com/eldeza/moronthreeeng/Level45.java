/*
 * Runs a drag puzzle in which imageN moves only if the touch starts near its left edge, and
 * prepareLevel must attach dragN before any drag works. The listener records the finger and
 * margins on ACTION_DOWN and shifts rightMargin and topMargin by the finger's offset on each
 * ACTION_MOVE. It calls goToNextLevel once imageN sits right of imageHallowee while covering its
 * height to within 10 pixels.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level45 extends Level {

	private ImageView imageN;
	private ImageView imageHallowee;

	@Override
	int getContentView() {
		return R.layout.level45;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level45;
	}

	@Override
	int getHintId() {
		return R.string.hint_level45;
	}

	@Override
	void prepareLevel() {
		imageN = (ImageView) findViewById(R.id.level45_image_nWord);
		imageHallowee = (ImageView) findViewById(R.id.level45_image_halloweeWord);

		imageN.setOnTouchListener(dragN);
	}
		
	private OnTouchListener dragN = new OnTouchListener(){
		
		// movable stays true from a qualifying ACTION_DOWN until ACTION_UP, so drags that start
		// elsewhere on the image are ignored.
		private int[] locationN = new int[2];
		private boolean movable = false;
		
		private float xStart;
		private float yStart;
		private int startLeft;
		private int startTop;
		private int startMarginRight;
		private int startMarginTop;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)v.getLayoutParams();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//image must be dragged by its left side
					imageN.getLocationOnScreen(locationN);
					// Only the leftmost eighth counts: for an image at x=200 that is 160 wide, a
					// raw x below 220 starts a drag.
					if (event.getRawX() < locationN[0] + imageN.getWidth() * 1.0 / 8) {
						movable = true;
						xStart = event.getRawX();
						yStart = event.getRawY();
						startLeft = v.getLeft();
						startTop = v.getTop();
						startMarginRight = params.rightMargin;
						startMarginTop = params.topMargin;
					}
				break;
	
				case MotionEvent.ACTION_UP:
					movable = false;
					break;
	
				case MotionEvent.ACTION_MOVE:
					if (movable) {
						float difX = xStart - event.getRawX();
						float difY = yStart - event.getRawY();
	
						// difX is positive when the finger moves left, and the step is skipped if
						// it would take the left edge, counted from startLeft, below 0.
						if (difX != 0 && (startLeft - Math.round(difX) >= 0))
							params.rightMargin = startMarginRight + Math.round(difX);
						
						// Finger 20 pixels down gives difY=-20, which adds 20 to startMarginTop.
						if (difY != 0 && (startTop - Math.round(difY) >= 0))
							params.topMargin = startMarginTop - Math.round(difY);
									
						v.setLayoutParams(params);
						
						//check if images collide
						if (v.getLeft() >= imageHallowee.getRight()
								&& v.getTop() < imageHallowee.getTop()+10
								&& v.getBottom() > imageHallowee.getBottom()-10)
							goToNextLevel();
					}
			}
		// Returning true claims the gesture, so the later MOVE and UP events reach this listener.
		return true;
		}
	};
}
