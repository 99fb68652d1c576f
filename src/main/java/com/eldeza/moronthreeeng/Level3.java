/*
 * Runs a level where the player drags a pumpkin image onto a bonfire image. The touch listener
 * moves the pumpkin by rewriting its FrameLayout margins from the finger's offset since the press.
 * It then compares the screen-space centers of both images. A match within 20 px on both axes
 * swaps the pumpkin image and advances the level.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level3 extends Level {
	private ImageView imageBonFire;
	private ImageView imagePumpkin;
	
	public void prepareLevel() {
		imageBonFire = (ImageView)findViewById(R.id.level3_image_bonfire);
		imagePumpkin = (ImageView)findViewById(R.id.level3_image_pumkin);
		imagePumpkin.setOnTouchListener(dragPumpkin);
	}

	// coordenadas del cursor
	private View.OnTouchListener dragPumpkin = new View.OnTouchListener() {
		private int startTop, startMarginLeft, startMarginTop, startMarginRight;
		private float xStart, yStart;
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Apuntar las posiciones (x,y) para calcular cuanto se va
				// a jalar posteriormente
				xStart = event.getRawX();
				yStart = event.getRawY();
				// The starting margins are saved so each move is applied from the press position
				// rather than added to the last move.
				startTop = v.getTop();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				startMarginRight = params.rightMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				// calcular cuanto se mueve el cursor y con respecto a la
				// posición se le hace una traslación al objeto (imagen)
				float difX = xStart - event.getRawX();
				float difY = yStart - event.getRawY();
				if (difX != 0) {
					// difX is positive when the finger moves left. A press at x 300 that is now at
					// 250 gives difX 50, so leftMargin drops by 50 and rightMargin grows by 50.
					params.leftMargin = startMarginLeft - Math.round(difX);
					params.rightMargin = startMarginRight + Math.round(difX);
				}
				// Rejects moves that would lift the top above the parent. A startTop of 30 with
				// difY 40 gives -10, so topMargin stays unchanged.
				if (difY != 0) if (startTop - Math.round(difY) >= 0) params.topMargin = startMarginTop - Math.round(difY);
				v.setLayoutParams(params);
				int[] location = new int[2];
				imageBonFire.getLocationOnScreen(location);
				// The center is the left edge plus half the width; x 100 with width 80 gives 140.
				double bonFireCenterHorizontal = (location[0] * 2 + imageBonFire.getWidth()) / 2.0;
				double bonFireCenterVertical = (location[1] * 2 + imageBonFire.getHeight()) / 2.0;
				imagePumpkin.getLocationOnScreen(location);
				double pumpkinCenterHotizontal = (location[0] * 2 + imagePumpkin.getWidth()) / 2.0;
				double pumpkinCenterVertical = (location[1] * 2 + imagePumpkin.getHeight()) / 2.0;
				if (Math.abs(bonFireCenterHorizontal - pumpkinCenterHotizontal) < 20
						&& Math.abs(bonFireCenterVertical - pumpkinCenterVertical) < 20) {
					imagePumpkin.setImageResource(R.drawable.level3_pumpkin_on);
					goToNextLevelDelayed(500);
					// Removing the listener keeps later move events from triggering the win again.
					imagePumpkin.setOnTouchListener(null);
				}
				break;
			case MotionEvent.ACTION_UP: 
				break;
			}
			// Returning true consumes the down event, so the view keeps receiving the move events.
			return true;
		}
	};

	@Override
	int getContentView() {
		return R.layout.level3;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level3;
	}

	@Override
	int getHintId() {
		return R.string.hint_level3;
	}


}
