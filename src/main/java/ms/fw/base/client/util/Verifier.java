package ms.fw.base.client.util;

/**
 * Input checks shared by the GWT fields and the Android app; plain Java that GWT translates.
 */
public class Verifier {

	private static final String RESTRICTED_USERNAME_CHARS = "+!*&#$'`’:;()[]{}^@%\"<>?/\\|=,";

	public static boolean isEmail(String email) {
		return email != null && email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	}

	/**
	 * A Turkish mobile number: ten digits starting with 5 once SMSUtil.validateGsmNo has read it.
	 */
	public static boolean isGsmno(String gsmno) {
		String val = SMSUtil.validateGsmNo(gsmno);
		return val != null && val.length() == 10 && val.startsWith("5");
	}

	/**
	 * The national ID: 11 digits, no leading zero; the 10th and 11th are the checksums.
	 */
	public static boolean isTCno(String tcno) {
		if (tcno == null || tcno.length() != 11 || !isDigit(tcno) || tcno.charAt(0) == '0')
			return false;
		int odd = 0, even = 0;
		for (int i = 0; i < 9; i++) {
			if (i % 2 == 0)
				odd += tcno.charAt(i) - '0';
			else
				even += tcno.charAt(i) - '0';
		}
		int d10 = ((odd * 7 - even) % 10 + 10) % 10;
		int d11 = (odd + even + d10) % 10;
		return d10 == tcno.charAt(9) - '0' && d11 == tcno.charAt(10) - '0';
	}

	public static boolean isValidUsername(String username) {
		if (username == null)
			return false;
		for (int i = 0; i < username.length(); i++) {
			if (RESTRICTED_USERNAME_CHARS.indexOf(username.charAt(i)) != -1)
				return false;
		}
		return true;
	}

	public static boolean isDigit(String str) {
		if (str == null || str.length() == 0)
			return false;
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i)))
				return false;
		}
		return true;
	}
}
