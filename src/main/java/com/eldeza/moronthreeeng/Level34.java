/*
 * Runs a level where the witch image is dragged until it meets the mirror image. Each drag
 * rewrites the witch's margins from the finger's offset since the press. Each move then checks
 * that the vertical centers are within 20 px and that the mirror's left edge is within 20 px of
 * the witch's right edge. On a match it removes the listener, shows the broken mirror and
 * advances.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level34 extends Level {
	private ImageView imageWitch, imageMirror;

	public void prepareLevel(){
		imageWitch = (ImageView)findViewById(R.id.level34_witch);
		imageMirror = (ImageView)findViewById(R.id.level34_mirror);
		imageWitch.setOnTouchListener(dragWitch);
	}

	// coordenadas del cursor
	private View.OnTouchListener dragWitch = new View.OnTouchListener() {
		private int startTop, startMarginLeft, startMarginTop, startMarginRight;
		private float xStart, yStart;
		private double witchCenterVertical, mirrorCenterVertical;
		// This array is reused for both views, so after the mirror lookup location[0] holds the
		// mirror's screen x.
		private int[] location = new int[2];
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Apuntar las posiciones (x,y) para calcular cuanto se va
				// a jalar posteriormente
				xStart = event.getRawX();
				yStart = event.getRawY();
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
					params.leftMargin = startMarginLeft - Math.round(difX);
					params.rightMargin = startMarginRight + Math.round(difX);
				}
				// Moves that would put the witch's top above the parent leave the vertical
				// position unchanged.
				if (difY != 0) if (startTop - Math.round(difY) >= 0) params.topMargin = startMarginTop - Math.round(difY);
				v.setLayoutParams(params);
				imageWitch.getLocationOnScreen(location);
				witchCenterVertical = (location[1] * 2 + imageWitch.getHeight()) / 2.0;
				imageMirror.getLocationOnScreen(location);
				mirrorCenterVertical = (location[1] * 2 + imageMirror.getHeight()) / 2.0;
				if (Math.abs(witchCenterVertical - mirrorCenterVertical) < 20
						&& location[0] - imageWitch.getRight() < 20) {
					// Cleared first so further move events cannot fire the win again.
					imageWitch.setOnTouchListener(null);
					imageMirror.setImageResource(R.drawable.level34_broken_mirror);
					goToNextLevelDelayed(500);
				}
				break;
			case MotionEvent.ACTION_UP: 
				break;
			}
			return true;
		}
	};


	int getContentView() {return R.layout.level34;}

	int getInstructionId() {return R.string.instruction_level34;}

	int getHintId() {return R.string.hint_level34;}
}
