/*
 * Drives Levels 61 to 80 through the Player helpers and ends with the path to EndGame. Many wins
 * pair a sensor reading with a click on the same open level, so the reading has to come first. The
 * loss tests repeat those clicks without the right reading, let the Level 72 bullet fly
 * unanswered, or put the wrong number of fingers down. Each reach closes the previous level, so
 * one test can check several levels in turn.
 */
package com.eldeza.moronthreeeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.view.MotionEvent;
import android.view.View;

import com.lcmobileapp.hardestquizhalloween.R;

import org.junit.Test;

public class Levels61To80Test extends Player {

	/**
	 * Short names for the two sensor types these tests feed.
	 */
	private static final int ORIENTATION = Sensor.TYPE_ORIENTATION;
	private static final int ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;

	@Test
	public void level61HoldingTheBalloonWins() {
		Level61 level = reach(Level61.class);
		// A press with no release counts as holding the balloon.
		touch(level.findViewById(R.id.level61_image_balloon), MotionEvent.ACTION_DOWN, 10, 10);
		starts(Level64.class);
	}

	@Test
	public void level62ShakingAndDraggingTheZombieOffTheTombWins() {
		Level62 level = reach(Level62.class);
		View zombie = level.findViewById(R.id.level62_zombie);
		// The zombie starts invisible; shake(4) sends five samples before it is dragged 100 px
		// right.
		assertEquals(View.INVISIBLE, zombie.getVisibility());
		shake(4);
		drag(zombie, 100, 0);
		starts(CheckPoint.class);
	}

	@Test
	public void level63DraggingTheBatsIntoTheCaveWins() {
		Level63 level = reach(Level63.class);
		drag(level.findViewById(R.id.level63_bats), 200, 0);
		starts(Level66.class);
	}

	@Test
	public void level64TappingFrankieWhileFlatWins() {
		Level64 level = reach(Level64.class);
		// A flat reading comes before the click; with pitch 40, the same click loses points in
		// wrongTapsLosePoints.
		sensor(ORIENTATION, 0, 0, 0);
		level.findViewById(R.id.level64_image_frankie).performClick();
		starts(Level69.class);
	}

	@Test
	public void level65TappingThePirateFacingNorthWins() {
		Level65 level = reach(Level65.class);
		// Azimuth 15 is set before the pirate is tapped.
		sensor(ORIENTATION, 15, 0, 0);
		level.findViewById(R.id.level65_image_pirate).performClick();
		starts(Level80.class);
	}

	@Test
	public void level66HoldingFlatWins() {
		reach(Level66.class);
		// Pitch 1 and roll -1 are close to flat but not exactly zero.
		sensor(ORIENTATION, 0, 1, -1);
		starts(Level67.class);
	}

	@Test
	public void level67TappingJohnnyFaceDownAndStillWins() {
		Level67 level = reach(Level67.class);
		// Gravity on -z with pitch 175, both set before the click; after a flat reading the click
		// costs points instead.
		sensor(ACCELEROMETER, 0, 0, -9.8f);
		sensor(ORIENTATION, 0, 175, 0);
		level.findViewById(R.id.level67_johnny).performClick();
		starts(Level68.class);
	}

	@Test
	public void level68ShakingThenTiltingTheBloodToDraculaWins() {
		reach(Level68.class);
		shake(5);
		// Twenty pitch-45 readings, each with an idle, so the level's posted moves can run between
		// them.
		for (int i = 0; i < 20; i++) {
			sensor(ORIENTATION, 0, 45, 0);
			idle();
		}
		starts(Level76.class);
	}

	@Test
	public void level69RubbingTheHairAwayWins() {
		Level69 level = reach(Level69.class);
		rub(level.findViewById(R.id.level69_image_frankieLongHair), true, 5);
		starts(Level70.class);
	}

	@Test
	public void level70JohnnyOnTheBatsShakenThenThePhoneWins() {
		Level70 level = reach(Level70.class);
		View johnny = level.findViewById(R.id.level70_image_johnny);
		View bats = level.findViewById(R.id.level70_image_bats);
		// Each offset is the bats' centre minus Johnny's centre: bats 200 to 300 and Johnny 0 to
		// 100 give dx (500 - 100) / 2 = 200.
		drag(johnny, (bats.getLeft() + bats.getRight() - johnny.getLeft() - johnny.getRight()) / 2f,
				(bats.getTop() + bats.getBottom() - johnny.getTop() - johnny.getBottom()) / 2f);
		// shake(1) sends two samples, +100 then -100.
		shake(1);
		level.findViewById(R.id.level70_image_telephone).performClick();
		starts(Level71.class);
	}

	@Test
	public void level71TappingJohnnyFaceDownWins() {
		Level71 level = reach(Level71.class);
		sensor(ORIENTATION, 0, 170, 0);
		level.findViewById(R.id.level71_image_johnny).performClick();
		starts(CheckPoint.class);
	}

