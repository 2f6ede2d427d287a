package com.bradavia.android.weixin.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具 (device time zone)
 *
 * Server dates come as "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", shorter forms of these, or
 * a number: seconds since 1970 below 100000000000, milliseconds from there up.
 */
public class DateUtils {

	public static final String PATTERN_DAY = "yyyy-MM-dd";

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd" };

	private static final long MILLIS_LIMIT = 100000000000L;

	/**
	 * 时间戳转为 yyyy-MM-dd HH:mm
	 */
	public static String formatTime(long time) {
		return formatDate(toMillis(time), "yyyy-MM-dd HH:mm");
	}

	public static String formatDate(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * 解析日期文本, -1 when it matches no known form
	 */
	public static long parse(String date) {
		if (date == null) {
			return -1;
		}
		String text = date.trim();
		if (text.length() == 0) {
			return -1;
		}
		if (text.matches("\\d+")) {
			try {
				return toMillis(Long.parseLong(text));
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date parsed = format.parse(text, position);
			if (parsed != null && position.getIndex() == text.length()) {
				return parsed.getTime();
			}
		}
		return -1;
	}

	/**
	 * 相对时间: 刚刚, N分钟前, N小时前, N天前 (up to 3 days), then MM-dd, or yyyy-MM-dd for another
	 * year. Unparsable text is returned as it is.
	 */
	public static String formatRelativeTime(String date, long now) {
		long time = parse(date);
		if (time < 0) {
			return date == null ? "" : date;
		}
		long diff = now - time;
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		}
		if (diff < DayUtils.MILLIS_PER_DAY) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		if (diff < 4 * DayUtils.MILLIS_PER_DAY) {
			return diff / DayUtils.MILLIS_PER_DAY + "天前";
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar current = Calendar.getInstance();
		current.setTimeInMillis(now);
		return formatDate(time, then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd" : PATTERN_DAY);
	}

	private static long toMillis(long time) {
		return time < MILLIS_LIMIT ? time * 1000L : time;
	}
}
