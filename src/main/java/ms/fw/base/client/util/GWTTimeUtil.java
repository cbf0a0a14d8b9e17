/*
 * Turns a millisecond duration into Turkish hour, minute and second text and drops the zero parts:
 * 3725000 gives "1 saat 2 dakika 5 saniye", and anything under one second gives empty text.
 */
package ms.fw.base.client.util;

public class GWTTimeUtil {

	public static String getTimeDiff(long total) {

		String totaltime = "";

		if (total == 0)
			return "";
		int hours = (int) ((total / 1000) / 3600);
		int minutes = (int) ((total / 1000) / 60 % 60);
		int seconds = (int) (total / 1000 % 60);

		if (hours > 0)
			totaltime += hours + " saat ";
		if (minutes > 0)
			totaltime += minutes + " dakika ";
		if (seconds > 0)
			totaltime += seconds + " saniye";

		return totaltime.trim();
	}

}
