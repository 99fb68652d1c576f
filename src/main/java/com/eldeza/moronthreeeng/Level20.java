/*
 * Medusa's image is tapped five times, then both pictures change and the next level follows one
 * second later.
 */
package com.eldeza.moronthreeeng;

import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level20 extends Level {
	private int timesMedusaPressed = 0;
	private ImageView imageMedusa, imageJohnny;

	//@formatter:off
	@Override int getContentView() {	return R.layout.level20;	}
	@Override int getInstructionId() {return R.string.instruction_level20;}		
	@Override
	int getHintId() {
		return R.string.hint_level20;
	}
	//@formatter:on

	@Override
	void prepareLevel() {
		imageMedusa = (ImageView) findViewById(R.id.level20_image_medusa);
		imageJohnny = (ImageView) findViewById(R.id.level20_image_johnny);
	}

	public void clickMedusa(View v) {
		timesMedusaPressed++;
		// Only the fifth tap triggers the swap; later taps keep incrementing the count but no
		// longer match, so the delayed advance is scheduled once.
		if (timesMedusaPressed == 5) {
			imageMedusa.setImageResource(R.drawable.level20_medusa2);
			imageJohnny.setImageResource(R.drawable.level20_johnny2);
			goToNextLevelDelayed(1000);
		}
	}
}
