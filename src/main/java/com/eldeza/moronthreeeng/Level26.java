/*
 * Four taps on the rock swap it through three cracked images and then hide it, after which the
 * next level follows in 200 ms.
 */
package com.eldeza.moronthreeeng;

import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level26 extends Level {
	private ImageView imageViewRock, imageViewJedis;
	private int timesTouched = 0;

	@Override
	public void prepareLevel() {
		imageViewRock = (ImageView) findViewById(R.id.level26_image_rock);
		imageViewJedis = (ImageView) findViewById(R.id.level26_image_jedis);
	}	

	//@formatter:off
	@Override int getContentView() { return R.layout.level26; }
	@Override int getInstructionId() { return R.string.instruction_level26; }
	@Override int getHintId() { return R.string.hint_level26; }
	//@formatter:on

	public void touchRock(View v) {
		timesTouched++;
		switch (timesTouched) {
		case 1:
			imageViewRock.setImageResource(R.drawable.level26_rock2);
			break;
		case 2:
			imageViewRock.setImageResource(R.drawable.level26_rock3);
			break;
		case 3:
			imageViewRock.setImageResource(R.drawable.level26_rock4);
			break;
		// On the fourth tap the jedis' click listener is cleared; a fifth or later tap matches no
		// case and does nothing.
		case 4:
			imageViewRock.setVisibility(View.INVISIBLE);
			imageViewJedis.setOnClickListener(null);
			goToNextLevelDelayed(200);
		}
	}
}
