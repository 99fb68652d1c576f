/*
 * Lets the player slide a door up. Once the door reaches its limit, the monster image walks toward
 * the castle while shrinking, and the level ends after 20 steps. A touch listener drags the door,
 * and ACTION_UP starts a timer that lowers it back one pixel per tick. Reaching the limit computes
 * a per-step offset and starts a second timer for the monsters. The passed flag is set once the
 * walk starts; it makes onResume resume the walk instead of closing the door, and onPause stops
 * both timers.
 */
package com.eldeza.moronthreeeng;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level8 extends Level {

    private ImageView imageMonsters;
    private ImageView imageDoor;
    private ImageView imageCastle;

    private Timer timerDoor;
    private Timer timerMonsters;

    private boolean passed = false;

    /**
     * Horizontal pixels per step, fixed when the walk first starts.
     */
    private int dx;
    /**
     * Steps left in the walk. It counts down from 20 and is never reset, so a resumed walk only
     * does the remaining steps.
     */
    private float monstersSteps = 20;

    @Override
    public void prepareLevel() {
        imageMonsters = (ImageView) findViewById(R.id.level8_image_monsters);
        imageDoor = (ImageView) findViewById(R.id.level8_image_door);
        imageCastle = (ImageView) findViewById(R.id.level8_image_castle);

        imageDoor.setOnTouchListener(new View.OnTouchListener() {
            // The furthest the door may rise, as a topMargin of -50 pixels.
            private final int max = 50;

            private float yStart;
            private int startMarginTop;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Touching the door halts any closing animation, so the drag starts from
                        // wherever the door is.
                        stopClosingDoor();

                        yStart = event.getRawY();
                        startMarginTop = params.topMargin;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        float difY = yStart - event.getRawY();

                        // Only upward drags from the touch-down point change the margin; moving
                        // below that point leaves the margin at its last value.
                        if (difY > 0) {
                            params.topMargin = startMarginTop - Math.round(difY);
                        }

                        // Only the first move at the limit starts the monsters; later moves leave
                        // their walk alone, so no second task runs on the step count.
                        if (params.topMargin <= -max) {
                            params.topMargin = -max;
                            if (!passed)
                                startMovingMonsters();
                        }

                        v.setLayoutParams(params);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Letting go before the limit sends the door back down. Once passed is
                        // set, the door stays open.
                        if (!passed)
                            startClosingDoor();
                        break;

                }

                return true;
            }
        });
    }

    private void startClosingDoor() {
        // Replaces any running close timer.
        stopClosingDoor();

        timerDoor = new Timer();
        timerDoor.schedule(new TimerTask() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageDoor.getLayoutParams();

                // The door lowers one pixel per 50 ms tick, so from -50 it is shut after about 50
                // ticks, or 2.5 seconds. At 0 the task cancels itself and clears the timer.
                if (params.topMargin >= 0) {
                    params.topMargin = 0;
                    cancel();
                    stopClosingDoor();
                } else {
                    params.topMargin++;
                }

                imageDoor.post(new Runnable() {
                    @Override
                    public void run() {
                        imageDoor.setLayoutParams(params);
                    }
                });
            }
        }, 0, 50);
    }

    private void stopClosingDoor() {
        if (timerDoor != null) {
            timerDoor.cancel();
            timerDoor.purge();
            timerDoor = null;
        }
    }

    private void startMovingMonsters() {
        // The offset is computed once. For example, a monster centre of 100 and a castle centre of
        // 500 give dx = 400/20 = 20 pixels per step. Later calls, such as from onResume, keep dx
        // and the remaining step count.
        if (!passed) {
            passed = true;

            int[] locationCastle = new int[2];
            int[] locationMonsters = new int[2];

            imageMonsters.getLocationOnScreen(locationMonsters);
            imageCastle.getLocationOnScreen(locationCastle);

            // Centre x is (2*left + width)/2, which is left + width/2 in screen coordinates.
            double monstersCentre = ((double) locationMonsters[0]) * 2 + imageMonsters.getWidth();
            monstersCentre = monstersCentre / 2;

            double castleCentre = ((double) locationCastle[0]) * 2 + imageCastle.getWidth();
            castleCentre = castleCentre / 2;

            dx = (int) ((castleCentre - monstersCentre) / monstersSteps);
        }

        stopMovingMonsters();

        timerMonsters = new Timer();
        timerMonsters.schedule(new TimerTask() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageMonsters.getLayoutParams();

                params.leftMargin += dx;

                // shrink the monsters 5% more on every step
                final Matrix matrix = new Matrix();
                // The scale is taken before the count drops. Step 1 uses 1.0, step 2 uses 0.95,
                // and the last step, with monstersSteps at 1, uses 0.05. The pivot is the bottom
                // centre of the image.
                matrix.postScale((float) (1 - (20 - monstersSteps) * 0.05), (float) (1 - (20 - monstersSteps) * 0.05), (float) (imageMonsters.getScrollX() + imageMonsters.getWidth() / 2.0), imageMonsters.getScrollY() + imageMonsters.getHeight());

                monstersSteps = monstersSteps - 1;

                Runnable setParams = new Runnable() {
                    @Override
                    public void run() {
                        imageMonsters.setImageMatrix(matrix);
                        imageMonsters.setLayoutParams(params);
                    }
                };

                // The matrix and margins are applied on the UI thread, and postInvalidate then
                // requests a redraw.
                imageMonsters.post(setParams);


                imageMonsters.postInvalidate();

                // monstersSteps is decremented by exactly 1 from 20, so it reaches 0 exactly. The
                // level ends after 20 ticks, about one second of walking.
                if (monstersSteps == 0) {
                    stopMovingMonsters();
                    goToNextLevel();
                }
            }
        }, 0, 50);
    }

    private void stopMovingMonsters() {
        if (timerMonsters != null) {
            timerMonsters.cancel();
            timerMonsters.purge();
            timerMonsters = null;
        }
    }

    @Override
    int getContentView() {
        return R.layout.level8;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level8;
    }

    @Override
    int getHintId() {
        return R.string.hint_level8;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // passed means the door reached its limit, so the walk resumes. Otherwise the door starts
        // closing, which also happens on first display.
        if (passed) {
            startMovingMonsters();
        } else {
            startClosingDoor();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        stopClosingDoor();

        stopMovingMonsters();
    }
}
