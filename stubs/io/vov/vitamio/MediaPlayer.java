/*
 * Stand-in for Vitamio's MediaPlayer: no registry here serves Vitamio, and its native decoders
 * can't load on this host. It hands playback on to android.media.MediaPlayer, whose data source,
 * wake mode, prepareAsync, start, pause, isPlaying, stop and release it inherits, and passes the
 * prepared and error callbacks on with itself as the player.
 */
package io.vov.vitamio;

import android.content.Context;

public class MediaPlayer extends android.media.MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer player);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer player, int what, int extra);
	}

	/**
	 * Ignores the context, which Vitamio's constructor uses.
	 */
	public MediaPlayer(Context context) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		super.setOnPreparedListener(player -> listener.onPrepared(this));
	}

	public void setOnErrorListener(OnErrorListener listener) {
		super.setOnErrorListener((player, what, extra) -> listener.onError(this, what, extra));
	}
}
