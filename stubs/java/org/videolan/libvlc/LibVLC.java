// Stand-in for the old LibVLC API, which no registry serves: only the members this app calls; nothing is decoded or rendered.
// It keeps the player's state: the media list, the current media, a playing flag, the position (moved only
// by setTime) and the hardware-acceleration setting. Starting playback posts MediaPlayerPlaying, pausing
// and stopping post MediaPlayerPaused and MediaPlayerStopped, an index outside the list
// MediaPlayerEncounteredError. The length is 0: unknown, as no media is opened.
package org.videolan.libvlc;

import android.net.Uri;
import android.view.Surface;

import java.io.File;

public class LibVLC {
	private MediaList mediaList = new MediaList();
	private Media current;
	private boolean playing;
	private long time;
	private int hardwareAcceleration = -1;

	public LibVLC() {
	}

	public static String PathToURI(String path) {
		if (path == null || path.contains("://")) {
			return path;
		}
		return Uri.fromFile(new File(path)).toString();
	}

	public void eventVideoPlayerActivityCreated(boolean created) {
	}

	public void attachSurface(Surface surface, IVideoPlayer player) {
	}

	public void detachSurface() {
	}

	public synchronized void setMediaList() {
		mediaList = new MediaList();
	}

	public synchronized MediaList getMediaList() {
		return mediaList;
	}

	public void playIndex(int index) {
		synchronized (this) {
			current = mediaList.get(index);
			time = 0;
		}
		play();
	}

	public void play() {
		boolean ok;
		synchronized (this) {
			ok = playing = current != null;
		}
		post(ok ? EventHandler.MediaPlayerPlaying : EventHandler.MediaPlayerEncounteredError);
	}

	public void pause() {
		synchronized (this) {
			playing = false;
		}
		post(EventHandler.MediaPlayerPaused);
	}

	public void stop() {
		synchronized (this) {
			playing = false;
			time = 0;
		}
		post(EventHandler.MediaPlayerStopped);
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	public synchronized long getTime() {
		return time;
	}

	public synchronized void setTime(long time) {
		this.time = time;
	}

	public long getLength() {
		return 0;
	}

	public synchronized int getHardwareAcceleration() {
		return hardwareAcceleration;
	}

	public synchronized void setHardwareAcceleration(int mode) {
		hardwareAcceleration = mode;
	}

	private static void post(int event) {
		EventHandler.getInstance().callback(event, null);
	}
}
