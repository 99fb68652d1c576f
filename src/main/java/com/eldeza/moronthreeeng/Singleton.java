/*
 * Application-wide game state. onCreate loads the ad flags, sound and vibration switches, IQ
 * values, score and the current index into a fixed level sequence from one preferences file, and
 * save writes all of them back. Screens move through the sequence with getActualLevel, which saves
 * and returns the class to open, prepareNextLevel and prepareCheckPoint. CheckPoint entries in the
 * array split it into stages. It also lazily creates and caches a font, a social SDK client and a
 * looping background track, and it tracks the sound effects that are playing.
 */
package com.eldeza.moronthreeeng;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import com.facebook.android.Facebook;
import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Vector;

public class Singleton extends Application {

	private boolean isAdmobActivated, isPontiflexActivated,
			isAirPushActivated;
	private Facebook facebook;
	private Media backgroundMusic;

	/**
	 * Holds each sound effect while it plays; its completion listener removes it again.
	 */
	private Vector<Media> audios = new Vector<Media>(0);
	private boolean musicActivated;
	private boolean sfxActivated;
	private boolean vibrationActivated;
	private float lastCheckPointIQ;
	private float initialIQ;
	private float actualIQ;
	private float score;
	private Typeface tf;
	private int actualLevel;
	/**
	 * Play order, not level numbers: actualLevel indexes this array, so Level13 follows Level11
	 * and CheckPoint occurs many times. Inserting or reordering entries changes which screen a
	 * saved actualLevel opens.
	 */
	private Class<?>[] levels = { Level1.class, Level2.class, Level3.class,
			Level4.class, Level5.class,
			CheckPoint.class, Level6.class,
			Level7.class, Level8.class,
			Level9.class,
			Level10.class,
			CheckPoint.class,
			Level11.class, Level13.class,
			Level14.class, Level15.class, Level16.class,
			CheckPoint.class,
			Level17.class, Level18.class, Level19.class, Level20.class,
			Level21.class,
			CheckPoint.class,
			Level22.class, Level23.class, Level24.class, Level25.class,
			Level26.class,
			CheckPoint.class,
			Level27.class, Level28.class, Level29.class, Level30.class,
			Level31.class,
			CheckPoint.class,
			Level33.class, Level34.class, Level35.class, Level36.class, Level38.class,
			CheckPoint.class,
			Level39.class, Level40.class, Level42.class, Level43.class,
			Level44.class,
			CheckPoint.class,
			Level47.class, Level48.class, Level49.class, Level50.class,
			Level55.class,
			CheckPoint.class,
			Level57.class, Level58.class, Level56.class, Level60.class,
			Level62.class,
			CheckPoint.class,
			Level63.class, Level66.class, Level67.class, Level68.class,
			Level76.class,
			CheckPoint.class,
			Level77.class, Level37.class, Level78.class, Level41.class,
			Level45.class,
			CheckPoint.class,
			Level46.class, Level51.class, Level52.class, Level53.class,
			Level54.class,
			CheckPoint.class,
			Level61.class, Level64.class, Level69.class, Level70.class,
			Level71.class,
			CheckPoint.class,
			Level72.class, Level73.class, Level74.class, Level75.class,
			Level79.class,
			CheckPoint.class,
			Level12.class, Level32.class, Level59.class, Level65.class,
			Level80.class,
			EndGame.class, Level12.class, Level32.class, Level59.class,
			Level64.class, Level65.class, EndGame.class };

	private boolean mainPontiflexShowed = false;

	@Override
	public void onCreate() {
		super.onCreate();

		// On first run the defaults apply: ads and all three switches on, every IQ value and the
		// score at 0, and level index 0.
		SharedPreferences p = getSharedPreferences("StupidHalloween",
				MODE_PRIVATE);

		isAdmobActivated = p.getBoolean("isAdmobActivated", true);
		isPontiflexActivated = p.getBoolean("isPontiflexActivated", true);
		isAirPushActivated = p.getBoolean("isAirPushActivated", true);

		musicActivated = p.getBoolean("musicActivated", true);
		sfxActivated = p.getBoolean("sfxActivated", true);
		vibrationActivated = p.getBoolean("vibrationActivated", true);

		lastCheckPointIQ = p.getFloat("lastCheckPointIQ", 0);
		initialIQ = p.getFloat("initialIQ", 0);
		actualIQ = p.getFloat("actualIQ", 0);
		score = p.getFloat("score", 0);

		actualLevel = p.getInt("actualLevel", 0);
	}

	/**
	 * Writes every persisted field in one commit. The IQ and score setters don't call this, so
	 * their values reach disk only on a later toggle, buy, getActualLevel or resetScore.
	 */
	private void save() {
		SharedPreferences.Editor p = getSharedPreferences("StupidHalloween",
				MODE_PRIVATE).edit();
		p.putBoolean("isAdmobActivated", isAdmobActivated);
		p.putBoolean("isPontiflexActivated", isPontiflexActivated);
		p.putBoolean("isAirPushActivated", isAirPushActivated);
		p.putBoolean("musicActivated", musicActivated);
		p.putBoolean("sfxActivated", sfxActivated);
		p.putBoolean("vibrationActivated", vibrationActivated);
		p.putFloat("lastCheckPointIQ", lastCheckPointIQ);
		p.putFloat("initialIQ", initialIQ);
		p.putFloat("actualIQ", actualIQ);
		p.putFloat("score", score);
		p.putInt("actualLevel", actualLevel);
		p.commit();
	}

