package com.torririo.android.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private TimeUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

	/**
	 * 日期转成为字符串类型
	 * 
	 * @param date [Date]
	 * @param pattern [String] 如 "yyyy-MM-dd HH:mm:ss" "yyyy-MM-dd" "HH:mm:ss"
	 * @return [String]
	 */
    public static String dateToString(Date date, String pattern) {
        // A new SimpleDateFormat is built per call because the class is not thread-safe. The
        // pattern uses the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,
                Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 将长时间格式时间转换为相对时间描述（刚刚/几分钟前/几小时前/昨天/前天），
     * 超过两天或在未来的时间按pattern格式化
     * 
     * @param lTime [long]
     * @param pattern [String] "yyyyMMddHHmmss"
     * @return [String]
     */
    public static String formatTime(long lTime, String pattern) {
        // 当前时间
        long currentTime = System.currentTimeMillis();
        // 获得日期型
        Date time = new Date(lTime);
        Date today = new Date(currentTime);
        // 获取日历型
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(today);

        // 时间转换
        int tv_date = time.getDate();
        int tv_hours = time.getHours();
        int tv_minutes = time.getMinutes();
        int today_date = today.getDate();
        int today_hours = today.getHours();
        int today_minutes = today.getMinutes();

        // 时间计算逻辑
        String date;
        // 1000*60*60*24*2 = 172,800,000 ms, or 48 hours, which fits in an int. Only timestamps
        // from zero to 48 hours in the past get a relative label. Future and older ones are
        // formatted with pattern.
        if (currentTime - lTime < (1000 * 60 * 60 * 24 * 2)
                && (currentTime - lTime) >= 0) {
            // Days are compared by day of month only, which is enough inside the 48-hour window.
            if (tv_date == today_date) {
                if (tv_hours == today_hours) {
                    if (tv_minutes == today_minutes) {
                        date = "刚刚";
                    } else {
                        // Labels compare clock fields, not elapsed time. From 10:05 to 10:30 gives
                        // "25分钟前", while from 09:50 to 10:05 gives "1小时前".
                        date = (today_minutes - tv_minutes) + "分钟前";
                    }
                } else {
                    date = (today_hours - tv_hours) + "小时前";
                }
            } else {
                // The calendar steps back one day. A match means yesterday; otherwise the window
                // leaves only the day before.
                calendar.add(Calendar.DATE, -1);
                if (calendar.get(Calendar.DATE) == tv_date) {
                    date = "昨天";
                } else {
                    date = "前天";
                }
            }
        } else {
            date = dateToString(time, pattern);
        }

        return date;
    }
    
    /**
     * 方法描述：将 yyyy-MM-dd HH:mm:ss 格式的时间字符串 转换为格式化时间字符串   <br>
     * 参数描述：如2013-10-22 10:06:28 <br>
     * 返回值描述：String
     */
    public static String formatTimeFwt(String lTime, String pattern){
		// An unparsable string becomes 0 here, the epoch, which falls outside the window and is
		// formatted with pattern.
		return formatTime(stringToLong(lTime, "yyyy-MM-dd HH:mm:ss"), pattern);
    }

	/**
	 * 将长时间格式时间按给定格式截取后转换为日期
	 * 
	 * @param lTime [long]
	 * @param formatType
	 *            [String] 要转换的时间格式,yyyyMMddHHmmss
	 * @return [Date]
	 */
	public static Date longToDate(long lTime, String formatType) {
	    // The format-then-parse round trip drops every field the pattern lacks, e.g. "yyyyMMdd"
	    // yields midnight of that day. The result is null if the parse fails.
	    String simpleDateString = dateToString(new Date(lTime), formatType);
	    return stringToDate(simpleDateString, formatType);
	}
    
	/**
	 * 将长时间格式时间转换为字符串时间
	 * 
	 * @param lTime [long]
	 * @param formatType
	 *            [String] 要转换的时间格式,yyyyMMddHHmmss
	 * @return [String]
	 */
	public static String longToString(long lTime, String formatType) {
	    return dateToString(longToDate(lTime, formatType),
	            formatType);
	}

    /**
     * 将字符串转为时间
     * 
     * @param simpleDate [String]
     * @param pattern [String] 如:yyyyMMddHHmmss
     */
    public static Date stringToDate(String simpleDate, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,
                Locale.getDefault());
        Date date = null;
        try {
            // On ParseException the trace is printed and null is returned.
            date = simpleDateFormat.parse(simpleDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * 日期转成为长整型
     * 
     * @param date [Date]
     * @return [long]
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 将字符串转为时间戳，解析失败时返回0
     * 
     * @param user_time [String] 如:20131022100628
     * @param format [String] 如:yyyyMMddHHmmss
     * @return [long]
     */
    public static long stringToLong(String user_time, String format) {
        Date date = stringToDate(user_time, format);
        // 0 is the failure value and cannot be told apart from a real epoch timestamp.
        long time = 0;
        if (date != null) {
            time = dateToLong(date);
        }
        return time;
    }
	/**
	* yyyy"/"MM"/"dd hh:mm:ss
	* 将 /  转为 -给定时间转换为 yyyy-MM-dd HH:mm:ss
	 */
	public static String stringToString(String dateStr){
	String  temp =null;
	if (!TextUtils.isEmpty(dateStr)) {
		   // Slashes become dashes, so "2013/10/22 10:06:28" parses as "2013-10-22 10:06:28". Null
		   // or empty input returns null; text that does not parse comes back with only that change.
		   dateStr = dateStr.replace("/", "-");
		SimpleDateFormat  sim= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = null;
		try {
		date = sim.parse(dateStr);
		} catch (ParseException e) {e.printStackTrace();}
		temp = date != null ? sim.format(date) : dateStr;
	}
	return temp;
	}

}
