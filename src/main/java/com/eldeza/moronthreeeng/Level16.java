/*
 * Lets the robot be dragged with the dragCenteredImages listener and finishes the level when
 * activateSpeaker runs. That method shows both music notes, switches the button and robot images
 * and advances after 500 ms.
 */
package com.eldeza.moronthreeeng;

import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level16 extends Level {

	private ImageView imageButton;
	private ImageView imageMusic1;
	private ImageView imageMusic2;
	private ImageView imageRobot;

	@Override
	public void prepareLevel() {
		imageMusic1 = (ImageView) findViewById(R.id.level16_image_music1);
		imageMusic2 = (ImageView) findViewById(R.id.level16_image_music2);
		imageRobot = (ImageView) findViewById(R.id.level16_image_robot);
		imageButton = (ImageView) findViewById(R.id.level16_image_button);
		imageRobot.setOnTouchListener(dragCenteredImages);
	}

	/**
	 * @param v
	 *            Button that is clicked
	 */
	public void activateSpeaker(View v) {
		// A public void method taking a View matches the signature Android needs for an onClick
		// handler named in a layout.
		imageMusic1.setVisibility(View.VISIBLE);
		imageMusic2.setVisibility(View.VISIBLE);
		imageButton.setImageResource(R.drawable.level16_button_off);
		imageRobot.setImageResource(R.drawable.level16_dancing);
		goToNextLevelDelayed(500);
	}

	@Override
	int getContentView() {
		return R.layout.level16;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level16;
	}

	@Override
	int getHintId() {
		return R.string.hint_level16;
	}
}
