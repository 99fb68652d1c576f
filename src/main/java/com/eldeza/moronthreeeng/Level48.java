/*
 * Plays a shell game with three pumpkins, in which one holds onClickUnsortPumpkins and the other
 * two hold onclickLosePoints. On each correct press the winning listener moves to another pumpkin
 * and all three are recolored; the first press also hides the instruction. The fourth correct
 * press calls goToNextLevelDelayed(200).
 */
package com.eldeza.moronthreeeng;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level48 extends Level {

	private ImageView imagePumpkin1;
	private ImageView imagePumpkin2;
	private ImageView imagePumpkin3;
	
	/**
	 * Counts correct presses only, because presses on the other pumpkins go to onclickLosePoints.
	 */
	private int timesPumpkinPressed = 0;
	
	@Override
	int getContentView() {
		return R.layout.level48;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level48;
	}

	@Override
	int getHintId() {
		return R.string.hint_level48;
	}

	@Override
	void prepareLevel() {
		imagePumpkin1 = (ImageView) findViewById(R.id.level48_image_pumpkin1);
		imagePumpkin2 = (ImageView) findViewById(R.id.level48_image_pumpkin2);
		imagePumpkin3 = (ImageView) findViewById(R.id.level48_image_pumpkin3);

		imagePumpkin1.setOnClickListener(onClickUnsortPumpkins);
		imagePumpkin2.setOnClickListener(onclickLosePoints);
		imagePumpkin3.setOnClickListener(onclickLosePoints);
	}

	OnClickListener onClickUnsortPumpkins = new OnClickListener() {
		@Override
		public void onClick(View v) {
			timesPumpkinPressed++;
			// Across presses 1 to 4 the winner is pumpkin1, then pumpkin3, pumpkin2 and pumpkin3.
			// A fifth press on pumpkin3 raises the count past 4, matches no case and does nothing.
			switch (timesPumpkinPressed) {
				case 1:
					textViewInstruction.setVisibility(View.INVISIBLE);
					
					//only one pumpkin advances, the others lose
					imagePumpkin1.setOnClickListener(onclickLosePoints);
					imagePumpkin2.setOnClickListener(onclickLosePoints);
					// All three listeners are reassigned each time, so only one pumpkin stays
					// wired to this listener.
					imagePumpkin3.setOnClickListener(onClickUnsortPumpkins);
					
					//change colors
					imagePumpkin1.setImageResource(R.drawable.level48_blue_pumpkin);
					imagePumpkin2.setImageResource(R.drawable.level48_green_pumpkin);
					imagePumpkin3.setImageResource(R.drawable.level48_red_pumpkin);
					break;
				case 2:
					//only one pumpkin advances, the others lose
					imagePumpkin1.setOnClickListener(onclickLosePoints);
					imagePumpkin2.setOnClickListener(onClickUnsortPumpkins);
					imagePumpkin3.setOnClickListener(onclickLosePoints);
					
					//change colors
					imagePumpkin1.setImageResource(R.drawable.level48_green_pumpkin);
					imagePumpkin2.setImageResource(R.drawable.level48_red_pumpkin);
					imagePumpkin3.setImageResource(R.drawable.level48_blue_pumpkin);
					break;
				case 3:
					//only one pumpkin advances, the others lose
					imagePumpkin1.setOnClickListener(onclickLosePoints);
					imagePumpkin2.setOnClickListener(onclickLosePoints);
					imagePumpkin3.setOnClickListener(onClickUnsortPumpkins);
					
					//change colors
					imagePumpkin1.setImageResource(R.drawable.level48_red_pumpkin);
					imagePumpkin2.setImageResource(R.drawable.level48_green_pumpkin);
					imagePumpkin3.setImageResource(R.drawable.level48_blue_pumpkin);
					break;
				case 4:
					//go to next level
					goToNextLevelDelayed(200);
					break;
			}
		}
	};
}
