/*
 * Drops a rock after five strong shakes, and ends the level when the rock runs past the bottom of
 * the screen, showing the mummy image at that moment. Shakes are detected from accelerometer
 * samples taken at most every 100 ms. The fifth shake starts a Timer task that lowers the rock 15
 * pixels every 50 ms. The passed flag makes onResume restart the fall instead of listening for
 * shakes again, and onPause stops both the listener and the timer.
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

public class Level78 extends Level implements SensorEventListener {
    private SensorManager sensorManager;
    private ImageView imageMummy;
    private ImageView imageRock;

    private Timer timerFall;
    /**
     * Set when the fall starts and never reset, so resuming continues the fall from the rock's
     * current margin.
     */
    private boolean passed;

    // register last sensor update time
    private long lastUpdate = -1;
    // Declare variables to clock current x,y,z values
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * Strong shakes counted so far. Counting stops at 5, when the listener is removed.
     */
    private int timesShaked;

    @Override
    public void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        imageRock = (ImageView) findViewById(R.id.level78_rock);
        imageMummy = (ImageView) findViewById(R.id.level78_mummy);
    }

    @Override
    int getContentView() {
        return R.layout.level78;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level78;
    }

    @Override
    int getHintId() {
        return R.string.hint_level78;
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
        // Any earlier timer is cancelled first, so only one task moves the rock.
        stopTimerFall();

        timerFall = new Timer();

        timerFall.schedule(new TimerTask() {
            private int[] location = new int[2];

            @Override
            public void run() {

                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageRock.getLayoutParams();

                params.topMargin += 15;
                params.bottomMargin -= 15;

                // Unlike Level77, the bottom edge here is measured on screen. It is the top y from
                // getLocationOnScreen plus the view height, compared against the display height.
                imageRock.getLocationOnScreen(location);

                int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                int rockBottom = location[1] + imageRock.getHeight();


                // The overflow is subtracted from topMargin; for example, display height 1920 and
                // rock bottom 1935 raise the rock by 15.
                if (screenHeight < rockBottom) {
                    params.topMargin -= (rockBottom - screenHeight);
                    // Visibility must change on the UI thread, so the change is posted to the
                    // mummy view rather than made on the timer thread.
                    imageMummy.post(new Runnable() {
                        @Override
                        public void run() {
                            imageMummy.setVisibility(View.VISIBLE);
                        }
                    });
                    goToNextLevel();
                }

                // Layout params are edited on the timer thread but only applied on the UI thread
                // through this post. The measurements above therefore reflect earlier ticks.
                imageRock.post(new Runnable() {
                    @Override
                    public void run() {
                        imageRock.setLayoutParams(params);
                    }
                });
            }
        }, 0, 50);
    }

    /**
     * Cancels, purges and clears the timer. It does nothing when no timer is running.
     */
    private void stopTimerFall() {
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


                    // The first sample only seeds these values. lastUpdate starts at -1 and the
                    // stored values at 0, so diffTime is the whole clock value and the speed is
                    // about zero.
                    lastX = x;
                    lastY = y;
                    lastZ = z;

                    // A change of 20 in the summed axes over 120 ms gives 20/120*10000 ≈ 1667,
                    // which counts as a shake. Each counted shake vibrates for 200 ms.
                    if (speed > 1400) {
                        vibrate(200);

                        timesShaked++;

                        switch (timesShaked) {
                            case 5:
                                // startTimerFall replaces any running timer rather than adding a
                                // second one.
                                startTimerFall();
                                passed = true;

                                // Removing the listener ends counting, so this case runs once.
                                sensorManager.unregisterListener(this);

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
