/*
 * Game-over screen. It shows an interstitial ad, plays the fail sound, and sends both the
 * last-checkpoint image and the Back key to goToLastCheckPoint. The sound pauses and resumes with
 * the screen and is released when it is destroyed.
 */
package com.eldeza.moronthreeeng;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.lcmobileapp.hardestquizhalloween.R;

public class GameOver extends BaseActivity {
	
	Media backgroundAudio;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_over);
		 
		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.isAdReadyToDisplay(this);
		AppLovinInterstitialAd.show(this);
		
		// The click listener is attached in code, not through a layout onClick attribute.
		ImageView button = (ImageView) findViewById(R.id.gameover_image_last_checkpoint);
        button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				goToLastCheckPoint();				
			}        	
        });
        
        // Unlike the checkpoint and end screens, this one does not turn looping on.
        backgroundAudio = playAudio(R.raw.sound_fail);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (backgroundAudio != null) {
			backgroundAudio.pause();		
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (backgroundAudio != null) {
			backgroundAudio.play();	
		}		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (backgroundAudio != null) {
			removeAudio(backgroundAudio);		
		}		
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the last checkpoint here, where the other screens go to the main screen.
		goToLastCheckPoint();		
	}
		
}
