/*
 * Six answer text views get the typeface returned by getTf; the class defines no handlers, only
 * its layout, instruction and hint resources.
 */
package com.eldeza.moronthreeeng;

import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level22 extends Level {
	/**
	 * Each of the six ids must be present in the level22 layout, since findViewById's result is
	 * used without a check.
	 */
	@Override
	public void prepareLevel() {
		((TextView) this.findViewById(R.id.level22_answer1)).setTypeface(getTf());
		((TextView) this.findViewById(R.id.level22_answer2)).setTypeface(getTf());
		((TextView) this.findViewById(R.id.level22_answer3)).setTypeface(getTf());
		((TextView) this.findViewById(R.id.level22_answer4)).setTypeface(getTf());
		((TextView) this.findViewById(R.id.level22_answer5)).setTypeface(getTf());
		((TextView) this.findViewById(R.id.level22_answer6)).setTypeface(getTf());
	}

	//@formatter:off
	@Override
	int getContentView() { return R.layout.level22; }
	@Override int getInstructionId() { return R.string.instruction_level22; }	
	@Override int getHintId() { return R.string.hint_level22; }
	//@formatter:on
}
