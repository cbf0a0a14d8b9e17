package ms.fw.sms;

/**
 * SMSC error codes as two-digit strings from "20" to "31", with their user-facing texts.
 */
public class SMSCErrors
{
	public static final String EC_INVALID="20"; //general SMSC error 
	public static final String EC_ORIGINATOR="21"; //invalid originator
	public static final String EC_CREDIT="22"; //no enough credit
	public static final String EC_AUTH="23"; //username,password or user auth. error
	public static final String EC_SMSC_BUSY="24"; //not available 
	public static final String EC_SMSC_STOPPED="25"; //smsc is alive but not started 
	public static final String EC_USER_PASSIVE="26"; //abone is passive
	public static final String EC_CANCEL_FAILED="27"; //cancel failed
	public static final String EC_CANTCONNECT="28"; //connection timeout
	public static final String EC_UNEXPECTED="29"; //unexcpected errors
	public static final String EC_ACTIVATION="30"; //abone aktivasyonu yapilmamis.
	public static final String EC_MULTI_ABONENO="31"; //multi user (kullanici adi olarak alias ve aboneno verilmis)
	
	/**
	 * Returns null for null or unknown codes. Matching is exact string equality, so "020" or " 20"
	 * do not match.
	 */
	public static String getErrorDescription(String errcode)
	{
		// The codes are distinct, so the order of the checks does not change the result.
		return 
		EC_AUTH.equals(errcode)?"Geçersiz Kullanıcı Adı/Parola":
		EC_SMSC_BUSY.equals(errcode)?"Aktif bir bağlantınız var":
		EC_CANCEL_FAILED.equals(errcode)?"İptal işlemi başarısız!":
		EC_CANTCONNECT.equals(errcode)?"Bağlantı başarısız. İnternet bağlantınızı kontrol edin.":
		EC_CREDIT.equals(errcode)?"Kontorünüz Yetersiz":
		EC_INVALID.equals(errcode)?"Geçersiz Data":
		EC_ORIGINATOR.equals(errcode)?"Geçersiz Originator":
		EC_USER_PASSIVE.equals(errcode)?"Hesabınız pasiftir. Kontör yüklemelisiniz.":
		EC_SMSC_STOPPED.equals(errcode)?"SMS sunucu çalışmıyor. Lütfen daha sonra tekrar deneyin.":
		EC_UNEXPECTED.equals(errcode)?"Beklenmeyen hata!":
		EC_ACTIVATION.equals(errcode)?"Aktivasyonunuz sağlanmamıştır!":
		EC_MULTI_ABONENO.equals(errcode)?"Lütfen aboneno ile tekrar deneyin.":												
		null;
	}
}
