package com.torririo.android.fwt.client;

/**
 * 接口地址
 */
public class YuanJiaoPubData {
	
	/**********************************教育云平台demo接口***********************************/
	/**云平台 SERVER_URL**/
	public static final String KM_YJ_URL = "http://203.0.113.39";
	/**云平台  视频服务器1*/
	public static final String VIDEO1_REL = "http://203.0.113.36";
	/**云平台  视频服务器2*/
	public static final String VIDEO2_REL = "http://203.0.113.45";
	/**云平台  视频服务器3*/
	public static final String VIDEO3_REL = "http://203.0.113.47";
	/**云平台  视频服务器4*/
	public static final String VIDEO4_REL = "http://203.0.113.49";
	
	/**云平台 SERVER_URL**/
	public static final String KM_YJ_URL_NEW = "http://edu.example";
	/**云平台  视频服务器1*/
	public static final String VIDEO1_REL_NEW = "http://video1.edu.example";
	/**云平台  视频服务器2*/
	public static final String VIDEO2_REL_NEW = "http://video2.edu.example";
	/**云平台  视频服务器3*/
	public static final String VIDEO3_REL_NEW = "http://video3.edu.example";
	/**云平台  视频服务器4*/
	public static final String VIDEO4_REL_NEW = "http://video4.edu.example";
	
	/** regionID  **/
	public static final String YJ_REGION_ID = "5301880101";
	
}
