package com.bradavia.android.weixin.util;

import java.util.TimeZone;

/**
 * DayUtils
 * 
 * 	TODO 日期工具类
 *
 */
public class DayUtils {
	
	public static final int	SECONDS_PER_DAY	= 24 * 60 * 60;
	
	public static final long	MILLIS_PER_DAY	= SECONDS_PER_DAY * 1000L;
	
	/**
	 * 判断两个时间是否是同一天
	 * 
	 * @param lDate1	日期1
	 * @param lDate2	日期2
	 * @return				true/false
	 */
	public static boolean isSameDay(long lDate1, long lDate2) {
		
		long diffValue = lDate1 - lDate2;
		
		// Instants a full day or more apart are rejected before any time zone lookup.
		boolean isSame = (diffValue < MILLIS_PER_DAY && diffValue > -MILLIS_PER_DAY);
		
		return isSame && getDayIndex(lDate1) == getDayIndex(lDate2);
	}
	
	/**
	 * 获取当前指定时间与1970-01-01 00:00:00 UTC的时间差（单位天）
	 * 
	 * @param milliUtc		1970-01-01 00:00:00 UTC时间
	 * @return				时间差
	 */
	private static long getDayIndex(final long milliUtc) {
		
		long milliLocal = milliUtc;
		
		TimeZone tz = TimeZone.getDefault();
		// The offset is taken at each instant and includes daylight saving, so days split at local
		// midnight.
		int offset = tz.getOffset(milliLocal);
		milliLocal += offset;
		
		// Integer division gives the local day number. Two instants match when their day numbers
		// are equal.
		return milliLocal / MILLIS_PER_DAY;
	}
}
