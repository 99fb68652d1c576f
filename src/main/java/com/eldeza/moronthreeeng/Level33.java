/*
 * Sets up a level that hides the shared instruction text and applies getTf() to three instruction
 * text views in its own layout.
 */
package com.eldeza.moronthreeeng;

import android.view.View;
import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level33 extends Level {

	void prepareLevel() {
		
		textViewInstruction.setVisibility(View.GONE);
		((TextView)findViewById(R.id.level33_instruction_beginning)).setTypeface(getTf());
		((TextView)findViewById(R.id.level33_instruction_witch)).setTypeface(getTf());
		((TextView)findViewById(R.id.level33_instruction_end)).setTypeface(getTf());
	}
	
	int getContentView() {return R.layout.level33;}

	int getInstructionId() {return R.string.instruction_level33;}

	int getHintId() {return R.string.hint_level33;}
}
