package com.eldeza.moronthreeeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * What the tests do as a player: open a screen where the game has reached it, press, touch, drag,
 * tilt and shake, and wait for the level that a win starts. Timers run on real threads in real time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {

	protected ActivityController<? extends Activity> controller;

	protected Singleton app() {
		return (Singleton) RuntimeEnvironment.getApplication();
	}

	/** Advances the game, as wins do, to the first place of the screen in the play order, and opens it. */
	protected <T extends Activity> T reach(Class<T> screen) {
		while (app().getActualLevel() != screen) {
			app().prepareNextLevel();
		}
		return open(screen);
	}

	/** Closes the screen open before, as leaving it would, and opens this one. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Class<T> screen) {
		close();
		controller = Robolectric.buildActivity(screen).setup();
		idle();
		return (T) controller.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits up to five seconds, running what the Timers post, for the condition to hold; fails if it does not. */
	protected static void until(BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			sleep(50);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Lets the level's own timers run for the given time, with the layout passes a phone makes. */
	protected static void play(int ms) {
		for (int i = 0; i < ms / 50; i++) {
			sleep(50);
			idle();
		}
	}

	/** Waits up to five seconds for the screen to close, and checks that it started the given one. */
	protected void starts(Class<?> next) {
		Activity activity = controller.get();
		until(activity::isFinishing);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(next.getName(), started == null ? null : started.getComponent().getClassName());
	}

	/** Checks that what the action does takes the 5 seconds of a wrong move off the countdown. */
	protected void losesPoints(Runnable wrongMove) {
		Level level = (Level) controller.get();
		sleep(100);
		idle();
		int before = level.seekBarProgress.getProgress();
		wrongMove.run();
		sleep(300);
		idle();
		assertTrue(level.seekBarProgress.getProgress() <= before - 100);
	}

	/** Opens the level and checks that pressing the view costs points. */
	protected void losesOn(Class<? extends Level> level, int wrong) {
		losesPoints(reach(level).findViewById(wrong)::performClick);
	}

	protected void sensor(int type, float... values) {
		SensorManager manager = (SensorManager) controller.get().getSystemService(Activity.SENSOR_SERVICE);
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(type)).setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** Shakes the phone hard the given number of times, one accelerometer sample each, 120 ms apart. */
	protected void shake(int times) {
		for (int i = 0; i <= times; i++) {
			sensor(android.hardware.Sensor.TYPE_ACCELEROMETER, 0, 0, i % 2 == 0 ? 100 : -100);
			sleep(120);
			idle();
		}
	}

	protected static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	/** Taps the screen over the view's centre, so whatever lies on top there gets the touch. */
	protected static void tapOver(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		touch(view.getRootView(), MotionEvent.ACTION_DOWN, x, y);
		touch(view.getRootView(), MotionEvent.ACTION_UP, x, y);
	}

	/** Puts fingers down one after another through the window, at these fractions of the view's width across its middle. */
	protected void fingers(View view, float... across) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		int n = across.length;
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[n];
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < n; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = at[0] + view.getWidth() * across[i];
			points[i].y = at[1] + view.getHeight() / 2f;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN | i << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			MotionEvent event = MotionEvent.obtain(time, time, action, i + 1, fingers, points, 0, 0, 1, 1, 0, 0,
					InputDevice.SOURCE_TOUCHSCREEN, 0);
			controller.get().dispatchTouchEvent(event);
			event.recycle();
		}
		idle();
	}

	/** Drags the view until its centre lies on the target's centre. */
	protected static void dragOnto(View view, View target) {
		int[] from = new int[2], to = new int[2];
		view.getLocationOnScreen(from);
		target.getLocationOnScreen(to);
		drag(view, to[0] - from[0] + (target.getWidth() - view.getWidth()) / 2f,
				to[1] - from[1] + (target.getHeight() - view.getHeight()) / 2f);
	}

	/** Drags the view by (dx, dy) in ten steps, with a layout pass after each. */
	protected static void drag(View view, float dx, float dy) {
		touch(view, MotionEvent.ACTION_DOWN, 0, 0);
		for (int i = 1; i <= 10; i++) {
			touch(view, MotionEvent.ACTION_MOVE, dx * i / 10, dy * i / 10);
		}
		touch(view, MotionEvent.ACTION_MOVE, dx, dy);
		touch(view, MotionEvent.ACTION_UP, dx, dy);
	}

	/** Rubs the view side to side (or up and down) the given number of times. */
	protected static void rub(View view, boolean horizontally, int times) {
		float w = view.getWidth(), h = view.getHeight();
		touch(view, MotionEvent.ACTION_DOWN, w / 4, h / 4);
		for (int i = 0; i < times; i++) {
			touch(view, MotionEvent.ACTION_MOVE, horizontally ? w * 3 / 4 : w / 4, horizontally ? h / 4 : h * 3 / 4);
			touch(view, MotionEvent.ACTION_MOVE, w / 4, h / 4);
		}
		touch(view, MotionEvent.ACTION_UP, w / 4, h / 4);
	}

	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
			controller = null;
		}
	}
}
