/*
 * Drives Levels 21 to 40 with the same Player helpers: reach opens a level, the test plays the
 * winning move, and starts checks the screen that follows. Several wins need a set order of steps,
 * such as a sensor reading before a click, or an until wait for something to finish moving.
 * Holding two views is done with a separate ACTION_DOWN on each and no ACTION_UP. The last two
 * tests check that wrong taps, a wrong drag direction and waiting too long each take points off
 * the countdown.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.view.MotionEvent;
import android.view.View;

import com.lcmobileapp.hardestquizhalloween.R;

import org.junit.Test;

/**
 * Sensor.TYPE_ORIENTATION is deprecated in the Android SDK, and the tilt tests rely on it.
 */
@SuppressWarnings("deprecation")
public class Levels21To40Test extends Player {

	/**
	 * Short names for the two touch actions these tests send most.
	 */
	private static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE;

	@Test
	public void level21TappingTheEquationTiltedOnItsSide() {
		Level21 level = reach(Level21.class);
		// The roll -60 reading has to come before the click; the same click with no reading is a
		// wrong move in wrongTapsLosePoints.
		sensor(Sensor.TYPE_ORIENTATION, 0, 0, -60);
		level.findViewById(R.id.level21_equation).performClick();
		starts(CheckPoint.class);
	}

	@Test
	public void level22TappingThePumpkin() {
		reach(Level22.class).findViewById(R.id.level22_answer4).performClick();
		starts(Level23.class);
	}

	@Test
	public void level23TappingTheSmallestPumpkin() {
		reach(Level23.class).findViewById(R.id.level23_smallest).performClick();
		starts(Level24.class);
	}

	@Test
	public void level24RubbingTheMonsterFiveTimes() {
		View monster = reach(Level24.class).findViewById(R.id.level24_monster_chain);
		int[] at = new int[2];
		monster.getLocationOnScreen(at);
		// x is the monster's centre in screen coordinates; y runs between the top row (1) and the
		// bottom row (height - 1) of the view.
		float x = at[0] + monster.getWidth() / 2f, bottom = monster.getHeight() - 1;
		touch(monster, DOWN, x, 1);
		// Five full down-and-up trips, each one bottom then top.
		for (int i = 0; i < 5; i++) {
			touch(monster, MOVE, x, bottom);
			touch(monster, MOVE, x, 1);
		}
		starts(Level25.class);
	}

	@Test
	public void level25DraggingTheMoonAboveEtAndRight() {
		Level25 level = reach(Level25.class);
		View moon = level.findViewById(R.id.level25_moon), et = level.findViewById(R.id.level25_et);
		// dx puts the moon's left edge 50 px right of ET's right edge, and dy puts its bottom 20
		// px above ET's top; with ET's right at 300 and the moon's left at 100, dx is 250.
		drag(moon, et.getRight() + 50 - moon.getLeft(), et.getTop() - 20 - moon.getBottom());
		starts(Level26.class);
	}

	@Test
	public void level26TappingTheRockFourTimes() {
		View rock = reach(Level26.class).findViewById(R.id.level26_image_rock);
		for (int i = 0; i < 4; i++) {
			rock.performClick();
		}
		starts(CheckPoint.class);
	}

	@Test
	public void level27HoldingBothCandies() {
		Level27 level = reach(Level27.class);
		// The candies get separate presses with no release, so both count as held at once.
		touch(level.findViewById(R.id.level27_image_candy1), DOWN, 50, 50);
		touch(level.findViewById(R.id.level27_image_candy2), DOWN, 50, 50);
		starts(Level28.class);
	}

	@Test
	public void level28ShakingThenDippingTheHead() {
		Level28 level = reach(Level28.class);
		View head = level.findViewById(R.id.level28_image_skeletonHead);
		shake(5);
		// shake(5) sends six samples; the head may appear only later, so the drag waits, up to
		// five seconds, until it is visible.
		until(() -> head.getVisibility() == View.VISIBLE);
		dragOnto(head, level.findViewById(R.id.level28_image_water));
		starts(Level29.class);
	}

	@Test
	public void level29TiltingTheInvisibleManOffTheCoin() {
		Level29 level = reach(Level29.class);
		View man = level.findViewById(R.id.level29_invisible_man);
		sensor(Sensor.TYPE_ORIENTATION, 0, 0, -20);
		// Waits until the man's top is within 10 px of his parent's top, so the coin under him is
		// uncovered before tapOver.
		until(() -> man.getTop() <= 10);
		tapOver(level.findViewById(R.id.level29_coin));
		starts(Level30.class);
	}

