/*
 * Level where Frankie wins only while the device lies nearly level. Orientation events keep
 * switching the Frankie image and its click listener between a candy version wired to
 * onclickWinLevel and the normal one wired to onclickLosePoints. The sensor is registered in
 * onResume and unregistered in onPause, so the switching happens only while the screen is active.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level64 extends Level implements SensorEventListener {

    private SensorManager sensorManager;

    private ImageView imageFrankie;
    @Override
    void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        activateVibration();
        imageFrankie = (ImageView) findViewById(R.id.level64_image_frankie);
        imageFrankie.setOnClickListener(onclickLosePoints);
    }

    @Override
    int getContentView() {
        return R.layout.level64;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level64;
    }

    @Override
    int getHintId() {
        return R.string.hint_level64;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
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
        float pitch;
        float roll;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                roll = event.values[2];
                pitch = event.values[1];
                // The bounds are strict, and roll has a wider upper limit: roll 18 with pitch 10
                // counts as level, but roll 20 does not. Both the image and the listener are set
                // on every event, so they follow the latest reading.
                if (-15 < roll && roll < 20 && -15 < pitch && pitch < 15) {
                    imageFrankie.setOnClickListener(onclickWinLevel);
                    imageFrankie.setImageResource(R.drawable.level64_frankiecandy);
                } else {
                    imageFrankie.setImageResource(R.drawable.level64_frankie);
                    imageFrankie.setOnClickListener(onclickLosePoints);
                }
                break;
        }
    }
}
