// Stand-in for B4A's DateTime keywords.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

	public static void setDateFormat(String format) {
		dateFormat = new SimpleDateFormat(format);
	}

	public static String Date(long ticks) {
		return dateFormat.format(new Date(ticks));
	}

	public static long getNow() {
		return System.currentTimeMillis();
	}
}