	public void buy() {
		isAdmobActivated = false;
		isPontiflexActivated = false;
		isAirPushActivated = false;

		save();
	}

	public boolean isAdmobActivated() {
		return isAdmobActivated;
	}

	/**
	 * Loaded from assets on first use, then reused for the life of the process.
	 */
	public Typeface getTf() {
		if (tf == null) {
			tf = Typeface.createFromAsset(getAssets(), "fonts/Chalkduster.ttf");
		}
		return tf;
	}

	public Facebook getFacebook() {
		if (facebook == null) {
			facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		}

		return facebook;
	}

	public void playMusic() {
		if (isMusicActivated()) {
			// Media.stop releases and nulls its player, so getMedia returns null afterwards and a
			// fresh looping track must be built.
			if (backgroundMusic == null || backgroundMusic.getMedia() == null) {
				backgroundMusic = new Media(R.raw.music_background, this);
				backgroundMusic.setLooping(true);
			}

			backgroundMusic.setPausable(true);
			backgroundMusic.play();
		}
	}

	/**
	 * Returns null when sound effects are off, so callers must check the result. The listener set
	 * here replaces the one Media's constructor installed, so it both removes the entry from
	 * audios and releases the player.
	 */
	public Media playAudio(int audioId) {
		if (isSfxActivated()) {
			final Media audio = new Media(audioId, this);
			audio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					audios.remove(audio);
					audio.stop();
				}
			});
			audios.add(audio);
			audio.play();
			return audio;
		}

		return null;
	}

	public Media getBackgroundMusic() {
		return backgroundMusic;
	}

	public boolean isMusicActivated() {
		return musicActivated;
	}

	public void setMusicActivated(boolean musicActivated) {
		this.musicActivated = musicActivated;

		save();
	}

	public boolean isSfxActivated() {
		return sfxActivated;
	}

	public void setSfxActivated(boolean sfxActivated) {
		this.sfxActivated = sfxActivated;

		save();
	}

	public boolean isVibrationActivated() {
		return vibrationActivated;
	}

	public void setVibrationActivated(boolean vibrationActivated) {
		this.vibrationActivated = vibrationActivated;

		save();
	}

	public float getLastCheckPointIQ() {
		return lastCheckPointIQ;
	}

	public void setLastCheckPointIQ(float lastCheckPointIQ) {
		this.lastCheckPointIQ = lastCheckPointIQ;
	}

	public float getInitialIQ() {
		return initialIQ;
	}

	public void setInitialIQ(float initialIQ) {
		this.initialIQ = initialIQ;
	}

	public float getActualIQ() {
		return actualIQ;
	}

	public void setActualIQ(float actualIQ) {
		this.actualIQ = actualIQ;
	}

	public void setScore(float score) {
		this.score = score;
	}

	// Vuelve al último checkpoint alcanzado o reinicia si no hay ninguno
	public void prepareCheckPoint() {
		// Example: with actualLevel 8 (Level8), indexes 0 to 8 hold one CheckPoint at 5, so the
		// count is 1 and the loop moves actualLevel back to 5. At indexes 0 to 4 no checkpoint has
		// been passed, so the whole game resets instead.
		if (getCheckpointNumber() != 0) {

			int checkPointPosition = 0;

			for (int i = 0; i <= actualLevel; i++) {
				if (levels[i] == CheckPoint.class) {
					checkPointPosition = i;
				}
			}

			actualLevel = checkPointPosition;
		} else {
			resetScore();
		}
	}

	/**
	 * Uses two decimals and the default locale, so the separator may be a comma.
	 */
	public String getScore() {
		return String.format("%.2f", score);
	}

	/**
	 * Saves first so the stored index matches the level being opened. actualLevel must stay below
	 * levels.length.
	 */
	public Class<?> getActualLevel() {
		save();
		return levels[actualLevel];
	}

	/**
	 * Counts CheckPoint entries from 0 through actualLevel inclusive, so standing on a checkpoint
	 * includes it.
	 */
	public int getCheckpointNumber() {
		int checkpointNumber = 0;

		for (int i = 0; i <= actualLevel; i++) {
			if (levels[i] == CheckPoint.class) {
				checkpointNumber++;
			}
		}

		return checkpointNumber;
	}

	/**
	 * Plays the sound, then advances. The IQ reached becomes both the starting IQ and the score of
	 * the new level. Nothing is saved here; the next getActualLevel call saves it.
	 */
	public void prepareNextLevel() {
		playAudio(R.raw.sound_next_level);
		actualLevel++;
		initialIQ = actualIQ;
		score = initialIQ;
	}

	public void removeAudio(Media audio) {
		audios.remove(audio);
	}

	/**
	 * Full restart: the level index, every IQ value and the score go to 0 and are saved, while the
	 * switches and ad flags keep their values.
	 */
	protected void resetScore() {
		lastCheckPointIQ = 0;
		initialIQ = 0;
		actualIQ = 0;
		actualLevel = 0;
		score = 0;

		save();
	}
}
