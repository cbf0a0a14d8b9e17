/*
 * Gives a typed overlay view of a JavaScript report record, exposing the phone number, state,
 * message, and send and delivery times. Instances wrap existing JavaScript objects and cannot be
 * created with new.
 */
package ms.fw.base.client.model;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;

public class ReportDetailJSO extends JavaScriptObject implements IsSerializable
{
	protected ReportDetailJSO()
	{
	}

	public final native String getGsmno()/*-{
		return this['gsmno'];
	}-*/;

	public final native byte getState()/*-{
		return this['state'];
	}-*/;

	public final native String getMessage()/*-{
		return this['message'];
	}-*/;

	/**
	 * Parses the sendtime string with the Date(String) constructor and, unlike getDeliveryTime,
	 * has no null check.
	 */
	public final Date getSendTime()
	{
		return new Date(getSendTimeStr());
	}
	
	public final Date getDeliveryTime()
	{
		// A missing deliverytime yields null instead of a parsed date.
		return (getDeliveryTimeStr() == null ? null : new Date(getDeliveryTimeStr()));
	}

	private final native String getDeliveryTimeStr()/*-{
		return this['deliverytime'];
	}-*/;

	private final native String getSendTimeStr()/*-{
		return this['sendtime'];
	}-*/;
}
