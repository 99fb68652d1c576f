/*
 * Hold-still level: while orientation readings show both pitch and roll within 5 degrees of flat,
 * a one-shot two-second Timer runs and then calls goToNextLevel. Any reading outside that range
 * cancels it, so the device has to stay flat for the full two seconds. onPause cancels the timer
 * and unregisters the sensor.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level66 extends Level implements SensorEventListener {

    private SensorManager sensorManager;

    /**
     * True while the two-second timer is pending; it stops each in-range event from restarting the
     * countdown.
     */
    private boolean counting;
    private Timer timer;

    @Override
    public void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    int getContentView() {
        return R.layout.level66;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level66;
    }

    @Override
    int getHintId() {
        return R.string.hint_level66;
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
        stopCounting();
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
                // For example, pitch 3 with roll -4 starts or keeps the countdown, and roll -6
                // cancels it.
                if (Math.abs(roll) < 5 && Math.abs(pitch) < 5) {
                    if (!counting) {
                        startCounting();
                    }
                } else {
                    stopCounting();
                }
                break;
        }
    }

    private void startCounting() {
        // Clears any earlier timer before scheduling the single run 2000 ms later.
        stopCounting();
        counting = true;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                goToNextLevel();
            }
        }, 2000);
    }

    private void stopCounting() {
        counting = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
