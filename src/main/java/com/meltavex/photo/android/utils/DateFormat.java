/*
 * Formats timestamps as display strings. formatRelativeTime sorts the time since a millisecond
 * timestamp into buckets: under 5 minutes, under 1 hour, today, yesterday, or an earlier date with
 * an optional year, month name and day name, then HH:mm. Its labels come from string resources
 * through AppInfo's application context, so AppInfo.init must run first. formatDateMinute and
 * formatDate use SimpleDateFormat patterns, getChineseMonth maps 1..12 to month names, and
 * getTimestampString builds a yyyyMMddHHmmss string from the shared static calendar.
 */
package com.meltavex.photo.android.utils;

import android.text.TextUtils;

import com.meltavex.photo.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormat {

	/**
	 * Static scratch fields for formatRelativeTime; month 1..12 and day 1..31 are always matched,
	 * so each call overwrites them before use.
	 */
	private static String monthName = null;
	private static String dayName = null;
	/**
	 * Shared calendar used only by getTimestampString, which resets it to the current time on each
	 * call.
	 */
	private static Calendar calendar = Calendar.getInstance(TimeZone
			.getDefault());
	/**
	 * 5分钟内：刚刚
	 * 
	 * 1小时内：N分钟前
	 * 
	 * 当天：今天 时:分
	 * 
	 * 昨天：昨天 时:分
	 * 
	 * 更早：月日 时:分，今年之前的再加上年份
	 * 
	 * @param timestamp
	 *            毫秒
	 */
	public static String formatRelativeTime(long timestamp) {
		StringBuffer sb = new StringBuffer();
		// minute is 60000 ms and hour is 3600000 ms.
		final int minute = 1000 * 60;
		final int hour = minute * 60;
		// tmpMonth and tmpYear are both 0; they serve only as the zero used to clear hour, minute
		// and second below.
		final int tmpMonth = 0;
		final int tmpYear = 0;
		// threeMin holds 5 minutes, 300000 ms, the cutoff for the "just now" label.
		final int threeMin = minute * 5;

		long currentTime = System.currentTimeMillis();
		// 算出时间差
		long rangeTime = currentTime - timestamp;
		// A future timestamp gives a negative difference and also lands in this first bucket.
		if (rangeTime < threeMin) {
			sb.append(AppInfo.getApplicationContext().getResources().getString(
					R.string.common_just));
		} else if (rangeTime < hour) {
			// Whole minutes, e.g. 1500000 ms / 60 / 1000 = 25, followed by the minutes-ago
			// resource string.
			sb.append(rangeTime / 60 / 1000
			        + AppInfo.getApplicationContext().getResources().getString(
			                R.string.common_minutes_from_now));
		} else {
			// cur moves three times: to today's midnight, then to the first day of this year, then
			// to the timestamp so its fields can be read.
			Calendar cur = Calendar.getInstance(TimeZone.getDefault());
			// 现在时间的当日零时间，凌晨零点
			cur.setTimeInMillis(currentTime);
			cur.set(Calendar.HOUR_OF_DAY, tmpYear);
			cur.set(Calendar.MINUTE, tmpMonth);
			cur.set(Calendar.SECOND, tmpMonth);
			long todayStartTime = cur.getTimeInMillis();
			// 今年的零时间
			cur.set(Calendar.DAY_OF_YEAR, 1);
			long yearStartTime = cur.getTimeInMillis();
			// 要格式化的时间
			cur.setTimeInMillis(timestamp);

			// Example at 10:00 now: 08:00 today gives the today label and "08:00"; 23:30 the day
			// before is within 24 hours before today's midnight and gives the yesterday label.
			if (timestamp > todayStartTime) {
				// 当天时间
				sb.append(AppInfo.getApplicationContext().getResources().getString(
						R.string.common_today));
		    } else if (timestamp > (todayStartTime - 1000 * 60 * 60 * 24)) {
			    // 昨天时间
				sb.append(AppInfo.getApplicationContext().getResources().getString(
						R.string.common_yesterday));
			} else {
				// Only timestamps before this year get the year number and the year string as a
				// prefix.
				if (timestamp < yearStartTime) {
					// 今年之前
					sb.append(cur.get(Calendar.YEAR)
							+ AppInfo.getApplicationContext().getResources().getString(
									R.string.common_date_year));
				}
				// Calendar.MONTH counts from 0, so +1 makes January case 1.
				switch (cur.get(Calendar.MONTH) + 1) {
				case 1:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_january);
					break;
				case 2:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_february);
					break;
				case 3:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_march);
					break;
				case 4:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_april);
					break;
				case 5:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_may);
					break;
				case 6:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_june);
					break;
				case 7:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_july);
					break;
				case 8:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_august);
					break;
				case 9:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_september);
					break;
				case 10:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_october);
					break;
				case 11:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_november);
					break;
				case 12:
					monthName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_december);
					break;
				}
				sb.append(monthName);

				// Day of the month picks one of 31 resource strings; a space then separates the
				// date from the time.
				switch (cur.get(Calendar.DAY_OF_MONTH)) {
				case 1:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_one_day);
					break;
				case 2:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_two_day);
					break;
				case 3:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_three_day);
					break;
				case 4:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_four_day);
					break;
				case 5:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_five_day);
					break;
				case 6:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_six_day);
					break;
				case 7:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_seven_day);
					break;
				case 8:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_eight_day);
					break;
				case 9:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_nine_day);
					break;
				case 10:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_ten_day);
					break;
				case 11:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_eleven_day);
					break;
				case 12:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twelve_day);
					break;
				case 13:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_thirteen_day);
					break;
				case 14:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_fourteen_day);
					break;
				case 15:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_fifteen_day);
					break;
				case 16:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_sixteen_day);
					break;
				case 17:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_seventeen_day);
					break;
				case 18:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_eighteen_day);
					break;
				case 19:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_nineteen_day);
					break;
				case 20:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_day);
					break;
				case 21:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_one_day);
					break;
				case 22:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_two_day);
					break;
				case 23:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_three_day);
					break;
				case 24:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_four_day);
					break;
				case 25:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_five_day);
					break;
				case 26:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_six_day);
					break;
				case 27:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_seven_day);
					break;
				case 28:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_eight_day);
					break;
				case 29:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_twenty_nine_day);
					break;
				case 30:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_thirty_day);
					break;
				case 31:
					dayName = AppInfo.getApplicationContext().getResources().getString(
							R.string.common_date_thirty_one_day);
					break;
				    }
				sb.append(dayName+ " ");
			}
			// Hour and minute are appended, zero-padded, for the today, yesterday and older
			// buckets, e.g. 9:05 becomes "09:05".
			sb.append(padTwoDigits(cur.get(Calendar.HOUR_OF_DAY)));
			sb.append(":");
			sb.append(padTwoDigits(cur.get(Calendar.MINUTE)));
		}

		return sb.toString();
	}
	
	 public static String formatDateMinute(long timestamp) {
	        // A new formatter per call; Locale.US keeps digits ASCII, and format accepts the long
	        // as a millisecond Number, producing e.g. "yyyy-MM-dd HH:mm" shaped text.
	        SimpleDateFormat aFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
	        return aFormatter.format(timestamp);
	    }

	/**
	 * 时间格式化
	 */
	public static String formatDate(Date date, String format) {
		String realFormat = format;
		// A null or empty format falls back to "yyyy/MM/dd HH:mm:ss".
		if (android.text.TextUtils.isEmpty(format)) {
			realFormat = "yyyy/MM/dd HH:mm:ss";
		}
		// This formatter uses the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat(realFormat);
		return sdf.format(date);
	}

	/**
	 * 获取中文月份（一月，二月。。。）
	 */
	public static String getChineseMonth(int month) {
		// Any month outside 1..12 returns an empty string.
		String ret = "";
		switch (month) {
		case 1:
			ret = "一月";
			break;
		case 2:
			ret = "二月";
			break;
		case 3:
			ret = "三月";
			break;
		case 4:
			ret = "四月";
			break;
		case 5:
			ret = "五月";
			break;
		case 6:
			ret = "六月";
			break;
		case 7:
			ret = "七月";
			break;
		case 8:
			ret = "八月";
			break;
		case 9:
			ret = "九月";
			break;
		case 10:
			ret = "十月";
			break;
		case 11:
			ret = "十一月";
			break;
		case 12:
			ret = "十二月";
			break;

		default:
			break;
		}
		return ret;
	}

	/**
	 * 如果小于10左边补0，否则直接返回
	 */
	private static String padTwoDigits(int value) {
		// Single digits get a leading zero, e.g. 7 gives "07" and 12 stays "12".
		return value < 10 ? "0" + value : value + "";
	}

	public static String getTimestampString() {
		StringBuffer timeStamp = new StringBuffer("");
		Date dateNow = new Date();
		// The shared calendar is reset to the current moment before any field is read.
		calendar.setTime(dateNow);

		int imonth = 0;
		timeStamp.append(calendar.get(Calendar.YEAR));

		String strMonth = new String();
		// The 0-based month becomes an abbreviation, and the checks below map it back to the same
		// index, so imonth ends up equal to Calendar.MONTH.
		switch (calendar.get(Calendar.MONTH)) {
		case 0:
			strMonth = "Jan";
			break;
		case 1:
			strMonth = "Feb";
			break;
		case 2:
			strMonth = "Mar";
			break;
		case 3:
			strMonth = "Apr";
			break;
		case 4:
			strMonth = "May";
			break;
		case 5:
			strMonth = "Jun";
			break;
		case 6:
			strMonth = "Jul";
			break;
		case 7:
			strMonth = "Aug";
			break;
		case 8:
			strMonth = "Sep";
			break;
		case 9:
			strMonth = "Oct";
			break;
		case 10:
			strMonth = "Nov";
			break;
		case 11:
			strMonth = "Dec";
			break;
		default:
			strMonth = "Jan";
			break;
		}
		// Determine which month
		if ("Jan".equals(strMonth)) {
			imonth = 0;
		}
		if ("Feb".equals(strMonth)) {
			imonth = 1;
		}
		if ("Mar".equals(strMonth)) {
			imonth = 2;
		}
		if ("Apr".equals(strMonth)) {
			imonth = 3;
		}
		if ("May".equals(strMonth)) {
			imonth = 4;
		}
		if ("Jun".equals(strMonth)) {
			imonth = 5;
		}
		if ("Jul".equals(strMonth)) {
			imonth = 6;
		}
		if ("Aug".equals(strMonth)) {
			imonth = 7;
		}
		if ("Sep".equals(strMonth)) {
			imonth = 8;
		}
		if ("Oct".equals(strMonth)) {
			imonth = 9;
		}
		if ("Nov".equals(strMonth)) {
			imonth = 10;
		}
		if ("Dec".equals(strMonth)) {
			imonth = 11;
		}
		// Converts to 1-based, e.g. March goes from 2 to 3.
		imonth++;
		// Six two-digit fields follow the year, e.g. 5 March 09:07:03 adds "0305090703", for 14
		// digits with a four-digit year.
		timeStamp.append(padTwoDigits(imonth));
		timeStamp.append(padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
		timeStamp.append(padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
		timeStamp.append(padTwoDigits(calendar.get(Calendar.MINUTE)));
		timeStamp.append(padTwoDigits(calendar.get(Calendar.SECOND)));
		return timeStamp.toString();
	}

}
