/*
 * Sets up a level whose only interaction is the inherited dragOtherImages touch listener attached
 * to Johnny's image, with layout, instruction and hint taken from the level73 resources.
 */
package com.eldeza.moronthreeeng;

import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level73 extends Level {

	private ImageView imageJohnny;
	
	@Override
	public void prepareLevel() {
		imageJohnny = (ImageView) findViewById(R.id.level73_image_johnny);
		imageJohnny.setOnTouchListener(dragOtherImages);
	}

	@Override
	int getContentView() {
		return R.layout.level73;
	}
	
	@Override
	int getInstructionId(){
		return R.string.instruction_level73;
	}
	
	@Override
	int getHintId(){
		return R.string.hint_level73;
	}
}
