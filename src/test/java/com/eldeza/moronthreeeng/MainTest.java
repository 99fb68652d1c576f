/*
 * Presses play on Main, checks that it starts Level1 and finishes, then builds Level1 from that
 * same intent and checks its instruction text and that its countdown drops below 1200 within five
 * seconds.
 */
package com.eldeza.moronthreeeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lcmobileapp.hardestquizhalloween.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainTest extends Player {

	@Test
	public void playOpensTheFirstLevelWithItsInstructionAndCountdown() {
		Main main = open(Main.class);
		main.findViewById(R.id.main_play).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Level1.class.getName(), started.getComponent().getClassName());
		assertTrue(main.isFinishing());

		// Building from the started intent keeps what Main put in it, and storing the controller
		// lets Player's close destroy it afterwards.
		controller = Robolectric.buildActivity(Level1.class, started).setup();
		Level1 level = (Level1) controller.get();
		assertEquals(level.getString(R.string.instruction_level1), level.textViewInstruction.getText().toString());
		until(() -> level.seekBarProgress.getProgress() < 1200);
	}
}
