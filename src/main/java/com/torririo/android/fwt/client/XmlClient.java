/*
 * Sends requests to remote XML services and turns their replies into model objects for the app.
 * Each public static method fills a map of named parameters and has XmlUtils wrap it in an XML
 * envelope tagged with a request code. It posts that envelope with HttpClientUtils and, for most
 * list results, hands the reply to a parser factory. After parsing, those methods read the
 * factory's static stateCode and return null unless it is 0 or 1001, so that read must come right
 * after the parseResult call. Server URLs and session values (token, user id, region) come from
 * the SPUtils stores "cache_psp" and "cache_usp", from IPubData constants, from fixed URLs or from
 * caller arguments.
 */
package com.torririo.android.fwt.client;

import android.content.Context;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.model.ActiveInfo;
import com.torririo.android.fwt.model.BSZNClassList;
import com.torririo.android.fwt.model.BlogList;
import com.torririo.android.fwt.model.Bubble;
import com.torririo.android.fwt.model.BusinessStatistics;
import com.torririo.android.fwt.model.ClassList;
import com.torririo.android.fwt.model.DiaryInfo;
import com.torririo.android.fwt.model.DocumentInfo;
import com.torririo.android.fwt.model.EventList;
import com.torririo.android.fwt.model.GroupList;
import com.torririo.android.fwt.model.GroupSMSList;
import com.torririo.android.fwt.model.LeaderInfo;
import com.torririo.android.fwt.model.PeopleList;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;
import com.torririo.android.fwt.model.PhoneInterface;
import com.torririo.android.fwt.model.Region;
import com.torririo.android.fwt.model.RegionList;
import com.torririo.android.fwt.model.SoftUpdate;
import com.torririo.android.fwt.model.SubjectNews;
import com.torririo.android.fwt.model.TwitterList;
import com.torririo.android.fwt.model.UsefulNumbersInfo;
import com.torririo.android.fwt.model.UserInfo;
import com.torririo.android.fwt.model.YLXFNews;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.torririo.android.fwt.xml.factory.ActiveInfoFactory;
import com.torririo.android.fwt.xml.factory.BSZNClassListFactory;
import com.torririo.android.fwt.xml.factory.BlogListFactory;
import com.torririo.android.fwt.xml.factory.BubbleFactory;
import com.torririo.android.fwt.xml.factory.BusinessInfoFactory;
import com.torririo.android.fwt.xml.factory.BusinessStateListFactory;
import com.torririo.android.fwt.xml.factory.ClassListFactory;
import com.torririo.android.fwt.xml.factory.ConveniencePhoneFactory;
import com.torririo.android.fwt.xml.factory.DiaryInfoFactory;
import com.torririo.android.fwt.xml.factory.DocumentInfoFactory;
import com.torririo.android.fwt.xml.factory.EventListFactory;
import com.torririo.android.fwt.xml.factory.GroupListFactory;
import com.torririo.android.fwt.xml.factory.GroupSMSListFactory;
import com.torririo.android.fwt.xml.factory.LeadInfoFactory;
import com.torririo.android.fwt.xml.factory.PeopleListFactory;
import com.torririo.android.fwt.xml.factory.PhoneDwzswdAnswerInfoFactory;
import com.torririo.android.fwt.xml.factory.RegionFactory;
import com.torririo.android.fwt.xml.factory.RegionListFactory;
import com.torririo.android.fwt.xml.factory.SoftUpdateFactory;
import com.torririo.android.fwt.xml.factory.SubjectNewsFactory;
import com.torririo.android.fwt.xml.factory.TwitterListFactory;
import com.torririo.android.fwt.xml.factory.UserInfoFactory;
import com.torririo.android.fwt.xml.factory.XMLBubble;
import com.torririo.android.fwt.xml.factory.YLXFNewsFactory;
import com.torririo.android.fwt.xml.factory.YLXFSJBContentFactory;
import com.torririo.android.fwt.xml.factory.ZSWLDJNewsFactory;
import com.torririo.android.utils.HttpClientUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.XmlUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-instance state; every method is static. The three token constants are picked per
 * endpoint: REQUEST_TOKEN for most shared-data calls, BIND_GETINFO_TOKEN for getRegions and
 * getPhoneDwzswdAnswerInfos, and YLXFTOKEN for the two content-API calls. Session-bound calls
 * instead read the token cached under "cache_usp", and a few take it from the caller.
 */
public class XmlClient {
	private static final String REQUEST_TOKEN = "YOUR_REQUEST_TOKEN";
	private static final String BIND_GETINFO_TOKEN = "YOUR_BIND_GETINFO_TOKEN";
	/**
	 * Public, unlike the other two tokens, so code outside this class can reach it.
	 */
	public static final String YLXFTOKEN = "YOUR_YLXF_TOKEN";

