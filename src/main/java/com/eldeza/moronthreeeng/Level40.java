/*
 * Reveals the sand picture in stages as the player rubs it back and forth across its horizontal
 * middle, using the same side-crossing count as the moon in Level39. The fourth rub shows the last
 * image, queues the next level after 500 ms and detaches the listener, so no fifth rub is counted.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level40 extends Level {

	private ImageView imageSand;

	@Override
	public void prepareLevel() {
		imageSand = (ImageView) findViewById(R.id.level40_image_sand);
		imageSand.setOnTouchListener(new View.OnTouchListener() {

			private int timesRubbed = 0;
			private int begining = 0;
			private boolean crossed = false;
			// Drawable chosen by the latest rub. The posted action reads it when it runs, so it is
			// assigned before each post.
			private int resId;
			
			// altera a imagem.
			Runnable action = new Runnable() {
				@Override
				public void run() {
					imageSand.setImageResource(resId);
				}
			};

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int middle = view.getWidth() / 2;
				float position = event.getX();
				int actual;

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// Start side: -1 left of centre, 1 right, 0 on the line, which lets the first
					// move pick the side.
					begining = position > middle ? 1 : (position < middle ? -1
							: 0);
					break;

				case MotionEvent.ACTION_MOVE:
					actual = (position > middle ? 1 : (position < middle ? -1
							: 0));

					if (begining == 0) {
						// definindo posicao inicial
						begining = actual;
					} else if (crossed && begining == actual) {
						// atravessando o ponto central
						crossed = false;
						timesRubbed++;
						switch (timesRubbed) {
						case 1:
							resId = R.drawable.level40_sand2;
							break;
						case 2:
							resId = R.drawable.level40_sand3;
							break;
						case 3:
							resId = R.drawable.level40_sand4;
							break;
						case 4:
							resId = R.drawable.level40_sand5;
							goToNextLevelDelayed(500);
							view.setOnTouchListener(null);
							break;
						}
						// The switch assigns resId for rubs 1 to 4, the only counts reachable
						// since the listener is removed at 4.
						imageSand.post(action);
					} else {
						// começando a atravessando o ponto central
						if (begining + actual == 0) {
							crossed = true;
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					// Lifting the finger drops a half-finished crossing, so a rub must be
					// completed in one stroke.
					begining = 0;
					crossed = false;
					break;
				}
				return true;
			}
		});
	}

	@Override
	int getContentView() {
		return R.layout.level40;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level40;
	}

	@Override
	int getHintId() {
		return R.string.hint_level40;
	}
}
