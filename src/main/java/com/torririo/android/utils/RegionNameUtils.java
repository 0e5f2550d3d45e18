/*
 * Shortens Chinese region names for display. getTwoString keeps at most the first two characters.
 * getRegionName drops "自治", "香格里拉" and a fixed set of ethnic-group names, and abbreviates "经济开发区"
 * to "经开区". Each replacement runs on the result of the step before it, so their order decides how
 * overlapping text is removed.
 */
package com.torririo.android.utils;

public class RegionNameUtils {
	//兩个中文字符
	public static String getTwoString(String val){
		// Length is counted in Java chars, and strings of two or fewer pass through unchanged:
		// "广东省" gives "广东", while "北京" stays "北京". A null argument throws NullPointerException
		// here.
		if (val.length()>2) {
			val=val.substring(0, 2);
		}
		return val;
	}
	//去掉所有提供的地区信息特殊字符
	public static String getRegionName(String val){
		// Each contains check only skips a replace that would change nothing. "自治" is removed
		// first, so "广西壮族自治区" becomes "广西壮族区", and the later "壮族" step turns that into "广西区".
		if (val.contains("自治")) {
			val=val.replace("自治", "");
		}
		if (val.contains("香格里拉")) {
			val=val.replace("香格里拉", "");
		}
		if (val.contains("经济开发区")) {
			val=val.replace("经济开发区", "经开区");
		}
		if (val.contains("汉族")) {
			val=val.replace("汉族", "");
		}
		if (val.contains("壮族")) {
			val=val.replace("壮族", "");
		}
		if (val.contains("满族")) {
			val=val.replace("满族", "");
		}
		if (val.contains("回族")) {
			val=val.replace("回族", "");
		}
		if (val.contains("苗族")) {
			val=val.replace("苗族", "");
		}
		if (val.contains("维吾尔族")) {
			val=val.replace("维吾尔族", "");
		}
		// The three-character form is removed before the bare "土家", so "土家族" leaves nothing
		// behind, and a name that holds only "土家" still loses it.
		if (val.contains("土家")) {
			val=val.replace("土家族", "").replace("土家", "");
		}
		if (val.contains("彝族")) {
			val=val.replace("彝族", "");
		}
		if (val.contains("蒙古族")) {
			val=val.replace("蒙古族", "");
		}
		if (val.contains("藏族")) {
			val=val.replace("藏族", "");
		}
		if (val.contains("布依族")) {
			val=val.replace("布依族", "");
		}
		if (val.contains("侗族")) {
			val=val.replace("侗族", "");
		}
		if (val.contains("瑶族")) {
			val=val.replace("瑶族", "");
		}
		if (val.contains("朝鲜族")) {
			val=val.replace("朝鲜族", "");
		}
		if (val.contains("白族")) {
			val=val.replace("白族", "");
		}
		if (val.contains("哈尼族")) {
			val=val.replace("哈尼族", "");
		}
		if (val.contains("哈萨克族")) {
			val=val.replace("哈萨克族", "");
		}
		if (val.contains("黎族")) {
			val=val.replace("黎族", "");
		}
		if (val.contains("傣族")) {
			val=val.replace("傣族", "");
		}
		if (val.contains("畲族")) {
			val=val.replace("畲族", "");
		}
		if (val.contains("傈僳族")) {
			val=val.replace("傈僳族", "");
		}
		if (val.contains("仡佬族")) {
			val=val.replace("仡佬族", "");
		}
		if (val.contains("东乡族")) {
			val=val.replace("东乡族", "");
		}
		if (val.contains("高山族")) {
			val=val.replace("高山族", "");
		}
		if (val.contains("拉祜族")) {
			val=val.replace("拉祜族", "");
		}
		// Matching is plain substring search, so these two characters are removed wherever they
		// appear side by side, not only inside an ethnic name; the same holds for short patterns
		// such as "土族" below.
		if (val.contains("水族")) {
			val=val.replace("水族", "");
		}
		if (val.contains("佤族")) {
			val=val.replace("佤族", "");
		}
		if (val.contains("纳西族")) {
			val=val.replace("纳西族", "");
		}
		if (val.contains("羌族")) {
			val=val.replace("羌族", "");
		}
		if (val.contains("土族")) {
			val=val.replace("土族", "");
		}
		if (val.contains("仫佬族")) {
			val=val.replace("仫佬族", "");
		}
		if (val.contains("锡伯族")) {
			val=val.replace("锡伯族", "");
		}
		if (val.contains("柯尔克孜族")) {
			val=val.replace("柯尔克孜族", "");
		}
		if (val.contains("达斡尔族")) {
			val=val.replace("达斡尔族", "");
		}
		if (val.contains("景颇族")) {
			val=val.replace("景颇族", "");
		}
		if (val.contains("毛南族")) {
			val=val.replace("毛南族", "");
		}
		if (val.contains("撒拉族")) {
			val=val.replace("撒拉族", "");
		}
		if (val.contains("布朗族")) {
			val=val.replace("布朗族", "");
		}
		if (val.contains("塔吉克族")) {
			val=val.replace("塔吉克族", "");
		}
		if (val.contains("阿昌族")) {
			val=val.replace("阿昌族", "");
		}
		if (val.contains("普米族")) {
			val=val.replace("普米族", "");
		}
		if (val.contains("鄂温克族")) {
			val=val.replace("鄂温克族", "");
		}
		if (val.contains("怒族")) {
			val=val.replace("怒族", "");
		}
		if (val.contains("京族")) {
			val=val.replace("京族", "");
		}
		if (val.contains("基诺族")) {
			val=val.replace("基诺族", "");
		}
		if (val.contains("德昂族")) {
			val=val.replace("德昂族", "");
		}
		if (val.contains("保安族")) {
			val=val.replace("保安族", "");
		}
		if (val.contains("俄罗斯族")) {
			val=val.replace("俄罗斯族", "");
		}
		if (val.contains("裕固族")) {
			val=val.replace("裕固族", "");
		}
		if (val.contains("乌兹别克族")) {
			val=val.replace("乌兹别克族", "");
		}
		if (val.contains("门巴族")) {
			val=val.replace("门巴族", "");
		}
		if (val.contains("鄂伦春族")) {
			val=val.replace("鄂伦春族", "");
		}
		if (val.contains("独龙族")) {
			val=val.replace("独龙族", "");
		}
		if (val.contains("塔塔尔族")) {
			val=val.replace("塔塔尔族", "");
		}
		if (val.contains("赫哲族")) {
			val=val.replace("赫哲族", "");
		}
		if (val.contains("珞巴族")) {
			val=val.replace("珞巴族", "");
		}
		// Null input throws at the first contains call; a name that matches no pattern is returned
		// as given.
		return val;
	}
}
