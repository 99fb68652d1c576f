/*
 * Wakes Johnny once he has been dragged sideways long enough. dragJohnny moves the image along x
 * by changing leftMargin and counts each move event that shifts it. After more than 120 such
 * events it swaps Johnny's image, hides Freddy and his FrameLayout, detaches Johnny's listeners
 * and calls goToNextLevelDelayed(500).
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level46 extends Level {

	private ImageView imageViewFreddy;
	private ImageView imageViewJohnny;

	/**
	 * Counts across all gestures, because ACTION_DOWN never resets it.
	 */
	private int timesMoved = 0;

	@Override
	public void prepareLevel() {
		imageViewJohnny = (ImageView) findViewById(R.id.level46_johnny);
		imageViewFreddy = (ImageView) findViewById(R.id.level46_freddy);
		
		imageViewJohnny.setOnTouchListener(dragJohnny);
	}
	
	@Override
	int getContentView() {
		return R.layout.level46;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level46;
	}

	@Override
	int getHintId() {
		return R.string.hint_level46;
	}

	private OnTouchListener dragJohnny = new OnTouchListener() {
		private float xStart;
		private int startMarginLeft;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LayoutParams params = (LayoutParams)v.getLayoutParams();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xStart = event.getRawX();
					
					startMarginLeft = params.leftMargin;
				break;

				case MotionEvent.ACTION_MOVE:
					float difX = xStart - event.getRawX();
					if (difX != 0) {
						// Finger 15 pixels right of xStart gives difX=-15, which adds 15 to
						// startMarginLeft.
						params.leftMargin = startMarginLeft - Math.round(difX);
						
						timesMoved++;
					}
					v.setLayoutParams(params);
					if (timesMoved > 120) {
						
						//Wake Johnny
						imageViewJohnny.setImageResource(R.drawable.level46_wake_johnny);
						imageViewFreddy.setVisibility(View.GONE);
						((FrameLayout)imageViewFreddy.getParent()).setVisibility(View.GONE);
						
						//remove listeners
						imageViewJohnny.setOnClickListener(null);
						// Removing the touch listener stops the 121st and later moves from
						// repeating the swap and the delayed call.
						imageViewJohnny.setOnTouchListener(null);
						
						goToNextLevelDelayed(500);
					}
			}
		return true;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
