/*
 * Lets the player drag a box lid aside and then tilt the phone so the candy image slides up and
 * off the top, which ends the level. The touch listener moves the lid by changing its margins and
 * records in coverOff whether it still overlaps the box. Orientation events then start or stop a
 * Timer that raises the candy 2 pixels every 50 ms. The orientation listener is active between
 * onResume and onPause, and onPause also stops the candy timer.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level79 extends Level implements SensorEventListener {
    private SensorManager sensorManager;
    private ImageView boxCoverImageView;
    private ImageView candyImageView;

    /**
     * Written by the lid drag handler and read by the orientation handler.
     */
    private boolean coverOff;

    private View.OnTouchListener dragLid = new View.OnTouchListener() {
        // Finger and lid positions captured on ACTION_DOWN. Every move is measured from these
        // values, not from the previous move.
        private float xStart, yStart;
        private int startLeft;
        private int startTop;
        private int startMarginLeft;
        private int startMarginTop;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // get the start values of locations and margin parameters for the object being moved
                    xStart = event.getRawX();
                    yStart = event.getRawY();
                    startLeft = v.getLeft();
                    startTop = v.getTop();
                    startMarginLeft = params.leftMargin;
                    startMarginTop = params.topMargin;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // get the difference between the start coordinates and the current position
                    float difX = xStart - event.getRawX();
                    float difY = yStart - event.getRawY();

                    // if there was a change add it to the margin
                    if (difX != 0 && startLeft - Math.round(difX) >= 0) {
                        params.leftMargin = startMarginLeft - Math.round(difX);
                    }
                    if (difY != 0 && startTop - Math.round(difY) >= 0) {
                        params.topMargin = startMarginTop - Math.round(difY);
                    }

                    v.setLayoutParams(params);

                    // the lid is off once it no longer overlaps the box horizontally
                    if (v.getRight() >= 335 && v.getLeft() <= 460) {
                        coverOff = false;
                    } else {
                        coverOff = true;
                    }

                    break;

                default:
                    break;
            }

            // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
            return true;

        }
    };

    @Override
    int getContentView() {
        return R.layout.level79;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level79;
    }

    @Override
    int getHintId() {
        return R.string.hint_level79;
    }

    @Override
    void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        boxCoverImageView = (ImageView) findViewById(R.id.level79_image_boxCover);
        candyImageView = (ImageView) findViewById(R.id.level79_image_candies);

        boxCoverImageView.setOnTouchListener(dragLid);

        // The lid starts on the box, so tilting does nothing until the lid has been dragged clear.
        coverOff = false;

    }

    @Override
    protected void onResume() {
        super.onResume();

        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopCandy();

        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The candy timer, or null while the candy is still. moveCandy only creates a timer when this
     * is null, so repeated tilt events do not stack tasks.
     */
    private Timer timerMove;

    private void moveCandy() {
        if (timerMove == null) {
            timerMove = new Timer();
            timerMove.schedule(new TimerTask() {
                @Override
                public void run() {
                    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)candyImageView.getLayoutParams();

                    // Raises the candy 2 pixels per 50 ms tick, which is about 40 pixels per
                    // second.
                    params.bottomMargin += 2;
                    params.topMargin -= 2;

                    Runnable setCandyParams = new Runnable() {
                        @Override
                        public void run() {
                            candyImageView.setLayoutParams(params);
                            // A getBottom below 0 means the candy's bottom edge is above the
                            // parent's top, so the candy is fully out of view.
                            if (candyImageView.getBottom() < 0) {
                                goToNextLevel();
                            }
                        }
                    };

                    candyImageView.post(setCandyParams);
                }
            }, 0, 50);
        }
    }

    /**
     * Cancels, purges and clears the candy timer, leaving the candy where it is. It does nothing
     * when no timer runs.
     */
    void stopCandy() {
        if (timerMove != null) {
            timerMove.cancel();
            timerMove.purge();
            timerMove = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // values[2] is roll in degrees. The candy moves only while roll is below -70 and
                // the lid is off; any other reading stops it.
                if (event.values[2] < -70) {
                    if (coverOff) {
                        moveCandy();
                    } else {
                        stopCandy();
                    }
                } else {
                    stopCandy();
                }
                break;

            default:
                break;
        }

    }
}
