/*
 * Turns the ghost into a second image after enough dragging. Each move event that shifts it
 * horizontally, or vertically without going above the parent's top, adds to timesMoved. Once the
 * count passes 200 the image changes, the touch and click listeners on the ghost and the wine are
 * cleared and the level advances after 500 ms.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level14 extends Level {

	private ImageView imageViewGhost;
	/**
	 * Kept on the activity rather than per gesture, so moves from separate drags add up; one move
	 * event can add 2.
	 */
	private int timesMoved = 0;
	private ImageView imageViewWine;

	@Override
	public void prepareLevel() {
		imageViewGhost = (ImageView) findViewById(R.id.level14_ghost);
		imageViewWine = (ImageView) findViewById(R.id.level14_wine);
		imageViewGhost.setOnTouchListener(dragGhost);
	}

	private View.OnTouchListener dragGhost = new View.OnTouchListener() {

		private float xStart, yStart;
		private int startMarginLeft, startMarginTop, startMarginRight, startTop;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v
					.getLayoutParams();
			float difX, difY;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startTop = v.getTop();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				startMarginRight = params.rightMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				difX = xStart - event.getRawX();
				difY = yStart - event.getRawY();
				if (difX != 0) {
					params.leftMargin = startMarginLeft - Math.round(difX);
					params.rightMargin = startMarginRight + Math.round(difX);
					timesMoved++;
				}
				if (difY != 0) {
					// Vertical moves that would put the top above the parent are ignored. With
					// startTop 40 and a finger 50 px higher, 40 - 50 = -10, so topMargin stays and
					// nothing is counted.
					if (startTop - Math.round(difY) >= 0) {
						params.topMargin = startMarginTop - Math.round(difY);
						timesMoved++;
					}
				}
				v.setLayoutParams(params);
				if (timesMoved > 200) {
					imageViewGhost.setImageResource(R.drawable.level14_ghost_2);
					imageViewGhost.setOnTouchListener(null);
					imageViewGhost.setOnClickListener(null);
					imageViewWine.setOnClickListener(null);
					goToNextLevelDelayed(500);
				}
				break;

			}

			return true;
		}
	};

	@Override
	int getContentView() {
		return R.layout.level14;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level14;
	}

	@Override
	int getHintId() {
		return R.string.hint_level14;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
