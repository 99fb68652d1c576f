/*
 * Base class for the game's screens, holding the plumbing they share. Many of its methods pass
 * straight through to the application object cast to Singleton, which holds the shared state:
 * score, IQ values, level, sound, music and vibration settings, and the background music.
 * Navigation goes through goTo, which starts the target screen and finishes this one. Lifecycle
 * hooks resume the music in onResume and pause it in onPause. Each toggle handler flips its stored
 * setting, redraws the matching icon, and then runs the enable or disable routine.
 */
package com.eldeza.moronthreeeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.lcmobileapp.hardestquizhalloween.R;

public abstract class BaseActivity extends Activity{

	
	/**
	 * Fetched lazily by activateVibration; vibrate calls that first, so the field is set before it
	 * is used.
	 */
	private Vibrator vibrator; 
	/**
	 * onActivityResult forwards to this only while it is non-null.
	 */
	private Facebook facebook;
	/**
	 * Stops goToNextLevel from running more than once per screen instance; onCreate resets it.
	 */
	private boolean won = false;
	
	/**
	 * Fetches the system vibrator only on the first call; later calls keep the cached one.
	 */
	protected void activateVibration() {
		if (vibrator == null) {
			vibrator =  (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		}		
	}
	
	/**
	 * Store address built from the running package name; shareOnTwitter puts it in the shared
	 * link.
	 */
	protected String getMarketURL() {
		return "http://market.android.com/details?id=" + getPackageName();
	}
	
	// Remaps the rotation matrix axes according to the current display rotation
	private void fixOrientation() {
		int axisX;
        int axisY;
        WindowManager mWindowMgr = (WindowManager)getSystemService(Activity.WINDOW_SERVICE);
		
        // For example, at ROTATION_90 the device X axis maps to Y and device Y maps to minus X;
        // any value not listed keeps the axes unchanged.
        switch (mWindowMgr.getDefaultDisplay().getOrientation()) {
        case Surface.ROTATION_90:
            axisX = SensorManager.AXIS_Y;
            axisY = SensorManager.AXIS_MINUS_X;
            break;
        case Surface.ROTATION_180:
            axisX = SensorManager.AXIS_X;
            axisY = SensorManager.AXIS_MINUS_Y;
            break;
        case Surface.ROTATION_270:
            axisX = SensorManager.AXIS_MINUS_Y;
            axisY = SensorManager.AXIS_X;
            break;
        default:
            axisX = SensorManager.AXIS_X;
            axisY = SensorManager.AXIS_Y;
            break;
        }
        float[] mR = new float[9];
        float[] inR = new float[9];
        float[] mGravs = new float[3];
        float[] mGeoMags = new float[3];
       
        
        SensorManager.getRotationMatrix(mR, inR, mGravs, mGeoMags);
        SensorManager.remapCoordinateSystem(mR, axisX, axisY, mR);											
        
        
		
	}
	
	protected Typeface getTf() {
		return ((Singleton) getApplication()).getTf();
	}
	
	protected void playMusic() {
		((Singleton) getApplication()).playMusic();
	}
	
	/**
	 * Returns a handle that the screens below null-check before they loop, play, pause or release
	 * it.
	 */
	protected Media playAudio(int audioId) {
		return ((Singleton) getApplication()).playAudio(audioId);
	}
		
	/**
	 * Does nothing while the vibration setting is off.
	 */
	protected void vibrate(long milliseconds) {
		if (isVibrationActivated()) {
			activateVibration();
			vibrator.vibrate(milliseconds);	
		}		
	}
		
	protected void removeAudio(Media currentAudio) {
		((Singleton) getApplication()).removeAudio(currentAudio);
	}
	
	protected String getScore() {
		return ((Singleton) getApplication()).getScore();
	}
	
	protected void setScore(float score) {
		((Singleton) getApplication()).setScore(score);
	}
	
	protected void setMusicActivated(boolean newValue) {
		((Singleton) getApplication()).setMusicActivated(newValue);
	}
	
	protected boolean isMusicActivated() {
		return ((Singleton) getApplication()).isMusicActivated();
	}
	
	protected void setSfxActivated(boolean newValue) {
		((Singleton) getApplication()).setSfxActivated(newValue);
	}
	
	protected boolean isSfxActivated() {
		return ((Singleton) getApplication()).isSfxActivated();
	}
	
	protected void setVibrationActivated(boolean newValue) {
		((Singleton) getApplication()).setVibrationActivated(newValue);
	}
	
	protected boolean isVibrationActivated() {
		return ((Singleton) getApplication()).isVibrationActivated();
	}
	
	/**
	 * Stores the setting first, then stops the music object held by the application.
	 */
	protected void disableMusic() {
		setMusicActivated(false);		
		getBackgroundMusic().stop();
	}
	
	protected void enableMusic() {
		setMusicActivated(true);		
		playMusic();
	}
	
	protected void disableSFX() {
		setSfxActivated(false);
	}
	
	/**
	 * Plays a sample sound as soon as the setting is on.
	 */
	protected void enableSFX() {
		setSfxActivated(true);
		playAudio(R.raw.sound_next_level);
	}
	
	protected void disableVibration() {
		setVibrationActivated(false);
	}
	
	/**
	 * The setting is stored before vibrate is called, because vibrate checks isVibrationActivated
	 * and would skip the 200 ms pulse otherwise.
	 */
	protected void enableVibration() {
		setVibrationActivated(true);
		activateVibration();			
		vibrate(200);
	}

	private Media getBackgroundMusic() {
		return ((Singleton) getApplication()).getBackgroundMusic();
	}

	protected void resetScore() {
		((Singleton) getApplication()).resetScore();
	}

	protected float getLastCheckPointIQ() {
		return ((Singleton) getApplication()).getLastCheckPointIQ();
	}

	protected void setLastCheckPointIQ(float lastCheckPointIQ) {
		((Singleton) getApplication()).setLastCheckPointIQ(lastCheckPointIQ);
	}

	protected float getInitialIQ() {
		return ((Singleton) getApplication()).getInitialIQ();
	}

	protected void setInitialIQ(float initialIQ) {
		((Singleton) getApplication()).setInitialIQ(initialIQ);
	}
	
	protected float getActualIQ() {
		return ((Singleton) getApplication()).getActualIQ();
	}

	protected void setActualIQ(float actualIQ) {
		((Singleton) getApplication()).setActualIQ(actualIQ);
	}

	public void prepareLastCheckpoint() {
		((Singleton) getApplication()).prepareCheckPoint();
	}

	/**
	 * The Class returned here is what goTo launches for the current level.
	 */
	protected Class<?> getActualLevel() {
		return ((Singleton) getApplication()).getActualLevel();
	}

	protected boolean isAdmobActivated() {
		return ((Singleton) getApplication()).isAdmobActivated();
	}
	
	/**
	 * Opens a store page with an ACTION_VIEW intent and posts nothing; the public View parameter
	 * matches Android's layout onClick handler signature.
	 */
	public void shareOnFacebook(View v) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lcmobileapp.hardestquizhalloween"));
		startActivity(browserIntent);
	}
	
