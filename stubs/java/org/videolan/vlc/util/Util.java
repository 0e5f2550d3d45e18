// Stand-in for the old LibVLC API, which no registry serves: only the members this app calls; nothing is decoded or rendered.
package org.videolan.vlc.util;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

import java.util.Locale;

public final class Util {
	private static LibVLC instance;

	private Util() {
	}

	/** The one player of the process, made on first use. */
	public static synchronized LibVLC getLibVlcInstance() throws LibVlcException {
		if (instance == null) {
			instance = new LibVLC();
		}
		return instance;
	}

	/** "m:ss" under an hour, else "h:mm:ss"; a negative time gets a leading "-". */
	public static String millisToString(long millis) {
		long seconds = Math.abs(millis) / 1000;
		long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		String text = h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
				: String.format(Locale.US, "%d:%02d", m, s);
		return millis < 0 ? "-" + text : text;
	}
}
