/*
 * Measures the gap between two Dates as mixed units, whole months or minutes, and checks whether a
 * date falls on today.
 */
package ms.fw.server.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

	public static String getTimeDiff(Date start, Date stop) {
		// Math.abs makes the argument order irrelevant. Each smaller unit subtracts what the
		// larger unit already counted, so 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
		long timeDiff = Math.abs(start.getTime() - stop.getTime());
		String gun = "";
		String saat = "";
		String dakika = "";
		String saniye = "";
		long diff = TimeUnit.MILLISECONDS.toDays(timeDiff);
		if (diff > 0)
			gun = diff + " g\u00fcn";

		diff = TimeUnit.MILLISECONDS.toHours(timeDiff) - TimeUnit.DAYS.toHours(diff);
		if (diff > 0)
			saat = diff + " saat";

		diff = TimeUnit.MILLISECONDS.toMinutes(timeDiff)
				- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeDiff));
		if (diff > 0)
			dakika = diff + " dakika";

		diff = TimeUnit.MILLISECONDS.toSeconds(timeDiff)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDiff));
		if (diff > 0)
			saniye = diff + " saniye";

		// Zero parts stay empty but their separators remain, so 60000 ms gives two leading spaces
		// and one trailing space.
		return gun + " " + saat + " " + dakika + " " + saniye;
	}

	public static int getMonthDiff(Date start, Date stop) {
		Calendar differance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The millisecond gap is read as a UTC date after the 1970 epoch, so the month field plus
		// the extra years times 12 gives whole months elapsed.
		differance.setTimeInMillis(stop.getTime() - start.getTime());
		// For example, a 45-day gap reads as 15 February 1970: month field 1, year 1970, so the
		// result is 1. A stop before start gives a pre-1970 date and a negative count, such as -1
		// for one day.
		return differance.get(Calendar.MONTH) + ((differance.get(Calendar.YEAR) - 1970) * 12);
	}

	public static void main(String[] args) {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.MONTH, 1);
		Calendar stop = Calendar.getInstance();
		stop.add(Calendar.MONTH, 6);
		System.out.println(getMonthDiff(start.getTime(), stop.getTime()));
	}

	public static boolean isToday(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		Calendar today = Calendar.getInstance();
		// Both the given date and the current time are read in the default time zone.
		return cal.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
				&& cal.get(Calendar.MONTH) == today.get(Calendar.MONTH)
				&& cal.get(Calendar.YEAR) == today.get(Calendar.YEAR);
	}
	
	public static long getTimeDiffInMinute(Date start, Date stop) {
		long timeDiff = Math.abs(start.getTime() - stop.getTime());
		// The result is truncated, so 119999 ms gives 1.
		return TimeUnit.MILLISECONDS.toMinutes(timeDiff);
	}
}
