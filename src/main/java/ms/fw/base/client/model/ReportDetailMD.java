/*
 * Models one SMS delivery report row. The byte state codes 0 to 20 are not kept as numbers:
 * setStatus turns each into a display label stored under 'status', so getStatus returns text
 * rather than a code.
 */
package ms.fw.base.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;

public class ReportDetailMD extends BaseModelData implements IsSerializable
{
	public static final byte ST_NEW = 0; // yeni kayıt
	public static final byte ST_ONPROCESS = 1; // işlenmekte
	public static final byte ST_SENT = 2; // gönderilmiş
	public static final byte ST_DELIVRD = 3; // karşı tarafa ulaşmış
	public static final byte ST_PENDING = 4; // gönderilmiş, cevap bekleniyor
	public static final byte ST_EXPIRED = 5; // zaman aşımına uğramış
	public static final byte ST_UNDELIV = 6; // Karşı tarafa ulaşamamış
	public static final byte ST_REJECTED = 7; // kabul edilmemiş
	public static final byte ST_SKIPPED = 8;
	public static final byte ST_FILTERED = 9;
	public static final byte ST_SPAM = 10;

	/**
	 * The codes from here on extend the earlier set; setStatus reports ST_SPAM and ST_ERROR as
	 * waiting, not as failures.
	 */
	public static final byte ST_UNKNOWN = 11;
	public static final byte ST_NOROUTE = 12;
	public static final byte ST_ERROR = 13;
	public static final byte ST_DELIVRD_POS = 14;
	public static final byte ST_UNKNOWN_SUBSCRIBER = 15;
	public static final byte ST_CALL_BARRED = 16;
	public static final byte ST_DELIVERY_FAILURE = 17;
	public static final byte ST_ROAMING = 18;
	public static final byte ST_TELESERVICE_NOT_PROVISIONED = 19;
	public static final byte ST_JUST_MOVED = 20;

	public ReportDetailMD()
	{
	}

	/**
	 * The state argument goes only through setStatus, so just its label is kept and the numeric
	 * code cannot be read back from the model.
	 */
	public ReportDetailMD(String gsmno, String message, byte state, Date deliveryTime)
	{
		setGsmno(gsmno);
		setMessage(message);
		setStatus(state);
		setDeliveryTime(deliveryTime);
	}

	public String getGsmno()
	{
		return get("gsmno");
	}

	public void setGsmno(String gsmno)
	{
		set("gsmno", gsmno);
	}

	public String getMessage()
	{
		return get("message");
	}

	public void setMessage(String message)
	{
		set("message", message);
	}

	public String getStatus()
	{
		return get("status");
	}

	/**
	 * Several codes share a label. For example, ST_DELIVRD (3) and ST_DELIVRD_POS (14) both give
	 * the success text, and ST_NEW, ST_SENT and ST_ERROR all give the waiting text. Every code
	 * from 0 to 20 has a branch; any other value keeps the empty string, so the status shown is
	 * blank.
	 */
	public void setStatus(byte state)
	{
		String status = "";

		if (state == ST_DELIVRD || state == ST_DELIVRD_POS)
			status = "Başarılı";
		else if (state == ST_UNDELIV || state == ST_REJECTED || state == ST_FILTERED)
			status = "Başarısız";
		else if (state == ST_EXPIRED)
			status = "Zaman Aşımı";
		else if (state == ST_NOROUTE || state == ST_SKIPPED || state == ST_UNKNOWN)
			status = "Diğer";
		else if (state == ST_PENDING || state == ST_SPAM || state == ST_NEW || state == ST_ONPROCESS || state == ST_SENT || state == ST_ERROR)
			status = "Beklemede";
		else if (state == ST_UNKNOWN_SUBSCRIBER)
			status = "Kullanılmayan Numara";
		else if (state == ST_CALL_BARRED)
			status = "Sms Almaya Kapalı";
		else if (state == ST_DELIVERY_FAILURE)
			status = "Mesaj Hafızası Dolu";
		else if (state == ST_ROAMING)
			status = "Roaming";
		else if (state == ST_TELESERVICE_NOT_PROVISIONED)
			status = "Teleservis Kapalı";
		else if (state == ST_JUST_MOVED)
			status = "Taşınacak Numara";

		set("status", status);

	}

	/**
	 * The constructor does not set name, so it stays null until setName is called.
	 */
	public String getName()
	{
		return get("name");
	}

	public void setName(String name)
	{
		set("name", name);
	}

	public void setDeliveryTime(Date deliveryTime)
	{
		set("deliveryTime", deliveryTime);
	}

	public Date getDeliveryTime()
	{
		return get("deliveryTime");
	}
}
