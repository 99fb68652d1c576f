/*
 * The player drags Dracula inside its parent; a move on either axis is skipped if it would push an
 * edge outside the parent. Once Dracula's left edge passes a point 60 px short of the second
 * Dracula's right edge, the second image changes and the next level follows after 250 ms. The
 * edges used for the bounds check are the ones recorded at ACTION_DOWN. onPause and onResume only
 * call super.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level57 extends Level {

	private ImageView imageViewPool, imageViewDracula, imageViewDracula2;
	private FrameLayout frameContainer;

	@Override
	public void prepareLevel() {
		imageViewPool = (ImageView) findViewById(R.id.level57_pool);
		imageViewDracula = (ImageView) findViewById(R.id.level57_dracula);
		imageViewDracula.setOnTouchListener(dragDracula);

		imageViewDracula2 = (ImageView) findViewById(R.id.level57_dracula2);

		frameContainer = (FrameLayout) findViewById(R.id.level57_frameContainer);
	}

	@Override
	int getContentView() {
		return R.layout.level57;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level57;
	}

	@Override
	int getHintId() {
		return R.string.hint_level57;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private View.OnTouchListener dragDracula = new View.OnTouchListener() {
		private float xStart, yStart;
		private int startMarginLeft, startMarginTop, startLeft, startTop, startRight, startBottom;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final FrameLayout.LayoutParams params;
			params = (android.widget.FrameLayout.LayoutParams) v.getLayoutParams();
			float difX, difY;
			switch (event.getAction()) {
			// Records the layout edges at touch-down; each move tests the proposed offset against
			// these instead of the current position.
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startLeft = v.getLeft();
				startTop = v.getTop();
				startRight = v.getRight();
				startBottom = v.getBottom();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				difX = xStart - event.getRawX();
				difY = yStart - event.getRawY();

				// Example: startLeft 50, startRight 250 in a 720 px parent. Dragging 500 px right
				// gives difX -500 and a right edge of 750, so the whole horizontal move is skipped
				// rather than clamped.
				if (difX != 0 && (startLeft - Math.round(difX)) >= 0
						&& (startRight - Math.round(difX)) <= ((FrameLayout) v.getParent()).getWidth()) {
					params.leftMargin = startMarginLeft - Math.round(difX);
				}
				if (difY != 0 && (startTop - Math.round(difY)) >= 0
						&& (startBottom - Math.round(difY)) <= ((FrameLayout) v.getParent()).getHeight()) {
					params.topMargin = startMarginTop - Math.round(difY);
				}
				v.setLayoutParams(params);

				// getLeft and getRight come from the last layout pass, not from the params just
				// set. With the second Dracula's right edge at 400, the level is won once
				// Dracula's left edge exceeds 340.
				if (imageViewDracula.getLeft() > (imageViewDracula2.getRight() - 60)) {
					imageViewDracula2.setImageResource(R.drawable.level57_dracula2);
					goToNextLevelDelayed(250);
				}
				break;

			default:
				break;
			}
			return true;
		}
	};

}
