/*
 * Moves a ghost image to the right while the phone is tilted forward, and ends the level once the
 * ghost reaches the middle of a candy image. The orientation listener is registered in onResume
 * and removed in onPause, so the ghost only moves while the screen is in the foreground.
 * prepareLevel must have run first, because it sets sensorManager and both views.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level75 extends Level implements SensorEventListener {

    private SensorManager sensorManager;
    private ImageView imageGhost;
    private ImageView imageCandy;
    /**
     * Reused buffer for the candy's on-screen position: index 0 holds x and index 1 holds y. It is
     * refilled on each qualifying tilt event.
     */
    private int[] locationCandy = new int[2];

    @Override
    public void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        imageGhost = (ImageView) findViewById(R.id.level75_ghost);
        imageCandy = (ImageView) findViewById(R.id.level75_candie);
    }

    @Override
    int getContentView() {
        return R.layout.level75;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level75;
    }

    @Override
    int getHintId() {
        return R.string.hint_level75;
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

        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[1] of an orientation event is pitch in degrees. Only readings below -30 move the
        // ghost, so holding the phone flat does nothing.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // phone is tilted: move the ghost towards the candy
                if (event.values[1] < -30) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageGhost.getLayoutParams();

                    // Shifts the ghost 15 pixels right on each sensor event, so its speed follows
                    // the SENSOR_DELAY_GAME event rate.
                    params.rightMargin -= 15;
                    params.leftMargin += 15;

                    imageGhost.setLayoutParams(params);

                    imageCandy.getLocationOnScreen(locationCandy);

                    // This equals candy left plus half its width; for example, x 600 and width 100
                    // give 650. The level ends once the ghost's right edge from getRight reaches
                    // that value.
                    double candyCenter = (((double) locationCandy[0]) * 2 + imageCandy.getWidth()) / 2;

                    if (candyCenter <= imageGhost.getRight()) {
                        goToNextLevel();
                    }
                }
                break;

            default:
                break;
        }

    }
}
