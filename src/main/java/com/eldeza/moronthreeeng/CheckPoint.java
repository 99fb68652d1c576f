/*
 * Checkpoint screen. On creation it shows an interstitial ad, fills the title and score text,
 * saves the current IQ as the checkpoint IQ, and starts the checkpoint sound on loop. onResume
 * starts the player animation and the sound; onPause and onStop cancel the timer; onDestroy
 * releases the sound; Back goes to the main screen.
 */
package com.eldeza.moronthreeeng;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class CheckPoint extends BaseActivity {

	private TextView textTitle;	
	private TextView textActualIQ;
	private ImageView imagePlayer;
	/**
	 * May be null; every use below checks it.
	 */
	private Media backgroundAudio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before prepareCheckPoint, which looks its views up by id.
		this.setContentView(R.layout.check_point);
				
		// The ad SDK is initialized and an interstitial requested each time this screen is
		// created.
		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.isAdReadyToDisplay(this);
		AppLovinInterstitialAd.show(this);
		
		prepareCheckPoint();
		
		// Saves the current IQ, which goToLastCheckPoint later copies back into the score and IQ
		// values.
		setLastCheckPointIQ(getActualIQ());
		backgroundAudio = playAudio(R.raw.sound_checkpoint);
		
		if (backgroundAudio != null) {
			backgroundAudio.setLooping(true);	
		}		
		System.gc();
	}
	
	public void checkinOnHeyzap(View v) {
		
	}
	
	private int getCheckPointNumber() {
		return ((Singleton) getApplication()).getCheckpointNumber();
	}

	/**
	 * Needs the layout already set; the score line is the score label followed by the score
	 * string.
	 */
	void prepareCheckPoint() {
		textTitle = (TextView) findViewById(R.id.checkpoint_title1);
		
		textTitle.setTypeface(getTf());
				
		textActualIQ = (TextView) findViewById(R.id.check_point_actualIQ);
		
		textActualIQ.setText(getString(R.string.score) + getScore());
		textActualIQ.setTypeface(getTf());		
		
		imagePlayer = (ImageView) findViewById(R.id.checkpoint_image_player);
	}
	
	/**
	 * A new one is created on each resume and cancelled on pause and stop.
	 */
	private Timer timer;	
	
	/**
	 * The drawable must be an AnimationDrawable or the cast throws; posting to the view runs the
	 * start on the UI thread once the view is attached.
	 */
	void activateAnimation() {
		Runnable dibujador = new Runnable() {
		    public void run() {
		      AnimationDrawable animacion = (AnimationDrawable) imagePlayer.getDrawable();
		      animacion.start();
		    }
		};
		imagePlayer.post(dibujador);
		timer = new Timer();
		timer.schedule(
		  new TimerTask() {
		    public void run() {
		    
		    }
		  }, 0, 26
		);
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		activateAnimation();
		
		if (backgroundAudio != null) {
			backgroundAudio.play();	
		}		
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (backgroundAudio != null) {
			backgroundAudio.pause();		
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();	
		}				
	}
	
	@Override
	protected void onStop() {
		// Cancelling again after onPause is harmless, since Timer.cancel has no effect on a timer
		// that is already cancelled.
		super.onStop();
		if (timer != null) {
			timer.cancel();
			timer.purge();	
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
		goToMain();		
	}
		
	
}
