/*
 * Converts between epoch stamps and formatted date text, and builds Chinese relative-time labels.
 * The inputs differ in unit: stampToYMD, stampToDHM and StringToDateMMddHH2 take milliseconds,
 * while StringToDateMMddHH and both getTimeRange methods take seconds. Every formatter is created
 * per call with the default locale and time zone.
 */
package com.bribelor.huiwanchongya.utils;

import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	/**
	 * Tag for failures logged through LogUtils.loger.
	 */
	private static String TAG = "DateUtils";
	private static final int seconds_of_1minute = 60;
	private static final int seconds_of_30minutes = 30 * 60;
	private static final int seconds_of_1hour = 60 * 60;
	private static final int seconds_of_1day = 24 * 60 * 60;
	private static final int seconds_of_15days = seconds_of_1day * 15;
	private static final int seconds_of_30days = seconds_of_1day * 30;
	/**
	 * Months are taken as 30 days, so six months is 15,552,000 seconds and the year constant below
	 * is 360 days, or 31,104,000 seconds.
	 */
	private static final int seconds_of_6months = seconds_of_30days * 6;
	private static final int seconds_of_1year = seconds_of_30days * 12;

	public static String stampToYMD(final long time) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(time);
			return sdf.format(date);
		} catch (Exception e) {
			LogUtils.loger(TAG, e.getMessage());
			return "";
		}
	}

	/**
	 * Parses a yyyy-MM-dd day at local midnight and returns seconds as text. A null or unparsable
	 * string is caught and gives an empty string. In a zone with no clock change, consecutive days
	 * differ by 86400.
	 */
	public static String ymdToStamp(final String time) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf.parse(time);
			return String.valueOf(date.getTime() / 1000);
		} catch (Exception e) {
			LogUtils.loger(TAG, e.getMessage());
			return "";
		}
	}

	/**
	 * 获取指定时间的日、时、分（ddHHmm）
	 *
	 * @param time
	 * @return
	 */
	public static String stampToDHM(final long time) {
		try {
			// Two digits each for day of month, 24-hour hour and minute, e.g. day 5 at 09:07 gives
			// "050907".
			SimpleDateFormat sdf = new SimpleDateFormat("ddHHmm");
			Date date = new Date(time);
			return sdf.format(date);
		} catch (Exception e) {
			LogUtils.loger(TAG, e.getMessage());
			return "";
		}
	}

	/**
	 * 获取距今指定天数的日期（yyyy-MM-dd）
	 *
	 * @param distanceDay
	 * @return
	 */
	public static String getOldDateByDay(int distanceDay) {
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");

		Date date = null;
		Calendar c = Calendar.getInstance();
		// Calendar is lenient by default, so the day of month can roll into another month or year.
		// A negative distanceDay gives past dates, e.g. -1 for yesterday.
		c.set(Calendar.DATE, c.get(Calendar.DATE) + distanceDay);
		try {
			// Formatting and then parsing back drops the time of day; only the formatted date is
			// returned.
			date = dft.parse(dft.format(c.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dft.format(date);
	}

	public static String StringToDate(String time){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat formatters = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
		try {
			return formatters.format(formatter.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
			LogUtils.loger("TimeUtils",e.getMessage());
			// On a ParseException the input comes back unchanged, so callers still get a
			// displayable string.
			return time;
		}
	}

	public static String StringToDateMMddHH(long time ,String format) {
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat(format);
		// Seconds are scaled to milliseconds in long arithmetic. A pattern that SimpleDateFormat
		// rejects throws IllegalArgumentException.
		return sdf.format(new Date(time * 1000l));
	}

	public static String StringToDateMMddHH2(long time ,String format) {
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(time ));
	}

	public static String getTimeRange(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		Date date = new Date(System.currentTimeMillis());
		String simpleDateStr = simpleDateFormat.format(date);
		// Long.parseLong is outside the try, so a non-numeric time throws NumberFormatException to
		// the caller.
		String simpleDateStrtwo = simpleDateFormat
				.format(Long.parseLong(time) * 1000l);
		Date date3 = null;
		try {
			// Both instants go through the same second-precision text, which drops milliseconds
			// before the subtraction.
			date = simpleDateFormat.parse(simpleDateStr);
			date3 = simpleDateFormat.parse(simpleDateStrtwo);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int timesPassed = (int) ((date.getTime() - date3.getTime()) / 1000);

		// Buckets traced: 125 s gives "2分钟前", 2000 s gives "半小时前", 259200 s gives "3天前", 20 days
		// gives "半个月前", 90 days gives "3月前" and 200 days gives "半年前". A stamp in the future yields
		// a negative count and therefore "刚刚".
		if (timesPassed < seconds_of_1minute) {
			return "刚刚";
		} else if (timesPassed < seconds_of_30minutes) {
			return (timesPassed / seconds_of_1minute) + "分钟前";
		} else if (timesPassed < seconds_of_1hour) {
			return "半小时前";
		} else if (timesPassed < seconds_of_1day) {
			return (timesPassed / seconds_of_1hour) + "小时前";
		} else if (timesPassed < seconds_of_15days) {
			return (timesPassed / seconds_of_1day) + "天前";
		} else if (timesPassed < seconds_of_30days) {
			return "半个月前";
		} else if (timesPassed < seconds_of_6months) {
			return (timesPassed / seconds_of_30days) + "月前";
		} else if (timesPassed < seconds_of_1year) {
			return "半年前";
		} else if (timesPassed >= seconds_of_1year) {
			return (timesPassed / seconds_of_1year) + "年前";
		}
		return "";
	}

	public static String getTimeRangeTwo(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		Date date = new Date(System.currentTimeMillis());
		String simpleDateStr = simpleDateFormat.format(date);
		String simpleDateStrtwo = simpleDateFormat
				.format(Long.parseLong(time) * 1000l);
		Date date3 = null;
		try {
			date = simpleDateFormat.parse(simpleDateStr);
			date3 = simpleDateFormat.parse(simpleDateStrtwo);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int timesPassed = (int) ((date.getTime() - date3.getTime()) / 1000);

		if (timesPassed < seconds_of_1minute) {
			return "刚刚";
		} else if (timesPassed < seconds_of_30minutes) {
			return (timesPassed / seconds_of_1minute) + "分钟前";
		} else if (timesPassed < seconds_of_1hour) {
			return "半小时前";
		} else if (timesPassed < seconds_of_1day) {
			// From one day old on, the label switches to the stamp's own date, formatted as
			// yyyy年MM月dd日.
			return (timesPassed / seconds_of_1hour) + "小时前";
		} else {
			SimpleDateFormat sim = new SimpleDateFormat("yyyy年MM月dd日");
			return sim.format(date3);
		}
	}
}
