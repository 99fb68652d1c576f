/*
 * Supplies this level's layout, instruction and hint as resource ids through the Level overrides.
 */
package com.eldeza.moronthreeeng;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level58 extends Level {
	/**
	 * Left empty, so the level does no setup of its own.
	 */
	@Override void prepareLevel() {	}

	//@formatter:off
	@Override
	int getContentView() { return R.layout.level58; }		
	@Override int getInstructionId() { return R.string.instruction_level58; }
	@Override int getHintId() { return R.string.hint_level58; }		
	//@formatter:on
}
