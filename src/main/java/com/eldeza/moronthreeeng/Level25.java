/*
 * The moon image is dragged by changing its margins; once it sits above the ET image and just to
 * its right, the drag listeners are removed and a 50 ms Timer flies ET toward the moon while
 * shrinking it. After 20 ticks the timer stops and the next level starts. The passed flag lets
 * onResume restart a flight that onPause cut off.
 */
package com.eldeza.moronthreeeng;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level25 extends Level {
	private Timer timerMove;
	private ImageView imageViewMoon, imageViewET;
	private int dx, dy;
	private boolean passed = false;

	@Override
	public void prepareLevel() {
		imageViewET = (ImageView) findViewById(R.id.level25_et);
		imageViewMoon = (ImageView) findViewById(R.id.level25_moon);
		imageViewMoon.setOnTouchListener(dragMoon);
	}

	private View.OnTouchListener dragMoon = new View.OnTouchListener() {
		// The drag start point and margins are recorded on ACTION_DOWN; each move sets margins
		// from these plus the total offset, so rounding never accumulates.
		private float xStart, yStart;
		private int startTop, startMarginLeft, startMarginTop, startMarginRight, startMarginBottom;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xStart = event.getRawX();
					yStart = event.getRawY();
					startTop = v.getTop();
					startMarginLeft = params.leftMargin;
					startMarginTop = params.topMargin;
					startMarginRight = params.rightMargin;
					startMarginBottom = params.bottomMargin;
					break;
				case MotionEvent.ACTION_MOVE:
					float difX = xStart - event.getRawX(), difY = yStart - event.getRawY(); // Calculo la diferencia de la posicion actual con la inicial

					if (difX != 0) {
						params.leftMargin = startMarginLeft - Math.round(difX); // Establezco la posicion actual
						// Left and right margins move in opposite directions: a finger 30 px to
						// the right gives difX -30, leftMargin +30 and rightMargin -30.
						params.rightMargin = startMarginRight + Math.round(difX); // Establezco la posicion actual
					}
					// Vertical movement is skipped when it would lift the top above 0: a start top
					// of 50 and a finger 80 px up give 50 - 80 < 0.
					if (!(difY == 0 || ((startTop - Math.round(difY)) < 0))) {
						params.topMargin = startMarginTop - Math.round(difY);
						params.bottomMargin = startMarginBottom + Math.round(difY);
					}
					v.setLayoutParams(params);
					if (moonIsUp() && !passed) {
						if (imageViewET.getRight() < imageViewMoon.getLeft()) {
							passed = true;
							imageViewMoon.setOnTouchListener(null);
							imageViewMoon.setOnClickListener(null);
							imageViewET.setOnClickListener(null);
							moveET();
						}
					}
					break;
			}
			return true;
		}
	};

	boolean moonIsUp() {
		// The moon's bottom must be above ET's top, and the moon's left edge less than 300 px past
		// ET's right edge.
		return (imageViewMoon.getTop() + imageViewMoon.getHeight()) < imageViewET.getTop() && (imageViewMoon.getLeft() - imageViewET.getRight()) < 300;
	}

	void moveET() {
		if (timerMove == null) {
			// Per-tick steps over 20 ticks use integer division: a 410 px gap gives 20 px per
			// tick, dropping the 10 px remainder.
			dx = (imageViewMoon.getLeft()-imageViewET.getLeft()) / 20;
			dy = (imageViewET.getBottom() - imageViewMoon.getBottom()) / 20;
			timerMove = new Timer();
			timerMove.schedule(new TimerTask() {
				float times = 20;

				@Override
				public void run() {					
					final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageViewET.getLayoutParams();
					final Matrix matrix = new Matrix();
					// Scale is 1 - (20 - times) * 0.05 around the view's center: 1.0 on the first
					// tick, 0.05 on the last, when times is 1.
					matrix.postScale((float) (1 - ((20 - times) * 0.05)), (float) (1 - ((20 - times) * 0.05)), imageViewET.getScrollX() + (imageViewET.getWidth() / 2f), imageViewET.getScrollY()
						+ (imageViewET.getHeight() / 2f));
					times--;
					imageViewET.post(new Runnable() {
						@Override
						public void run() {
							params.bottomMargin += dy;
							params.leftMargin += dx;
							imageViewET.setImageMatrix(matrix);
							imageViewET.setLayoutParams(params);
						}
					});
					imageViewET.postInvalidate();
					// The 20th tick, about 950 ms in, brings times to 0.
					if (times == 0) {
						stopET();
						goToNextLevel();
					}

				}
			}, 0, 50);
		}
	}

	void stopET() {
		if (timerMove != null) {
			timerMove.cancel();
			timerMove.purge();
			timerMove = null;
		}
	}

	//@formatter:off
	@Override int getContentView() { return R.layout.level25; }
	@Override int getInstructionId() { return R.string.instruction_level25; }
	@Override int getHintId() {	return R.string.hint_level25; }
	//@formatter:on

	@Override
	protected void onResume() {
		super.onResume();
		// A flight that a pause stopped starts again.
		if (passed)
			moveET();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopET();
	}
}
