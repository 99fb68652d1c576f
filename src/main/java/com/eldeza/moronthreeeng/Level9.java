/*
 * Level with no setup work; it gives Level only its layout, instruction and hint resource ids
 * through the three overrides.
 */
package com.eldeza.moronthreeeng;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level9 extends Level {
	@Override
	void prepareLevel() {
	}

	@Override
	int getContentView() {
		return R.layout.level9;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level9;
	}

	@Override
	int getHintId() {
		return R.string.hint_level9;
	}
}
