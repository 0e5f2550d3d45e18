// Stand-in for the old LibVLC API, which no registry serves: only the members this app calls; nothing is decoded or rendered.
package org.videolan.libvlc;

public class LibVlcException extends Exception {
	private static final long serialVersionUID = 1L;
}
