/*
 * Maps an int to a string of key letters and back: decode writes data*7+3 in decimal and replaces
 * each digit d with character d of one of two keys, and encode looks each character up again to
 * rebuild the number.
 */
package ms.fw.server.util;

import java.text.ParseException;

public class MyCrypto {

	private static final String key1 = "aweroymuxp";
	private static final String key2 = "bvksctnhqd";

	public static void main(String[] args) throws ParseException {
		int numb = 28654962;
		for(int i=0;i<10000;i++){
			String decoded = decode(numb);
			System.out.println(decoded);
			int encoded = encode(decoded);
			System.out.println(encoded);
			
			if(numb != encoded){
				System.err.println("**************************************************");
			}
		}
	}

	public static String decode(int data) {
		String key;
		//mod2 --> 0 ve 1 döner keyi belirlemek icin
		int mod2 = (int) (System.currentTimeMillis() % 2L);
		if (mod2 == 0) {
			key = key1;
		} else {
			key = key2;
		}

		StringBuffer sb = new StringBuffer();
		String digits = String.valueOf(data * 7 + 3);
		byte[] databytes = digits.getBytes();
		for (byte b : databytes) {
			sb.append(key.charAt(b - 48));
		}
		return sb.toString();
	}

	public static int encode(String data) {
		char[] chars = data.toCharArray();
		String key;
		// The key is chosen from the first character alone, since decode's choice depends on clock
		// parity and is not recorded in the output.
		if (key1.contains(String.valueOf(chars[0]))) {
			key = key1;
		} else {
			key = key2;
		}

		StringBuffer sb = new StringBuffer();
		for (char c : chars) {
			sb.append(key.indexOf(c));
		}
		int val = Integer.parseInt(sb.toString());
		// For example, 1 decodes via 1*7+3 = 10 to the key characters at positions 1 and 0; encode
		// reads them back as "10", and (10-3)/7 = 1.
		return (val - 3) / 7;
	}

}
