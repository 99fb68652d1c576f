/*
 * Passes the level when the phone is turned face down and held still. Accelerometer events update
 * the shaking flag at most every 100 ms, and orientation events check the face-down pose. Only
 * when both agree does the medusa image change, with the next level following after 500 ms. Both
 * listeners are registered in onResume and removed in onPause.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level76 extends Level implements SensorEventListener {
    private SensorManager sensorManager;
    private ImageView imageViewMedusa;
    /**
     * Starts true so the face-down check cannot pass before the first accelerometer sample has
     * been judged.
     */
    private boolean shaking = true;

    // register last sensor update time
    private long lastUpdate = -1;
    // Declare variables to clock current x,y,z values
    private float lastX;
    private float lastY;
    private float lastZ;

    @Override
    public void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        imageViewMedusa = (ImageView) findViewById(R.id.level76_medusa);
    }

    @Override
    int getContentView() {
        return R.layout.level76;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level76;
    }

    @Override
    int getHintId() {
        return R.string.hint_level76;
    }

    @Override
    protected void onResume() {
        super.onResume();

        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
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


                    // Storing this sample makes the next speed a difference between two readings.
                    // On the first sample lastUpdate is -1 and the stored values are 0, so
                    // diffTime spans the whole clock value and speed comes out near zero.
                    lastX = x;
                    lastY = y;
                    lastZ = z;

                    // The sum of the three axes is compared rather than each axis. For example, a
                    // change of 2 over 110 ms gives 2/110*10000 ≈ 182, which is above 150, so even
                    // small movement counts as shaking.
                    if (speed > 150) {
                        shaking = true;
                    } else {
                        shaking = false;
                    }
                }
                break;
            // The pose test needs roll (values[2]) within 20 degrees of flat and pitch (values[1])
            // beyond 170 degrees in either direction.
            case Sensor.TYPE_ORIENTATION:
                // phone is facing down
                if (Math.abs(event.values[2]) < 20 && Math.abs(event.values[1]) > 170) {

                    // Uses the last shaking value, which can be up to about 100 ms old because it
                    // only changes on accepted accelerometer samples.
                    if (!shaking) {
                        imageViewMedusa.setImageResource(R.drawable.level76_medusa2);
                        goToNextLevelDelayed(500);
                    }
                }
                break;

            default:
                break;
        }

    }
}
