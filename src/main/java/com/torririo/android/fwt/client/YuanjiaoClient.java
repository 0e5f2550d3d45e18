/*
 * Fetches column and program lists from a remote service over HTTP, and resolves playable stream
 * URLs. Most methods first call getInterface, which reads stored login details as JSON, logs in,
 * and then downloads an interface XML document. A named node of that document, such as MenuUrl or
 * PrgUrl, supplies the endpoint that is then queried and parsed. An optional pid and psource are
 * appended to the endpoint as menuid and menusource query parameters. Most failures yield a null
 * list, so callers must check for null.
 */
package com.torririo.android.fwt.client;

import android.content.Context;
import android.text.TextUtils;

import com.torririo.android.fwt.model.YjLoginInfo;
import com.torririo.android.fwt.model.YjMenuExtend;
import com.torririo.android.fwt.model.YjMenuInfo;
import com.torririo.android.fwt.model.YjProgramInfo;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.YuanJiaoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 圆角数据返回帮助类
 */
public class YuanjiaoClient {

	/**
	 * 获取市级栏目
	 * 
	 * @param context
	 * @return
	 */
	public static List<YjMenuInfo> getCountyCityColumn(Context context, String url){
		// The list stays null when the response is empty, so null means either nothing came back
		// or the fetch failed.
		List<YjMenuInfo> list = null;
		String xml = YuanJiaoUtil.getColumnInterface(url);
		if(!TextUtils.isEmpty(xml)){
			list = YuanJiaoUtil.getColumnInfoFromXml(xml);
		}
		return list;
	}
	
	/**
	 * 获取市级栏目
	 * 
	 * @param context
	 * @return
	 */
	public static List<YjMenuInfo> getCountyCityColumn(Context context, String url, String pid, String psource){
		List<YjMenuInfo> list = null;
		if(url != null && !url.equals("")){
			if(pid != null && !pid.equals("")){//如果此ID不为空，则将ID和menusource拼凑到接口url中
				url += "&menuid=" + pid + "&menusource=" + psource;
			}
			String xml = YuanJiaoUtil.getColumnInterface(url);
			if(!TextUtils.isEmpty(xml)){
				list = YuanJiaoUtil.getColumnInfoFromXml(xml);
			}
		}
		return list;
	}
	
	/**
	 * 获取市级栏目
	 * 
	 * @param context
	 * @return
	 */
	public static List<YjMenuInfo> getCountyCityMenu(Context context, String pid, String psource){
		List<YjMenuInfo> list = null;
		// getInterface logs in again on every call, so each menu request costs a login and an
		// interface request first.
		String iContent = YuanJiaoUtil.getXmlNode(getInterface(context), "MenuUrl");
		if(iContent != null && !iContent.equals("")){
			if(pid != null && !pid.equals("")){//如果此ID不为空，则将ID和menusource拼凑到接口url中
				iContent += "&menuid=" + pid + "&menusource=" + psource;
			}
			String xml = YuanJiaoUtil.getColumnInterface(iContent);
			if(!TextUtils.isEmpty(xml)){
				list = YuanJiaoUtil.getColumnInfoFromXml(xml);
			}
		}
		return list;
	}
	
	/**
	 * 获取市级节目
	 * 
	 * @param context
	 * @return
	 */
	public static List<YjProgramInfo> getCountyCityPrg(Context context, String url, String pid, String psource){
		List<YjProgramInfo> list = null;
		if(url != null && !url.equals("")){
			if(pid != null && !pid.equals("")){//如果此ID不为空，则将ID和menusource拼凑到接口url中
				url += "&menuid=" + pid + "&menusource=" + psource;
			}
			// Unlike the column methods, the response goes to getProgramFromXml without an empty
			// check.
			String xml = YuanJiaoUtil.sendGet(url);
			list = YuanJiaoUtil.getProgramFromXml(xml);
		}
		return list;
	}
	