	@Test
	public void level72TwoFingersOnTheBulletWin() {
		Level72 level = reach(Level72.class);
		// The countdown is still above 1100 when play starts.
		assertTrue(level.seekBarProgress.getProgress() > 1100);
		fingers(level.findViewById(R.id.level72_image_bullet), 0.3f, 0.7f);
		starts(Level73.class);
	}

	@Test
	public void level73TheCandyUnderJohnnyWins() {
		Level73 level = reach(Level73.class);
		drag(level.findViewById(R.id.level73_image_johnny), 100, 0);
		// Moving Johnny 100 px right uncovers the candy for tapOver.
		tapOver(level.findViewById(R.id.level73_candy));
		starts(Level74.class);
	}

	@Test
	public void level74HoldingBothKidsWins() {
		Level74 level = reach(Level74.class);
		touch(level.findViewById(R.id.level74_image_kid1), MotionEvent.ACTION_DOWN, 10, 10);
		touch(level.findViewById(R.id.level74_image_kid2), MotionEvent.ACTION_DOWN, 10, 10);
		starts(Level75.class);
	}

	@Test
	public void level75TiltingTheGhostToTheCandyWins() {
		reach(Level75.class);
		for (int i = 0; i < 20; i++) {
			sensor(ORIENTATION, 0, -45, 0);
			idle();
		}
		starts(Level79.class);
	}

	@Test
	public void level76FaceDownAndStillWins() {
		reach(Level76.class);
		sensor(ACCELEROMETER, 0, 0, -9.8f);
		sensor(ORIENTATION, 0, 175, 0);
		starts(CheckPoint.class);
	}

	@Test
	public void level77ShakingJohnnyOutOfTheTreeWins() {
		reach(Level77.class);
		shake(5);
		starts(Level37.class);
	}

	@Test
	public void level78ShakingTheRockDownWinsThroughAPause() {
		Level78 level = reach(Level78.class);
		shake(5);
		// A pause and resume come after the shake, before the finish is awaited; once Level 41 is
		// started, the mummy must still be visible.
		controller.pause().resume();
		starts(Level41.class);
		idle();
		assertEquals(View.VISIBLE, level.findViewById(R.id.level78_mummy).getVisibility());
	}

	@Test
	public void level79TheLidOffAndTheCandyTiltedOutWins() {
		Level79 level = reach(Level79.class);
		// The lid is dragged 140 px left before the roll -80 reading.
		drag(level.findViewById(R.id.level79_image_boxCover), -140, 0);
		sensor(ORIENTATION, 0, 0, -80);
		starts(CheckPoint.class);
	}

	@Test
	public void level80ThreeFingersOffNumberThreeWin() {
		Level80 level = reach(Level80.class);
		// Three fingers at 10%, 30% and 90% of the width win;
		// aMissedBulletAndAFingerOnNumberThreeLosePoints puts down two, at 10% and 60%, and loses.
		fingers(level.findViewById(R.id.level80_image_friends), 0.1f, 0.3f, 0.9f);
		starts(EndGame.class);
	}

	@Test
	public void wrongTapsLosePoints() {
		// Each level gets its sensor reading before losesPoints, and the click runs inside it.
		Level67 level67 = reach(Level67.class);
		sensor(ORIENTATION, 0, 0, 0);
		losesPoints(() -> level67.findViewById(R.id.level67_johnny).performClick());
		Level64 level64 = reach(Level64.class);
		sensor(ORIENTATION, 0, 40, 0);
		losesPoints(() -> level64.findViewById(R.id.level64_image_frankie).performClick());
		Level71 level71 = reach(Level71.class);
		sensor(ORIENTATION, 0, 0, 0);
		losesPoints(() -> level71.findViewById(R.id.level71_image_johnny).performClick());
		Level73 level73 = reach(Level73.class);
		losesPoints(() -> level73.findViewById(R.id.level73_pumpkin).performClick());
		Level65 level65 = reach(Level65.class);
		losesPoints(() -> level65.findViewById(R.id.level65_image_chair).performClick());
	}

	@Test
	public void aMissedBulletAndAFingerOnNumberThreeLosePoints() {
		View bullet = reach(Level72.class).findViewById(R.id.level72_image_bullet);
		losesPoints(() -> {
			// until the bullet hits the werewolf and is sent back
			for (int i = 0, left = 0; i < 80 && bullet.getLeft() >= left; i++) {
				left = bullet.getLeft();
				sleep(50);
				idle();
			}
		});
		Level80 level80 = reach(Level80.class);
		losesPoints(() -> fingers(level80.findViewById(R.id.level80_image_friends), 0.1f, 0.6f));
	}
}
