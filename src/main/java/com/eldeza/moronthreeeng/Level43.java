/*
 * Supplies only the layout, instruction and hint resources for level 43; prepareLevel adds no
 * listeners or sensors.
 */
package com.eldeza.moronthreeeng;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level43 extends Level {

	@Override
	void prepareLevel() {
	}

	@Override
	int getContentView() {
		return R.layout.level43;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level43;
	}

	@Override
	int getHintId() {
		return R.string.hint_level43;
	}

}
