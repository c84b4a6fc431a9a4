/*
 * Shows a single play/pause button that drives a MediaPlayerService. onCreate starts the service
 * and binds to it. Once the connection arrives, the button icon is set from the service's current
 * state, and a StateChangeListener keeps it in step with later play and stop events. Clicks toggle
 * playback through the bound service, and onDestroy clears the listener before unbinding.
 */
package com.calteto.bahai;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import io.vov.vitamio.LibsChecker;

public class AudioPlayer extends Activity implements View.OnClickListener {

	private Button playButton;
	private boolean mBounded;

	MediaPlayerService mediaService;

	/**
	 * Runs when the service connects or disconnects; mBounded tells onDestroy whether there is a
	 * binding to undo.
	 */
	ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			mBounded = false;
			mediaService = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			mBounded = true;
			mediaService = ((MediaPlayerService.LocalBinder) service).getServerInstance();

			if (mediaService.isPlaying()) {
				playButton.setBackgroundResource(R.drawable.pause);
			} else {
				playButton.setBackgroundResource(R.drawable.start);
			}
			// The listener holds this activity's button, so onDestroy must clear it before
			// unbinding or the service would keep calling into a finished activity.
			mediaService.setStateChangeListener(new StateChangeListener() {
				@Override
				public void onStop() {
					playButton.setBackgroundResource(R.drawable.start);

				}

				@Override
				public void onPlay() {
					playButton.setBackgroundResource(R.drawable.pause);

				}
			});
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.audio);
		// Only when this check returns true are the button and the service set up; otherwise
		// playButton stays null and no binding is made.
		if (LibsChecker.checkVitamioLibs(this)) {
			playButton = findViewById(R.id.play);
			playButton.setOnClickListener(this);
			Intent mediaServiceIntent = new Intent(
					MediaPlayerService.ACTION_PLAY, null, this, MediaPlayerService.class);
			// Starting before binding keeps the service alive after this activity unbinds, until
			// stopSelf is called.
			startService(mediaServiceIntent);
			bindService(mediaServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBounded) {
			mediaService.setStateChangeListener(null);
			unbindService(mConnection);
			mBounded = false;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks before the service connection arrives are ignored.
		if (v.getId() == R.id.play && mediaService != null) {
			if (mediaService.isPlaying()) {
				mediaService.pause();
			} else {
				mediaService.play();
			}
		}
	}

	public void exit(View view) {
		if (mediaService == null)
			return;
		mediaService.stopSelf();
		this.finish();
	}
}
