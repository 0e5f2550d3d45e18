// Stand-in for the old LibVLC API, which no registry serves: only the members this app calls; nothing is decoded or rendered.
package org.videolan.libvlc;

public class Media {
	final String location;

	public Media(LibVLC libVlc, String location) {
		this.location = location;
	}
}
