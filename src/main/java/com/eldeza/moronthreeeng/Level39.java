/*
 * Turns night into day when the player rubs the moon back and forth across its horizontal middle.
 * Each completed rub fades the moon out and the sun in by one fifth. After five rubs Dracula's
 * image changes, the next level is queued after 500 ms and the listener detaches itself. The rub
 * state lives in the listener between events, and lifting the finger drops a half-finished stroke.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level39 extends Level {

	private ImageView imageMoon;
	private ImageView imageSun;
	private ImageView imageDracula;

	@Override
	public void prepareLevel() {
		imageMoon = (ImageView) findViewById(R.id.level39_moon);
		imageSun = (ImageView) findViewById(R.id.level39_sun);
		imageDracula = (ImageView) findViewById(R.id.level39_dracula);
		imageMoon.setOnTouchListener(makeDay);
	}

	@Override
	int getContentView() {
		return R.layout.level39;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level39;
	}

	@Override
	int getHintId() {
		return R.string.hint_level39;
	}

	private View.OnTouchListener makeDay = new View.OnTouchListener() {

		// A rub is counted when the finger leaves its starting side, crosses the middle and
		// returns to that side.
		private final int timesToBeRubbed = 5;
		private int timesRubbed = 0;
		private int begining = 0;
		private boolean crossed = false;
		private int alpha;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int middle = view.getWidth() / 2;
			float position = event.getX();
			int actual;

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// Side of the middle as -1 (left), 1 (right) or 0 (exactly on it). A press on the
				// line leaves the start side to be picked by the first move.
				begining = position > middle ? 1 : (position < middle ? -1 : 0);
				break;

			case MotionEvent.ACTION_MOVE:
				actual = (position > middle ? 1 : (position < middle ? -1 : 0));

				if (begining == 0) {
					// definindo posicao inicial
					begining = actual;
				} else if (crossed && begining == actual) {
					// atravessando o ponto central
					crossed = false;
					timesRubbed++;
					// Moon opacity falls by a fifth per rub: one rub gives alpha 204 and the sun
					// 51, and five rubs give 0 and 255.
					alpha = (int) (255.0 * (timesToBeRubbed - timesRubbed) / timesToBeRubbed);
					imageSun.setVisibility(View.VISIBLE);
					imageSun.setAlpha(255 - alpha);
					imageMoon.setAlpha(alpha);
					
					// Removing the listener stops further counts.
					if (timesRubbed == timesToBeRubbed){
						imageDracula.setImageResource(R.drawable.level1_dracula_1);
						goToNextLevelDelayed(500);
						view.setOnTouchListener(null);
					}
					
				} else {
					// começando a atravessando o ponto central
					if (begining + actual == 0) {
						crossed = true;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				// Lifting the finger discards a crossing in progress, so each rub must be finished
				// within one stroke.
				begining = 0;
				crossed = false;
				break;
			}
			return true;
		}
	};
}
