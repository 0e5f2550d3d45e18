/*
 * Holds the endpoint addresses as compile-time constants that JsonClient reads to build its
 * requests. The first group is built by appending a path to JZPT_ROOT, so changing that root moves
 * all of them together. The rest are full standalone addresses. Several values are base URLs that
 * callers extend with a path or query, so their exact ending matters.
 */
package com.torririo.android.fwt.client;

/**
 * 接口地址
 */
public class IPubData {
	
	/****************************基层服务平台接口地址**********************************/
	
	public static final String JZPT_ROOT = "http://platform.example";
	
	/**
	 * JsonClient.getNotice appends "?RegionID=" directly to this value, so it must stay free of
	 * any query string.
	 */
	public static final String URL_NOTICE = JZPT_ROOT + "/downloadPhonegg.action";// 通告信息
	
	public static final String JZPT_HOT_REQUEST_SERVER = JZPT_ROOT + "/jzpt/getPhoneNewData.action"; // 图片新闻
	
	public static final String SELECTVILLAGE_ADDRESS_GSON = JZPT_ROOT + "/queryNewQuxianJSONRegionInfo.action";// 乡政村地址
	
	public static final String JZPT_REQUEST_SERVER = JZPT_ROOT + "/jzpt/routing.action";
	
	/**
	 * The trailing slash is needed because JsonClient appends "startup" or "login" to this address
	 * and posts run-info to it unchanged.
	 */
	public static final String JKPT_SEND_DEVICEINFO = "http://usercenter.example:8111/api/v1/phone/";//健康评台--数据上传
	
	/**地址  http://video.example/tv/tv_buildListVideoJsonAuto.action?ids=**/
	public static final String JZPT_COLUMNINFO_REQUEST_SERVER = "http://video.example/tv/tv_buildListVideoJsonAuto.action";
	
	public static final String WSDZB_REQUEST_SERVER = "http://service.example/FWTAPI02/XMLAPI.aspx";
	
	public static final String COUNTRY_TAOBAO_URL = "https://wap.koudaitong.com/v2/showcase/homepage?alias=YOUR_SHOP_ALIAS";// 电商
	
	public static final String WLDJ_REQUEST_SERVER = "http://news.example/FWT02API/XMLNewsAPI.aspx";
	
	/**
	 * This address already carries its query string, so getDocument posts its fields to it and
	 * appends nothing more.
	 */
	public static final String DOCUMENT_SERVER = "http://news.example/TVAPI/NewsAPI.aspx?dataformat=json"; // 民族工作
	/**
	 * $JsonClient.getDocument()方法的连接地址(民族工作)
	 */
	public static final String DOCUMENT_SERVER_PAGE_URL = "http://news.example/FWTWEB/newscontent.aspx";
	
	public static final String YLXFURL = "http://info.example/API/YLXFAPI.aspx";
	
	
	/***********************************云购物车**************************************/
	public static final String YCYP_REQUEST_URL = "http://shop.example";
	public static final String YCYP_REQUEST_URL_OLD = "http://old-shop.example";
	
	/***********************************旅游**************************************/
	public static final String XCLY_REQUEST_URL = "http://travel.example";
	/***********************************用户中心**************************************/
	public static final String TYYHZX_REQUEST_URL = "http://usercenter.example:8120/";
	
}
