/*
 * Main menu screen. Each onCreate adds one to a counter in one preferences file. It then shows a
 * promo image and its close button only if the "vecesMenu" count in a second file is above zero.
 * Tapping either image hides both, and the promo also opens a fixed link in a viewer first.
 * playGame raises that count, opens the saved level and closes the menu. The other handlers call
 * same-named helpers or build view and share intents.
 */
package com.eldeza.moronthreeeng;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Main extends BaseActivity {

	private TextView textTitle;
	ImageView interstital;
	ImageView equis;
	SharedPreferences interP;
	int numVecesP;
	SharedPreferences p;
	int numVecs;

	@Override
	public void onCreate(Bundle sis) {
		super.onCreate(sis);

		setContentView(R.layout.main);

		equis = (ImageView) findViewById(R.id.equis);
		interstital = (ImageView) findViewById(R.id.interstital);

		interP = getSharedPreferences("StupidTestInter2", MODE_PRIVATE);

		// The value is read, then written back plus one, so it counts every creation of this
		// screen.
		numVecesP = interP.getInt("intertititital", 0);

		SharedPreferences.Editor e = interP.edit();
		e.putInt("intertititital", numVecesP + 1);
		e.commit();

		interstital.setVisibility(View.INVISIBLE);
		interstital.setEnabled(false);
		equis.setVisibility(View.INVISIBLE);
		equis.setEnabled(false);

		p = getSharedPreferences("StupidTest2", MODE_PRIVATE);
		numVecs = p.getInt("vecesMenu", 0);

		// numVecs stays 0 until playGame has stored a count, so the promo first appears on the
		// menu shown after the first play.
		if (numVecs > 0) {
			interstital.setVisibility(View.VISIBLE);
			interstital.setEnabled(true);
			equis.setVisibility(View.VISIBLE);
			equis.setEnabled(true);
		}

		equis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				interstital.setVisibility(View.INVISIBLE);
				interstital.setEnabled(false);
				equis.setVisibility(View.INVISIBLE);
				equis.setEnabled(false);
			}
		});

		interstital.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Uri myUri = Uri
						.parse("https://play.google.com/store/apps/details?id=com.lcmobileapp.escapetheroomhorror");

				startActivity(new Intent(Intent.ACTION_VIEW, myUri));

				interstital.setVisibility(View.INVISIBLE);
				interstital.setEnabled(false);
				equis.setVisibility(View.INVISIBLE);
				equis.setEnabled(false);
			}
		});
	}

	/**
	 * Saves numVecs + 1 from the value read in onCreate; with numVecs 2 it stores 3. finish then
	 * closes this menu once the level activity is started.
	 */
	public void playGame(View view) {
		SharedPreferences.Editor e = p.edit();
		e.putInt("vecesMenu", numVecs + 1);
		e.commit();

		goTo(getActualLevel());
		finish();
	}

	public void goToOptions(View view) {
		goToOptions();
	}

	public void goToPromo(View view) {
		goToPromo();
	}

	public void rateUs(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketURL()));
		startActivity(intent);
	}

	public void recommendUs(View view) {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.recomment_us_subject));
		// The body joins three string resources with the two-decimal score and the market URL
		// placed between them, in that order.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				getString(R.string.recomment_us1) + getScore()
						+ getString(R.string.recomment_us2) + getMarketURL()
						+ getString(R.string.recomment_us3));

		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
}
