/*
 * Formats a duration in seconds as a zero-padded clock string, with colons in formatDuration and
 * with ' and '' marks in formatDurationChinese. Both methods use the same branching: under an hour
 * gives minutes and seconds, and up to 99 hours gives hours, minutes and seconds. Both pad each
 * field through padTwoDigits.
 */
package com.bradavia.android.weixin.util;

/**
 * DurationFormatter
 * 
 * 	TODO 时长格式化
 *
 */
public class DurationFormatter {

	public static String formatDuration(int seconds) {
		
		String result = "";
		
		// Zero and negative inputs both print as zero minutes and zero seconds.
		if (seconds <= 0) {
			
			result = "00:00";
			
		} else {
		
			int minutes = seconds / 60;
			
			if (minutes < 60) {
				
				seconds %= 60;
				
				result = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
				
			} else {
				
				int hours = minutes / 60;
		
				// Hours above 99 clamp to a fixed maximum so the hour field stays two digits; for
				// example, 360000 s is 100 h and prints 99:59:59.
				if (hours > 99) {
					
					result = "99:59:59";
					
				} else {
				
					minutes %= 60;
					
					seconds %= 60;
					
					// Worked example: 3725 s is 62 min, which gives 1 h, 2 min and 5 s, printed as
					// "01:02:05".
					result = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
					
				}
				
			}
			
		}	
		
		return result;
	}

	public static String formatDurationChinese(int seconds) {
		
		String result = "";
		
		if (seconds <= 0) {
			
			result = "00'00''";
			
		} else {
		
			int minutes = seconds / 60;
			
			if (minutes < 60) {
				
				seconds %= 60;
				
				result = padTwoDigits(minutes) + "'" + padTwoDigits(seconds) + "''";
				
			} else {
				
				int hours = minutes / 60;
		
				if (hours > 99) {
					
					result = "99'59'59''";
					
				} else {
				
					minutes %= 60;
					
					seconds %= 60;
					
					result = padTwoDigits(hours) + "'" + padTwoDigits(minutes) + "'" + padTwoDigits(seconds) + "''";
					
				}
				
			}
			
		}	
		
		return result;
	}
	
	public static String padTwoDigits(int n) {
		
		// Negative values and values of 10 or more are printed unchanged, so 100 gives three
		// digits.
		return (n < 10 && n >= 0) ? "0" + Integer.toString(n) : "" + n;
	}
	
}
