/*
 * Groups an interface id, a URL and a remark as plain fields with no database mapping, set through
 * a constructor or setters and read back unchanged. On an instance built without arguments, the id
 * is 0 and both strings are null.
 */
package com.torririo.android.fwt.model;

public class PublicInterface {
	private int publicInterfaceId;
	private String interfaceUrl;
	private String interfaceRemarks;

	public PublicInterface() {
		super();
	}

	/**
	 * Assigns the three values as given without checking the URL's form.
	 */
	public PublicInterface(int publicInterfaceId, String interfaceUrl,
			String interfaceRemarks) {
		super();
		this.publicInterfaceId = publicInterfaceId;
		this.interfaceUrl = interfaceUrl;
		this.interfaceRemarks = interfaceRemarks;
	}

	public String getInterfaceRemarks() {
		return interfaceRemarks;
	}

	public String getInterfaceUrl() {
		return interfaceUrl;
	}

	public int getPublicInterfaceId() {
		return publicInterfaceId;
	}

	public void setInterfaceRemarks(String interfaceRemarks) {
		this.interfaceRemarks = interfaceRemarks;
	}

	public void setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
	}

	public void setPublicInterfaceId(int publicInterfaceId) {
		this.publicInterfaceId = publicInterfaceId;
	}

	@Override
	public String toString() {
		// The remark and URL appear exactly as stored, with null shown for either one if it is
		// unset.
		return "PublicInterface [publicInterfaceId=" + publicInterfaceId
				+ ", interfaceUrl=" + interfaceUrl + ", interfaceRemarks="
				+ interfaceRemarks + "]";
	}

}
