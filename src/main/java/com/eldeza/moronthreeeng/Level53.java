/*
 * Click puzzle whose correct sequence is pumpkin, candy, candy, then ghost; any other tap along
 * the way calls onclickLosePoints. onClickKeepCounting counts its own calls. On each count it
 * rewires all three images' listeners for the next step, so timesItemPressed decides which image
 * is correct. The first correct tap also hides the instruction text. Separately, the pig view can
 * be dragged by touch, but not past the container's left or top edge.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level53 extends Level {
	private ImageView imagePumpkin, imageGhost, imageCandy;
	/**
	 * Counts taps handled by onClickKeepCounting. Counts above 3 fall to the default case and
	 * change nothing.
	 */
	private int timesItemPressed = 0;
	View.OnClickListener onClickKeepCounting = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			timesItemPressed++;
			switch (timesItemPressed) {
			case 1:
				textViewInstruction.setVisibility(View.INVISIBLE);
				imagePumpkin.setOnClickListener(onclickLosePoints);
				imageGhost.setOnClickListener(onclickLosePoints);
				imageCandy.setOnClickListener(onClickKeepCounting);
				break;
			// Same wiring as case 1, which is why the candy must be tapped twice in a row.
			case 2:
				imagePumpkin.setOnClickListener(onclickLosePoints);
				imageGhost.setOnClickListener(onclickLosePoints);
				imageCandy.setOnClickListener(onClickKeepCounting);
				break;
			// From here only the ghost wins; the pumpkin and candy now lose points.
			case 3:
				imagePumpkin.setOnClickListener(onclickLosePoints);
				imageGhost.setOnClickListener(onclickWinLevel);
				imageCandy.setOnClickListener(onclickLosePoints);
				break;
			default:
				break;
			}
		}
	};

	@Override
	int getContentView() {
		return R.layout.level53;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level53;
	}

	@Override
	int getHintId() {
		return R.string.hint_level53;
	}

	@Override
	void prepareLevel() {
		imagePumpkin = (ImageView) findViewById(R.id.level53_image_pumpkin);
		imageGhost = (ImageView) findViewById(R.id.level53_image_ghost);
		imageCandy = (ImageView) findViewById(R.id.level53_image_candy);
		imagePumpkin.setOnClickListener(onClickKeepCounting);
		imageGhost.setOnClickListener(onclickLosePoints);
		imageCandy.setOnClickListener(onclickLosePoints);
		findViewById(R.id.level53_pig).setOnTouchListener(dragPig);
	}

	/**
	 * Moves the touched view by the raw finger offset from ACTION_DOWN, applied to the margins
	 * saved at that moment.
	 */
	protected View.OnTouchListener dragPig = new View.OnTouchListener() {
		private float xStart, yStart;
		private int startMarginLeft, startMarginTop, startLeft, startTop;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final FrameLayout.LayoutParams params;
			params = (android.widget.FrameLayout.LayoutParams) v.getLayoutParams();
			float difX, difY;
			switch (event.getAction()) {
			// Saves the finger position, layout position and margins; every later move is measured
			// from these values.
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startLeft = v.getLeft();
				startTop = v.getTop();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				difX = xStart - event.getRawX();
				difY = yStart - event.getRawY();
				// difX is start minus current, so dragging 30 px right gives -30 and margin start
				// + 30. The axis is skipped if the left edge would go negative, e.g. startLeft 10
				// and difX 20.
				if (difX != 0 && (startLeft - Math.round(difX)) >= 0) {
					params.leftMargin = startMarginLeft - Math.round(difX);
				}
				if (difY != 0 && (startTop - Math.round(difY)) >= 0) {
					params.topMargin = startMarginTop - Math.round(difY);
				}
				v.setLayoutParams(params);
				break;
			default:
				break;
			}
			return true;
		}
	};

}
