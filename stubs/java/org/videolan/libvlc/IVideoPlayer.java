// Stand-in for the old LibVLC API, which no registry serves: only the members this app calls; nothing is decoded or rendered.
package org.videolan.libvlc;

public interface IVideoPlayer {
	void setSurfaceSize(int width, int height, int sarNum, int sarDen, int displayAspectNum, int displayAspectDen);
}
