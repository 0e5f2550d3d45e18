/*
 * Talks to a remote content service over HTTP and turns its XML replies into model objects.
 * Callers log in through logion, fetch entry and column URLs with the GET helpers, then pass the
 * returned XML strings to the parsing methods, which build menu, channel and movie lists or pull
 * out single node texts. Every network call goes through sendGet or sendPost, which build a fresh
 * client per call, shut it down afterwards and return an empty string on any failure or non-200
 * status, so the parsers treat empty input as no data. The class keeps no state, and each parse
 * uses a reader from createSaxReader. Other helpers do Base64, MD5 hex, region-based login and
 * host substitution in media URLs.
 */
package com.torririo.android.utils;

import android.content.Context;
import android.util.Base64;

import com.torririo.android.fwt.client.YuanJiaoPubData;
import com.torririo.android.fwt.model.YjMenuExtend;
import com.torririo.android.fwt.model.YjMenuInfo;
import com.torririo.android.fwt.model.YjProgramInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class YuanJiaoUtil {

	// 远教 接口请求登录
	public static String logion(String name, String pwd, String interfaceIp) {
		// The server is sent the lowercase 32-character MD5 hex of the password, never the plain
		// text; see getMD5Str for the GB2312 byte encoding that the hash depends on.
		String pwdMd5 = getMD5Str(pwd);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_name", name));
		params.add(new BasicNameValuePair("user_passwd", pwdMd5));
		// interfaceIp must end with a slash, because the path is appended directly; the reply is
		// whatever sendPost yields, so an empty string means the login request failed.
		return sendPost(interfaceIp + "pcad/pclogin.php", params);
	}

	// 固定接口
	public static String getInterface(String ip, String name) {
		String result = "";
		try {
			// Only the user name is URL-encoded here; ip is used verbatim and, as in logion, needs
			// a trailing slash.
			result = sendGet(ip + "pcad/pcentry.php?user_name=" + URLEncoder.encode(name, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 通过固定接口获得栏目 xml的栏目接口URl
	public static String getColumnInterface(String url) {
		return sendGet(url);
	}

	// 在栏目接口地址后拼接 menuid 和 menusource 后请求
	public static String getColumnInterface(String ip, String str, String ts) {
		// The values are joined with "&", so ip must already carry a query string; str and ts are
		// not URL-encoded and must not contain reserved characters.
		return sendGet(ip + "&menuid=" + str + "&menusource=" + ts);
	}

	// 发送GET请求
	public static String sendGet(String url) {
		String result = "";
		DefaultHttpClient client = null;
		try {
			client = new DefaultHttpClient();
			// Both read and connect timeouts are 30000 ms; a hung server therefore blocks the
			// calling thread for up to 30 s per phase, so this must not run on the UI thread.
			client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
			client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
			HttpGet httpget = new HttpGet(url);
			HttpResponse resp = client.execute(httpget);
			// Any status other than 200, including redirects the client does not follow, leaves
			// result as "" with no error reported to the caller.
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = resp.getEntity();
				// The body is decoded as UTF-8 when the response declares no charset, and is
				// trimmed so the XML parsers get no leading whitespace before the prolog.
				result = EntityUtils.toString(entity, "UTF-8").trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				// Shutting down the connection manager in finally releases the socket even when
				// execute or decoding throws; since each call builds its own client, nothing is
				// pooled between requests.
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	// 发送post请求
	public static String sendPost(String url, List<NameValuePair> params) {
		String result = "";
		DefaultHttpClient httpclient = null;
		try {
			HttpPost httppost = new HttpPost(url);

			// Form fields are encoded as UTF-8; this must match what the server expects for
			// non-ASCII user names.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httppost.setEntity(entity);
			HttpParams httpParameters = new BasicHttpParams();
			// POST uses 50000 ms for both timeouts, longer than the 30000 ms used by sendGet.
			int timeoutConnection = 50000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 50000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpclient = new DefaultHttpClient(httpParameters);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				// No charset is passed here, so a response that declares none is decoded with the
				// library default rather than the UTF-8 that sendGet uses.
				result = EntityUtils.toString(response.getEntity()).trim();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	// 创建不解析外部实体的SAXReader
	private static SAXReader createSaxReader() {
		// Turning off both external-entity features stops a reply from making the parser load
		// outside resources; if the parser rejects a feature, the exception is only printed and
		// the reader is still returned.
		SAXReader sax = new SAXReader();
		try {
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return sax;
	}

	// 获取栏目
	public static List<YjMenuInfo> getColumnInfoFromXml(String xml) {
		List<YjMenuInfo> result = null;
		// A null or empty string, which is what sendGet returns on failure, yields null rather
		// than an empty list.
		if (xml != null && xml.length() != 0) {
			SAXReader sax = createSaxReader();// 创建一个SAXReader对象
			try {
				// The string is re-encoded to UTF-8 bytes so the parser reads it as a byte stream;
				// an XML prolog that declares another encoding would be applied to these UTF-8
				// bytes.
				InputStream stream = new ByteArrayInputStream(xml.getBytes("utf-8"));
				Document document = sax.read(stream);// 读取XML文件,获得document对象
				Element root = document.getRootElement();// 获取根节点

				// 取menu节点
				List list = root.selectNodes("/VCOM/MenuList/Menu");

				// The XPath is absolute, so the root element must be VCOM; otherwise the list is
				// simply empty and an empty result is returned.
				result = new ArrayList<YjMenuInfo>();
				for (int i = 0; i < list.size(); i++) {
					YjMenuInfo obj = new YjMenuInfo();
					Element e = (Element) list.get(i);
					obj.setMenuId(e.attributeValue("id"));
					// Every listed child is required: if one Menu lacks, for example, MenuType,
					// element() returns null, getText throws, and the catch below discards the
					// whole list, not just that entry.
					obj.setMenucode(e.element("Menucode").getText());
					obj.setMenuDiscription(e.element("MenuDiscription").getText());
					obj.setMenuLogoPath(e.element("MenuLogoPath").getText());
					obj.setMenuMovieCount(e.element("MenuMovieCount").getText());
					obj.setMenuName(e.element("MenuName").getText());
					obj.setMenuRemoteUrl(e.element("MenuRemoteUrl").getText());
					obj.setMenuSource(e.element("MenuSource").getText());
					obj.setMenuType(e.element("MenuType").getText());
					result.add(obj);
				}

			} catch (Exception e) {
				// Any parse or mapping error makes the result null, so callers cannot tell a
				// malformed reply from an empty input.
				result = null;
				e.printStackTrace();
			}
		}
		return result;

	}

	// 获取栏目扩展信息
	public static List<YjMenuExtend> getColumnExtendFromXml(String xml) {
		List<YjMenuExtend> result = null;
		if (xml != null && xml.length() != 0) {
			SAXReader sax = createSaxReader();// 创建一个SAXReader对象
			try {
				InputStream stream = new ByteArrayInputStream(xml.getBytes("utf-8"));
				Document document = sax.read(stream);// 读取XML文件,获得document对象
				Element root = document.getRootElement();// 获取根节点

				// 取menu节点
				List list = root.selectNodes("/VCOM/MenuList/Menu");

				// The mapping is the same as in getColumnInfoFromXml but builds YjMenuExtend
				// objects, so the same missing-child rule applies and a single bad Menu turns the
				// whole result to null.
				result = new ArrayList<YjMenuExtend>();
				for (int i = 0; i < list.size(); i++) {
					YjMenuExtend obj = new YjMenuExtend();
					Element e = (Element) list.get(i);
					obj.setMenuId(e.attributeValue("id"));
					obj.setMenucode(e.element("Menucode").getText());
					obj.setMenuDiscription(e.element("MenuDiscription").getText());
					obj.setMenuLogoPath(e.element("MenuLogoPath").getText());
					obj.setMenuMovieCount(e.element("MenuMovieCount").getText());
					obj.setMenuName(e.element("MenuName").getText());
					obj.setMenuRemoteUrl(e.element("MenuRemoteUrl").getText());
					obj.setMenuSource(e.element("MenuSource").getText());
					obj.setMenuType(e.element("MenuType").getText());
					result.add(obj);
				}

			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
		}
		return result;

	}

	// 获取直播
	public static List<YjMenuExtend> getLiveInfoFromXml(String xml) {
		List<YjMenuExtend> result = null;
		if (xml != null && xml.length() != 0) {
			// The list is created before parsing, so any non-empty input gives a non-null list.
			result = new ArrayList<YjMenuExtend>();
			SAXReader sax = createSaxReader();// 创建一个SAXReader对象
			try {
				InputStream stream = new ByteArrayInputStream(xml.getBytes("utf-8"));
				Document document = sax.read(stream);// 读取XML文件,获得document对象
				Element root = document.getRootElement();// 获取根节点

				// 取Channel节点
				List list = root.selectNodes("/VCOM/ChannelList/Channel");

				// A Channel lacking any of these children throws partway through the loop; the
				// catch below does not reset result, so the channels already added are returned.
				for (int i = 0; i < list.size(); i++) {
					YjMenuExtend obj = new YjMenuExtend();
					Element e = (Element) list.get(i);
					obj.setChannelId(e.attributeValue("id"));
					obj.setChannelLogoUrl(e.element("ChannelLogoUrl").getText());
					obj.setChannelName(e.element("ChannelName").getText());
					obj.setChannelSign(e.element("ChannelSign").getText());
					obj.setChannelSynopsis(e.element("ChannelSynopsis").getText());
					obj.setPlayUrl(e.element("PlayUrl").getText());
					// Channel fields are copied into the menu fields as well, so a live channel
					// can be shown wherever menus are, with the type fixed to "live".
					obj.setMenuId(e.attributeValue("id"));
					obj.setMenuLogoPath(e.element("ChannelLogoUrl").getText());
					obj.setMenuName(e.element("ChannelName").getText());
					obj.setMenuType("live");
					result.add(obj);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	/**
	 * 获取栏目的配置xml文件信息
	 * 
	 * @param columnXml
	 * @param xmlNode
	 * @return
	 */
	public static String getColumnXmlNode(String columnXml, String xmlNode) {
		String result = null;
		if (columnXml != null && columnXml.length() != 0) {
			SAXReader sax = createSaxReader();// 创建一个SAXReader对象
			try {
				InputStream stream = new ByteArrayInputStream(columnXml.getBytes("utf-8"));
				Document document = sax.read(stream);// 读取XML文件,获得document对象
				Element root = document.getRootElement();// 获取根节点
				// Only direct children of the root are scanned, and the first MenuList wins; a
				// missing xmlNode child throws and is caught, giving null.
				for (Iterator it = root.elements().iterator(); it.hasNext();) {
					Element e = (Element) it.next();

					if ("MenuList".equals(e.getName())) {

						return e.element(xmlNode).getText();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 获取节目列表
	public static List<YjProgramInfo> getProgramFromXml(String xml) {
		List<YjProgramInfo> result = null;
		if (xml != null && xml.length() != 0) {
			SAXReader sax = createSaxReader();// 创建一个SAXReader对象
			try {
				InputStream stream = new ByteArrayInputStream(xml.getBytes("utf-8"));
				Document document = sax.read(stream);// 读取XML文件,获得document对象
				Element root = document.getRootElement();// 获取根节点

				// 取MovieList/Movie节点
				List list = root.selectNodes("/VCOM/MovieList/Movie");

				result = new ArrayList<YjProgramInfo>();
				// Each Movie must carry all sixteen child elements; one missing element nulls the
				// entire result, as in the menu parsers.
				for (int i = 0; i < list.size(); i++) {
					YjProgramInfo obj = new YjProgramInfo();
					Element e = (Element) list.get(i);
					obj.setMovieID(e.attributeValue("id"));
					obj.setMenuID(e.element("MenuID").getText());
					obj.setMovieName(e.element("MovieName").getText());
					obj.setPicPath(e.element("PicPath").getText());
					obj.setPlayUrl(e.element("PlayUrl").getText());
					obj.setActorOne(e.element("ActorOne").getText());
					obj.setActorTwo(e.element("ActorTwo").getText());
					obj.setCaption(e.element("Caption").getText());
					obj.setDirector(e.element("Director").getText());
					obj.setFormat(e.element("Format").getText());
					obj.setJudge(e.element("Judge").getText());
					obj.setMovieTypeId(e.element("MovieTypeId").getText());
					obj.setMovieTypeName(e.element("MovieTypeName").getText());
					obj.setPubArea(e.element("PubArea").getText());
					obj.setPubCom(e.element("PubCom").getText());
					obj.setPubYear(e.element("PubYear").getText());
					obj.setTimeLen(e.element("TimeLen").getText());
					result.add(obj);
				}
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
		}
		return result;

	}

	// 根据栏目获取的节目信息 二级xml从指定节点获取数据
	public static String getXmlNo(String xml, String xpath) {
		String result = null;
		if (xml != null && xml.length() != 0) {
			SAXReader sax = createSaxReader();// 创建一个SAXReader对象
			try {
				InputStream stream = new ByteArrayInputStream(xml.getBytes("utf-8"));
				Document document = sax.read(stream);// 读取XML文件,获得document对象
				Element root = document.getRootElement();// 获取根节点

				// The XPath is resolved against the document; if nothing matches, the cast gives
				// null, getText throws, and the result is null.
				Element element = (Element) root.selectSingleNode(xpath);
				result = element.getText();
			}

			catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
		}

		return result;

	}

	/**
	 * 获取xml指定节点的值
	 * 
	 * @param xml
	 * @param xmlp
	 * @param xmlChild
	 * @return
	 */
	public static String getXmlNode(String xml, String xmlp, String xmlChild) {
		String result = null;
		if (xml != null && xml.length() != 0) {
			SAXReader sax = createSaxReader();// 创建一个SAXReader对象
			try {
				InputStream stream = new ByteArrayInputStream(xml.getBytes("utf-8"));
				Document document = sax.read(stream);// 读取XML文件,获得document对象
				Element root = document.getRootElement();// 获取根节点
				// For example, with xmlp "MenuList" and xmlChild "MenuName", the text of MenuName
				// under the first MenuList child of the root is returned; xmlp must not be null,
				// since equals is called on it.
				for (Iterator it = root.elements().iterator(); it.hasNext();) {
					Element e = (Element) it.next();
					if (xmlp.equals(e.getName())) {
						return e.element(xmlChild).getText();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获得xml指定根节点
	 * 
	 * @param columnXml
	 * @param xmlNode
	 * @return
	 */
	public static String getXmlNode(String columnXml, String xmlNode) {
		String result = null;
		if (columnXml != null && columnXml.length() != 0) {
			SAXReader sax = createSaxReader();// 创建一个SAXReader对象
			try {
				InputStream stream = new ByteArrayInputStream(columnXml.getBytes("utf-8"));
				Document document = sax.read(stream);// 读取XML文件,获得document对象
				Element root = document.getRootElement();// 获取根节点
				// Looks only one level under the root; a missing element throws inside the try and
				// the method returns null.
				return root.element(xmlNode).getText();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String getRealPlayUrlFromXml(String xml) {
		String result = null;
		if (xml != null && xml.length() != 0) {
			SAXReader sax = createSaxReader();// 创建一个SAXReader对象
			try {
				InputStream stream = new ByteArrayInputStream(xml.getBytes("utf-8"));
				Document document = sax.read(stream);// 读取XML文件,获得document对象
				Element root = document.getRootElement();// 获取根节点

				// Expects root EVD with Entry/ref children; when there are several refs, the loop
				// breaks after the first, so only its HREF attribute is used, or null if that
				// attribute is absent.
				List list = root.selectNodes("/EVD/Entry/ref");

				// 只取第一个ref的HREF
				for (Iterator it = list.iterator(); it.hasNext();) {
					Element e = (Element) it.next();
					result = e.attributeValue("HREF");
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	/**
	 * 加密与解密
	 */
	public static String decodeStr(String str) {
		String result = "";
		// str must not be null; the bytes are read with the platform charset, and malformed Base64
		// makes Base64.decode throw, which is not caught here.
		byte[] data = Base64.decode(str.getBytes(), Base64.DEFAULT);
		// The decoded bytes are turned into text with the platform default charset, so
		// round-tripping with encodeStr only holds when both sides share that charset.
		result = new String(data);
		return result;
	}

	public static String encodeStr(String str) {
		// NO_WRAP keeps the output on a single line with no trailing newline, which matters when
		// the result is placed in a URL or header.
		byte[] data = Base64.encode(str.getBytes(), Base64.NO_WRAP);
		return new String(data);
	}

	// md5加密
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			// The hash is taken over GB2312 bytes, so for non-ASCII input the digest differs from
			// one over UTF-8; the server side must hash in the same way.
			messageDigest.update(str.getBytes("gb2312"));
		} catch (NoSuchAlgorithmException en) {
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If the encoding were unsupported, update would be skipped and this would return the
		// digest of no input at all.
		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Each byte is masked to 0..255 and padded to two hex digits: byte 0x0A gives "a" and
			// is stored as "0a", byte -1 gives "ff", so 16 bytes always yield 32 characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}

	public static String getLoginInfo(Context context) {

		String result = "";
		String cao = "";
		// The region code is chosen by priority: a fixed code when not on Wi-Fi, otherwise the
		// user cache, then the default cache, then a fixed fallback.
		if (NetworkUtils.isNotWifiConnected(context)) {
			cao = "5301880101";
		} else {
			// 从本地获取基础数据
			cao = (String) SPUtils.get(context, "cache_usp", "region_id", "");
			// 判断个性化
			if (cao == null || "".equals(cao)) {
				// 判断默认
				cao = (String) SPUtils.get(context, "cache_psp", "region_id", "");
				if (cao == null || "".equals(cao)) {
					cao = "53";
				}
			}
		}

		// The region code is appended without encoding, so it must stay plain digits; the reply
		// follows sendGet's rule of "" on failure.
		result = sendGet("http://login.example/ycjyPhoneLogin.action?RegionID=" + cao);
		return result;
	}

	public static String changeIp(Context context, String url, int type) {
		// Null or empty input is returned unchanged, so callers can pass optional URLs without
		// checking them first.
		if (url == null || "".equals(url)) {
			return url;
		}
		switch (type) {
		case 0:// 图片
			// String.replace swaps every occurrence of the prefix, not only the leading one.
			if (url.indexOf(YuanJiaoPubData.KM_YJ_URL) != -1) {
				url = url.replace(YuanJiaoPubData.KM_YJ_URL, "http://img.example");
			}
			break;
		case 1:// 视频
			// The four video prefixes are tried in this order, and only the first one found is
			// replaced, so a URL containing two of them keeps the later one.
			if (url.indexOf(YuanJiaoPubData.VIDEO1_REL) != -1) {
				url = url.replace(YuanJiaoPubData.VIDEO1_REL, "http://video1.example");
			} else if (url.indexOf(YuanJiaoPubData.VIDEO2_REL) != -1) {
				url = url.replace(YuanJiaoPubData.VIDEO2_REL, "http://video2.example");
			} else if (url.indexOf(YuanJiaoPubData.VIDEO3_REL) != -1) {
				url = url.replace(YuanJiaoPubData.VIDEO3_REL, "http://video3.example");
			} else if (url.indexOf(YuanJiaoPubData.VIDEO4_REL) != -1) {
				url = url.replace(YuanJiaoPubData.VIDEO4_REL, "http://video4.example");
			}
			break;
		// Any type other than 0 or 1 returns the URL untouched.
		default:
			break;
		}

		return url;
	}
}