	/**
	 * The first call marks the screen as won, has the application prepare the next level, and then
	 * launches whatever getActualLevel returns; repeat calls, such as a double tap, are ignored.
	 */
	protected void goToNextLevel() {
		if (!won) {
			System.gc();
			won = true;
			((Singleton) getApplication()).prepareNextLevel();
			goTo(getActualLevel());	
		}		
	}
	
	public void goToNextLevel(View v) {
		goToNextLevel();
	}
	
	public void checkinOnHeyzap(View v) {
		
	}
	
	/**
	 * The tweet text is the twitter1 string, then the score, then " at"; a score of "120" gives
	 * text ending "120 at", with the market URL as the link.
	 */
	public void shareOnTwitter(View v) {		 
		String tweetUrl = "http://twitter.com/share?text=" + getString(R.string.twitter1) + getScore() + " at" +"&url=" + getMarketURL();

		Uri uri = Uri.parse(tweetUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	public void buyInApp(View v) {
		
	}
	
	public void goToMain(View v) {
		goToMain();
	}
	
	/**
	 * The flag is flipped before branching, so the branch reads the new value; enableMusic or
	 * disableMusic then stores the same value again and starts or stops playback.
	 */
	public void toggleMusic(View v) {
		setMusicActivated(!isMusicActivated());
		updateMusicImage();
		if (isMusicActivated()) {
			enableMusic();
		} else {
			disableMusic();
		}
	}
	
	/**
	 * Turning effects on also plays the sample sound from enableSFX.
	 */
	public void toggleSFX(View v) {
		setSfxActivated(!isSfxActivated());
		updateSFXImage();
		
		if (isSfxActivated()) {
			enableSFX();
		} else {
			disableSFX();
		}
	}

	/**
	 * Turning vibration on gives a 200 ms pulse through enableVibration.
	 */
	public void toogleVibration(View v) {
		setVibrationActivated(!isVibrationActivated());
		updateVibrationImage();
		if (isVibrationActivated()) {
			enableVibration();
		} else {
			disableVibration();
		}
	}
	
	/**
	 * The current layout must contain options_toggle_music, or findViewById returns null and
	 * setImageResource throws; the same holds for the two methods below.
	 */
	void updateMusicImage() {
		ImageView toggleMusic = (ImageView) findViewById(R.id.options_toggle_music);		
		if (isMusicActivated()) {
			toggleMusic.setImageResource(R.drawable.option_music_on);
		} else {
			toggleMusic.setImageResource(R.drawable.option_music_off);
		}
	}
	
	void updateSFXImage() {
		ImageView toggleSFX = (ImageView) findViewById(R.id.options_toggle_sfx);		
		if (isSfxActivated()) {
			toggleSFX.setImageResource(R.drawable.option_sfx_on);
		} else {
			toggleSFX.setImageResource(R.drawable.option_sfx_off);
		}
	}

	void updateVibrationImage() {
		ImageView toggleVibration  = (ImageView) findViewById(R.id.options_toggle_vibration);		
		if (isVibrationActivated()) {
			toggleVibration.setImageResource(R.drawable.option_vibration_on);
		} else {
			toggleVibration.setImageResource(R.drawable.option_vibration_off);
		}
	}

	/**
	 * Initial IQ, actual IQ and score are all reset to the stored checkpoint IQ, and the
	 * application prepares the checkpoint before the level class is read and launched.
	 */
	protected void goToLastCheckPoint() {
		setInitialIQ(getLastCheckPointIQ());
		setActualIQ(getLastCheckPointIQ());		
		setScore(getLastCheckPointIQ());
		prepareLastCheckpoint();	
		goTo(getActualLevel());
	}
	
	/**
	 * Restores the actual IQ to the initial value before returning to the main screen.
	 */
	protected void goToMain() {
		setActualIQ(getInitialIQ());
		goTo(Main.class);
	}
	
	protected void goToOptions() {
		goTo(Option.class);
	}
	
	protected void goToPromo() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lcmobileapp.trickytestholidays"));
		startActivity(browserIntent);
	}
	
	/**
	 * Marks the background music as not pausable before leaving, because this screen's onPause,
	 * which follows finish, calls pause on the same object. Calling finish keeps this screen off
	 * the back stack.
	 */
	protected void goTo(Class<?> clase) {
		if (getBackgroundMusic() != null) {
			getBackgroundMusic().setPausable(false);
		}
		Intent intent = new Intent(this, clase);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Starts authorization with callbacks that all do nothing and returns at once, without waiting
	 * for the result.
	 */
	private Facebook getFacebook() {
		Facebook facebook = ((Singleton) getApplication()).getFacebook();
		
		facebook.authorize(this, new Facebook.DialogListener() {
            @Override
            public void onComplete(Bundle values) {}
            
            @Override
            public void onFacebookError(FacebookError error) {}
            
            @Override
            public void onError(DialogError e) {}
            
            @Override
            public void onCancel() {}
        });
		
		return facebook;
	}	
	
	/**
	 * Resets the won guard for each newly created screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		won = false;
		fixOrientation();		
	}
	
	/**
	 * Restarts the music each time a screen comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		playMusic();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (getBackgroundMusic() != null) {
			getBackgroundMusic().pause();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (facebook != null) {
	        facebook.authorizeCallback(requestCode, resultCode, data);
	    }
	}
	
}
