// Stand-in for the old WeChat SDK, which no registry serves: only the members this app calls; WeChat is "not installed", nothing is sent.
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
	public String videoUrl;
}
