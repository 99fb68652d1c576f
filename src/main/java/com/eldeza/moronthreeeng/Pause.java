/*
 * Pause screen with a title in the shared typeface and two buttons. Resume only finishes, which
 * returns to the activity underneath. Main menu sets result code 500 and then finishes. After
 * wiring both buttons, it refreshes the music, sound-effect and vibration images through inherited
 * helpers.
 */
package com.eldeza.moronthreeeng;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Pause extends BaseActivity {
    ImageView buttonResume;
    TextView textPause;
    ImageView buttonMainMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Contenido
        setContentView(R.layout.pause);

        activateVibration();

        // Titulos
        textPause = (TextView) findViewById(R.id.pause_mensaje);
        textPause.setTypeface(getTf());

        // Botones
        buttonResume = (ImageView) findViewById(R.id.pause_botton_resume);
        buttonResume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();		
			}
		});
        
        buttonMainMenu = (ImageView) findViewById(R.id.pause_botton_main_menu);
        buttonMainMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When this activity is embedded in a parent, the 500 code goes on the parent
				// instead, so the caller of the outer activity receives it.
				if(getParent() == null){
	        		setResult(500);
	        	}else{
	        		getParent().setResult(500);
	        	}
	        	finish();		
			}
		});
        updateMusicImage();
        updateSFXImage();
        updateVibrationImage();
    }
}
