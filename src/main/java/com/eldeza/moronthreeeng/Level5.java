/*
 * Lets the player drag the planet onto the zombie. dragPlanet changes leftMargin freely and
 * topMargin only while the planet's top stays at or above 0. After each move it compares the
 * on-screen centres of both images, and when they match within 10 pixels on each axis it calls
 * goToNextLevelDelayed(500) and detaches itself.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level5 extends Level {

	private ImageView imageViewZombie;
	private ImageView imageViewPlanet;

	@Override
	public void prepareLevel() {
		imageViewZombie = (ImageView) findViewById(R.id.level5_zombie);
		imageViewPlanet = (ImageView) findViewById(R.id.level5_planet);

		imageViewPlanet.setOnTouchListener(dragPlanet);
	}

	@Override
	int getContentView() {
		return R.layout.level5;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level5;
	}

	@Override
	int getHintId() {
		return R.string.hint_level5;
	}

	private OnTouchListener dragPlanet = new OnTouchListener() {
		private float xStart;
		private float yStart;
		private int startTop;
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
					startMarginLeft = params.leftMargin;
					startMarginTop = params.topMargin;
					break;

				case MotionEvent.ACTION_MOVE:
					float difX = xStart - event.getRawX();
					float difY = yStart - event.getRawY();
					if (difX != 0) {
						params.leftMargin = startMarginLeft - Math.round(difX);
					}
					// The vertical step is skipped if it would take the top, counted from
					// startTop, below 0.
					if (difY != 0 && (startTop - Math.round(difY) >= 0)) {
						params.topMargin = startMarginTop - Math.round(difY);
					}
					v.setLayoutParams(params);

					int[] location = new int[2];
					imageViewZombie.getLocationOnScreen(location);
					// (2x + width)/2 is the centre x + width/2: a zombie at x 100 that is 80 wide
					// is centred at 140.
					double zombieH = (location[0]*2 + imageViewZombie.getWidth())/2.0;
					double zombieV = (location[1]*2 + imageViewZombie.getHeight())/2.0;
					imageViewPlanet.getLocationOnScreen(location);
					double planetH = (location[0]*2 + imageViewPlanet.getWidth())/2.0;
					double planetV = (location[1]*2 + imageViewPlanet.getHeight())/2.0;
					if (Math.abs(zombieH - planetH) < 10
							&& Math.abs(zombieV - planetV) < 10) {
						goToNextLevelDelayed(500);
						// Detaching stops later moves in the same gesture from calling
						// goToNextLevelDelayed again.
						imageViewPlanet.setOnTouchListener(null);
					}
			}
		return true;
		}
	};

}
