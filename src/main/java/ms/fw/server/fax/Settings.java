/*
 * Shared fax defaults: 4559 is the standard HylaFAX client port, and the other fields are job
 * parameters. All fields are public mutable statics, so a change applies to every later user.
 */
package ms.fw.server.fax;

import java.util.TimeZone;

public class Settings {

	public static int PORT = 4559;
	public static String TIMEZONE = TimeZone.getDefault().getID();

	public static int MAX_DIALS = 12;
	public static int MAX_TRIES = 12;
	public static int PAGE_LENGTH = 296;
	public static int PAGE_WIDTH = 209;
	public static int PRIORITY = 127;

	public static int VERTICAL_RESOLATION = 98;
}
