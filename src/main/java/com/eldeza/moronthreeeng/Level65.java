/*
 * Direction level: the pirate, chair and pumpkin images all start on onclickLosePoints. An
 * orientation event with an azimuth strictly between 0 and 30 degrees moves the pirate onto
 * onclickWinLevel. Events are received only between onResume and onPause.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level65 extends Level implements SensorEventListener {

    private SensorManager sensorManager;

    private ImageView imagePirate;
    private ImageView imageChair;
    private ImageView imagePumpkin;
    @Override
    void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        activateVibration();
        imagePirate = (ImageView) findViewById(R.id.level65_image_pirate);
        imagePirate.setOnClickListener(onclickLosePoints);
        imageChair = (ImageView) findViewById(R.id.level65_image_chair);
        imageChair.setOnClickListener(onclickLosePoints);
        imagePumpkin = (ImageView) findViewById(R.id.level65_image_pumpkin);
        imagePumpkin.setOnClickListener(onclickLosePoints);
    }

    @Override
    int getContentView() {
        return R.layout.level65;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level65;
    }

    @Override
    int getHintId() {
        return R.string.hint_level65;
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
        float yaw;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                yaw = event.values[0];
                // There is no else branch, so once a reading falls in the range the pirate keeps
                // the winning listener for the rest of this activity instance, even after the
                // device turns away. For example, yaw 15 switches it, while yaw 0 or 30 does not.
                // The chair and pumpkin are never switched.
                if ((0 < yaw && yaw < 30)) {
                    imagePirate.setOnClickListener(onclickWinLevel);
                }
                break;
        }
    }

}
