/*
 * Final screen. It loops the checkpoint sound and, while visible, turns the shine image by one
 * degree on a 26 ms timer. The timer and the sound start in onResume, stop in onPause, and the
 * sound is released in onDestroy.
 */
package com.eldeza.moronthreeeng;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class EndGame extends BaseActivity {

	Media backgroundAudio;
	private ImageView imageShine;
	private Timer timer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.end_game);
		imageShine = (ImageView) findViewById(R.id.end_game_shine);
	
		getResources().getString(R.string.test);
		
		backgroundAudio = playAudio(R.raw.sound_checkpoint);
	
		if (backgroundAudio != null) {
			backgroundAudio.setLooping(true);	
		}
	}
	
	/**
	 * Runs on the timer's thread, rotating the matrix from getImageMatrix in place about the
	 * view's centre, so postInvalidate is used to redraw. For width 200, height 100 and no scroll,
	 * the pivot is (100, 50); about 38 ticks a second gives about 38 degrees.
	 */
	void activateAnimation() {
		timer = new Timer();
		timer.schedule(
		  new TimerTask() {
		    public void run() {
		    	Matrix matrix = imageShine.getImageMatrix();
		    	float x = (float) (imageShine.getScrollX() + (imageShine.getWidth() / 2.00));
		    	float y = (float) (imageShine.getScrollY() + (imageShine.getHeight() / 2.00));
		        matrix.postRotate(1f, x, y);
		        imageShine.postInvalidate();
		    }
		  }, 0, 26
		);
	}
	
	public void checkinOnHeyzap(View v) {
		
	}
	
	@Override
	protected void onPause() {
		// The timer is set in onResume, which always comes before onPause, so it exists here.
		super.onPause();
		// onResume starts a new turn, so this one ends here.
		timer.cancel();
		if (backgroundAudio != null) {
			backgroundAudio.pause();		
		}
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
	protected void onDestroy() {
		// Releases the sound handle through the application once the screen is gone.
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
