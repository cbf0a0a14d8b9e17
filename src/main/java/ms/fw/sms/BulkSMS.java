/*
 * Holds a batch of text messages keyed by SM.hashCode, plus header values that each message
 * shares: originator, due and end dates, charset, IP and subscriber id. put builds an SM with the
 * current charset and ignores one whose hash is already present. size counts segments, not
 * messages. emptyClone copies only the header values; clone also copies the table into a new one.
 */
package ms.fw.sms;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class BulkSMS implements Serializable, Cloneable {
	private String originator;
	private boolean regretRepetition;
	private Date endtime; // SMS paketinde bitis parametresi
	private Date duetime; // SMS paketinde tarih parametresi
	private String IP;
	private String aboneID;

	/**
	 * Keyed by SM.hashCode, so two messages with the same hash keep only the first one added.
	 */
	private Hashtable<Integer, SM> smsPack = new Hashtable<Integer, SM>();
	private Charset charset = Charset.DEFAULT; // SMS paketinde charset parametresi
	public BulkSMS() {

	}

	public BulkSMS(String org, Date dueDate, Date endTime, Charset charset) {
		this.setOriginator(org);
		this.setDuetime(dueDate);
		this.setEndtime(endTime);
		this.setCharset(charset);
	}

	public void put(String number, String sms) {
		put(number, sms, null);
	}

	// tek bir sms yadiz verisini pakete yüklemek için wrapper 
	public void put(String number, String sms, String id) {
		// The text is trimmed, so a null sms throws NullPointerException. The charset is taken at
		// this moment, so a later setCharset does not affect messages already added.
		SM sm = new SM(number, sms.trim(), id, charset);
		// The first entry for a hash wins; a repeat put neither replaces nor counts twice.
		if (smsPack.get(sm.hashCode()) == null) {
			smsPack.put(sm.hashCode(), sm);
		}
	}

	//hashtable içerisindeki sms leri dizi olarak döndürmek için
	public Enumeration<SM> all() // tüm SM verisin dönderir
	{
		return smsPack.elements();
	}//elements tüm keylerin value uulerini Enumeration tipinde döndürür

	public void removeAll(Collection<SM> col) {
		for (SM sm : col) {
			// Removal goes by hash, so any stored entry with an equal hash is removed, even if it
			// is a different object.
			smsPack.remove(sm.hashCode());
		}
	}

	public String getOriginator() {
		return originator;
	}

	public void setOriginator(String originator) {
		this.originator = originator;
	}

	public Date getEndtime() {
		return endtime;
	}

	public void setEndtime(Date endTime) {
		this.endtime = endTime;
	}

	public Date getDuetime() {
		return duetime;
	}

	public void setDuetime(Date date) {
		this.duetime = date;
	}

	/**
	 * Sums segments per message; two messages of 1 and 3 segments give 4.
	 */
	public int size() {
		int size = 0;
		Enumeration<SM> sms = this.all();
		while (sms.hasMoreElements()) {
			SM sm = sms.nextElement();
			size += sm.getSegmentCount();// segmant sayısını bulmaya ekledim
		}
		return size;
	}

	@Override
	public Object clone() {
		// the same header values as emptyClone
		BulkSMS bulk = emptyClone();
		// A new table keeps later puts and removes on the copy away from this batch; the SM
		// objects themselves are shared.
		bulk.smsPack = new Hashtable<Integer, SM>();
		bulk.smsPack.putAll(smsPack);
		return bulk;
	}

	public BulkSMS emptyClone() {
		BulkSMS bulk = new BulkSMS();
		bulk.setDuetime(duetime);
		bulk.setEndtime(endtime);
		bulk.setOriginator(originator);
		bulk.setCharset(charset);
		bulk.setIP(IP);
		bulk.setAboneID(aboneID);
		bulk.setRegretRepetition(regretRepetition);
		return bulk;
	}

	public boolean isRegretRepetition() {
		return regretRepetition;
	}

	public void setRegretRepetition(boolean regretRepetition) {
		this.regretRepetition = regretRepetition;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	public boolean isDefault() {
		return charset == Charset.DEFAULT;
	}

	public boolean isUnicode() {
		return charset == Charset.UNICODE;
	}

	public boolean isTurkish() {
		return charset == Charset.TURKISH;
	}

	public void setCharset(Charset charset) {
		this.charset = charset;
	}

	public Charset getCharset() {
		return charset;
	}

	public String getAboneID() {
		return aboneID;
	}

	public void setAboneID(String aboneID) {
		this.aboneID = aboneID;
	}

}
