/*
 * Wins when the pumpkin is dragged almost off either side of the screen. dragPumpkin moves it
 * freely along x, but applies a vertical step only if the pumpkin stays inside its parent's
 * height. It checks the horizontal edges after every move.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level50 extends Level {

	private ImageView imagePumpkin;

	@Override
	public void prepareLevel() {
		imagePumpkin = (ImageView) findViewById(R.id.level50_image_pumpkin);

		imagePumpkin.setOnTouchListener(dragPumpkin);
	}

	@Override
	int getContentView() {
		return R.layout.level50;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level50;
	}

	@Override
	int getHintId() {
		return R.string.hint_level50;
	}

	private OnTouchListener dragPumpkin = new OnTouchListener() {
		private float xStart;
		private float yStart;
		private int startTop;
		private int startBottom;
		private int startMarginLeft;
		private int startMarginTop;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LayoutParams params = (LayoutParams)v.getLayoutParams();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xStart = event.getRawX();
					yStart = event.getRawY();
					startTop = v.getTop();
					startBottom = v.getBottom();
					startMarginLeft = params.leftMargin;
					startMarginTop = params.topMargin;
					break;

				case MotionEvent.ACTION_MOVE:
					float difX = xStart - event.getRawX();
					float difY = yStart - event.getRawY();
					if (difX != 0) {
						params.leftMargin = startMarginLeft - Math.round(difX);
					}
					// For a pumpkin with top 50 and bottom 250 in a parent 400 tall, dragging 60
					// up gives a top of -10, so the step is ignored.
					if (difY != 0 && (startTop - Math.round(difY) >= 0) && (startBottom - Math.round(difY) <= ((FrameLayout) imagePumpkin.getParent()).getHeight())) {
						params.topMargin = startMarginTop - Math.round(difY);
					}
					v.setLayoutParams(params);

					// win when the pumpkin is almost dragged off the screen on either side
					double minimum = imagePumpkin.getWidth()*1.0/6;
					if (imagePumpkin.getRight() < minimum
							|| getWindowManager().getDefaultDisplay().getWidth() < imagePumpkin.getLeft() + minimum) {
						// The listener stays attached, so goToNextLevel runs on each later move
						// while the pumpkin stays past either limit.
						goToNextLevel();
					}
			}
			return true;
		}
	};

}
