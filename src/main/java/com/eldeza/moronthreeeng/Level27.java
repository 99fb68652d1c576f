/*
 * Both candy images share one touch listener and one finger count; holding two fingers down for
 * two seconds advances the level. Lifting any finger, or a cancel, drops the pending timer, and
 * onPause drops it too.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level27 extends Level {
	private ImageView imageCandy1, imageCandy2;
	private Timer timerHold;
	private int count;

	@Override
	public void prepareLevel() {
		imageCandy1 = (ImageView) findViewById(R.id.level27_image_candy1);
		imageCandy2 = (ImageView) findViewById(R.id.level27_image_candy2);
		imageCandy1.setOnTouchListener(onCandiesTouched);
		imageCandy2.setOnTouchListener(onCandiesTouched);
	}

	@SuppressWarnings("deprecation")
	private View.OnTouchListener onCandiesTouched = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// getAction keeps the pointer index bits, so these constants match second-finger
			// events only for pointer indices 0 and 1.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN:
					count++;
					// Every new finger once two are down restarts the two-second wait.
					if (count >= 2)
						startTimerHold();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_POINTER_2_UP:
				case MotionEvent.ACTION_CANCEL:
					count--;
					stopTimerHold();
					break;
			}
			return true;
		}
	};

	//@formatter:off
	@Override int getContentView() { return R.layout.level27; }
	@Override int getInstructionId() { return R.string.instruction_level27; }
	@Override int getHintId() { return R.string.hint_level27; }	
	//@formatter:on

	@Override
	protected void onResume() {
		super.onResume();		
	}
	
	@Override
	protected void onPause() {
		super.onPause();	
		stopTimerHold();
	}

	private void startTimerHold() {
		// Cancelling first leaves at most one pending timer.
		stopTimerHold();
		timerHold = new Timer();
		timerHold.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer's thread after 2000 ms.
				goToNextLevel();
			}
		}, 2000);
	}

	private void stopTimerHold() {
		if (timerHold != null) {
			timerHold.cancel();
			timerHold.purge();
			timerHold = null;
		}
	}
}
