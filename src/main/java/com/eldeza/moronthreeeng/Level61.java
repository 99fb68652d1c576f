/*
 * Press-and-hold level: holding the balloon starts a one-second Timer that inflates it through
 * three more images and finishes the level at the fourth held second. Lifting the finger or a
 * cancelled gesture stops the timer, and so does onPause. The Timer runs off the UI thread, so
 * each tick posts its image change to the balloon view.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level61 extends Level {

    private ImageView imageBalloon;
    private int resId;
    /**
     * Whole seconds held, summed over all holds because it is never reset. For example, two holds
     * of 2.5 s each give ticks 1 and 2, then 3 and 4, which completes the level.
     */
    private int seconds;
    private Timer timerHold;

    @Override
    public void prepareLevel() {
        resId = R.drawable.level61_ballon1;
        imageBalloon = (ImageView) findViewById(R.id.level61_image_balloon);
        imageBalloon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startTimerHold();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopTimerHold();
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what lets the later UP and CANCEL
                // events reach this listener.
                return true;
            }
        });

    }

    @Override
    int getContentView() {
        return R.layout.level61;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level61;
    }

    @Override
    int getHintId() {
        return R.string.hint_level61;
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
        // Cancelling first keeps a repeated DOWN from leaving two timers ticking. The first tick
        // comes 1000 ms after the press, so a press shorter than a second adds nothing.
        stopTimerHold();
        timerHold = new Timer();
        timerHold.schedule(new TimerTask() {
            @Override
            public void run() {
                seconds++;
                switch (seconds){
                    case 2:
                        resId = R.drawable.level61_ballon2;
                        break;
                    case 3:
                        resId = R.drawable.level61_ballon3;
                        break;
                    case 4:
                        resId = R.drawable.level61_ballon4;
                        // seconds equals 4 only once, so the next level is requested once even
                        // though the timer keeps ticking while the balloon is held.
                        goToNextLevelDelayed(200);
                        break;
                }
                imageBalloon.post(new Runnable() {
                    public void run() {
                        imageBalloon.setImageResource(resId);
                    }
                });
            }
        }, 1000, 1000);
    }

    private void stopTimerHold() {
        if (timerHold != null) {
            timerHold.cancel();
            timerHold.purge();
            timerHold = null;
        }
    }

}
