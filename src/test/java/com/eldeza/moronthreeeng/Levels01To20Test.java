/*
 * Drives Levels 1 to 20 through the Player helpers. Each win test calls reach to advance the game
 * to a level and open it, then plays it with sensor events, touches, drags, shakes or clicks. It
 * ends with starts, which waits up to five seconds for the level to finish and checks which screen
 * it launched. The loss tests use losesOn and losesPoints, which read the countdown bar before and
 * after a wrong move and require a drop of at least 100. Each reach closes the screen before it,
 * so one test can visit several levels in turn.
 */
package com.eldeza.moronthreeeng;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.hardware.Sensor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import org.junit.Test;

/** Wins each of Levels 1 to 20 from its start as a player does, and checks what wrong moves cost. */
public class Levels01To20Test extends Player {

	@Test
	public void level1TurnedScreenDownWhileStill() {
		reach(Level1.class);
		// The accelerometer sample of gravity alone on z goes in before the orientation reading
		// with pitch 180, so both are in place when the level judges stillness and facing.
		sensor(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
		sensor(Sensor.TYPE_ORIENTATION, 0, 180, 0);
		starts(Level2.class);
	}

	@Test
	public void level2BatsFlyOffWhileTilted() {
		reach(Level2.class);
		sensor(Sensor.TYPE_ORIENTATION, 0, 45, 0);
		starts(Level3.class);
	}

	@Test
	public void level3PumpkinDraggedOntoTheFire() {
		Level3 level = reach(Level3.class);
		// dragOnto moves the pumpkin so that its centre lands on the bonfire's centre, measured in
		// screen coordinates.
		dragOnto(level.findViewById(R.id.level3_image_pumkin), level.findViewById(R.id.level3_image_bonfire));
		starts(Level4.class);
	}

	@Test
	public void level4ShakenNineTimes() {
		reach(Level4.class);
		// shake(9) sends ten samples, because its loop runs from 0 to times inclusive; they
		// alternate +100 and -100 on z, 120 ms apart.
		shake(9);
		starts(Level5.class);
	}

	@Test
	public void level5PlanetDraggedOntoTheZombie() {
		Level5 level = reach(Level5.class);
		dragOnto(level.findViewById(R.id.level5_planet), level.findViewById(R.id.level5_zombie));
		// After Level 5 the game opens the checkpoint screen, not Level 6.
		starts(CheckPoint.class);
	}

	@Test
	public void level6CountsSixSpiders() {
		Level6 level = reach(Level6.class);
		// Seven presses of plus and then one of minus leave a net count of six before check is
		// pressed.
		for (int i = 0; i < 7; i++) {
			level.findViewById(R.id.level6_plus).performClick();
		}
		level.findViewById(R.id.level6_minus).performClick();
		level.findViewById(R.id.level6_check).performClick();
		starts(Level7.class);
	}

	@Test
	public void level7GreenWitchTappedFromUnderTheRedOne() {
		Level7 level = reach(Level7.class);
		// Moving the red witch 100 px left uncovers the green one; tapOver sends its touch through
		// the root view, so the view now on top at that point receives it.
		drag(level.findViewById(R.id.level7_red_witch), -100, 0);
		tapOver(level.findViewById(R.id.level7_green_witch));
		starts(Level8.class);
	}

	@Test
	public void level8DoorRaisedLetsTheMonstersIn() {
		Level8 level = reach(Level8.class);
		View door = level.findViewById(R.id.level8_image_door);
		touch(door, MotionEvent.ACTION_DOWN, 10, 100);
		// moves at the limit leave the monsters' 1-second walk as it goes
		for (int i = 0; i < 40; i++) {
			touch(door, MotionEvent.ACTION_MOVE, 10, 40);
		}
		// Right after the moves the level must not have ended yet; starts then allows up to five
		// seconds for it to finish.
		assertFalse(level.isFinishing());
		starts(Level9.class);
	}

	@Test
	public void level9SameWeight() {
		reach(Level9.class).findViewById(R.id.level9_same).performClick();
		starts(Level10.class);
	}

	@Test
	public void level10WitchWalkedToHerBroomAndShakenAway() {
		View witch = reach(Level10.class).findViewById(R.id.level10_image_witch);
		// The loop ends as soon as the witch stops being VISIBLE, or after 30 rounds, each a
		// pitch-45 reading followed by an idle; shake(6) then sends seven samples.
		for (int i = 0; i < 30 && witch.getVisibility() == View.VISIBLE; i++) {
			sensor(Sensor.TYPE_ORIENTATION, 0, 45, 0);
			idle();
		}
		shake(6);
		starts(CheckPoint.class);
	}

	@Test
	public void level11WizardRubbedOut() {
		// Five horizontal rubs: a press at a quarter of the view, then five trips to three
		// quarters and back.
		rub(reach(Level11.class).findViewById(R.id.level11_image_potter), true, 5);
		// A win on Level 11 is expected to open Level 13, not Level 12.
		starts(Level13.class);
	}

	@Test
	public void level12PumpkinLiftedBouncesToRest() {
		drag(reach(Level12.class).findViewById(R.id.level12_image_pumpkin), 0, -200);
		// The plain sleep lets the level's timer threads run; what they post to the main looper
		// runs in the idle calls inside starts.
		sleep(2500);
		starts(Level32.class);
	}

	@Test
	public void level13SmallestPumpkin() {
		tapOver(reach(Level13.class).findViewById(R.id.level13_smallest_pumpkin));
		starts(Level14.class);
	}

	@Test
	public void level14GhostDraggedToAndFro() {
		View ghost = reach(Level14.class).findViewById(R.id.level14_ghost);
		touch(ghost, MotionEvent.ACTION_DOWN, 0, 0);
		// 201 moves that alternate +10 and -10 px on x, all relative to a press at the view's
		// origin.
		for (int i = 0; i < 201; i++) {
			touch(ghost, MotionEvent.ACTION_MOVE, i % 2 == 0 ? 10 : -10, 0);
		}
		starts(Level15.class);
	}

	@Test
	public void level15NineLetters() {
		reach(Level15.class).findViewById(R.id.level15_nine).performClick();
		starts(Level16.class);
	}

	@Test
	public void level16ButtonUnderTheRobotPlaysMusic() {
		Level16 level = reach(Level16.class);
		drag(level.findViewById(R.id.level16_image_robot), 100, 0);
		tapOver(level.findViewById(R.id.level16_image_button));
		starts(CheckPoint.class);
	}

	@Test
	public void level17LampRubbedThreeTimes() {
		ImageView genius = reach(Level17.class).findViewById(R.id.level17_image_genius);
		rub(genius, true, 1);
		// After one rub the lamp's image still holds a drawable; two more rubs bring the total to
		// three.
		assertNotNull(genius.getDrawable());
		rub(genius, true, 2);
		starts(Level18.class);
	}

	@Test
	public void level18ShakenNineTimes() {
		reach(Level18.class);
		shake(9);
		starts(Level19.class);
	}

	@Test
	public void level19EggHeldWithTwoFingers() {
		View egg = reach(Level19.class).findViewById(R.id.level19_image_animal);
		// Two fingers at 20% and 80% of the egg's width, the second sent as a pointer-down while
		// the first is held.
		fingers(egg, 0.2f, 0.8f);
		starts(Level20.class);
	}

	@Test
	public void level20MedusaTappedFiveTimes() {
		View medusa = reach(Level20.class).findViewById(R.id.level20_image_medusa);
		for (int i = 0; i < 5; i++) {
			medusa.performClick();
		}
		starts(Level21.class);
	}

	@Test
	public void wrongAnswersLosePoints() {
		// Each losesOn call reaches and opens the named level and clicks the given view; Level 6's
		// check is pressed with its count untouched.
		losesOn(Level6.class, R.id.level6_check);
		losesOn(Level7.class, R.id.level7_blue_witch);
		losesOn(Level9.class, R.id.level9_bones);
		losesOn(Level13.class, R.id.level13_small_pumpkin);
		losesOn(Level14.class, R.id.level14_wine);
		losesOn(Level15.class, R.id.level15_eight);
	}

	@Test
	public void level10WitchRunningIntoTheVacuumLosesPoints() {
		reach(Level10.class);
		losesPoints(() -> {
			for (int i = 0; i < 10; i++) {
				// Pitch -45 is the reverse of the winning tilt in
				// level10WitchWalkedToHerBroomAndShakenAway.
				sensor(Sensor.TYPE_ORIENTATION, 0, -45, 0);
				idle();
			}
		});
	}
}
