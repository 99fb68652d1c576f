/*
 * Runs a two-phase scene once the phone has been shaken hard five times: the tree image swaps,
 * Johnny appears and falls, then Jason walks left until he reaches Johnny, which ends the level.
 * The accelerometer listener counts shakes. The fall is driven by a Timer task every 50 ms, which
 * edits layout params on the timer thread and posts setLayoutParams to the views. The passed flag
 * decides what onResume restarts: the animation once the shakes are done, otherwise the shake
 * listener.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level77 extends Level implements SensorEventListener {
    private SensorManager sensorManager;
    private ImageView imageTree;
    private ImageView imageJohnny;
    private ImageView imageJason;

    /**
     * The running animation timer, or null when none runs. startTimerFall and stopTimerFall keep
     * at most one alive.
     */
    private Timer timerFall;
    /**
     * Set on the fifth strong shake and never reset, so a resumed screen goes straight back to the
     * animation.
     */
    private boolean passed;

    // register last sensor update time
    private long lastUpdate = -1;
    // Declare variables to clock current x,y,z values
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * Counts accepted shakes. The listener is removed at 5, so the count stays there.
     */
    private int timesShaked;


    @Override
    public void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        imageJason = (ImageView) findViewById(R.id.level77_jason);
        imageJohnny = (ImageView) findViewById(R.id.level77_johnny);
        imageTree = (ImageView) findViewById(R.id.level77_tree);

    }

    @Override
    int getContentView() {
        return R.layout.level77;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level77;
    }

    @Override
    int getHintId() {
        return R.string.hint_level77;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (passed) {
            startTimerFall();
        } else {
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void startTimerFall() {
        // Cancels any earlier timer first so two tasks never move the same views.
        stopTimerFall();

        timerFall = new Timer();
        timerFall.schedule(new TimerTask() {

            // Per-task phase flag, so a task restarted from onResume begins in the falling phase
            // again.
            private boolean falling = true;
            private int[] location = new int[2];

            @Override
            public void run() {
                if (falling) {
                    // putting Johnny to fall
                    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageJohnny.getLayoutParams();

                    params.topMargin += 15;
                    params.bottomMargin -= 15;

                    imageJohnny.getLocationOnScreen(location);

                    int parentHeight = ((FrameLayout) imageJohnny.getParent()).getHeight();
                    // getBottom reflects the layout from earlier ticks, because the new margins
                    // are only applied later on the UI thread.
                    int johnnyBottom = imageJohnny.getBottom();


                    // Once the image passes the parent's bottom, the overflow is taken back off
                    // the margins; for example, height 800 and bottom 810 move it up 10. The task
                    // then switches to moving Jason.
                    if (parentHeight < johnnyBottom) {
                        params.topMargin -= (johnnyBottom - parentHeight);
                        params.bottomMargin += (johnnyBottom - parentHeight);
                        falling = false;
                    }

                    imageJohnny.post(new Runnable() {
                        @Override
                        public void run() {
                            imageJohnny.setLayoutParams(params);
                        }
                    });
                } else {
                    // Johnny has hit the ground, time to move Jason
                    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageJason.getLayoutParams();

                    // moving jason to left
                    params.leftMargin -= 15;
                    params.rightMargin += 15;

                    imageJason.getLocationOnScreen(location);

                    // Both positions come from getLocationOnScreen, so the comparison uses one
                    // coordinate system. The shared buffer is copied into jasonLeft before it is
                    // overwritten with Johnny's position.
                    int jasonLeft = location[0];

                    imageJohnny.getLocationOnScreen(location);

                    double johnnyCenter = location[0] + (double) imageJohnny.getWidth() / 2;

                    if (jasonLeft < johnnyCenter) {
                        // stopTimerFall is reached both here on the timer thread and from onPause
                        // on the UI thread, and it is synchronized.
                        stopTimerFall();
                        goToNextLevel();
                    }

                    imageJason.post(new Runnable() {
                        @Override
                        public void run() {
                            imageJason.setLayoutParams(params);
                        }
                    });
                }

                }
        }, 0, 50);
    }

    /**
     * Cancels and purges the timer and clears the field. It does nothing when no timer exists, so
     * callers need not check first.
     */
    private synchronized void stopTimerFall() {
        if (timerFall != null) {
            timerFall.cancel();
            timerFall.purge();
            timerFall = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        sensorManager.unregisterListener(this);

        stopTimerFall();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:

                // values of x, y and z
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // registers current time
                long curTime = System.currentTimeMillis();
                // only allow one update every 100ms.
                if ((curTime - lastUpdate) > 100) {
                    // registers tiem passed since last update
                    long diffTime = (curTime - lastUpdate);
                    // updates last update to current time
                    lastUpdate = curTime;

                    // shake speed since last update
                    float speed = Math.abs(x + y + z - lastX - lastY - lastZ)
                            / diffTime * 10000;


                    // On the first sample lastUpdate is -1 and the stored values are 0, so
                    // diffTime spans the whole clock value and speed is close to zero.
                    lastX = x;
                    lastY = y;
                    lastZ = z;

                    // This needs a much bigger jump than in Level76. For example, a summed change
                    // of 20 over 120 ms gives 20/120*10000 ≈ 1667, just over 1400. Each counted
                    // shake vibrates for 200 ms.
                    if (speed > 1400) {
                        vibrate(200);

                        timesShaked++;

                        switch (timesShaked) {
                            // Only the fifth strong shake acts; shakes one to four just vibrate.
                            case 5:
                                // passed is still false on the first arrival here, so the
                                // animation starts. The flag is set only after the views change.
                                if (!passed)
                                    startTimerFall();

                                // Removing the listener stops further counting, so this case is
                                // reached once.
                                sensorManager.unregisterListener(this);

                                imageTree.setImageResource(R.drawable.level77_empty_tree);
                                imageJohnny.setVisibility(View.VISIBLE);

                                passed = true;

                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
}
