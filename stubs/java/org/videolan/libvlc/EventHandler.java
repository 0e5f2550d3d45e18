// Stand-in for the old LibVLC API, which no registry serves: only the members this app calls; nothing is decoded or rendered.
// Posts each event to every added Handler as a Message whose data holds the event code under "event".
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandler {
	static final int MediaPlayerPlaying = 0x104;
	static final int MediaPlayerPaused = 0x105;
	static final int MediaPlayerStopped = 0x106;
	static final int MediaPlayerEncounteredError = 0x10a;

	private static final EventHandler INSTANCE = new EventHandler();

	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	private EventHandler() {
	}

	public static EventHandler getInstance() {
		return INSTANCE;
	}

	public void addHandler(Handler handler) {
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public void callback(int event, Bundle data) {
		for (Handler handler : handlers) {
			Bundle b = data == null ? new Bundle() : new Bundle(data);
			b.putInt("event", event);
			Message msg = Message.obtain(handler);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}
}
