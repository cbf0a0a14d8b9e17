/*
 * Checks SMS sender names and phone numbers. isValidOriginator treats a sender as numeric when
 * Long.parseLong accepts it and then applies length and prefix rules. Otherwise it applies length
 * and character rules, including hasTurkishChars, which flags any text that convertTurkishToASCII
 * would change. validateGsmNo reduces a phone number to its significant digits, and getPhoneNum
 * parses a number leniently.
 */
package ms.fw.base.client.util;

import java.util.Arrays;
import java.util.List;

public class SMSUtil {

	/**
	 * These are the prefixes accepted for 10-digit numeric senders. A match needs only startsWith,
	 * so the two-digit entries accept any number that begins with 53, 54 or 55.
	 */
	private static final List<String> alanCodes = Arrays.asList("322", "416",
			"272", "472", "382", "358", "312", "242", "478", "466", "256",
			"266", "378", "488", "458", "228", "426", "434", "374", "248",
			"224", "286", "376", "364", "258", "412", "380", "284", "424",
			"446", "442", "222", "342", "454", "456", "438", "326", "476",
			"246", "324", "212", "216", "232", "370", "338", "474", "366",
			"352", "318", "288", "386", "348", "344", "262", "332", "274",
			"422", "236", "482", "252", "436", "384", "388", "452", "328",
			"464", "264", "362", "484", "368", "346", "414", "486", "282",
			"356", "462", "428", "276", "432", "226", "354", "372", "392",
			"512", "522", "527", "501",
			"505", "506", "507", "55", "53", "54", "800", "822", "900", "562",
			"564", "592", "594", "596");

	public static boolean isValidOriginator(String org) {
		boolean valid = false;
		if (isNumericOriginator(org)) {
			if (org.length() > 15 || org.length() < 4) {
				return valid;
			}
			// A sender of 4 to 15 digits passes, with two exceptions. Exactly 7 digits must start
			// with 444, and exactly 10 must start with an alanCodes entry: "2121234567" passes on
			// "212", but "0212123456" fails on its leading 0.
			if (org.length() == 7) {
				valid = org.startsWith("444");
			} else if (org.length() == 10) {
				if (org.startsWith("0") || org.startsWith("1")
						|| org.startsWith("6") || org.startsWith("7")) {
					return valid;
				}
				int i = 0;
				while (i < alanCodes.size()) {
					String code = alanCodes.get(i);
					if (org.startsWith(code)) {
						valid = true;
						break;
					}
					i++;
				}
			} else {
				valid = true;
			}
		} else {
			// A null sender reaches this branch because parseLong rejects it, and it is refused
			// here.
			if (org == null || org.length() > 11 || org.length() < 3
					|| org.indexOf('+') != -1 || org.indexOf('!') != -1
					|| org.indexOf('*') != -1 || org.indexOf('&') != -1
					|| org.indexOf('#') != -1 || org.indexOf('$') != -1
					|| org.indexOf('\'') != -1 || org.indexOf('`') != -1
					|| org.indexOf('’') != -1 || org.indexOf(':') != -1
					|| org.indexOf(';') != -1 || org.indexOf('(') != -1
					|| org.indexOf(')') != -1 || org.indexOf('[') != -1
					|| org.indexOf(']') != -1 || org.indexOf('{') != -1
					|| org.indexOf('}') != -1 || hasTurkishChars(org)) {
				return false;
			}
			valid = true;
		}
		return valid;
	}

	private static boolean isNumericOriginator(String orig) {
		boolean numeric = false;
		try {
			Long.parseLong(orig);
			numeric = true;
		} catch (NumberFormatException nfe) {

		}
		return numeric;
	}

	public static String convertTurkishToASCII(String s) {
		return s.replace('ı', 'i').replace('ğ', 'g').replace('ü', 'u')
				.replace('ş', 's').replace('ç', 'c').replace('ö', 'o')
				.replace('İ', 'I').replace('Ğ', 'G').replace('Ş', 'S')
				.replace('Ç', 'C').replace('Ü', 'U').replace('Ö', 'O')
				.replace('û', 'u').replace('â', 'a').replace('î', 'i')
				.replace('Ç', 'C').replace("\u00c4\u00b1", "i").replace('Ý', 'I')
				.replace('Ð', 'G').replace('Þ', 'S').replace('ý', 'i')
				.replace('ð', 'g').replace('þ', 's').replace('`', '\'')
				.replace('’', '\'');

	}

	public static boolean hasTurkishChars(String s) {
		String temp = convertTurkishToASCII(s);
		return !temp.equals(s);
	}

	public static String validateGsmNo(String gsmNo) {
		if (gsmNo != null) {
			String s = gsmNo.trim();
			char[] digits = new char[16];
			char[] chars = s.toCharArray();
			int cnt = 0;
			// Digits are copied right to left into the end of a 16-slot array and spaces and
			// punctuation are skipped, so only the last 16 digits count.
			for (int i = chars.length - 1; i >= 0; i--) {
				if (Character.isDigit(chars[i])) {
					cnt++;
					digits[16 - cnt] = chars[i];
					if (cnt == 16)
						break;
				}
			}
			cnt = 0;
			// Leading zeros and unfilled slots (char 0) are skipped, so main's "05321234567"
			// becomes "5321234567".
			for (char digit : digits) {
				if (digit == 0 || digit == '0') {
					cnt++;
				} else
					break;
			}
			String val = new String(digits, cnt, 16 - cnt);

			if (val.length() < 10)
				return null;

			// The 90 prefix is stripped only from exactly 12 digits: "+90 532 123 45 67" gives
			// "5321234567", but a 10-digit number that starts with 90 is refused.
			if (val.startsWith("90")) {
				if (val.length() == 12) {
					val = val.substring(2);
				} else {
					return null;
				}
			}
			if (val.length() == 10) {
				return val;
			}
			// A number of 11 to 16 digits that does not start with 90 is returned as it is, unless
			// it begins with 50, 53, 54 or 55.
			if (val.startsWith("50") || val.startsWith("53")
					|| val.startsWith("54") || val.startsWith("55")) {
				val = null;
			}
			return val;
		}
		return null;
	}

	public static Long getPhoneNum(String phone) {
		Long num = null;
		try {
			// Any parse failure, including null input, yields null instead of an exception.
			num = Long.parseLong(phone);
		} catch (Exception e) {
		}
		return num;
	}

	public static void main(String[] args) {
		String s = SMSUtil.validateGsmNo("05321234567");
		if (s == null)
			System.out.println("valid degil");
		else
			System.out.println(s);

	}
}
