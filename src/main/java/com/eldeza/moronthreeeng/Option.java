package com.eldeza.moronthreeeng;

import android.os.Bundle;

import com.lcmobileapp.hardestquizhalloween.R;

/**
 * The options screen: the music, sound and vibration toggles, as on the pause screen.
 */
public class Option extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option);

		updateMusicImage();
		updateSFXImage();
		updateVibrationImage();
	}

	@Override
	public void onBackPressed() {
		goToMain();
	}
}
