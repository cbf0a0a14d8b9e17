/*
 * Converts nullable text values to typed results, falling back to a caller-supplied default
 * whenever the text is missing or does not parse.
 */
package ms.fw.xmlio.in;

public class ConversionHelpers {
	public static String getString(String sValue, String sDefault) {
		return sValue != null ? sValue : sDefault;
	}

	public static int getInt(String sValue) {
		return getInt(sValue, -1);
	}

	/**
	 * Returns the default for null, non-numeric, padded or out-of-range text. For example,
	 * getInt("12") gives 12 and getInt("abc") gives -1.
	 */
	public static int getInt(String sValue, int iDefault) {
		if (sValue != null) {
			try {
				iDefault = Integer.valueOf(sValue);
			} catch (NumberFormatException e) {
			}
		}
		return iDefault;
	}

	public static long getLong(String sValue) {
		return getLong(sValue, -1);
	}

	public static long getLong(String sValue, long iDefault) {
		if (sValue != null) {
			try {
				iDefault = Long.valueOf(sValue);
			} catch (NumberFormatException e) {
			}
		}
		return iDefault;
	}

	/**
	 * Only "true" or "false", in any letter case, override the default; "yes" or "1" return
	 * bDefault unchanged.
	 */
	public static boolean getBoolean(String sValue, boolean bDefault) {
		if (sValue != null) {
			if ("true".equalsIgnoreCase(sValue))
				bDefault = true;
			else if ("false".equalsIgnoreCase(sValue))
				bDefault = false;
		}
		return bDefault;
	}

}
