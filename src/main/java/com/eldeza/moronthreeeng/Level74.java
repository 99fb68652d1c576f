/*
 * Advances to the next level once both kids have been held down together for two seconds.
 * Touch-downs on either kid feed one shared count; reaching two starts a one-shot two-second timer
 * that calls goToNextLevel. Any lift or cancel lowers the count and cancels the timer. onPause
 * also cancels it, so a pause before the two seconds end stops the advance.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level74 extends Level {

	private ImageView imageKid1, imageKid2;
	private Timer timerHold;
	/**
	 * Shared by both kids' touches, since one listener instance serves both views.
	 */
	private int count;

	@Override
	public void prepareLevel() {
		imageKid1 = (ImageView) findViewById(R.id.level74_image_kid1);
		imageKid2 = (ImageView) findViewById(R.id.level74_image_kid2);

		imageKid1.setOnTouchListener(onKidsTouched);
		imageKid2.setOnTouchListener(onKidsTouched);
	}

	@Override
	int getContentView() {
		return R.layout.level74;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level74;
	}

	@Override
	int getHintId() {
		return R.string.hint_level74;
	}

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
		// A further touch-down while two are already counted restarts the full two seconds.
		stopTimerHold();
		timerHold = new Timer();
		timerHold.schedule(new TimerTask() {
			@Override
			public void run() {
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

	private View.OnTouchListener onKidsTouched = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_1_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				count++;
				if (count >= 2) {
					startTimerHold();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_CANCEL:
				// Any lift or cancelled touch cancels the wait, even if two fingers remain.
				count--;
				stopTimerHold();
				break;
			default:
			}
			return true;
		}
	};

}