	private static String getInterface(Context context) {
		// Stays null unless the login details parse, the login succeeds and the interface RESULT
		// node is "1"; callers pass that null on to getXmlNode.
		String result = null;
		YjLoginInfo info = getLoginInfo(context);
		boolean isSuccess = false;
		if (info != null) {
			// Login must come before the interface request, which is sent with the same address
			// and user name.
			isSuccess = login(context, info.userName, info.userPasswd, info.loginAddress);
			if (isSuccess) {
				String interfaceContent = YuanJiaoUtil.getInterface(info.loginAddress, info.userName);
				if (!TextUtils.isEmpty(interfaceContent)) {
					String xmlCode = YuanJiaoUtil.getXmlNode(interfaceContent, "RESULT");
					if ("1".equals(xmlCode)) {
						result = interfaceContent;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 直播频道
	 * 
	 * @param context
	 * @return
	 */
	public static List<YjMenuExtend> getLitvChannel(Context context) {
		// If getInterface failed, content comes from a null document and is passed to sendGet
		// unchecked.
		String content = YuanJiaoUtil.getXmlNode(getInterface(context),
				"LitvChannelUrl");
		String xml = YuanJiaoUtil.sendGet(content);
		// This method returns an empty list rather than null when the response is empty.
		List<YjMenuExtend> list = new ArrayList<YjMenuExtend>();
		if (!TextUtils.isEmpty(xml)) {
			list = YuanJiaoUtil.getLiveInfoFromXml(xml);
		}
		return list;
	}

	private static YjLoginInfo getLoginInfo(Context context) {
		YjLoginInfo result = null;
		String xml = YuanJiaoUtil.getLoginInfo(context);
		if (!TextUtils.isEmpty(xml)) {
			Gson gson = new Gson();
			// The stored login details are JSON text, mapped onto userName, userPasswd and
			// loginAddress.
			result = gson.fromJson(xml, YjLoginInfo.class);
		}
		return result;
	}

	/**
	 * 获取地市栏目
	 * 
	 * @param context
	 * @return
	 */
	public static List<YjMenuInfo> getMenu(Context context, String pid, String psource) {
		List<YjMenuInfo> list = null;
		String content = YuanJiaoUtil.getXmlNode(getInterface(context), "MenuUrl");

		// Off Wi-Fi the endpoint is rewritten with mode 0 before the emptiness check, so the
		// rewritten value is what gets tested.
		if (NetworkUtils.isNotWifiConnected(context)) {
			content = YuanJiaoUtil.changeIp(context, content,
					0);
		}
		if (content != null && !content.equals("")) {
			if (pid != null && !pid.equals("")) {// 如果此ID不为空，则将ID和menusource拼凑到接口url中
				content += "&menuid=" + pid + "&menusource=" + psource;
			}
			String xml = YuanJiaoUtil.getColumnInterface(content);
			if (TextUtils.isEmpty(xml)) {
				list = null;
			} else {
				// The column XML is parsed only when its RESULT node is "1"; any other code yields
				// null.
				String xmlCode = YuanJiaoUtil.getColumnXmlNode(xml, "RESULT");
				if ("1".equals(xmlCode)) {
					list = YuanJiaoUtil.getColumnInfoFromXml(xml);
				} else {
					list = null;
				}
			}
		}
		return list;
	}

	/**
	 * 获取视频点播栏目
	 * 
	 * @param context
	 * @return
	 */
	public static List<YjProgramInfo> getPrg(Context context, String pid,
			String psource) {
		List<YjProgramInfo> list = null;
		String content = YuanJiaoUtil.getXmlNode(getInterface(context), "PrgUrl");
		if (NetworkUtils.isNotWifiConnected(context)) {
			content = YuanJiaoUtil.changeIp(context, content,
					0);
		}
		if (content != null && !content.equals("")) {
			if (pid != null && !pid.equals("")) {// 如果此ID不为空，则将ID和menusource拼凑到接口url中
				content += "&menuid=" + pid + "&menusource=" + psource;
			}
			String xml = YuanJiaoUtil.sendGet(content);
			list = YuanJiaoUtil.getProgramFromXml(xml);
		}
		return list;
	}

	public static String getRealPlayUrl(Context context, String url) {
		String result = null;
		try {
			String tempurl = url.substring(url.indexOf("://") + 3);
			String str = YuanJiaoUtil.decodeStr(tempurl);
			int index = str.indexOf("?");
			String url_date = str.substring(index + 1);

			String ip = "http://" + str;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("para", url_date));
			String xml = YuanJiaoUtil.sendPost(ip, params);
			String playUrl = YuanJiaoUtil.getRealPlayUrlFromXml(xml);
			result = YuanJiaoUtil.decodeStr(playUrl);
			// Play URLs are rewritten with mode 1 off Wi-Fi, whereas menu and program endpoints
			// use mode 0.
			if (NetworkUtils.isNotWifiConnected(context)) {
				result = YuanJiaoUtil.changeIp(context, result,
						1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 学习中心
	 * 
	 * @param context
	 * @return
	 */
	public static List<YjProgramInfo> getTJKJ(Context context) {
		List<YjProgramInfo> list = null;
		String content = YuanJiaoUtil.getXmlNode(getInterface(context),
				"TJKJUrl");
		String xml = YuanJiaoUtil.sendGet(content);
		// The result code is read from the MovieList/RESULT path, and the program list is parsed
		// only when it is "1".
		String result = YuanJiaoUtil.getXmlNo(xml, "MovieList/RESULT");
		if ("1".equals(result) && xml != null && xml.length() > 0) {
			list = YuanJiaoUtil.getProgramFromXml(xml);

		}
		return list;
	}

	/**
	 * 专题栏目
	 * 
	 * @param context
	 * @return
	 */
	public static List<YjMenuInfo> getZTXX(Context context) {
		List<YjMenuInfo> list = null;
		String content = YuanJiaoUtil.getXmlNode(getInterface(context),
				"ZTXXUrl");
		// A null content from a failed interface lookup reaches getColumnInterface directly.
		String xml = YuanJiaoUtil.getColumnInterface(content);
		if (!TextUtils.isEmpty(xml)) {
			String result = YuanJiaoUtil.getColumnXmlNode(xml, "RESULT");
			if ("1".equals(result)) {
				list = YuanJiaoUtil.getColumnInfoFromXml(xml);
			}
		}
		return list;
	}

	private static boolean login(Context context, String username,
			String pwd, String ip) {
		boolean isSuccess = false;
		String xml = YuanJiaoUtil.logion(username, pwd, ip);
		if (!TextUtils.isEmpty(xml)) {
			// Here the success node is the lowercase "result", unlike the "RESULT" node checked in
			// the interface and column responses.
			String result = YuanJiaoUtil.getXmlNode(xml, "result");
			if ("1".equals(result)) {
				isSuccess = true;
			}
		}
		return isSuccess;
	}
}
