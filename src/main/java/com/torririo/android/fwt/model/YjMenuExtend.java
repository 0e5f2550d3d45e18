/*
 * Extends the stored menu record with six channel text fields. The fields are filled by the
 * six-argument constructor or by the setters, and read back through the getters. The inherited
 * menu fields stay null unless they are set through the parent's public fields or setters.
 */
package com.torririo.android.fwt.model;

public class YjMenuExtend extends YjMenuInfo{
	
	private String ChannelId;
	private String ChannelSign;
	private String ChannelName;
	private String ChannelSynopsis;
	private String PlayUrl;
	private String ChannelLogoUrl;
	
	public YjMenuExtend() {
	}
	
	/**
	 * The super() call leaves every inherited menu field null, and only the channel fields are
	 * filled from the arguments.
	 */
	public YjMenuExtend(String channelId, String channelSign,
			String channelName, String channelSynopsis, String playUrl,
			String channelLogoUrl) {
		super();
		ChannelId = channelId;
		ChannelSign = channelSign;
		ChannelName = channelName;
		ChannelSynopsis = channelSynopsis;
		PlayUrl = playUrl;
		ChannelLogoUrl = channelLogoUrl;
	}

	public String getChannelId() {
		return ChannelId;
	}

	public String getChannelLogoUrl() {
		return ChannelLogoUrl;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public String getChannelSign() {
		return ChannelSign;
	}

	public String getChannelSynopsis() {
		return ChannelSynopsis;
	}

	public String getPlayUrl() {
		return PlayUrl;
	}

	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}

	public void setChannelLogoUrl(String channelLogoUrl) {
		ChannelLogoUrl = channelLogoUrl;
	}

	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}

	public void setChannelSign(String channelSign) {
		ChannelSign = channelSign;
	}

	public void setChannelSynopsis(String channelSynopsis) {
		ChannelSynopsis = channelSynopsis;
	}

	public void setPlayUrl(String playUrl) {
		PlayUrl = playUrl;
	}

	@Override
	public String toString() {
		// Lists only the channel fields, under the label MenuExtend, so two objects that differ
		// only in their inherited menu data print the same text.
		return "MenuExtend [ChannelId=" + ChannelId + ", ChannelSign="
				+ ChannelSign + ", ChannelName=" + ChannelName
				+ ", ChannelSynopsis=" + ChannelSynopsis + ", PlayUrl="
				+ PlayUrl + ", ChannelLogoUrl=" + ChannelLogoUrl + "]";
	}
	
}
