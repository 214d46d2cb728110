// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

/** Dates and times as text, in the formats last set. */
public class DateTime {
	private static String timeFormat = "HH:mm:ss";
	private static String dateFormat = "MM/dd/yyyy";

	public static void setTimeFormat(String format) {
		timeFormat = format;
	}

	public static void setDateFormat(String format) {
		dateFormat = format;
	}

	public static String Time(long ticks) {
		return new SimpleDateFormat(timeFormat, anywheresoftware.b4a.BA.cul).format(new java.util.Date(ticks));
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat, anywheresoftware.b4a.BA.cul).format(new java.util.Date(ticks));
	}

	public static long getNow() {
		return System.currentTimeMillis();
	}
}
