/*
 * Element names for the StateCode and StateInfo fields; not instantiable.
 */
package com.torririo.android.fwt.xml.tag;

public class XMLTag {

	public final static String TAG_STATE_CODE = "StateCode";
	
	public final static String TAG_STATE_INFO = "StateInfo";
	
	private XMLTag() {}
}
