/*
 * Tap-sequence level: each tap on the stake moves it on to the next of three further images. The
 * fourth tap removes the stake, shows the dying Dracula image and calls
 * goToNextLevelDelayed(1000).
 */
package com.eldeza.moronthreeeng;

import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level60 extends Level {

    private ImageView imageDracula;
    private ImageView imageStake;

    /**
     * Taps so far: a value of 1 to 3 picks the stake frame, and 4 finishes the level.
     */
    private int timesStakePressed = 0;

    @Override
    int getContentView() {
        return R.layout.level60;
    }

    @Override
    int getInstructionId() {
        return R.string.instruction_level60;
    }

    @Override
    int getHintId() {
        return R.string.hint_level60;
    }

    @Override
    void prepareLevel() {
        imageDracula = (ImageView) findViewById(R.id.level60_image_dracula);
        imageStake = (ImageView) findViewById(R.id.level60_image_stake);
        imageStake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timesStakePressed++;
                if (timesStakePressed == 1)
                    imageStake.setImageResource(R.drawable.level60_stake2);
                if (timesStakePressed == 2)
                    imageStake.setImageResource(R.drawable.level60_stake3);
                if (timesStakePressed == 3)
                    imageStake.setImageResource(R.drawable.level60_stake4);
                if (timesStakePressed == 4){
                    // GONE takes the stake out of the layout and stops it receiving taps, so this
                    // listener cannot push the count past 4.
                    imageStake.setVisibility(View.GONE);
                    imageDracula.setImageResource(R.drawable.level60_dracula_death);
                    goToNextLevelDelayed(1000);
                }
            }
        });
    }
}
