package com.eldeza.moronthreeeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: runs the app as Android would, from the manifest's launcher activity. It presses in
 * order the views whose id names -Dpress gives (comma separated; "back" presses Back), then prints
 * the screen it ends on and writes its picture to target/screen.png. Run it with
 * mvn -q test -Dtest=Start -Dpress=main_play
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
		screens.push(Robolectric.buildActivity(Main.class).setup());
		String[] presses = System.getProperty("press", "").split(",");
		for (int i = 0; i < presses.length; i++) {
			String name = presses[i];
			if (name.isEmpty()) continue;
			Activity activity = screens.peek().get();
			if (name.equals("back")) {
				activity.onBackPressed();
			} else {
				int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
				activity.findViewById(id).performClick();
			}
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity shadow = shadowOf(activity);
			Intent next = shadow.getNextStartedActivity();
			if (activity.isFinishing()) {
				screens.pop().pause().stop().destroy();
				if (next == null && !screens.isEmpty()) {
					shadowOf(screens.peek().get()).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
					screens.peek().resume();
				}
			} else if (next != null) {
				screens.peek().pause();
			}
			if (next != null && next.getComponent() != null) {
				ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
				if (i == presses.length - 1 && screen.get() instanceof Level) {
					// The countdown ticks every 50 ms from onResume on: the level the presses end on
					// is shown as its first tick leaves it, with the countdown stopped there.
					SeekBar countdown = screen.create().start().postCreate(null).resume().get().findViewById(R.id.level_seekBar_timer);
					while (countdown.getProgress() == countdown.getMax()) Thread.sleep(1);
					screens.push(screen.pause().visible());
				} else {
					screens.push(screen.setup());
				}
			} else if (next != null) {
				System.out.println("opens " + next);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		Activity activity = screens.peek().get();
		View root = activity.getWindow().getDecorView();
		System.out.println(activity.getClass().getSimpleName());
		print(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		while (!screens.isEmpty()) screens.pop().pause().stop().destroy();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