	@Test
	public void level30ShakingTwelveTimes() {
		reach(Level30.class);
		shake(12);
		starts(Level31.class);
	}

	@Test
	public void level31TappingTheBiggerThenHoldingBoth() {
		Level31 level = reach(Level31.class);
		View formula1 = level.findViewById(R.id.level31_formula1), formula2 = level.findViewById(R.id.level31_formula2);
		formula1.performClick();
		formula2.performClick();
		// After the two clicks, both formulas are pressed and held.
		touch(formula1, DOWN, 10, 10);
		touch(formula2, DOWN, 10, 10);
		starts(CheckPoint.class);
	}

	@Test
	public void level32TippingTheKidHome() {
		reach(Level32.class);
		sensor(Sensor.TYPE_ORIENTATION, 0, 45, 0);
		// A win on Level 32 is expected to open Level 59.
		starts(Level59.class);
	}

	@Test
	public void level33TappingTheWordWitch() {
		reach(Level33.class).findViewById(R.id.level33_instruction_witch).performClick();
		starts(Level34.class);
	}

	@Test
	public void level34DraggingTheWitchToTheMirror() {
		Level34 level = reach(Level34.class);
		dragOnto(level.findViewById(R.id.level34_witch), level.findViewById(R.id.level34_mirror));
		starts(Level35.class);
	}

	@Test
	public void level35TappingBothTheSame() {
		reach(Level35.class).findViewById(R.id.level35_same).performClick();
		starts(Level36.class);
	}

	@Test
	public void level36TiltingUntilTheSpeakersRise() {
		reach(Level36.class);
		// Twelve roll -20 readings in a row, with no idle between them.
		for (int i = 0; i < 12; i++) {
			sensor(Sensor.TYPE_ORIENTATION, 0, 0, -20);
		}
		starts(Level38.class);
	}

	@Test
	public void level37PushingTheKnifeUp() {
		View knife = reach(Level37.class).findViewById(R.id.level37_image_knife);
		touch(knife, DOWN, 10, 100);
		// Moving 40 px up, from y 100 to y 60, wins; in
		// pullingTheKnifeDownOrBeingCaughtLosesPoints, 25 px down to y 125 loses.
		touch(knife, MOVE, 10, 60);
		starts(Level78.class);
	}

	@Test
	public void level38FacingEastHeldStill() {
		reach(Level38.class);
		sensor(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
		// Azimuth 75, taken with a still accelerometer reading on record.
		sensor(Sensor.TYPE_ORIENTATION, 75, 0, 0);
		starts(CheckPoint.class);
	}

	@Test
	public void level39RubbingTheMoonFiveTimes() {
		rub(reach(Level39.class).findViewById(R.id.level39_moon), true, 5);
		starts(Level40.class);
	}

	@Test
	public void level40RubbingTheSandFourTimes() {
		rub(reach(Level40.class).findViewById(R.id.level40_image_sand), true, 4);
		starts(Level42.class);
	}

	@Test
	public void wrongTapsLosePoints() {
		losesOn(Level21.class, R.id.level21_equation);
		losesOn(Level22.class, R.id.level22_answer1);
		losesOn(Level23.class, R.id.level23_biggest);
		losesOn(Level25.class, R.id.level25_et);
		losesOn(Level26.class, R.id.level26_image_jedis);
		// The coin is tapped through the window with tapOver, the way the win reaches it, but with
		// no tilt first.
		View coin = reach(Level29.class).findViewById(R.id.level29_coin);
		losesPoints(() -> tapOver(coin));
		losesOn(Level31.class, R.id.level31_formula2);
		losesOn(Level33.class, R.id.level33_ghost);
		losesOn(Level35.class, R.id.level35_bones);
	}

	@Test
	public void pullingTheKnifeDownOrBeingCaughtLosesPoints() {
		View knife = reach(Level37.class).findViewById(R.id.level37_image_knife);
		losesPoints(() -> {
			touch(knife, DOWN, 10, 100);
			touch(knife, MOVE, 10, 125);
		});
		reach(Level32.class);
		// Level 32 is left alone for one second: play(1000) runs 20 rounds of a 50 ms sleep and an
		// idle.
		losesPoints(() -> play(1000));
	}
}
