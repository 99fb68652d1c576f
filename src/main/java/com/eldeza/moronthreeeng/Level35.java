/*
 * Level with no setup of its own; it only supplies its layout, instruction and hint resource IDs.
 */
package com.eldeza.moronthreeeng;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level35 extends Level {

	@Override
	void prepareLevel() {}

	@Override
	int getContentView() {return R.layout.level35;}

	@Override
	int getInstructionId() {return R.string.instruction_level35;}

	@Override
	int getHintId() {return R.string.hint_level35;}
}
