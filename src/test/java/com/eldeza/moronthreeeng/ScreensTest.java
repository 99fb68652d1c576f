/*
 * Tests that drive the game's screens under Robolectric: each test opens or reaches a screen,
 * clicks views through press, and checks the intents started, the drawables shown and the IQ
 * values held by app(). press clicks a view on the controller's current activity, calls idle, then
 * takes the next intent that activity started, and target reduces that intent to one string for
 * comparison. Settings and progress kept by app() carry over from one open screen to the next
 * within a test, so the order of steps in each test matters.
 */
package com.eldeza.moronthreeeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScreensTest extends Player {

	/**
	 * Returns null when the click started nothing; the started intent is consumed, so a second
	 * call will not see it again.
	 */
	private Intent press(int id) {
		controller.get().findViewById(id).performClick();
		idle();
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	private static String target(Intent intent) {
		// Explicit intents compare by class name; implicit ones such as market or share links have
		// no component and compare by their data URI, which becomes "null" when absent.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent.getData());
	}

	private static int image(Activity activity, int id) {
		// Reads the resource id the ImageView's drawable was loaded from, so a toggle's on and off
		// pictures can be told apart.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void menuLinksAndTheOverlayShownAfterAnEarlierPlay() {
		Main main = open(Main.class);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.interstital).getVisibility());
		assertEquals("http://market.android.com/details?id=com.lcmobileapp.hardestquizhalloween", target(press(R.id.main_rate)));
		assertTrue(target(press(R.id.main_promo)).endsWith("id=com.lcmobileapp.trickytestholidays"));
		// Recommend starts a chooser, so the mail intent is the one wrapped in its EXTRA_INTENT
		// extra; its text ends in the score, "0.00" before any play.
		Intent mail = press(R.id.main_recommend).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.recomment_us1) + "0.00"));
		// Playing once is what makes the next Main show the overlay.
		press(R.id.main_play);

		main = open(Main.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.interstital).getVisibility());
		press(R.id.equis);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.interstital).getVisibility());
		main = open(Main.class);
		// A fresh Main shows the overlay again; pressing the overlay itself opens its link and
		// hides the close button.
		assertTrue(target(press(R.id.interstital)).endsWith("id=com.lcmobileapp.escapetheroomhorror"));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.equis).getVisibility());
	}

	@Test
	public void optionsTogglesSaveTheirSettingsAndShowThem() {
		Option option = open(Option.class);
		assertEquals(R.drawable.option_music_on, image(option, R.id.options_toggle_music));
		press(R.id.options_toggle_music);
		press(R.id.options_toggle_sfx);
		press(R.id.options_toggle_vibration);
		assertEquals(R.drawable.option_music_off, image(option, R.id.options_toggle_music));
		assertEquals(R.drawable.option_sfx_off, image(option, R.id.options_toggle_sfx));
		assertEquals(R.drawable.option_vibration_off, image(option, R.id.options_toggle_vibration));
		// Running the application's onCreate again reloads the settings, so all three stay off
		// only if the toggles saved them.
		app().onCreate();
		assertFalse(app().isMusicActivated() || app().isSfxActivated() || app().isVibrationActivated());
		press(R.id.options_toggle_sfx);
		assertTrue(app().isSfxActivated());
		assertEquals(R.drawable.option_sfx_on, image(option, R.id.options_toggle_sfx));
		option.onBackPressed();
		assertEquals(Main.class.getName(), target(shadowOf(option).getNextStartedActivity()));
	}

	@Test
	public void levelCountsDownShowsTheScoreAndGoesBackToTheMenuWithTheStartIQ() {
		app().setInitialIQ(20);
		Level level = reach(Level1.class);
		assertEquals(level.getString(R.string.instruction_level1), level.textViewInstruction.getText().toString());
		// The score text is empty until the countdown's first update, so the test waits for it
		// before reading progress.
		until(() -> level.textViewProgress.getText().length() > 0);
		int progress = level.seekBarProgress.getProgress();
		assertTrue(progress < 1200);
		// The IQ is the start value plus progress/120, so a full bar of 1200 adds 10; for example
		// progress 1180 gives 20 + 9.83 = 29.83.
		assertEquals(20 + progress / 120f, app().getActualIQ(), 0.1f);
		String prefix = level.getString(R.string.level_score), score = level.textViewProgress.getText().toString();
		assertTrue(score.startsWith(prefix));
		assertEquals(app().getActualIQ(), Float.parseFloat(score.substring(prefix.length())), 0.1f);
		level.onBackPressed();
		assertEquals(Main.class.getName(), target(shadowOf(level).getNextStartedActivity()));
		// Leaving a level restores the start IQ, so 20 is expected after a short wait.
		sleep(100);
		assertEquals(20, app().getActualIQ(), 0);
	}

	@Test
	public void hintShowsAt20SecondsStopsTheCountdownAndCosts10Points() {
		app().setInitialIQ(50);
		Level level = reach(Level1.class);
		for (int i = 0; i < 8; i++) level.losePoints();
		until(() -> level.buttonShowHint.getVisibility() == View.VISIBLE);
		press(R.id.level_show_hint);
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		// The question dialog stops the countdown, so progress must not move over the next 200 ms.
		int stopped = level.seekBarProgress.getProgress();
		sleep(200);
		assertEquals(stopped, level.seekBarProgress.getProgress());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(level.getString(R.string.hint_level1), shadowOf(hint).getMessage().toString());
		hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		until(() -> level.seekBarProgress.getProgress() < stopped);
		// Taking the hint costs 10 points: the base drops from 50 to 40, and the IQ still follows
		// the bar at 1/120 per tick.
		assertEquals(40 + level.seekBarProgress.getProgress() / 120f, app().getActualIQ(), 0.1f);

		press(R.id.level_show_hint);
		int asked = level.seekBarProgress.getProgress();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		until(() -> level.seekBarProgress.getProgress() < asked);
		// Declining the hint costs nothing, so the base stays at 40.
		assertEquals(40 + level.seekBarProgress.getProgress() / 120f, app().getActualIQ(), 0.1f);

		// dismissed with Back, the question lets the countdown go on
		press(R.id.level_show_hint);
		int dismissed = level.seekBarProgress.getProgress();
		// Cancelling the dialog is what Back does to it.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		until(() -> level.seekBarProgress.getProgress() < dismissed);

		// a pause while the question is open leaves one countdown, at one tick every 50 ms
		press(R.id.level_show_hint);
		controller.pause().resume();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		long start = System.nanoTime();
		int answered = level.seekBarProgress.getProgress();
		sleep(1000);
		// One tick per 50 ms: about 1000 ms of sleep allows 20 ticks, so the bar may drop by at
		// most 21; two countdowns running at once would drop it by about 40.
		long ticks = (System.nanoTime() - start) / 50_000_000;
		assertTrue(answered - level.seekBarProgress.getProgress() <= ticks + 1);
	}

	@Test
	public void countdownAtZeroOpensGameOverOnceWithTheCheckpointIQAndTheScoreFloorsAt0() {
		reach(Level1.class);
		press(R.id.level_show_hint);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// After the hint's cost the countdown runs to its end, and the IQ must stop at 0 instead
		// of going negative.
		until(() -> app().getActualIQ() == 0);

		app().setLastCheckPointIQ(7);
		Level level = reach(Level1.class);
		for (int i = 0; i < 13; i++) level.losePoints();
		// Game over restores the IQ saved at the last checkpoint, 7 here.
		starts(GameOver.class);
		assertEquals(7, app().getActualIQ(), 0);
		sleep(200);
		idle();
		// After waiting and idling, no second screen has started, so game over opens only once.
		assertNull(shadowOf(level).getNextStartedActivity());
	}

	@Test
	public void pauseResumesOrSendsTheLevelToTheMenu() {
		Level level = reach(Level1.class);
		Intent pauseIntent = press(R.id.level_pause);
		assertEquals(Pause.class.getName(), target(pauseIntent));
		// The Pause screen is built from the intent the level started, as Android would.
		Pause pause = Robolectric.buildActivity(Pause.class, pauseIntent).setup().get();
		pause.findViewById(R.id.options_toggle_music).performClick();
		assertEquals(R.drawable.option_music_off, image(pause, R.id.options_toggle_music));
		pause.findViewById(R.id.pause_botton_resume).performClick();
		assertTrue(pause.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pause).getResultCode());

		pause = Robolectric.buildActivity(Pause.class, pauseIntent).setup().get();
		pause.findViewById(R.id.pause_botton_main_menu).performClick();
		// The main-menu button finishes Pause with result code 500; handing that result back to
		// the level makes it start Main.
		assertEquals(500, shadowOf(pause).getResultCode());
		shadowOf(level).receiveResult(pauseIntent, 500, null);
		assertEquals(Main.class.getName(), target(shadowOf(level).getNextStartedActivity()));
	}

	@Test
	public void checkpointShowsTheScoreKeepsItsIQAnimatesAndGoesOn() {
		app().setActualIQ(42);
		CheckPoint checkPoint = reach(CheckPoint.class);
		// The score is shown with two decimals, so IQ 42 reads "42.00".
		assertEquals(checkPoint.getString(R.string.score) + "42.00",
				((TextView) checkPoint.findViewById(R.id.check_point_actualIQ)).getText().toString());
		// Reaching the checkpoint saves the current IQ as the checkpoint IQ.
		assertEquals(42, app().getLastCheckPointIQ(), 0);
		assertTrue(((AnimationDrawable) ((ImageView) checkPoint.findViewById(R.id.checkpoint_image_player)).getDrawable()).isRunning());
		assertTrue(target(press(R.id.share_twitter)).contains("42.00"));
		assertTrue(target(press(R.id.share_facebook)).startsWith("https://play.google.com/"));
		// The level after this checkpoint is Level6.
		assertEquals(Level6.class.getName(), target(press(R.id.checkpoint_next)));
	}

	@Test
	public void gameOverRewindsToTheLastCheckpointOrRestarts() {
		app().setActualIQ(12);
		reach(Level3.class);
		GameOver gameOver = open(GameOver.class);
		gameOver.onBackPressed();
		assertEquals(Level1.class.getName(), target(shadowOf(gameOver).getNextStartedActivity()));
		// Without a checkpoint, game over restarts at Level1 and clears the score to "0.00".
		assertEquals("0.00", app().getScore());

		reach(Level7.class);
		app().setLastCheckPointIQ(30);
		app().setActualIQ(35);
		// Reaching Level7 counts one checkpoint passed.
		assertEquals(1, app().getCheckpointNumber());
		open(GameOver.class);
		assertEquals(CheckPoint.class.getName(), target(press(R.id.gameover_image_last_checkpoint)));
		assertEquals(30, app().getActualIQ(), 0);
		app().prepareNextLevel();
		// After rewinding to the checkpoint, the next level prepared is the one after it, Level6.
		assertEquals(Level6.class, app().getActualLevel());
	}

	@Test
	public void endScreenTurnsItsShineAndLeadsToTheMenu() {
		EndGame end = open(EndGame.class);
		ImageView shine = end.findViewById(R.id.end_game_shine);
		// The shine turns by changing its image matrix, so any matrix other than the identity
		// means it has started.
		until(() -> !shine.getImageMatrix().equals(new Matrix()));
		controller.pause();
		sleep(50);
		// Copied into a new Matrix so the snapshot stays fixed while the view's own matrix is
		// compared with it.
		Matrix paused = new Matrix(shine.getImageMatrix());
		sleep(200);
		assertEquals(paused, shine.getImageMatrix());
		controller.resume();
		// Resuming must start the turn again.
		until(() -> !shine.getImageMatrix().equals(paused));
		assertEquals(Main.class.getName(), target(press(R.id.end_game_menu)));
	}

	@Test
	public void restartedAppResumesAtTheLevelReached() {
		reach(Level3.class);
		// Running onCreate again acts as a restart, so Play must open the level that was reached
		// before it.
		app().onCreate();
		open(Main.class);
		assertEquals(Level3.class.getName(), target(press(R.id.main_play)));
	}
}
