/*
 * Static request helpers that build an address from the IPubData constants, call HttpClientUtils
 * with GET or POST, and turn the reply into model objects with org.json or Gson. Each public
 * method is a single round trip with no setup call required, but two pieces of static state are
 * shared. The first is orderCounter, which getDYJYChannelInfoGSON resets and the recursive
 * fromJson advances. The second is XmlUtils.Sequence, which the three send methods increment for
 * every message. Failure handling differs by method: some return null on an empty reply, some
 * catch and print exceptions, and some let JSONException reach the caller.
 */
package com.torririo.android.fwt.client;

import android.text.TextUtils;

import com.torririo.android.fwt.model.ContainGoodsDetail;
import com.torririo.android.fwt.model.ContainGoodsListOvOp;
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.fwt.model.DeviceRunListener;
import com.torririo.android.fwt.model.Document;
import com.torririo.android.fwt.model.GoodsDetail;
import com.torririo.android.fwt.model.GoodsListOvOp;
import com.torririo.android.fwt.model.HotImgNews;
import com.torririo.android.fwt.model.Notice;
import com.torririo.android.fwt.model.PublicInterface;
import com.torririo.android.fwt.model.SysInfo;
import com.torririo.android.fwt.model.XCLYNewsInfo;
import com.torririo.android.utils.HttpClientUtils;
import com.torririo.android.utils.Md5Utils;
import com.torririo.android.utils.TimeUtils;
import com.torririo.android.utils.XmlUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonClient {

	/**
	 * Running order number given to each parsed video. It is static, so it is shared by every call
	 * of getDYJYChannelInfoGSON and by the fromJson recursion it drives.
	 */
	private static int orderCounter;
	
	public static final String XCLYTOKEN = "YOUR_XCLY_TOKEN";// 旅游接口 Token
	public static final String YCYPAPPKEY = "YOUR_APP_KEY"; // Appkey
	
	/**
	 * 激活 并获取 点播教育 地址 信息
	 * @param code --- 激活码
	 * @param sysKey --- 地区key
	 */
	public static String getActivateSysInfo(String code,String sysKey,String uuid) {
		// The code, region key and uuid are joined into the path as given, without URL encoding.
		// The request is a POST with an empty body, and the raw reply string is returned.
		String json = IPubData.TYYHZX_REQUEST_URL + "UserCenter/user/povertyuser/"+code+"/"+sysKey+"/"+uuid;
		return HttpClientUtils.doPost(json, "");
	}
	
	/**
	 * 获取验证码 (sendsms; 地区未知, 用省级地区 53)
	 * @param phone
	 */
	public static String getValidateCode(String phone) {
		String url = IPubData.TYYHZX_REQUEST_URL + "UserCenter/user/sendsms/53/EgovBusinessKey/" + phone + "/";
		try {
			// The text is UTF-8 percent-encoded into the last path segment; if encoding throws,
			// the request still goes out without that segment.
			url += URLEncoder.encode("获取验证码", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return HttpClientUtils.doPost(url, "");
	}
	
	/**
	 * 获取 点播教育 地址 信息
	 * @param baseUrl 用户中心地址
	 * @param phone
	 * @throws JSONException 
	 */
	public static List<SysInfo> getSysInfo(String baseUrl,String code,String uPass,String phone,String pass) throws JSONException {
		
		List<SysInfo> result = new ArrayList<SysInfo>();
		
		String json = baseUrl + "UserCenter/user/loginbyphone/"+code+"/"
															+uPass+"/"+phone+"/"+pass;
		
		String getJson = HttpClientUtils.doPost(json, "");
		
		// An empty reply gives null, while a reply whose code is not 0 gives an empty list, so
		// callers can tell a failed request from a refused login.
		if(TextUtils.isEmpty(getJson)) return null;
		
		JSONObject obj = new JSONObject(getJson);
		if(obj.getInt("code") != 0 ) return result;
		
		// number_other counts the extra systems stored under keys sysInfo0 to sysInfo(n-1). For
		// example, 2 yields the main entry followed by sysInfo0 and sysInfo1, three entries in
		// all.
		int size = obj.getInt("number_other");
		String userId = obj.getString("userId");
		if (size > 0) {
			result.add(GetMainSysInfo(obj,userId,phone));
			// The main entry is always first, and the extra entries are given an empty user id.
			result.addAll(GetOtherSysInfo(obj,"",phone,size));
		} else {
			result.add(GetMainSysInfo(obj,userId,phone));
		}
		return result;
	}
	
	/**
	 * Builds one SysInfo per sysInfoN key, each marked as not main and not enabled. A missing key
	 * or field throws JSONException to getSysInfo's caller.
	 */
	private static List<SysInfo> GetOtherSysInfo(JSONObject obj,String userId,String phone, int size) throws JSONException {
		List<SysInfo> result = new ArrayList<SysInfo>();
		SysInfo info = null;
		for (int i = 0; i < size; i++) {
			info = new SysInfo();
			JSONObject infoObj = obj.getJSONObject("sysInfo"+i);
			
			info.setUId(userId);
			info.setPhone(phone);
			info.setReiongId(infoObj.getString("systemKey"));
			info.setReiongName(infoObj.getString("systemName"));
			if (infoObj.isNull("directurl")) {
				info.setWmfwUrl(infoObj.getString("userApiurl")+"/FWTAPI2/XMLAPI.aspx");
			} else {
				info.setWmfwUrl(infoObj.getString("directurl")+"/FWTAPI2/XMLAPI.aspx");
			}
			// Only a state of exactly 1 counts as true; any other number gives false, and a
			// non-numeric value throws.
			if (infoObj.getInt("state") == 1) {
				info.setState(true);
			} else {
				info.setState(false);
			}
			info.setEnable(false);
			info.setMain(false);
			result.add(info);
		}
		return result;
	}

	/**
	 * Uses the same field mapping as GetOtherSysInfo, but reads from sysInfo_main, keeps the
	 * passed userId and flags the entry as main.
	 */
	private static SysInfo GetMainSysInfo(JSONObject obj, String userId,String phone) throws JSONException {
		SysInfo result = new SysInfo();
		JSONObject infoObj = obj.getJSONObject("sysInfo_main");
		
		result.setUId(userId);
		result.setPhone(phone);
		result.setReiongId(infoObj.getString("systemKey"));
		result.setReiongName(infoObj.getString("systemName"));
		if (infoObj.isNull("directurl")) {
			result.setWmfwUrl(infoObj.getString("userApiurl")+"/FWTAPI2/XMLAPI.aspx");
		} else {
			result.setWmfwUrl(infoObj.getString("directurl")+"/FWTAPI2/XMLAPI.aspx");
		}
		if (infoObj.getInt("state") == 1) {
			result.setState(true);
		} else {
			result.setState(false);
		}
		result.setEnable(false);
		result.setMain(true);
		return result;
	}
	
	/**
	 * 获取 点播教育 直播频道列表
	 * 
	 * @param ids
	 * @throws JSONException 
	 */
	public static List<DYJYVideo> getDYJYChannelInfoGSON(String ids) throws JSONException {
		
		List<DYJYVideo> result = null;
		
		String json = IPubData.JZPT_COLUMNINFO_REQUEST_SERVER;
		// 获取返回json字符串
		if (ids != null && ids.length() > 0) {
			// ids goes into the query unencoded; with null or empty ids, the bare address is
			// requested.
			json += "?ids=" + ids;
		}
		
		String getJson = HttpClientUtils.doGet(json);
		if (TextUtils.isEmpty(getJson)) {
			return null;
		} else {
			// 从json字符串 获得ChanelInfo
			JSONArray obj = new JSONArray(getJson);
			if (obj != null) {
				result = new ArrayList<DYJYVideo>();
				for (int i = 0; i < obj.length(); i++) {
					JSONObject infoObj = obj.getJSONObject(i);
					// Resetting here makes the numbering restart for each top-level column. For
					// example, two top-level entries holding 3 and 2 videos get orders 1, 2, 3 and
					// then 1, 2.
					orderCounter = 1;
					result.addAll(fromJson(infoObj));
				}
			}
		}
		return result;
	}
	
	/**
	 * Flattens one column and its nested tvConfigs into a single list, depth first. Videos of
	 * child columns are added, and numbered, before the column's own tvDatas. Every video takes
	 * its own column's id as its class.
	 */
	private static List<DYJYVideo> fromJson(JSONObject infoObj)
			throws JSONException {
		List<DYJYVideo> result = new ArrayList<DYJYVideo>();
		// id is mandatory here; getInt throws if it is missing, which aborts the whole parse.
		int id = infoObj.getInt("id");

		if (!infoObj.isNull("tvConfigs")) {
			JSONArray subObjs = infoObj.getJSONArray("tvConfigs");
			for (int i = 0; i < subObjs.length(); i++) {
				List<DYJYVideo> subChannel = fromJson(subObjs.getJSONObject(i));
				result.addAll(subChannel);
			}
		}
		if (!infoObj.isNull("tvDatas")) {
			JSONArray subSubs = infoObj.getJSONArray("tvDatas");
			JSONObject subSubObj = null;
			for (int j = 0; j < subSubs.length(); j++) {
				subSubObj = subSubs.getJSONObject(j);
				DYJYVideo chanel = new DYJYVideo();
				chanel.setDataId(subSubObj.getInt("DataId"));
				chanel.setDataName(subSubObj.getString("DataName"));
				chanel.setDataFontDesc(subSubObj.getString("DataFontDesc"));
				chanel.setDataIndexPicDir(subSubObj.getString("DataIndexPicDir"));
				chanel.setDataVideoUrl(subSubObj.getString("DataVideoUrl"));

				// 课件类别,播放类型
				chanel.setDataClass(id);
				String DataClassName = subSubObj.getString("DataClassName");
				// The class name "推荐课件" is shown as "最新"; any other name is kept as sent.
				if (DataClassName != null
						&& DataClassName.equals("推荐课件")) {
					chanel.setDataClassName("最新");
				} else {
					chanel.setDataClassName(DataClassName);
				}
				// 保存分类ID
				chanel.setDataColumn(subSubObj.getInt("DataColumn"));
				// The item's own DataClass field is stored as the data type, because setDataClass
				// already holds the enclosing column id.
				chanel.setDataType(subSubObj.getInt("DataClass"));
				chanel.setDataPlayTime(subSubObj.getInt("DataPlayTime"));
				// Post-increment means the first video after a reset gets 1, and the shared
				// counter then holds the next number.
				chanel.setOrderBy(orderCounter++);
				result.add(chanel);
			}
		}
		return result;
	}// fromJSON
	
	/**
	 *	 民族资讯POST请求
	 * @param classIds 所属分类
	 * @param maxSize 数量
	 */
	public static List<Document> getDocument(String classIds,String maxSize) {
		// Any failure, whether from the network call or from Gson, is caught and printed, and null
		// is returned.
		List<Document> list = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			
			param.put("DataType", "1");
			param.put("ExcludeClassIDs", "");
			param.put("CommandID", "1100000001");
			param.put("ClassIDs", classIds);
			param.put("GetMaxSize", maxSize);
			param.put("DepartmentID", "10671");
			param.put("Token", "YOUR_DOCUMENT_TOKEN");
			
			String str = HttpClientUtils.doPost(IPubData.DOCUMENT_SERVER, param);
			Gson gson = new Gson();
			Type t =new TypeToken<List<Document>>(){}.getType();
			// Gson returns null for a null or empty reply, so list then stays null.
			list = gson.fromJson(str, t);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取所有的图片Json数据
	 * @param RegionID
	 */
	public static List<HotImgNews> getBannerNews(String RegionID,int GetMaxNumber) {
		
		List<HotImgNews> list = null;
		// RegionID and GetMaxNumber are appended to the query without encoding, and a null or
		// empty reply leaves the result null.
		String json = HttpClientUtils.doGet(IPubData.JZPT_HOT_REQUEST_SERVER+"?RegionID="+RegionID+"&GetMaxNumber="+GetMaxNumber);
		if (json != null && !"".equals(json)) {
			Gson gson = new Gson();
			Type t = new TypeToken<List<HotImgNews>>() {}.getType();
			list = gson.fromJson(json, t);
		}		
		return list;
	}
	
	/**
	 * 获取公告
	 * @param RegionID
	 */
	public static List<Notice> getNotice(String RegionID) {
		List<Notice> list = null;
		String json = HttpClientUtils.doGet(IPubData.URL_NOTICE+"?RegionID="+RegionID);
		if (json != null && !"".equals(json)) {
			Gson gson = new Gson();
			Type t = new TypeToken<List<Notice>>() {}.getType();
			list = gson.fromJson(json, t);
		}
		return list;
	}
	
	/**
	 * 获取商品列表
	 * @param regionId
	 * @param pageIndex
	 * @param pageRows
	 * @param catId
	 * @param marketEnable
	 * @param goodsNameKey
	 */
	public static List<GoodsListOvOp>  getGoodsLists(String regionId,int pageIndex,int pageRows,String catId,int marketEnable,String goodsNameKey) {
		
		List<GoodsListOvOp> result = null;

		JSONObject tempJsonObject = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		
		try {
			tempJsonObject.put("regionId", regionId);
			// Every field is sent as a string, so the integers are converted with + "" before
			// signing.
			tempJsonObject.put("pageIndex", pageIndex+"");
			tempJsonObject.put("pageRows", pageRows+"");
			tempJsonObject.put("catId", catId);
			tempJsonObject.put("marketEnable", marketEnable+"");
			tempJsonObject.put("goodsNameKey", goodsNameKey);

			// The signature is the MD5 of this exact paramJson text with the app secret on both
			// sides. The same text is placed in the envelope below, so the two must come from this
			// one string.
			String paramJson = tempJsonObject.toString();
			String md5Json = "YOUR_APP_SECRET" + paramJson + "YOUR_APP_SECRET";
			String sign = Md5Utils.getMD5Str(md5Json);

			jsonObject.put("method", "goodsListOvOp");
			jsonObject.put("version", "2");
			jsonObject.put("appkey", YCYPAPPKEY);
			jsonObject.put("sign", sign);
			// The timestamp is local time in yyyy-MM-dd HH:mm:ss form, produced by TimeUtils.
			jsonObject.put("timestamp",
					TimeUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
			jsonObject.put("callback", "");
			jsonObject.put("format", "");
			jsonObject.put("paramJson", paramJson);
			// The whole envelope is URL-encoded into the single data query parameter of a GET.
			String url = IPubData.YCYP_REQUEST_URL + "/ecps/merchandise?data="
					+ URLEncoder.encode(jsonObject.toString(), "utf-8");
			String json = HttpClientUtils.doGet(url);
			if (json != null && !"".equals(json)) {
				JSONObject obj = new JSONObject(json);
				// The list sits under resultdataJson; if that key is missing, getJSONObject throws
				// and the method returns null.
				obj = obj.getJSONObject("resultdataJson");
				Gson gson = new Gson();
				ContainGoodsListOvOp info  = gson.fromJson(obj.toString(), ContainGoodsListOvOp.class);
				if(info != null){
					result = info.getData();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error returns null at once. An encoding error falls through and returns
			// result, which is still null at that point.
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取商品详情
	 * @param goodsId
	 */
	public static GoodsDetail getGoodsDetail(String goodsId) {
		
		JSONObject tempJsonObject = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			
			tempJsonObject.put("goodsId", goodsId);

			String paramJson = tempJsonObject.toString();
			String md5Json = "YOUR_APP_SECRET" + paramJson + "YOUR_APP_SECRET";
			String sign = Md5Utils.getMD5Str(md5Json);

			jsonObject.put("method", "goodsDetail");
			jsonObject.put("version", "1");
			jsonObject.put("appkey", YCYPAPPKEY);
			jsonObject.put("sign", sign);
			jsonObject.put("timestamp",
					TimeUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
			jsonObject.put("callback", "");
			jsonObject.put("format", "");
			jsonObject.put("paramJson", paramJson);
			String url = IPubData.YCYP_REQUEST_URL + "/ecps/merchandise?data="
					+ URLEncoder.encode(jsonObject.toString(), "utf-8");
			String json = HttpClientUtils.doGet(url);
			if (json != null && !"".equals(json)) {
				JSONObject obj = new JSONObject(json);
				obj = obj.getJSONObject("resultdataJson");
				Gson gson = new Gson();
				ContainGoodsDetail info  = gson.fromJson(obj.toString(), ContainGoodsDetail.class);
				// Only the first element of the returned data list is used; an empty or absent
				// list gives null.
				if(info != null && info.getData() != null && info.getData().size() >0){
					return info.getData().get(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	};
	
	
	/**
	 * 发送开机启动信息
	 * @param startType 开机类型
	 * @param phone
	 */
	public static String sendStartUpMsg(String startType, String phone) throws JSONException{
		// DeviceRunListener supplies the region, device and version fields from the start type and
		// phone.
		DeviceRunListener listener = new DeviceRunListener(startType, phone);
		JSONObject jsonObject = new JSONObject();
		JSONObject head = new JSONObject();
		head.put("Version", "1");
		// XmlUtils.Sequence is a static counter advanced by each of the three send methods, so
		// every message carries the next number; the post-increment sends the current value.
		head.put("Sequence", XmlUtils.Sequence++ + "");
		head.put("CommandID", "050202");
		head.put("Timestamp", System.currentTimeMillis() + "");
		jsonObject.put("Head", head);
		
		JSONObject body = new JSONObject();
		body.put("RegionCode", listener.getRegionCode());
		body.put("SoftType", listener.getSoftType());
		body.put("DeviceInfoID", listener.getDeviceInfoID());
		body.put("ModelNumber", listener.getDeviceCode());
		body.put("SoftVersionName", listener.getSoftVersionName());
		body.put("StartType", listener.getStartType());
		jsonObject.put("Body", body);
		
		String json = HttpClientUtils.doPost(IPubData.JKPT_SEND_DEVICEINFO + "startup", jsonObject.toString());
		
		// The reply is parsed without an emptiness check, so a reply that is not valid JSON raises
		// JSONException to the caller. A reply without Body yields "0"; otherwise Body.StateCode
		// is returned.
		JSONObject obj = new JSONObject(json);
		if (!obj.isNull("Body")) {
			JSONObject infoObj = obj.getJSONObject("Body");
			return infoObj.getString("StateCode");
		}
		return "0";
	}
	
	/**
	 * 发送登录信息
	 * @param loginName
	 * @param phone
	 * @param startType
	 * @param regionID
	 * @throws JSONException
	 */
	public static String sendLoginMsg(String loginName, String phone, String startType,String regionID) throws JSONException{
		DeviceRunListener listener = new DeviceRunListener(loginName, phone,startType);
		JSONObject jsonObject = new JSONObject();
		JSONObject head = new JSONObject();
		head.put("Version", "1");
		head.put("Sequence", XmlUtils.Sequence++ + "");
		head.put("CommandID", "050102");
		head.put("Timestamp", System.currentTimeMillis() + "");
		jsonObject.put("Head", head);
		
		JSONObject body = new JSONObject();
		// The region code comes from the regionID argument, not from the listener as in
		// sendStartUpMsg.
		body.put("RegionCode", regionID);
		body.put("SoftType", listener.getSoftType());
		body.put("DeviceInfoID",  listener.getDeviceInfoID());
		body.put("ModelNumber", listener.getDeviceCode());
		body.put("SoftVersionName", listener.getSoftVersionName());
		body.put("TrueName", listener.getUserTrueName());
		body.put("LoginName", listener.getLoginName());
		jsonObject.put("Body", body);
		
		String json = HttpClientUtils.doPost(IPubData.JKPT_SEND_DEVICEINFO + "login", jsonObject.toString());
		
		JSONObject obj = new JSONObject(json);
		if (!obj.isNull("Body")) {
			JSONObject infoObj = obj.getJSONObject("Body");
			return infoObj.getString("StateCode");
		}
		return "0";
	}
	
	/**
	 * 发送评台 运行信息
	 * @param regionID
	 * @param listenerInfo
	 * @param userTrue
	 * @param startType
	 * @throws JSONException
	 */
	public static String sendDeviceRunInfo(String regionID,String listenerInfo,String userTrue,String startType) throws JSONException{
		// Builds the listener from all four arguments and posts to the base device-info address
		// with no path suffix.
		DeviceRunListener listener = new DeviceRunListener(regionID, listenerInfo,userTrue,startType);
		JSONObject jsonObject = new JSONObject();
		JSONObject head = new JSONObject();
		head.put("Version", "1");
		head.put("Sequence", XmlUtils.Sequence++ + "");
		head.put("CommandID", "50100006");
		head.put("Timestamp", System.currentTimeMillis() + "");
		jsonObject.put("Head", head);
		
		JSONObject body = new JSONObject();
		body.put("RegionCode", listener.getRegionCode());
		body.put("DeviceInfoID", listener.getDeviceInfoID());
		body.put("DeviceCode ", listener.getDeviceCode());
		body.put("SoftVersionName", listener.getSoftVersionName());
		body.put("SoftType", listener.getSoftType());
		body.put("SoftPackageName", listener.getSoftPackageName());
		body.put("StartType", listener.getSoftPackageName());
		body.put("UserTrueName", listener.getUserTrueName());
		body.put("LoginName", listener.getLoginName());
		jsonObject.put("Body", body);
		
		String json = HttpClientUtils.doPost(IPubData.JKPT_SEND_DEVICEINFO, jsonObject.toString());
		
		JSONObject obj = new JSONObject(json);
		if (!obj.isNull("Body")) {
			JSONObject infoObj = obj.getJSONObject("Body");
			return infoObj.getString("StateCode");
		}
		return "0";
	}
	
	/**
	 * 旅游：获取新闻信息
	 * @param GetMaxSize
	 * @param pageNumber
	 * @param ClassIDS
	 * @param ImgNews
	 * @param KeyWord
	 */
	public static List<XCLYNewsInfo> getXCLYNewsInfo(int GetMaxSize,int pageNumber,String ClassIDS,int ImgNews,String KeyWord) {
		List<XCLYNewsInfo> list = null;
		Map<String, String> param = new HashMap<String, String>();
		String CommandID = "400000002";
		param.put("CommandID", CommandID);
		param.put("Token", XCLYTOKEN);
		param.put("GetMaxSize", GetMaxSize + "");
		param.put("pageNumber", pageNumber + "");
		param.put("ClassIDS", ClassIDS);
		param.put("ImgNews", ImgNews + "");
		param.put("KeyWord", KeyWord);
		
		String json = IPubData.XCLY_REQUEST_URL + "/Services/XCLY_NewsAPI.aspx";
		// The fields go out through doPost. An empty reply leaves the list null; otherwise Gson
		// maps the array to XCLYNewsInfo objects.
		String result = HttpClientUtils.doPost(json, param);
		if (!TextUtils.isEmpty(result)) {
			Gson gson = new Gson();
			Type t = new TypeToken<List<XCLYNewsInfo>>() {}.getType();
			list = gson.fromJson(result, t);
		}
		return list;
	}
	
	
	/**
	 * 获取所有的PublicInterface Json数据
	 */
	public static String getPublicInterface(int PublicInterfaceID) {
		// Starts as an empty string, so a failed request or an ID with no match returns "" rather
		// than null.
		String result = "";
		List<PublicInterface> list = null;
		
			String url = IPubData.JZPT_ROOT + "/getPublicInterface.action";
			// The whole interface list is fetched on every call and searched locally.
			String json = HttpClientUtils.doGet(url);
			 
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				Type t = new TypeToken<List<PublicInterface>>() {}.getType();
				list = gson.fromJson(json, t);
			}
			 
			if (list != null && list.size() > 0) {
				for (PublicInterface pi : list) {
					// The first entry whose ID matches wins, and later duplicates are ignored.
					if (pi.getPublicInterfaceId() == PublicInterfaceID) {
						result = pi.getInterfaceUrl();
						break;
					}
				}
			} 
		
		return result;

	}

}
