/*
 * Holds one price line of an offer: a credit amount, a base price, a total, a product type code
 * (TP_ constants) and a commitment code (TS_ constants) with its display label. Both constructors
 * fill taahhutstr from taahhut through convertTaahhutTipiToStr. The two static converters
 * translate between the TS_ byte codes and the TS_*_STR labels in both directions.
 */
package ms.fw.vo;

public class TeklifPriceVO {

    public static final byte TP_TOPLUSMS = 0;
    public static final byte TP_DONANIM = 1;

    /**
     * Commitment codes stored in taahhut; the three strings below are their display labels, and
     * the converters at the end pair each code with one label.
     */
    public static final byte TS_YOK = 0;
    public static final byte TS_1YILLIK = 1;
    public static final byte TS_2YILLIK = 2;
    public static final String TS_YOK_STR = "Taahhütsüz (Peşin Alım)";
    public static final String TS_1YILLIK_STR = "1 Yıllık Taahhüt";
    public static final String TS_2YILLIK_STR = "2 Yıllık Taahhüt";

    Integer idteklifprice;

    Integer idteklif;

    int credit;

    double baseprice;

    int total;

    byte type;

    byte taahhut;

    String taahhutstr;
    String name;

    /**
     * Leaves name null, unlike the constructor below, but still derives taahhutstr from taahhut.
     */
    public TeklifPriceVO(Integer idteklifprice, Integer idteklif, int credit, double baseprice, int total, byte taahhut, byte type) {
        this.idteklifprice = idteklifprice;
        this.idteklif = idteklif;
        this.credit = credit;
        this.baseprice = baseprice;
        this.total = total;
        this.taahhut = taahhut;
        this.type = type;
        this.taahhutstr = convertTaahhutTipiToStr(taahhut);
    }

    /**
     * Same as the first constructor plus name; taahhutstr is always derived from taahhut and is
     * never passed in.
     */
    public TeklifPriceVO(Integer idteklifprice, Integer idteklif, int credit, double baseprice, int total, byte taahhut, byte type, String name) {
        this.idteklifprice = idteklifprice;
        this.idteklif = idteklif;
        this.credit = credit;
        this.baseprice = baseprice;
        this.total = total;
        this.taahhut = taahhut;
        this.type = type;
        this.name = name;
        this.taahhutstr = convertTaahhutTipiToStr(taahhut);
    }

    public Integer getIdteklifprice() {
        return idteklifprice;
    }

    public void setIdteklifprice(Integer idteklifprice) {
        this.idteklifprice = idteklifprice;
    }

    public Integer getIdteklif() {
        return idteklif;
    }

    public void setIdteklif(Integer idteklif) {
        this.idteklif = idteklif;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public double getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(double baseprice) {
        this.baseprice = baseprice;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public byte getTaahhut() {
        return taahhut;
    }

    /**
     * Only the code changes here; taahhutstr keeps the label set at construction until
     * setTaahhutstr is called.
     */
    public void setTaahhut(byte taahhut) {
        this.taahhut = taahhut;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaahhutstr() {
        return taahhutstr;
    }

    public void setTaahhutstr(String taahhutstr) {
        this.taahhutstr = taahhutstr;
    }

    /**
     * Compares the exact label text; anything other than the one-year or two-year label, including
     * an empty string, yields TS_YOK, and a null argument throws NullPointerException because
     * equals is called on it.
     */
    public static byte convertTaahhutTipiToByte(String taahhutTipi) {
        return taahhutTipi.equals(TS_1YILLIK_STR) ? TeklifPriceVO.TS_1YILLIK
                : taahhutTipi.equals(TS_2YILLIK_STR) ? TeklifPriceVO.TS_2YILLIK : TeklifPriceVO.TS_YOK;
    }

    /**
     * Any code other than TS_1YILLIK or TS_2YILLIK falls through to the no-commitment label, so 5
     * gives TS_YOK_STR; feeding that label back into convertTaahhutTipiToByte returns TS_YOK.
     */
    public static String convertTaahhutTipiToStr(byte taahhutTipi) {
        return taahhutTipi == TS_1YILLIK ? TS_1YILLIK_STR : taahhutTipi == TS_2YILLIK ? TS_2YILLIK_STR : TS_YOK_STR;
    }
}
