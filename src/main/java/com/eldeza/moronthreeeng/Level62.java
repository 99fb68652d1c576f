/*
 * Shake-then-drag level: accelerometer readings are sampled at most every 100 ms and turned into a
 * shake speed. Each shake over the threshold vibrates, and the fourth breaks the tomb, shows the
 * zombie and stops listening. The zombie can then be dragged inside its FrameLayout parent. The
 * level is won once the zombie no longer overlaps the tomb or comes within 15 px of the
 * container's left or right edge. shakeable keeps onResume from registering the sensor again after
 * the tomb has broken.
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

public class Level62 extends Level implements SensorEventListener {

    private ImageView imageTomb;
    private ImageView imageZombie;
    private FrameLayout frameContainer;

    private SensorManager sensorManager;

    private int timesShaked;
    /**
     * Cleared on the fourth shake; onResume checks it so that a resumed screen does not listen for
     * shakes that can no longer change anything.
     */
    private boolean shakeable = true;
    // ACCELEROMETER
    private long lastUpdate = -1;
    /**
     * lastUpdate starts at -1, so the first sample's interval is the whole current clock value and
     * its speed comes out near zero. That sample only seeds lastX, lastY and lastZ, which start at
     * 0.
     */
    private float lastX, lastY, lastZ;
    private final int SHAKE_THRESHOLD = 1400;

    @Override
    public void prepareLevel() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        activateVibration();

        imageTomb = (ImageView) findViewById(R.id.level62_tomb);
        imageZombie = (ImageView) findViewById(R.id.level62_zombie);
        imageZombie.setOnTouchListener(dragZombie);
        frameContainer = (FrameLayout) findViewById(R.id.level62_frameContainer);
    }

    @Override
    int getContentView() {
        return R.layout.level62;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level62;
    }

    @Override
    int getHintId() {
        return R.string.hint_level62;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shakeable) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch(event.sensor.getType()){
            case Sensor.TYPE_ACCELEROMETER:
                long curTime = System.currentTimeMillis();
                // only allow one update every 100ms.
                if ((curTime - lastUpdate) > 100) {
                    long diffTime = (curTime - lastUpdate);
                    lastUpdate = curTime;
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    // The absolute change in the summed axes per millisecond, scaled by 10000. For
                    // example, the sum moving by 15 over 100 ms gives 15 / 100 × 10000 = 1500,
                    // which is above the 1400 threshold.
                    float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
                    lastX = x;
                    lastY = y;
                    lastZ = z;
                    if (speed > SHAKE_THRESHOLD) {
                        timesShaked++;
                        vibrate(200);
                        // Shakes 1 to 3 only vibrate; the fourth reveals the zombie.
                        switch (timesShaked){
                            case 4:
                                shakeable = false;
                                imageTomb.setImageResource(R.drawable.level62_broken_tomb);
                                imageZombie.setVisibility(View.VISIBLE);
                                // Unregistering here stops shake counting at once, without waiting
                                // for onPause.
                                sensorManager.unregisterListener(this);
                        }
                    }
                }
                break;
        }

    }
    /**
     * Drag handler for the zombie: each new position is the margin saved at ACTION_DOWN plus the
     * raw finger travel since then, so the view follows the finger no matter how many move events
     * arrive.
     */
    private View.OnTouchListener dragZombie = new View.OnTouchListener() {

        private int startLeft;
        private int startTop;
        private int startRight;
        private int startBottom;
        private int startMarginLeft;
        private int startMarginTop;
        private float xStart;
        private float yStart;

        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    xStart = ev.getRawX();
                    yStart = ev.getRawY();
                    startLeft = view.getLeft();
                    startTop = view.getTop();
                    startRight = view.getRight();
                    startBottom = view.getBottom();
                    startMarginLeft = params.leftMargin;
                    startMarginTop = params.topMargin;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float difX = (xStart - ev.getRawX());
                    float difY = (yStart - ev.getRawY());
                    // An axis moves only if the box that results, worked out from the bounds saved
                    // at ACTION_DOWN, stays inside the parent. For example, startLeft 100 with the
                    // finger 30 px to the right gives difX -30 and a new left of 130. An axis that
                    // would leave the parent keeps its last margin.
                    if (difX !=0 && startLeft - Math.round(difX) >= 0 && startRight - Math.round(difX) <= ((FrameLayout)view.getParent()).getWidth())
                        params.leftMargin = startMarginLeft - Math.round(difX);
                    if (difY !=0 && startTop - Math.round(difY) >= 0 && startBottom - Math.round(difY) <= ((FrameLayout)view.getParent()).getHeight())
                        params.topMargin = startMarginTop - Math.round(difY);
                    view.setLayoutParams(params);
                    // getLeft and the other bounds reflect the latest layout pass, so this test
                    // sees the zombie where it was before the margins just set are laid out. The
                    // zombie stays in play while it overlaps the tomb and is at least 15 px from
                    // both sides; any other position wins. Removing the listener keeps later moves
                    // from calling goToNextLevel again.
                    if (frameContainer.getWidth() >= imageZombie.getRight()+15 && imageZombie.getLeft() >= 15 && imageZombie.getLeft() < imageTomb.getRight() && imageZombie.getRight() > imageTomb.getLeft() && imageZombie.getTop() < imageTomb.getBottom() && imageZombie.getBottom() > imageTomb.getTop()){
                    } else {
                        goToNextLevel();
                        imageZombie.setOnTouchListener(null);
                    }
                    break;
            }
            return true;
        }
    };
}
