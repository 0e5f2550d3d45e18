// Stand-in for the old WeChat SDK, which no registry serves: only the members this app calls; WeChat is "not installed", nothing is sent.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;
	public String imagePath;
	public String imageUrl;
}
