package ms.fw.mail;

import java.util.Locale;

public class MailUtil {

	private static final Locale TR = new Locale("tr");

	/**
	 * Upper-cases the first letter of each space-separated word and lower-cases the rest, by Turkish
	 * rules (İ and ı).
	 */
	public static String capitalizeFirstChars(String str) {
		StringBuilder sb = new StringBuilder();
		for (String word : str.trim().split("\\s+")) {
			if (word.length() > 0)
				sb.append(sb.length() > 0 ? " " : "").append(word.substring(0, 1).toUpperCase(TR))
						.append(word.substring(1).toLowerCase(TR));
		}
		return sb.toString();
	}
}
