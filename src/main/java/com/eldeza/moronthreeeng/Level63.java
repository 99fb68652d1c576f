/*
 * Horizontal drag level: the bats image follows the finger sideways. Once its right edge on screen
 * passes the horizontal centre of the cave image, the drag listener is removed and
 * goToNextLevelDelayed(200) is called.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level63 extends Level {

    private ImageView imageViewBats;
    private ImageView imageViewBackCave;

    @Override
    void prepareLevel() {
        imageViewBats = (ImageView) findViewById(R.id.level63_bats);
        imageViewBackCave = (ImageView) findViewById(R.id.level63_cave_behind);
        imageViewBats.setOnTouchListener(dragBats);
    }

    @Override
    int getContentView() {
        return R.layout.level63;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level63;
    }

    @Override
    int getHintId() {
        return R.string.hint_level63;
    }

    /**
     * Buffers that getLocationOnScreen fills with x and y in place on each move.
     */
    int[] locationCave = new int[2];
    int[] locationBats = new int[2];

    private View.OnTouchListener dragBats = new View.OnTouchListener() {

        private int startLeft;
        private int startMarginRight;
        private int startMarginLeft;
        private float xStart;

        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    xStart = ev.getRawX();
                    startLeft = view.getLeft();
                    startMarginLeft = params.leftMargin;
                    startMarginRight = params.rightMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float difX = (xStart - ev.getRawX());
                    // Only the left edge is bounded. leftMargin and rightMargin shift by the same
                    // amount in opposite directions, so their sum stays what it was at
                    // ACTION_DOWN.
                    if (difX != 0 && startLeft - Math.round(difX) >= 0) {
                        params.leftMargin = startMarginLeft - Math.round(difX);
                        params.rightMargin = startMarginRight + Math.round(difX);
                    }
                    view.setLayoutParams(params);
                    imageViewBackCave.getLocationOnScreen(locationCave);
                    // The cave's horizontal centre on screen, x + width / 2. For example, x 400
                    // and width 200 give 500, so bats at x 350 that are 160 px wide (right edge
                    // 510) win.
                    double caveH = (locationCave[0] * 2 + imageViewBackCave.getWidth()) / 2.0;
                    imageViewBats.getLocationOnScreen(locationBats);
                    if (locationBats[0] + imageViewBats.getWidth() > caveH) {
                        // The listener is removed first so that later move events cannot request
                        // the next level again.
                        imageViewBats.setOnTouchListener(null);
                        goToNextLevelDelayed(200);
                    }
                    break;
            }
            return true;
        }
    };
}
