/*
 * Level with no setup of its own; it only supplies its layout, instruction and hint resource ids.
 */
package com.eldeza.moronthreeeng;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level13 extends Level {

	@Override
	void prepareLevel() {
	}

	@Override
	int getContentView() {
		return R.layout.level13;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level13;
	}

	@Override
	int getHintId() {
		return R.string.hint_level13;
	}

}
