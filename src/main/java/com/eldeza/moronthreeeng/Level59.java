/*
 * Runs a tilt puzzle: orientation events move three mask images upward while the device is rolled
 * past -70 degrees, and tapping the Johnny image is the winning move. prepareLevel binds the six
 * images and their click listeners. onResume registers for orientation events, and each event
 * either starts the repeating mask timer or cancels it. onPause unregisters the sensor and cancels
 * the timer, so no ticks keep running behind a paused screen.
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

import java.util.Timer;
import java.util.TimerTask;

public class Level59 extends Level implements SensorEventListener {

    private ImageView imageViewMask1;
    private ImageView imageViewMask2;
    private ImageView imageViewMask3;
    private ImageView imageViewMommy;
    private ImageView imageViewJohnny;
    private ImageView imageViewFreddy;

    private SensorManager sensorManager;

    /**
     * Non-null only while the masks are moving; moveMasks and stopMasks both treat null as "not
     * running", so a repeated call of either does nothing extra.
     */
    private Timer timerMove;

    @Override
    public void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        imageViewMask1 = (ImageView) findViewById(R.id.level59_image_mask1);
        imageViewMask2 = (ImageView) findViewById(R.id.level59_image_mask2);
        imageViewMask3 = (ImageView) findViewById(R.id.level59_image_mask3);
        imageViewMommy = (ImageView) findViewById(R.id.level59_image_mommy);
        imageViewJohnny = (ImageView) findViewById(R.id.level59_image_johnny);
        imageViewFreddy = (ImageView) findViewById(R.id.level59_image_freddy);
        imageViewMask1.setOnClickListener(onclickLosePoints);
        imageViewMask2.setOnClickListener(onclickLosePoints);
        imageViewMask3.setOnClickListener(onclickLosePoints);
        imageViewMommy.setOnClickListener(onclickLosePoints);
        // Johnny is the only image wired to onclickWinLevel; the other five share
        // onclickLosePoints.
        imageViewJohnny.setOnClickListener(onclickWinLevel);
        imageViewFreddy.setOnClickListener(onclickLosePoints);
    }

    @Override
    int getContentView() {
        return R.layout.level59;
    }
    @Override
    int getInstructionId() {
        return R.string.instruction_level59;
    }
    @Override
    int getHintId() {
        return R.string.hint_level59;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // TYPE_ORIENTATION events carry azimuth, pitch and roll in degrees in values[0], values[1]
        // and values[2]; onSensorChanged reads only the roll.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        stopMasks();
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * Starts a Timer that fires at once and then every 50 ms. Each tick raises all three masks by
     * 2 px by lowering topMargin and raising bottomMargin, so one second of holding the tilt moves
     * them 20 × 2 = 40 px. Does nothing if a timer is already running.
     */
    void moveMasks(){
        if (timerMove == null){
            timerMove = new Timer();
            timerMove.schedule(new TimerTask() {
                @Override
                public void run() {
                    final FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) imageViewMask1.getLayoutParams();
                    final FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) imageViewMask2.getLayoutParams();
                    final FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) imageViewMask3.getLayoutParams();
                    // Margins are changed and applied through post, because views may only be
                    // touched on the UI thread. One post updates all three masks.
                    Runnable setMaskParams = new Runnable() {
                        @Override
                        public void run() {
                            params1.bottomMargin +=2;
                            params2.bottomMargin +=2;
                            params3.bottomMargin +=2;
                            params1.topMargin -=2;
                            params2.topMargin -=2;
                            params3.topMargin -=2;
                            imageViewMask1.setLayoutParams(params1);
                            imageViewMask2.setLayoutParams(params2);
                            imageViewMask3.setLayoutParams(params3);
                        }
                    };
                    imageViewMask1.post(setMaskParams);
                }
            }, 0, 50);
        }
    }
    /**
     * Cancels the timer and drops it so the next moveMasks can start a fresh one; the margins
     * already changed stay where they are.
     */
    void stopMasks(){
        if (timerMove != null){
            timerMove.cancel();
            timerMove.purge();
            timerMove = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float roll;
        switch (event.sensor.getType()){
            case Sensor.TYPE_ORIENTATION:
                roll = event.values[2];
                // Only a roll below -70 degrees keeps the masks moving. For example, -75 starts or
                // continues the timer and -60 stops it, so the masks advance only while the tilt
                // is held.
                if (roll < -70){
                    moveMasks();
                }
                else{
                    stopMasks();
                }
                break;
        }
    }
}