	/**
	 * 客户端升级
	 */
	public static SoftUpdate checkSoftUpdate() {
		// Falls back to "53" when no region id has been cached under "cache_psp", so the update
		// check is still sent before any region has been stored.
		String regionID = (String) SPUtils.get(
				MyApplication.getAppContext(), "cache_psp",
				"region_id", "53");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("RegionID", regionID);
		// Sends the installed version code from MyApplication together with the region id.
		params.put("Version", MyApplication.getVersionCode());
		String xml = XmlUtils.toXML("190061", params);
		SoftUpdate entity = null;
		// Posts to the fixed IPubData.JZPT_REQUEST_SERVER rather than the cached region URL.
		// Unlike the list methods, no stateCode check follows, so whatever SoftUpdateFactory
		// returns goes straight to the caller.
		String strUrl = IPubData.JZPT_REQUEST_SERVER;
		String strResult = HttpClientUtils.doPost(strUrl, xml);
		entity = SoftUpdateFactory.parseResult(strResult);
		return entity;
	}

	/**
	 * Fetches column lists for the given class ids from the region server whose URL is cached
	 * under "cache_psp" with key "region_url". If nothing is cached, the SPUtils default is an
	 * empty string.
	 */
	public static List<ClassList> getClassList(String class_ids,
			int data_type, String region_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("ClassIDs", class_ids);
		// DataType is sent as its decimal string, so an argument of 2 becomes "2", while other
		// numeric fields in this class are put as Integer values.
		params.put("DataType", String.valueOf(data_type));
		params.put("RegionID", region_id);
		List<ClassList> list = null;
		String xml = XmlUtils.toXML("40100003", params);
		String strResult = HttpClientUtils.doPost((String) SPUtils.get(
				MyApplication.getAppContext(), "cache_psp",
				"region_url", ""), xml);
		list = ClassListFactory.parseResult(strResult);
		// stateCode is a static field on the factory, read here right after parsing. 0 and 1001
		// both count as success; any other code makes the method return null instead of the parsed
		// list, so callers must check for null. Any other call through ClassListFactory that ran
		// between the parse and this read would change the value seen here.
		if (ClassListFactory.stateCode != 0
				&& ClassListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 获取分类列表
	 * 
	 * @param region_id
	 * @param get_last_datetime
	 * @param get_max_size
	 * @return
	 */
	public static List<BSZNClassList> getBSZNClassList(String region_id,
			String get_last_datetime, int get_max_size) {
		// Uses the same "cache_psp" region URL and the same 0/1001 success rule as getClassList.
		// GetLastDateTime is passed through unchanged and GetMaxSize is put as an Integer.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("GetLastDateTime", get_last_datetime);
		params.put("RegionID", region_id);
		params.put("GetMaxSize", get_max_size);
		List<BSZNClassList> list = null;
		String xml = XmlUtils.toXML("40100002", params);
		String strResult = HttpClientUtils.doPost((String) SPUtils.get(
				MyApplication.getAppContext(), "cache_psp",
				"region_url", ""), xml);
		list = BSZNClassListFactory.parseResult(strResult);
		if (BSZNClassListFactory.stateCode != 0
				&& BSZNClassListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 获取事件列表
	 * 
	 * @param regionID
	 * @param pageSize
	 * @param pageNumber
	 * @param url
	 * @return
	 */
	public static List<EventList> getEventLists(String regionID, int pageSize,
			int pageNumber, String url) {
		// Posts to the URL the caller passes instead of a cached one, so the caller picks the
		// server. Paging goes through PageSize and PageNumber, both put as Integer values.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("RegionID", regionID);
		params.put("PageSize", pageSize);
		params.put("PageNumber", pageNumber);
		List<EventList> list = null;
		String xml = XmlUtils.toXML("40100005", params);
		String strResult = HttpClientUtils.doPost(url, xml);
		list = EventListFactory.parseResult(strResult);
		if (EventListFactory.stateCode != 0
				&& EventListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 获取栏目 2732 的新闻列表
	 * 
	 * @param getType
	 * @param get_last_datetime
	 * @param get_max_size 获取最大的信息条数
	 * @return
	 */
	public static List<ZSWLDJNews> getFinanciaNews(int getType,
			String get_last_datetime, int get_max_size) {
		// getFinanciaNews, getMarketNews and getLocalNews build the same request (code 401000028,
		// DataType "1", empty ExcludeClassIDs and SearchKeyWord) to IPubData.WLDJ_REQUEST_SERVER.
		// They differ only in ClassIDs and DepartmentID; this one fixes column 2732 and department
		// 10671.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("DataType", "1");
		params.put("ClassIDs", "2732");
		params.put("ExcludeClassIDs", "");
		params.put("SearchKeyWord", "");
		params.put("GetType", getType);
		params.put("GetLastDateTime", get_last_datetime);
		params.put("GetMaxSize", get_max_size);
		params.put("DepartmentID", 10671);
		List<ZSWLDJNews> list = null;
		String xml = XmlUtils.toXML("401000028", params);
		String strUrl = IPubData.WLDJ_REQUEST_SERVER;
		String strResult = HttpClientUtils.doPost(strUrl, xml);
		list = ZSWLDJNewsFactory.parseResult(strResult);
		if (ZSWLDJNewsFactory.stateCode != 0
				&& ZSWLDJNewsFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}
	
	/**
	 * 获取栏目 2707 的新闻列表
	 * 
	 * @param getType
	 * @param get_last_datetime
	 * @param get_max_size 获取最大的信息条数
	 * @return
	 */
	public static List<ZSWLDJNews> getMarketNews(int getType,
			String get_last_datetime, int get_max_size) {
		// Identical to getFinanciaNews except that ClassIDs is fixed to "2707"; the department is
		// again the hard-coded 10671.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("DataType", "1");
		params.put("ClassIDs", "2707");
		params.put("ExcludeClassIDs", "");
		params.put("SearchKeyWord", "");
		params.put("GetType", getType);
		params.put("GetLastDateTime", get_last_datetime);
		params.put("GetMaxSize", get_max_size);
		params.put("DepartmentID", 10671);
		List<ZSWLDJNews> list = null;
		String xml = XmlUtils.toXML("401000028", params);
		String strUrl = IPubData.WLDJ_REQUEST_SERVER;
		String strResult = HttpClientUtils.doPost(strUrl, xml);
		list = ZSWLDJNewsFactory.parseResult(strResult);
		if (ZSWLDJNewsFactory.stateCode != 0
				&& ZSWLDJNewsFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}
	
	/**
	 * 获取指定部门的新闻列表
	 * 
	 * @param getType
	 * @param get_last_datetime
	 * @param get_max_size 获取最大的信息条数
	 * @param department_id 部门标识
	 * @return
	 */
	public static List<ZSWLDJNews> getLocalNews(int getType,
			String get_last_datetime, int get_max_size, int department_id) {
		// Same request as the two fixed-column methods, but ClassIDs is fixed to "0" and
		// DepartmentID comes from the caller rather than being hard-coded.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("DataType", "1");
		params.put("ClassIDs", "0");
		params.put("ExcludeClassIDs", "");
		params.put("SearchKeyWord", "");
		params.put("GetType", getType);
		params.put("GetLastDateTime", get_last_datetime);
		params.put("GetMaxSize", get_max_size);
		params.put("DepartmentID", department_id);
		List<ZSWLDJNews> list = null;
		String xml = XmlUtils.toXML("401000028", params);
		String strUrl = IPubData.WLDJ_REQUEST_SERVER;
		String strResult = HttpClientUtils.doPost(strUrl, xml);
		list = ZSWLDJNewsFactory.parseResult(strResult);
		if (ZSWLDJNewsFactory.stateCode != 0
				&& ZSWLDJNewsFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 获取专题新闻
	 * 
	 * @param class_id 栏目标识
	 * @param channel 专题频道
	 * @param page_number
	 * @param page_size
	 * @return
	 */
	public static List<SubjectNews> getSubjectNews(String channel,
			String class_id, int page_number, int page_size) {
		// Mind the parameter order: channel comes first and is sent as TopicType, and class_id
		// comes second as ClassID. The javadoc above lists them the other way round, so swapping
		// the arguments at a call site would not cause a compile error.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("TopicType", channel);
		params.put("ClassID", class_id);
		params.put("PageNumber", page_number);
		params.put("PageSize", page_size);
		List<SubjectNews> list = null;
		String xml = XmlUtils.toXML("401000030", params);
		String strUrl = IPubData.WLDJ_REQUEST_SERVER;
		String strResult = HttpClientUtils.doPost(strUrl, xml);
		list = SubjectNewsFactory.parseResult(strResult);
		if (SubjectNewsFactory.stateCode != 0
				&& SubjectNewsFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * Reads region_url through the Context passed in rather than MyApplication's app context, but
	 * from the same "cache_psp" store as getClassList. Results are paged with PageNumber and
	 * PageSize.
	 */
	public static List<LeaderInfo> getLeaderList(Context context,
			String regionID, int pageNumber, int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("RegionID", regionID);
		params.put("PageNumber", pageNumber);
		params.put("PageSize", pageSize);
		List<LeaderInfo> list = null;
		String xml = XmlUtils.toXML("401000016", params);
		String result = HttpClientUtils.doPost((String) SPUtils.get(context,
				"cache_psp", "region_url", ""), xml);
		list = LeadInfoFactory.parseResult(result);
		if (LeadInfoFactory.stateCode != 0
				&& LeadInfoFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * Paged keyword search against the "cache_psp" region server. The keyword goes into
	 * SearchKeyWord as given.
	 */
	public static List<UsefulNumbersInfo> getConveniencePhones(
			String searchKeyWord, int pageNumber, int pageSize, String regionID) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("RegionID", regionID);
		params.put("PageNumber", pageNumber);
		params.put("PageSize", pageSize);
		params.put("SearchKeyWord", searchKeyWord);

		List<UsefulNumbersInfo> list = null;
		String xml = XmlUtils.toXML("401000039", params);
		String strResult = HttpClientUtils.doPost((String) SPUtils.get(
				MyApplication.getAppContext(), "cache_psp",
				"region_url", ""), xml);
		list = ConveniencePhoneFactory.parseResult(strResult);
		if (ConveniencePhoneFactory.stateCode != 0
				&& ConveniencePhoneFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static List<ZSWLDJNews> getDangJianNewestNewsList(
			String SearchKeyWord, int pageNumber, String getLastTime,
			int pageSize, String classIDs) {
		// Posts to IPubData.WLDJ_REQUEST_SERVER with code 401000029. Filtering is by ClassIDs and
		// GetLastTime, a key spelled differently from the GetLastDateTime used by the other news
		// calls.
		String url = IPubData.WLDJ_REQUEST_SERVER;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("ClassIDs", classIDs);
		params.put("GetLastTime", getLastTime);
		// Page values are turned into strings by concatenation, for example pageNumber 3 becomes
		// "3", unlike most other methods, which put Integer values.
		params.put("PageNumber", pageNumber + "");
		params.put("PageSize", pageSize + "");
		List<ZSWLDJNews> list = null;
		String xml = XmlUtils.toXML("401000029", params);
		String result = HttpClientUtils.doPost(url, xml);
		list = ZSWLDJNewsFactory.parseResult(result);
		if (ZSWLDJNewsFactory.stateCode != 0
				&& ZSWLDJNewsFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 获取通知公告接口
	 * 
	 * @param getType
	 *            获取类型
	 * @param lastDateTime
	 *            时间
	 * @param getMaxSize
	 *            :每页信息条数
	 * @param regionType
	 *            区域类型
	 * @param region_id
	 *            地区id
	 * @param class_ids
	 *            栏目id
	 */
	public static List<ZSWLDJNews> getTzggPersonalList(Context context,
			int getType, String lastDateTime, String class_ids,
			long getMaxSize, String region_id, String regionType) {
		// Uses the same request code 40100007 and the same filter fields as getXXGKNews. It
		// differs in reading region_url from the "cache_usp" store instead of "cache_psp" and in
		// sending GetMaxSize as a long.
		String url;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("DataType", "1");
		params.put("ClassIDs", class_ids);
		params.put("ExcludeClassIDs", "");
		params.put("SearchKeyWord", "");
		params.put("GetType", getType);
		params.put("GetLastDateTime", lastDateTime);
		params.put("GetMaxSize", getMaxSize);
		params.put("RegionID", region_id);
		params.put("RegionType", regionType);
		List<ZSWLDJNews> list;
		String xml = XmlUtils.toXML("40100007", params);
		// Which store holds the URL decides the target server, so moving this lookup to
		// "cache_psp" would change where the request goes.
		url = (String) SPUtils.get(context, "cache_usp",
				"region_url", "");
		String result = HttpClientUtils.doPost(url, xml);
		list = ZSWLDJNewsFactory.parseResult(result);
		if (ZSWLDJNewsFactory.stateCode != 0
				&& ZSWLDJNewsFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 获取信息公开等接口
	 * 
	 * @param classIds
	 * @param getType
	 * @param get_last_datetime
	 * @param get_max_size
	 * @param region_id
	 * @param region_type
	 * @return
	 */
	public static List<ZSWLDJNews> getXXGKNews(Context context,
			String classIds, int getType, String get_last_datetime,
			int get_max_size, String region_id, String region_type) {
		// Shares code 40100007 with getTzggPersonalList. Here the URL comes from "cache_psp" and
		// GetMaxSize is an int.
		String xml;
		String url;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("DataType", "1");
		params.put("ClassIDs", classIds);
		params.put("RegionID", region_id);
		params.put("ExcludeClassIDs", "");
		params.put("SearchKeyWord", "");
		params.put("GetType", getType);
		params.put("GetLastDateTime", get_last_datetime);
		params.put("GetMaxSize", get_max_size);
		params.put("RegionType", region_type);
		List<ZSWLDJNews> list = null;
		xml = XmlUtils.toXML("40100007", params);
		url = (String) SPUtils.get(context, "cache_psp",
				"region_url", "");
		String strResult = HttpClientUtils.doPost(url, xml);
		list = ZSWLDJNewsFactory.parseResult(strResult);
		if (ZSWLDJNewsFactory.stateCode != 0
				&& ZSWLDJNewsFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 获取新闻列表
	 * 
	 * @param getType
	 *            获取类型
	 * @param getMaxSize
	 *            获取最大的条数
	 * @param orderBy
	 *            排序
	 */
	public static List<YLXFNews> getYLXFNews(String classIDs, int getType,
			String orderBy, int getMaxSize) {
		// Uses YLXFTOKEN and a fixed content-API URL instead of the region servers, with code
		// 10100007. OrderBy is passed through unchanged.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", YLXFTOKEN);
		params.put("ClassIDs", classIDs);
		params.put("GetType", getType);
		params.put("OrderBy", orderBy);
		params.put("GetMaxSize", getMaxSize);
		List<YLXFNews> list = null;
		String xml = XmlUtils.toXML("10100007", params);
		String url = "http://content.example/API/YLXFAPI.aspx";
		String strResult = HttpClientUtils.doPost(url, xml);
		list = YLXFNewsFactory.parseResult(strResult);
		if (YLXFNewsFactory.stateCode != 0
				&& YLXFNewsFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 根据ID获取text
	 */
	public static String getNewsContent(int newsID) {
		// Fetches the body text of one news item from the same fixed content-API URL as
		// getYLXFNews. It returns the decoded text, or null.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", YLXFTOKEN);
		params.put("NewsID", newsID);
		String url = "http://content.example/API/YLXFAPI.aspx";
		String xml = XmlUtils.toXML("10100006", params);
		String result = HttpClientUtils.doPost(url, xml);
		String str = YLXFSJBContentFactory.parseResult(result);
		String newsContent = null;
		// A null parse result, or a stateCode other than 0 or 1001, yields null before decoding is
		// tried.
		if (str == null || (!(YLXFSJBContentFactory.stateCode == 0) && !(YLXFSJBContentFactory.stateCode == 1001))) {
			return null;
		}
		try {
			// The parsed text is URL-encoded. URLDecoder turns each %XX sequence back into
			// characters read as UTF-8 and turns '+' into a space, so "a+b%2C" decodes to "a b,".
			newsContent = URLDecoder.decode(str, "utf-8");// 解码防乱码
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not reached
			// in practice. If it were, newsContent would stay null and the method would return
			// null.
			e.printStackTrace();
		}
		return newsContent;
	}

	/**
	 * 获取分组成员列表
	 */
	public static List<PeopleList> getPeopleList(Context context,
			String groupId, int page, int size) {
		// Session-bound call: the token, user id and server URL all come from the "cache_usp"
		// store. The user id is read under key "uid" as a String, whereas getBubble and
		// submitDiary read "user_id" with a numeric default.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", (String) SPUtils.get(context, "cache_usp",
				"token", ""));
		params.put("UserID", (String) SPUtils.get(context, "cache_usp",
				"uid", ""));
		// With nothing cached, each of these lookups yields its empty-string default, so the
		// request carries an empty Token and UserID.
		String serverUrl = (String) SPUtils.get(context,
				"cache_usp", "region_url", "");
		params.put("GroupID", groupId);
		params.put("Page", page);
		params.put("Size", size);
		String xml = XmlUtils.toXML("401000050", params);
		String result = HttpClientUtils.doPost(serverUrl, xml);
		// Paging uses Page and Size here, not the PageNumber and PageSize used by the shared-data
		// calls.
		List<PeopleList> list = PeopleListFactory.parseResult(result);
		if (PeopleListFactory.stateCode != 0
				&& PeopleListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 向分组发送短信
	 */
	public static String sendSMS(Context context, String groupId,
			String sendpeopleCount, String sms_content) {
		// Returns the raw response string with no parsing and no stateCode check, so the caller
		// must interpret the reply itself. SendPeopleCount and SMSContent are sent exactly as the
		// caller's strings.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", (String) SPUtils.get(context, "cache_usp",
				"token", ""));
		params.put("UserID", (String) SPUtils.get(context, "cache_usp",
				"uid", ""));
		String serverUrl = (String) SPUtils.get(context,
				"cache_usp", "region_url", "");
		params.put("GroupID", groupId);
		params.put("SendPeopleCount", sendpeopleCount);
		params.put("SMSContent", sms_content);
		String xml = XmlUtils.toXML("401000052", params);
		return HttpClientUtils.doPost(serverUrl, xml);
	}

	/**
	 * 获取分组短信列表
	 */
	public static List<GroupSMSList> getGroupSMSList(Context context,
			String groupId, int page, int size) {
		// Same session fields and Page/Size paging as getPeopleList, with request code 401000051
		// and GroupSMSListFactory as the parser.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", (String) SPUtils.get(context, "cache_usp",
				"token", ""));
		params.put("UserID", (String) SPUtils.get(context, "cache_usp",
				"uid", ""));
		String serverUrl = (String) SPUtils.get(context,
				"cache_usp", "region_url", "");
		params.put("GroupID", groupId);
		params.put("Page", page);
		params.put("Size", size);
		String xml = XmlUtils.toXML("401000051", params);
		String result = HttpClientUtils.doPost(serverUrl, xml);
		List<GroupSMSList> list = GroupSMSListFactory.parseResult(result);
		if (GroupSMSListFactory.stateCode != 0
				&& GroupSMSListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 获取分组列表
	 */
	public static List<GroupList> getGroupList(Context context, int page,
			int size) {
		// Same session fields as getPeopleList but with no group id, only Page and Size.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", (String) SPUtils.get(context, "cache_usp",
				"token", ""));
		params.put("UserID", (String) SPUtils.get(context, "cache_usp",
				"uid", ""));
		String serverUrl = (String) SPUtils.get(context,
				"cache_usp", "region_url", "");
		params.put("Page", page);
		params.put("Size", size);
		String xml = XmlUtils.toXML("401000049", params);
		String result = HttpClientUtils.doPost(serverUrl, xml);
		List<GroupList> list = GroupListFactory.parseResult(result);
		if (GroupListFactory.stateCode != 0
				&& GroupListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 快速气泡列表
	 * 
	 * @param bubbleType
	 *            气泡分类
	 * @return
	 */
	public static List<Bubble> getBubble(List<XMLBubble> bubbleType) {
		// Builds the quick-bubble request from cached session values. The caller's bubble type
		// list goes to the three-argument overload of toXML alongside the plain parameter map.
		String regionID = (String) SPUtils.get(MyApplication.getAppContext(),
				"cache_usp", "region_id", "");
		// user_id is read with an int default of 0 and concatenated into a String, so a missing id
		// is sent as "0" and a stored 57 as "57". Concatenation avoids casting whatever type is
		// stored.
		String uID = SPUtils.get(MyApplication.getAppContext(),
				"cache_usp", "user_id", 0) + "";
		String token = (String) SPUtils.get(MyApplication.getAppContext(),
				"cache_usp", "token", "");
		List<Bubble> list = null;
		String url;
		String serverUrl = (String) SPUtils.get(MyApplication.getAppContext(),
				"cache_usp", "region_url", "");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", token);
		params.put("UserID", uID);
		params.put("RegionID", regionID);
		url = serverUrl;
		String xml = XmlUtils.toXML("401000015", params, bubbleType);
		String result = HttpClientUtils.doPost(url, xml);
		list = BubbleFactory.parseResult(result);
		// Only after parsing is the BubbleFactory status checked. As elsewhere, 0 or 1001 passes
		// and anything else returns null.
		if (BubbleFactory.stateCode != 0 && BubbleFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 提交一篇日记
	 */
	public static String submitDiary(Context context, String diaryContext,
			String diaryThemeImg) {
		// Posts a diary text with its theme image reference and returns the raw reply without
		// parsing.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", (String) SPUtils.get(context, "cache_usp",
				"token", ""));
		params.put("RegionID", (String) SPUtils.get(context, "cache_usp",
				"region_id", ""));
		params.put("DiaryContent", diaryContext);
		params.put("ThemePic", diaryThemeImg);
		// The cast to Integer expects user_id to have been stored as an Integer; any other stored
		// type throws ClassCastException. When the key is absent the default 0 is used.
		params.put("UserID", (Integer) SPUtils.get(context, "cache_usp",
				"user_id", 0));
		
		String serverUrl = (String) SPUtils.get(context,
				"cache_usp", "region_url", "");
		String xml = XmlUtils.toXML("401000041", params);
		return HttpClientUtils.doPost(serverUrl, xml);
	}

	/**
	 * 上传日记图片
	 */
	public static String UploadDiaryImages(Context context, int type,
			String fileName, String fileByte64) throws UnsupportedEncodingException {
		// Uploads one image as Base64 text and returns the raw reply. It declares
		// UnsupportedEncodingException from URLEncoder instead of catching it, so callers must
		// handle it.
		String token = (String) SPUtils.get(context,
				"cache_usp", "token", "");
		String regionID = (String) SPUtils.get(context,
				"cache_usp", "region_id", "");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", token);
		params.put("RegionID", regionID);
		params.put("Type", type);
		params.put("FileName", fileName);
		// Base64 text can contain '+', '/' and '=', which URLEncoder escapes, so "ab+/=" becomes
		// "ab%2B%2F%3D". The encoded string is larger than the raw Base64.
		params.put("FileByte64", URLEncoder.encode(fileByte64,"UTF-8"));
		String uploadDiaryXML = XmlUtils.toXML("401000046", params);
		String serverUrl = (String) SPUtils.get(context,
				"cache_usp", "region_url", "");
		
		return HttpClientUtils.doPost(serverUrl, uploadDiaryXML);
	}

	/**
	 * 获取共享日记内容
	 */
	public static List<DiaryInfo> getDiaryList(Context context, int getType,
			int GetMaxSize, String GetLastDateTime, int RegionType) {
		// Reads shared diaries using the session token, region id and region URL from "cache_usp".
		// RegionType, GetType, GetMaxSize and GetLastDateTime come from the caller.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", (String) SPUtils.get(context, "cache_usp",
				"token", ""));
		params.put("RegionID", (String) SPUtils.get(context, "cache_usp",
				"region_id", ""));
		params.put("RegionType", RegionType);
		params.put("GetLastDateTime", GetLastDateTime);
		params.put("GetMaxSize", GetMaxSize);
		params.put("GetType", getType);
		
		String serverUrl = (String) SPUtils.get(context,
				"cache_usp", "region_url", "");
		String xml = XmlUtils.toXML("401000040", params);
		String result = HttpClientUtils.doPost(serverUrl, xml);
		List<DiaryInfo> list = DiaryInfoFactory.parseResult(result);
		if (DiaryInfoFactory.stateCode != 0
				&& DiaryInfoFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static List<Region> getRegion(Context context, String codeOrRegion) {
		// Looks up regions by the CodeOrRegion value, with RegionType fixed to 1, posting to the
		// "cache_psp" region URL.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("CodeOrRegion", codeOrRegion);
		params.put("RegionType", 1);
		String xml = XmlUtils.toXML("401000017", params);
		String result = HttpClientUtils.doPost((String) SPUtils.get(context,
				"cache_psp", "region_url", ""), xml);
		List<Region> list = RegionFactory.parseResult(result);
		if (RegionFactory.stateCode != 0
				&& RegionFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static List<RegionList> getRegionList(Context context,
			String regionID, int regionType) {
		// Like getRegion but with the region id and type chosen by the caller, and with code
		// 40100001 and RegionListFactory.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("RegionID", regionID);
		params.put("RegionType", regionType);
		String xml = XmlUtils.toXML("40100001", params);
		String result = HttpClientUtils.doPost((String) SPUtils.get(context,
				"cache_psp", "region_url", ""), xml);
		List<RegionList> list = RegionListFactory.parseResult(result);
		if (RegionListFactory.stateCode != 0
				&& RegionListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static List<PhoneInterface> getRegions(String regionID,
			int InterfaceType) {
		// Unlike every other parsed call here, the reply is JSON. Gson parses it into a List of
		// PhoneInterface through an anonymous TypeToken subclass, which keeps the generic element
		// type that erasure would otherwise drop.
		List<PhoneInterface> list = null;
		String url = IPubData.SELECTVILLAGE_ADDRESS_GSON;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", BIND_GETINFO_TOKEN);
		params.put("RegionID", regionID);
		params.put("InterfaceType", InterfaceType);
		params.put("InterfaceKey", "");
		String xml = XmlUtils.toXML("190064", params);
		String result = HttpClientUtils.doPost(url, xml);
		// A null or empty reply returns null before Gson runs. A non-empty but malformed reply
		// makes Gson throw JsonSyntaxException, which is not caught here, and the JSON literal
		// null yields a null list.
		if (result == null || result.equals("")) {
			return null;
		}
		// 接口返回的是 JSON 而不是 XML
		Gson gson = new Gson();
		list = gson.fromJson(result,
				new TypeToken<List<PhoneInterface>>() {
				}.getType());
		return list;
	}

	public static List<PhoneDwzswdAnswerInfo> getPhoneDwzswdAnswerInfos(
			String id) {
		// Uses BIND_GETINFO_TOKEN and the fixed IPubData.JZPT_REQUEST_SERVER to fetch the answer
		// records for one ID, with the usual 0/1001 check.
		List<PhoneDwzswdAnswerInfo> list = null;
		String url = IPubData.JZPT_REQUEST_SERVER;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", BIND_GETINFO_TOKEN);
		params.put("ID", id);
		String xml = XmlUtils.toXML("190060", params);
		String result = HttpClientUtils.doPost(url, xml);
		list = PhoneDwzswdAnswerInfoFactory.parseResult(result);
		if (PhoneDwzswdAnswerInfoFactory.stateCode != 0
				&& PhoneDwzswdAnswerInfoFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static List<BusinessStatistics> getBusinessStatistics(
			String regionID, String url) {
		// The caller supplies the server URL; only Token and RegionID are sent.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("RegionID", regionID);
		List<BusinessStatistics> list = null;
		String xml = XmlUtils.toXML("401000053", params);
		String result = HttpClientUtils.doPost(url, xml);
		list = BusinessStateListFactory.parseResult(result);
		if (BusinessStateListFactory.stateCode != 0
				&& BusinessStateListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static List<EventList> getEventListsForSearch(String sn, String url) {
		// Parses with BusinessInfoFactory, which yields EventList items, so search results share
		// the model used by getEventLists. The Sn value is the only filter.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("Sn", sn);
		List<EventList> list = null;
		String xml = XmlUtils.toXML("401000032", params);
		String result = HttpClientUtils.doPost(url, xml);
		list = BusinessInfoFactory.parseResult(result);
		if (BusinessInfoFactory.stateCode != 0
				&& BusinessInfoFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static List<DocumentInfo> GetDocumentInfos(String Token,
			int DepartmentID, String regionID, int getMaxSize, int getType,
			String lastDateTime, String url) {
		// The token comes from the caller rather than a constant or the cache. Results are limited
		// by MaxSize and selected by LastDateTime and Type, all posted to the caller's URL.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", Token);
		params.put("LastDateTime", lastDateTime);
		params.put("RegionID", regionID);
		params.put("MaxSize", getMaxSize);
		params.put("Type", getType);
		params.put("UserID", DepartmentID);
		List<DocumentInfo> list = null;
		String xml = XmlUtils.toXML("401000014", params);
		String result = HttpClientUtils.doPost(url, xml);
		list = DocumentInfoFactory.parseResult(result);
		if (DocumentInfoFactory.stateCode != 0
				&& DocumentInfoFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static List<UserInfo> getUserInfos(String UID, String url) {
		// Sends only UID, with no Token entry, to the caller's URL.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UID", UID);
		List<UserInfo> list = null;
		String xml = XmlUtils.toXML("401000047", params);
		String result = HttpClientUtils.doPost(url, xml);
		list = UserInfoFactory.parseResult(result);
		if (UserInfoFactory.stateCode != 0
				&& UserInfoFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static String updateUserInfo(String token, String userID,
			String sex, String mobile, String qq, String email, String interfaceURL) {
		// Returns the raw reply without parsing. The user id key here is spelled "UserId", unlike
		// the "UserID" used elsewhere, and renaming it would change the element that is sent.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", token);
		params.put("UserId", userID);
		params.put("Sex", sex);
		params.put("Mobile", mobile);
		params.put("QQ", qq);
		params.put("Email", email);
		String xml = XmlUtils.toXML("401000013", params);
		return HttpClientUtils.doPost(interfaceURL, xml);
	}

	public static List<TwitterList> getTwitterLists(String keyWord,
			int pageSize, int pageNumber) {
		// Posts to a fixed SNS API URL with code 401000018. The keyword goes under the lower-case
		// key "keyWord", which differs from "KeyWord" in getActiveInfos and "SearchKeyWord" in
		// getBlogLists.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("keyWord", keyWord);
		params.put("PageSize", pageSize);
		params.put("PageNumber", pageNumber);
		List<TwitterList> list = null;
		String xml = XmlUtils.toXML("401000018", params);
		String url = "http://sns.example/FWTAPI02/XMLAPI.aspx";
		String result = HttpClientUtils.doPost(url, xml);
		list = TwitterListFactory.parseResult(result);
		if (TwitterListFactory.stateCode != 0
				&& TwitterListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	/**
	 * 激活帐户
	 * 
	 * @param validateCode
	 *            验证码
	 * @param mobileNumber
	 *            手机号码
	 * @param ModuleKey
	 *            模块标识
	 * @return
	 */
	public static String AccountActivate(String validateCode,
			String mobileNumber, String SystemKey, String ModuleKey,
			String NewsPassWord, int RQType, String url) {
		// Sends the validation code, mobile number, system and module keys, new password and
		// RQType in one request, and hands the raw reply straight back without parsing or a status
		// check.
		String result = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("ValidateCode", validateCode);
		params.put("MobileNumber", mobileNumber);
		params.put("SystemKey", SystemKey);
		params.put("ModuleKey", ModuleKey);
		params.put("NewsPassWord", NewsPassWord);
		params.put("RQType", RQType);
		String xml = XmlUtils.toXML("401000048", params);
		result = HttpClientUtils.doPost(url, xml);
		return result;
	}

	public static List<ActiveInfo> getActiveInfos(String keyWord,
			int pageSize, int pageNumber) {
		// Same fixed SNS URL and paging as getTwitterLists, but the keyword key is "KeyWord" and
		// the parser is ActiveInfoFactory.
		List<ActiveInfo> list = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("KeyWord", keyWord);
		params.put("PageSize", pageSize);
		params.put("PageNumber", pageNumber);
		String xml = XmlUtils.toXML("401000020", params);
		String url = "http://sns.example/FWTAPI02/XMLAPI.aspx";
		String result = HttpClientUtils.doPost(url, xml);
		list = ActiveInfoFactory.parseResult(result);
		if (ActiveInfoFactory.stateCode != 0
				&& ActiveInfoFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}

	public static List<BlogList> getBlogLists(String keyWord, int pageSize,
			int pageNumber) {
		// Same fixed SNS endpoint and paging. The keyword goes under "SearchKeyWord", and
		// BlogListFactory's stateCode decides whether the list or null is returned.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", REQUEST_TOKEN);
		params.put("SearchKeyWord", keyWord);
		params.put("PageSize", pageSize);
		params.put("PageNumber", pageNumber);
		List<BlogList> list = null;
		String xml = XmlUtils.toXML("401000021", params);
		String url = "http://sns.example/FWTAPI02/XMLAPI.aspx";
		String result = HttpClientUtils.doPost(url, xml);
		list = BlogListFactory.parseResult(result);
		if (BlogListFactory.stateCode != 0
				&& BlogListFactory.stateCode != 1001) {
			return null;
		}
		return list;
	}
}
