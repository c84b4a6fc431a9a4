/*
 * Robolectric tests for the radio screen, AudioPlayer, and the MediaPlayerService it drives, run
 * against a ShadowMediaPlayer that needs one second to prepare. Each test starts from one service
 * created in createService, then either binds an activity to that same instance through launch, or
 * opens an activity whose binding never arrives to show that its buttons are ignored. The tests
 * advance the main looper with idle so that preparing finishes, then read state from the service,
 * the notification and the view backgrounds.
 */
package com.calteto.bahai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BahaiRadioTest {

	private ServiceController<MediaPlayerService> serviceController;
	private MediaPlayerService service;

	/** Does the host's part: creates the service, with its stream registered in place of the link. */
	@Before
	public void createService() {
		serviceController = Robolectric.buildService(MediaPlayerService.class);
		// The media info makes the stream 60000 ms long with a 1000 ms preparing delay; it must be
		// registered before create(), because creating the service already sets this data source
		// and starts preparing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(serviceController.get().link),
				new ShadowMediaPlayer.MediaInfo(60000, 1000));
		service = serviceController.create().get();
	}

	private ActivityController<AudioPlayer> launch() {
		Application application = RuntimeEnvironment.getApplication();
		// Hands the service's own binder to any bindService for this component, so the activity's
		// connection receives exactly this instance, as checked with assertSame.
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, MediaPlayerService.class), service.onBind(null));
		ActivityController<AudioPlayer> controller = Robolectric.buildActivity(AudioPlayer.class).setup();
		// Without this the stream would still be preparing and nothing would be playing yet.
		idle();
		return controller;
	}

	/** Opens the screen with its service connection still to come. */
	private static AudioPlayer openBeforeTheConnection() {
		Application application = RuntimeEnvironment.getApplication();
		// An unbindable component makes bindService fail, so the activity's connection is never
		// called and its mediaService stays unset.
		shadowOf(application).declareComponentUnbindable(
				new ComponentName(application, MediaPlayerService.class));
		return Robolectric.buildActivity(AudioPlayer.class).setup().get();
	}

	private static View exitButton(AudioPlayer activity) {
		// The exit button is found by position, as the second child of the play button's parent,
		// so it depends on the layout's child order.
		return ((ViewGroup) activity.findViewById(R.id.play).getParent()).getChildAt(1);
	}

	/** Lets the stream's one second of preparing pass. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static int background(View view) {
		// Gives the drawable resource the background was loaded from, so it can be compared with
		// R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private String notificationText() {
		// Reads the text of the most recent startForeground notification, which the service
		// updates on each pause and play.
		return shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText().toString();
	}

	@Test
	public void launchStartsAndBindsThePlayingService() {
		AudioPlayer activity = launch().get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(MediaPlayerService.ACTION_PLAY, started.getAction());
		assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());
		assertSame(service, activity.mediaService);
		assertTrue(service.isPlaying());
		assertEquals(R.drawable.pause, background(activity.findViewById(R.id.play)));
	}

	@Test
	public void playButtonPausesAndPlaysAgain() {
		Button play = launch().get().findViewById(R.id.play);
		play.performClick();
		assertFalse(service.isPlaying());
		assertEquals(R.drawable.start, background(play));
		assertEquals("Stopped", notificationText());
		play.performClick();
		assertTrue(service.isPlaying());
		assertEquals(R.drawable.pause, background(play));
		assertEquals("Playing", notificationText());
		// The service is shared, so a click from a second, unconnected screen would show up as a
		// pause here.
		openBeforeTheConnection().findViewById(R.id.play).performClick();
		assertTrue("a click before the connection is ignored", service.isPlaying());
	}

	@Test
	public void exitStopsTheServiceAndFinishes() {
		ActivityController<AudioPlayer> controller = launch();
		AudioPlayer activity = controller.get();
		exitButton(activity).performClick();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertTrue(activity.isFinishing());
		controller.destroy();
		// Destroying the activity must unbind exactly its own connection, once.
		assertEquals(List.of(activity.mConnection),
				shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections());
		AudioPlayer early = openBeforeTheConnection();
		exitButton(early).performClick();
		assertFalse("an exit before the connection is ignored", early.isFinishing());
	}

	@Test
	public void serviceStreamsTheLinkInTheForeground() {
		List<String> heard = new ArrayList<>();
		service.setStateChangeListener(new StateChangeListener() {
			public void onStop() {
				heard.add("stop");
			}

			public void onPlay() {
				heard.add("play");
			}
		});
		ShadowMediaPlayer player = shadowOf(service.mMediaPlayer);
		assertEquals(DataSource.toDataSource(service.link), player.getDataSource());
		assertNotNull(ShadowPowerManager.getLatestWakeLock());
		assertTrue(service.wifiLock.isHeld());
		// Still preparing, because the 1000 ms delay has not yet passed on the looper.
		assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals("Bahai Radio Station", shadowOf(notification).getContentTitle());
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(AudioPlayer.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		idle();
		assertTrue(service.isPlaying());
		// The listener is set after creation and before preparing ends, so it hears only the one
		// play.
		assertEquals(List.of("play"), heard);
		// A restart with a null intent, flags 0 and startId 1 must still ask to be restarted.
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
		serviceController.destroy();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertFalse(service.wifiLock.isHeld());
		assertTrue(shadowOf(service).isForegroundStopped());
	}

	@Test
	public void callsPauseAndIdleResumesOnlyWhatTheyPaused() {
		// Lets preparing finish first, so that the stream is playing when the phone starts
		// ringing.
		idle();
		ShadowTelephonyManager phone = shadowOf(service.getSystemService(TelephonyManager.class));
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(service.isPlaying());
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue("an answered call resumes", service.isPlaying());
		// A pause by hand before the call must not be undone when the call ends.
		service.pause();
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse("a stream paused before the call stays paused", service.isPlaying());
	}

	@Test
	public void streamErrorIsHandledAndTheServiceRuns() {
		idle();
		boolean[] completed = {false};
		service.mMediaPlayer.setOnCompletionListener(player -> completed[0] = true);
		shadowOf(service.mMediaPlayer).invokeErrorListener(1, -1004);
		// The completion listener stays uncalled because the service's onError returns true, which
		// the Android MediaPlayer treats as handled.
		assertFalse("onError handled the error", completed[0]);
		// The service logs the what and extra values side by side, so 1 and -1004 appear as
		// "1-1004".
		assertTrue(ShadowLog.getLogsForTag("Bahai").get(0).msg.contains("1-1004"));
		assertFalse(shadowOf(service).isStoppedBySelf());
	}
}
