package com.eldeza.moronthreeeng;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Wraps a MediaPlayer that may be null. A failed creation or a stop() leaves it null, and every
 * method then does nothing.
 */
public class Media {
	private MediaPlayer media;
	private boolean playable = true, pausable = true;

	/***
	 * Crear una media a partir de un id de un sonido/media
	 * 
	 * @param audioId
	 *            El Id del sonido de R.raw
	 * @param context
	 *            The context
	 */
	public Media(int audioId, Context context) {
		// Crear objeto y terminar la media cuando acabe de sonar
		media = MediaPlayer.create(context, audioId);
		// MediaPlayer.create returns null when the resource can't be prepared.
		if (media != null) {
			media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// By default a finished sound is released at once, so a non-looping Media
					// plays through only once.
					stop();
				}
			});
		}
	}

	/***
	 * Reproducir la media
	 */
	public void play() {
		// Reproducir media
		if (playable) {
			if (media != null) {
				media.start();
			}
		}
	}

	/***
	 * Terminar la media
	 */
	public void stop() {
		// stop() is final: the player is released and both flags are cleared, so play() afterwards
		// stays silent. getMedia() returning null signals this state.
		if (media != null) {
			media.stop();
			media.release();
			media = null;
		}
		playable = false;
		pausable = false;
	}

	/***
	 * Colocar la media en modo de repetición indefinida
	 * 
	 * @param looping
	 *            Si colocar es verdad
	 */
	public void setLooping(boolean looping) {
		// Colocar media en modo de repetición indefinida
		if (media != null) {
			media.setLooping(looping);
		}
	}

	/***
	 * Pausar reproductor multimedia
	 */
	public void pause() {
		if (pausable) {
			if (media != null) {
				media.pause();
			}
		}

	}

	/***
	 * Obtener objeto reproductor multimedia
	 * 
	 * @return El reproductor multimedia
	 */
	public MediaPlayer getMedia() {
		return media;
	}

	/***
	 * Indicar si la media es reproducible
	 * 
	 * @param playable
	 */
	public void setPlayable(boolean playable) {
		this.playable = playable;
	}

	/***
	 * Indicar si la media se puede pausar
	 * 
	 * @param pausable
	 */
	public void setPausable(boolean pausable) {
		this.pausable = pausable;
	}

	/***
	 * Colocar listener que termina la media
	 * 
	 * @param onterminar
	 *            Listener
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onterminar) {
		// This replaces the default stop-on-completion listener, so the new listener must release
		// the player itself.
		if (media != null) {
			media.setOnCompletionListener(onterminar);
		}
	}
}
