/*
 * Callbacks the service uses to report playback starting and stopping.
 */
package com.calteto.bahai;

interface StateChangeListener {
	public void onStop();

	public void onPlay();
}
