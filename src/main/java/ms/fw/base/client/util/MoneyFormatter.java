/*
 * Formats integer kuruş amounts, which are hundredths of a lira, in three ways: as grouped text
 * such as "1.234,05", as Turkish words, or as a double. Words are built from three digit tables;
 * birler blanks the one so that 100 reads "YÜZ".
 */
package ms.fw.base.client.util;

public class MoneyFormatter {

	private static final String BIN = "BİN";
	private static final String YUZ = "YÜZ";
	private static final String MILYON = "MİLYON";

	private static final String[] basebirler = { "", "BİR", "İKİ", "ÜÇ", "DÖRT",
			"BEŞ", "ALTI", "YEDİ", "SEKİZ", "DOKUZ" };
	
	private static final String[] birler = { "", "", "İKİ", "ÜÇ", "DÖRT",
		"BEŞ", "ALTI", "YEDİ", "SEKİZ", "DOKUZ" };

	private static final String[] onlar = { "", "ON", "YİRMİ", "OTUZ", "KIRK",
			"ELLİ", "ALTMIŞ", "YETMİŞ", "SEKSEN", "DOKSAN" };
	
	public static String kurusToTL(int kurus) {
		if (kurus < 0) {
			int abs = Math.abs(kurus);
			return "-" + money(abs / 100, abs % 100);
		} else
			return money(kurus / 100, kurus % 100);
	}

	private static String money(int ytl, int ykr) {
		return money(ytl)
				+ ","
				+ (ykr < 10 ? ("0" + ykr) : ("" + ykr));
	}

	private static String money(int val) {
		if (val < 0) {
			return "-" + money(Math.abs(val));
		}
		String str = "" + val;
		int t = 0;
		String res = "";
		// Digits are read from the right, and a dot goes after every third digit unless it is the
		// last one: 1234567 gives "1.234.567".
		for (int k = str.length() - 1; k >= 0; k--) {
			t++;
			res = str.charAt(k) + res;
			if (t % 3 == 0 && t != str.length()) {
				res = "." + res;
			}
		}
		return res;
	}
	
	public static String numberToTurkishMoneyStr(int tutar) {
		int ytl=tutar/100;
		int ykr=tutar%100;
		
		// For 12345, ytl is 123 and the kuruş text is "KIRKBEŞ KR", giving "YÜZYİRMİÜÇ TL KIRKBEŞ
		// KR". Zero kuruş leaves "" plus a trailing space, which is the " TL " that the million
		// part strips from its recursive result.
		String ykrstr=onlar[(ykr/10)%10]+basebirler[ykr%10];
		if(ykrstr.length()>0)
			ykrstr+=" KR";
		// The thousands digit uses basebirler when a higher digit is present, so 1000 gives "BİN"
		// but 21000 gives "YİRMİBİRBİN". Millions are spelled like a lira amount, so 2000000 gives
		// "İKİMİLYON".
		String ytlstr=(ytl>=1000000?numberToTurkishMoneyStr(ytl/1000000*100).replace(" TL ", "")+MILYON:"")
		               											  +birler[(ytl/100000)%10]+((ytl/100000)%10>0?YUZ:"")+onlar[(ytl/10000)%10]
		               											  +((ytl/10000)%10 ==0 && (ytl/100000)%10==0 ? birler[(ytl/1000)%10] : basebirler[(ytl/1000)%10])
		               											  +((ytl/1000)%1000>0?BIN:"")+birler[(ytl/100)%10]
		               											  +(ytl%1000>=100?YUZ:"")+onlar[(ytl/10)%10]+basebirler[ytl%10]+" TL";
		// Zero lira replaces whatever was built, so 5 gives "SIFIR TL BEŞ KR".
		if(ytl==0) ytlstr="SIFIR TL";
		return ytlstr+" "+ykrstr;
	}
	public static void main(String[] args) {
		System.out.println(numberToTurkishMoneyStr(900000000));
	}
	
	public static double kurusToDouble(int tutar){
		if (tutar < 0)
			return -kurusToDouble(-tutar);
		int tl=tutar/100;
		int krs=tutar%100;
		// Negative input recurses on the positive value. For 1205 the string is "12.05", which
		// parses to 12.05.
		String str=tl+"."+(krs<10 ? "0"+krs : krs+"");
		return Double.parseDouble(str);
	}
}
