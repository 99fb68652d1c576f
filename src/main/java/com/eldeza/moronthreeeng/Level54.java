/*
 * Lets the player drag Dracula and Freddy by their margins with no bounds. The level ends when
 * their centres are at least the container's width apart horizontally, or its height apart
 * vertically. Both images share one listener, so the saved start values belong to whichever image
 * got the latest ACTION_DOWN. The distance check runs after every move event, using the screen
 * positions of both images.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level54 extends Level {
	private ImageView imageDracula, imageFreddy;
	private FrameLayout frameContainer;

	@Override
	public void prepareLevel() {
		frameContainer = ((FrameLayout) findViewById(R.id.level54_frameContainer));
		imageDracula = (ImageView) findViewById(R.id.level54_image_dracula);
		imageFreddy = (ImageView) findViewById(R.id.level54_image_freddy);
		imageDracula.setOnTouchListener(dragEnemies);
		imageFreddy.setOnTouchListener(dragEnemies);
	}

	@Override
	int getContentView() {
		return R.layout.level54;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level54;
	}

	@Override
	int getHintId() {
		return R.string.hint_level54;
	}

	private View.OnTouchListener dragEnemies = new View.OnTouchListener() {
		private float xStart, yStart;
		private int startMarginLeft, startMarginTop;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final FrameLayout.LayoutParams params;
			params = (android.widget.FrameLayout.LayoutParams) v.getLayoutParams();
			float difX, difY;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				// Margins are saved at touch-down so each move event sets an absolute offset
				// instead of adding to the previous one.
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				difX = xStart - event.getRawX();
				difY = yStart - event.getRawY();
				// No bounds check, so the image can be dragged beyond the container.
				if (difX != 0) {
					params.leftMargin = startMarginLeft - Math.round(difX);
				}
				if (difY != 0) {
					params.topMargin = startMarginTop - Math.round(difY);
				}
				v.setLayoutParams(params);
				int[] location = new int[2];
				imageFreddy.getLocationOnScreen(location);
				// (2x + w) / 2 is x + w/2, the centre. For example, x 100 and width 80 give 140.
				double freddyH = (2 * location[0] + imageFreddy.getWidth()) / 2.0;
				double freddyV = (2 * location[1] + imageFreddy.getHeight()) / 2.0;
				imageDracula.getLocationOnScreen(location);
				double draculaH = (2 * location[0] + imageDracula.getWidth()) / 2.0;
				double draculaV = (2 * location[1] + imageDracula.getHeight()) / 2.0;
				double distanceToReachX = frameContainer.getWidth();
				double distanceToReachY = frameContainer.getHeight();
				// Either axis alone is enough. In a 720 px wide container, centres at x 0 and x
				// 720 pass even when vertically aligned, which needs at least one image partly
				// outside the container.
				if (Math.abs(freddyH - draculaH) >= distanceToReachX || Math.abs(freddyV - draculaV) >= distanceToReachY) {
					goToNextLevel();
				}
				break;
			default:
				break;
			}
			return true;
		}
	};

}
