/*
 * Maps a location result to a phone book region code. A match on the city name is tried first,
 * then a fixed table of city codes, and null comes back when neither matches.
 */
package com.torririo.android.utils;

public class BDLocationToPhoneInterface {

	//参数为定位信息中的城市编码和城市名，返回对应的电话簿区域编码，没有匹配时返回null
	public static String getRegionCode(String code ,String cityName) {
		
		String phoneCode = null;
		
		// Checked before the code table, so getRegionCode("104", "安宁市") yields 5302, not 5301.
		if (isDZCYQ(cityName)) {
			phoneCode = "5302";
		}else {
			
			// Putting the constant first in equals means a null code matches nothing, and the
			// method then returns null.
			if ("104".equals(code)) {
				phoneCode = "5301";
			}else if ("249".equals(code)) {
				phoneCode = "5303";
			}else if ("106".equals(code)) {
				phoneCode = "5304";
			}else if ("112".equals(code)) {
				phoneCode = "5305";
			}else if ("336".equals(code)) {
				phoneCode = "5306";
			}else if ("114".equals(code)) {
				phoneCode = "5307";
			}else if ("108".equals(code)) {
				phoneCode = "5308";
			}else if ("110".equals(code)) {
				phoneCode = "5309";
			}else if ("105".equals(code)) {
				phoneCode = "5323";
			}else if ("107".equals(code)) {
				phoneCode = "5325";
			}else if ("177".equals(code)) {
				phoneCode = "5326";
			}else if ("109".equals(code)) {
				phoneCode = "5328";
			}else if ("111".equals(code)) {
				phoneCode = "5329";
			}else if ("116".equals(code)) {
				phoneCode = "5331";
			}else if ("113".equals(code)) {
				phoneCode = "5333";
			}else if ("115".equals(code)) {
				phoneCode = "5334";
			}
		}
		
		return phoneCode;
	}
	
	//判断定位得到的城市名是否属于安宁市或嵩明县
	public static boolean isDZCYQ (String cityName) {
		
		// Exact string match only; a null cityName returns false.
		if ("安宁市".equals(cityName) || "嵩明县".equals(cityName)) {
			return true;
		}
		return false;
	}
	
}
