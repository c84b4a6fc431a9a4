/*
 * Stand-in for Vitamio's LibsChecker: no registry here serves Vitamio, and its native decoders
 * can't load on this host. The stand-in's MediaPlayer plays through Android's own, which every
 * device has, so there is nothing to unpack and the check passes.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	/**
	 * Vitamio's own returns false while its native libraries are not yet ready.
	 */
	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
