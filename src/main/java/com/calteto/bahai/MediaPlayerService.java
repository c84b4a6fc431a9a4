/*
 * Plays one fixed network stream in a foreground service that activities bind to through
 * LocalBinder. onCreate opens the stream and prepares it asynchronously; onPrepared starts
 * playback, and pause and play toggle it. Each of these refreshes the ongoing notification and
 * reports to the single StateChangeListener an activity may register. A CallStateListener pauses
 * playback for phone calls and resumes it when the line goes idle. onDestroy releases the player,
 * Wi-Fi lock and call listener that onCreate acquired.
 */
package com.calteto.bahai;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class MediaPlayerService extends Service implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

	MediaPlayer mMediaPlayer = null;
	WifiManager.WifiLock wifiLock;
	int NOTIFICATION_ID = 123124;
	public static final String ACTION_PLAY = "com.mediaplayer.action.PLAY";

	String link = "mmsh://203.0.113.10/Radio_Bahai?MSWMExt=.asf";

	IBinder mBinder = new LocalBinder();
	CallStateListener callStateListener;

	/**
	 * Binder handed out by onBind; callers in the same process cast to it to reach the service
	 * object directly.
	 */
	public class LocalBinder extends Binder {
		public MediaPlayerService getServerInstance() {
			return MediaPlayerService.this;
		}
	}

	@Override
	public void onCreate() {
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telMgr.listen(callStateListener = new CallStateListener(),
				PhoneStateListener.LISTEN_CALL_STATE);
		mMediaPlayer = new MediaPlayer(this);
		try {
			mMediaPlayer.setDataSource(link);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mMediaPlayer.setWakeMode(getApplicationContext(),
				PowerManager.PARTIAL_WAKE_LOCK);
		WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
		wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
		// Held for the whole service lifetime and released only in onDestroy.
		wifiLock.acquire();
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnErrorListener(this);
		// Returns at once; playback begins in onPrepared, or onError reports failure.
		mMediaPlayer.prepareAsync();
		updateNotification();
	}

	public void updateNotification() {
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
				0, new Intent(getApplicationContext(), AudioPlayer.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification();
		notification.tickerText = "Ticker";
		notification.icon = mMediaPlayer != null && mMediaPlayer.isPlaying() ? R.drawable.start
				: R.drawable.pause;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.setLatestEventInfo(
				getApplicationContext(),
				"Bahai Radio Station",
				mMediaPlayer != null && mMediaPlayer.isPlaying() ? "Stopped"
						: "Playing", pi);
		// Reusing the same id replaces the existing notification instead of adding another.
		startForeground(NOTIFICATION_ID, notification);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service if its process is killed; the intent itself is
		// not read.
		return START_STICKY;
	}

	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d("Bahai", "MediaplayerService: " + what + extra + " ERROR.");
		if (stateChangeListener != null)
			stateChangeListener.onStop();
		// Returning true tells the player the error was handled.
		return true;
	}

	public void onPrepared(MediaPlayer player) {
		player.start();
		// no activity may have bound yet
		if (stateChangeListener != null)
			stateChangeListener.onPlay();

	}

	public void onDestroy() {
		super.onDestroy();
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			// Nulling the field after release makes isPlaying return false from then on.
			mMediaPlayer = null;
		}
		wifiLock.release();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				callStateListener, PhoneStateListener.LISTEN_NONE);
		stopForeground(true);
	}

	public void pause() {
		updateNotification();
		mMediaPlayer.pause();
		if (stateChangeListener != null)
			stateChangeListener.onStop();
	}

	public void play() {
		updateNotification();
		mMediaPlayer.start();
		if (stateChangeListener != null)
			stateChangeListener.onPlay();
	}

	class CallStateListener extends PhoneStateListener {

		// true while there is no playback to resume after a call
		boolean alreadyPaused = true;

		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Example: playing when a call rings sets alreadyPaused to false and pauses; answering
			// keeps it false; hanging up resumes and resets it to true. A call made while nothing
			// was playing leaves it true, so idle does nothing.
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.d("MediaPlayerService", "Call State Offhook");
				// Records whether playback was running when the call started, so idle resumes only
				// what this listener paused; an answered call keeps what ringing recorded.
				alreadyPaused = alreadyPaused && !isPlaying();
				if(isPlaying()) pause();
				
				break;

			case TelephonyManager.CALL_STATE_RINGING:
				Log.d("MediaPlayerService", "Call State Ringing");
				alreadyPaused = !isPlaying();
				if(!alreadyPaused) pause();
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				Log.d("MediaPlayerService", "Call stopped");
				if(!alreadyPaused && mMediaPlayer != null){
					play();
				
				}
				alreadyPaused = true;
				break;

			default:
				break;

			}// end switch
		}// end onCallStateChanged
	}

	public boolean isPlaying() {
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}

	/**
	 * At most one listener at a time; a new one replaces the old, and null, as
	 * AudioPlayer.onDestroy sets, stops callbacks.
	 */
	StateChangeListener stateChangeListener;

	public void setStateChangeListener(StateChangeListener stateChangeListener) {
		this.stateChangeListener = stateChangeListener;
	}

}
