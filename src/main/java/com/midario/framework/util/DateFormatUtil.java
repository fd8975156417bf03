package com.midario.framework.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text in the patterns the screens pass (yyyyMMddHHmmss on the wire, yyyy-MM-dd shown), and
 * the checks on a query's date range.
 */
public class DateFormatUtil {

	/** Longest span a bill or record query may cover. */
	private static final int MAX_QUERY_MONTHS = 3;

	/** An empty text for a null date. */
	public static String format(Date date, String pattern) {
		return date == null ? "" : com.midario.zztong.hp.log.DateFormatUtil.formatWithPattern(date, pattern);
	}

	public static String formatDate(Date date, String pattern) {
		return format(date, pattern);
	}

	/** Null when the text is missing or does not fit the pattern. */
	public static Date parse(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String text, String pattern) {
		return parse(text, pattern);
	}

	/** The start is not after the end. */
	public static boolean isValidRange(Context context, Date start, Date end) {
		return start != null && end != null && !start.after(end);
	}

	/** The end lies no more than three months after the start. */
	public static boolean isWithinLimit(Date start, Date end) {
		Calendar limit = Calendar.getInstance();
		limit.setTime(start);
		limit.add(Calendar.MONTH, MAX_QUERY_MONTHS);
		return !end.after(limit.getTime());
	}
}
