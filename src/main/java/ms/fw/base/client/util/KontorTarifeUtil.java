/*
 * Prices a kontor amount by tier and also reverses the calculation. Each tier applies one unit
 * price to the whole quantity, and the result is truncated to int.
 */
package ms.fw.base.client.util;

public class KontorTarifeUtil {
	
	private static final double BIRIM_FIYAT_1000 = 9.50;
	private static final double BIRIM_FIYAT_5000 = 9.00;
	private static final double BIRIM_FIYAT_10000 = 7.80;
	private static final double BIRIM_FIYAT_50000 = 7.00;
	
	public static int calculateTutar(String credit) {
		int kontor = Integer.parseInt(credit);
		// For example, 2000 gives 19000 at 9.50. A non-numeric credit throws
		// NumberFormatException.
		if(kontor < 5000)
			return (int)(kontor * BIRIM_FIYAT_1000);
		else if(kontor < 10000)
			return (int)(kontor * BIRIM_FIYAT_5000);
		else if(kontor < 50000)
			return (int)(kontor * BIRIM_FIYAT_10000);
		else
			return (int)(kontor * BIRIM_FIYAT_50000);
	}
	
	public static int calculateKontor(int tutar) {
		// Each threshold is the price at the start of the next tier: 45000 = 5000 × 9.00, so 19000
		// gives back 2000.
		if(tutar < 45000)
			return (int)(tutar / BIRIM_FIYAT_1000);
		else if(tutar < 78000)
			return (int)(tutar / BIRIM_FIYAT_5000);
		else if(tutar < 350000)
			return (int)(tutar / BIRIM_FIYAT_10000);
		else
			return (int)(tutar / BIRIM_FIYAT_50000);
	}
	
}
