// Stand-in for the old LibVLC API, which no registry serves: only the members this app calls; nothing is decoded or rendered.
package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.List;

public class MediaList {
	final List<Media> items = new ArrayList<Media>();

	MediaList() {
	}

	public synchronized void add(Media media) {
		items.add(media);
	}

	public synchronized void clear() {
		items.clear();
	}

	synchronized Media get(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}
}
