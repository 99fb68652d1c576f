/*
 * Drives Levels 41 to 60. Besides the Player helpers it has view, which looks ids up in the screen
 * that controller holds at that moment, and twoFingers, which builds a two-pointer event by hand
 * for gestures the shared helpers lack. Each win test opens a level with reach, plays the winning
 * moves and checks the next screen with starts. The last two tests check that wrong taps and
 * waiting too long cost points.
 */
package com.eldeza.moronthreeeng;

import static android.hardware.Sensor.TYPE_ACCELEROMETER;
import static android.hardware.Sensor.TYPE_ORIENTATION;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.lcmobileapp.hardestquizhalloween.R;

import org.junit.Test;

public class Levels41To60Test extends Player {

	/** Second finger down, as a phone reports it: pointer index 1 in the action. */
	private static final int SECOND_FINGER_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

	/**
	 * Only valid after reach or open, since controller points at the screen those last opened.
	 */
	private View view(int id) {
		return controller.get().findViewById(id);
	}

	/** Two fingers on the view, the first at (x, y0), the second 50 px to its right at y1. */
	private static void twoFingers(View view, int action, float x, float y0, float y1) {
		// Pointer ids 0 and 1 match the pointer index in SECOND_FINGER_DOWN, so the event reads as
		// the second finger of the same gesture.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = x + 50 * i;
			at[i].y = i == 0 ? y0 : y1;
		}
		// Down time 0, pointer count 2, no meta or button state, precision 1 and a touchscreen
		// source; the event goes straight to the view, not through the window.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, fingers, at, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		view.dispatchTouchEvent(event);
		// recycle hands the event back to MotionEvent's pool once it has been dispatched; idle
		// then runs what the view posted.
		event.recycle();
		idle();
	}

	@Test
	public void level41CrossingTheSticksKillsTheVampire() {
		reach(Level41.class);
		dragOnto(view(R.id.level41_image_stickVertical), view(R.id.level41_image_stickHorizontal));
		// Winning Level 41 is expected to open Level 45.
		starts(Level45.class);
	}

	@Test
	public void level42TiltingWhileStillFliesJohnnyToTheCat() {
		reach(Level42.class);
		// A still accelerometer reading first, then twenty pitch -30 readings, each followed by an
		// idle so the level's posted moves run.
		sensor(TYPE_ACCELEROMETER, 0, 0, 9.8f);
		for (int i = 0; i < 20; i++) {
			sensor(TYPE_ORIENTATION, 0, -30, 0);
			idle();
		}
		starts(Level43.class);
	}

	@Test
	public void level43PumpkinIsTheAnswer() {
		reach(Level43.class);
		view(R.id.level43_answer_pumpkin).performClick();
		starts(Level44.class);
	}

	@Test
	public void level44TwoFingersSwipeTheGhostUp() {
		reach(Level44.class);
		View ghost = view(R.id.level44_ghost);
		// The first finger goes down at (100, 300) and the second at (150, 300); then both move to
		// y 150, a 150 px swipe up together.
		touch(ghost, ACTION_DOWN, 100, 300);
		twoFingers(ghost, SECOND_FINGER_DOWN, 100, 300, 300);
		twoFingers(ghost, ACTION_MOVE, 100, 150, 150);
		starts(CheckPoint.class);
	}

	@Test
	public void level45TheNDraggedByItsLeftEdgeEndsTheWord() {
		reach(Level45.class);
		View n = view(R.id.level45_image_nWord), hallowee = view(R.id.level45_image_halloweeWord);
		// dx puts the n's left edge 5 px past the word's right edge, and dy lines up their tops;
		// with the word's right at 400 and the n's left at 120, dx is 285.
		drag(n, hallowee.getRight() - n.getLeft() + 5, hallowee.getTop() - n.getTop());
		starts(CheckPoint.class);
	}

	@Test
	public void level46RockingJohnnyWakesHim() {
		reach(Level46.class);
		// 121 rubs, after which the view must still be shown.
		rub(view(R.id.level46_johnny), true, 121);
		assertTrue(view(R.id.level46_johnny).isShown());
		starts(Level51.class);
	}

	@Test
	public void level47TheTrampolineUnderThePumpkinBouncesIt() {
		reach(Level47.class);
		View pumpkin = view(R.id.level47_image_pumpkin), trampoline = view(R.id.level47_image_trampoline);
		// dx centres the trampoline under the pumpkin: pumpkin left 200 and width 100, trampoline
		// left 50 and width 160, give 150 - 30 = 120, so both centres end at 250.
		drag(trampoline, pumpkin.getLeft() - trampoline.getLeft() + (pumpkin.getWidth() - trampoline.getWidth()) / 2f, 0);
		starts(Level48.class);
	}

	@Test
	public void level48RedThreeTimesThenBlue() {
		reach(Level48.class);
		// The clicks must come in exactly this order; clicking pumpkin2 first is a wrong move in
		// wrongAnswersLosePoints.
		for (int id : new int[] { R.id.level48_image_pumpkin1, R.id.level48_image_pumpkin3, R.id.level48_image_pumpkin2,
				R.id.level48_image_pumpkin3 }) {
			view(id).performClick();
		}
		starts(Level49.class);
	}

	@Test
	public void level49TheMummyOnThePhoneOnItsSide() {
		reach(Level49.class);
		// Roll -80 before the click; the same click without it loses points below.
		sensor(TYPE_ORIENTATION, 0, 0, -80);
		view(R.id.level49_image_mommy).performClick();
		starts(Level50.class);
	}

	@Test
	public void level50ThePumpkinDraggedOffTheScreen() {
		reach(Level50.class);
		View pumpkin = view(R.id.level50_image_pumpkin);
		// Moving left by the view's right edge brings that edge to x 0, so the whole pumpkin ends
		// left of its parent.
		drag(pumpkin, -pumpkin.getRight(), 0);
		starts(Level55.class);
	}

	@Test
	public void level51TiltingPushesThePumpkinsTogether() {
		reach(Level51.class);
		sensor(TYPE_ORIENTATION, 0, -40, 0);
		starts(Level52.class);
	}

	@Test
	public void level52TwoFingersCatchThePig() {
		reach(Level52.class);
		View pig = view(R.id.level52_image_pig);
		fingers(pig, 0.2f, 0.8f);
		starts(Level53.class);
	}

	@Test
	public void level53PumpkinCandyCandyGhost() {
		reach(Level53.class);
		// The pig is dragged 100 px down before the four clicks.
		drag(view(R.id.level53_pig), 0, 100);
		for (int id : new int[] { R.id.level53_image_pumpkin, R.id.level53_image_candy, R.id.level53_image_candy,
				R.id.level53_image_ghost }) {
			view(id).performClick();
		}
		starts(Level54.class);
	}

	@Test
	public void level54DraculaPulledOutOfTheBox() {
		reach(Level54.class);
		// The drag is as wide as the container, leftward.
		drag(view(R.id.level54_image_dracula), -view(R.id.level54_frameContainer).getWidth(), 0);
		starts(CheckPoint.class);
	}

	@Test
	public void level55SixShakesThenTheBricks() {
		reach(Level55.class);
		// Seven samples, then the bricks; clicking the bricks with no shaking is a wrong move
		// below.
		shake(6);
		view(R.id.level55_image_bricks).performClick();
		starts(CheckPoint.class);
	}

	@Test
	public void level56NineShakesWakeJohnny() {
		reach(Level56.class);
		shake(9);
		starts(Level60.class);
	}

	@Test
	public void level57DraculaDraggedPastTheFinish() {
		reach(Level57.class);
		View dracula = view(R.id.level57_dracula);
		// dx puts Dracula's left edge 5 px past a point 60 px inside the second Dracula's right
		// edge.
		drag(dracula, view(R.id.level57_dracula2).getRight() - 60 - dracula.getLeft() + 5, 0);
		starts(Level58.class);
	}

	@Test
	public void level58EightLegs() {
		reach(Level58.class);
		view(R.id.level58_answer_eight).performClick();
		// Level 58 is expected to open Level 56, and level56NineShakesWakeJohnny expects Level 56
		// to open Level 60.
		starts(Level56.class);
	}

	@Test
	public void level59TiltingLiftsTheMaskOffJohnny() {
		reach(Level59.class);
		View johnny = view(R.id.level59_image_johnny), mask = view(R.id.level59_image_mask3);
		sensor(TYPE_ORIENTATION, 0, 0, -80);
		// Waits until the mask's bottom is no lower than Johnny's top before tapping him.
		until(() -> mask.getBottom() <= johnny.getTop());
		johnny.performClick();
		starts(Level65.class);
	}

	@Test
	public void level60FourBlowsOnTheStake() {
		reach(Level60.class);
		for (int i = 0; i < 4; i++) {
			view(R.id.level60_image_stake).performClick();
		}
		starts(Level62.class);
	}

	@Test
	public void wrongAnswersLosePoints() {
		losesOn(Level43.class, R.id.level43_answer_zombie);
		losesOn(Level48.class, R.id.level48_image_pumpkin2);
		losesOn(Level49.class, R.id.level49_image_mommy);
		losesOn(Level55.class, R.id.level55_image_bricks);
		losesOn(Level58.class, R.id.level58_answer_six);
		losesOn(Level53.class, R.id.level53_image_ghost);
		losesOn(Level59.class, R.id.level59_image_mask3);
	}

	@Test
	public void missesLosePoints() {
		reach(Level47.class);
		// Level 47 is left untouched for 1.5 s, which is 30 rounds of play.
		losesPoints(() -> play(1500));
		// Waiting costs nothing before the pig reaches the edge, from the first tick on.
		Level52 pig = reach(Level52.class);
		play(500);
		// Half a second in, the countdown is still above 1100; the next two seconds must cost at
		// least 100.
		assertTrue(pig.seekBarProgress.getProgress() > 1100);
		losesPoints(() -> play(2000));
	}
}
