/*
 * Gives a typed overlay view of a JavaScript session object, exposing user name, token, expiry
 * time, subscriber number, sub-user name and e-mail.
 */
package ms.fw.base.client.model;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.json.client.JSONObject;

import java.util.Date;

public class SessionJSO extends JavaScriptObject
{
	protected SessionJSO()
	{
	}

	public final native String getUsername()/*-{
		return this['username'];
	}-*/;

	public final native String getToken()/*-{
		return this['token'];
	}-*/;

	public final Date getExpireTime()
	{
		// Has no null check, unlike getAboneno, so a missing expireTime goes straight to
		// Date(String).
		return new Date(getExpireTimeStr());
	}

	private final native String getExpireTimeStr() /*-{
		return this['expireTime'];
	}-*/;

	public final Long getAboneno()
	{
		JSONObject obj = new JSONObject(this);
		// Returns null when aboneno is absent or JSON null. Otherwise the JavaScript number is
		// read as a double and truncated to long; for example, 1042.0 becomes 1042L. A non-numeric
		// value makes isNumber() return null, and the call then throws.
		return obj.get("aboneno") != null && obj.get("aboneno").isNull() == null ? (long) obj.get("aboneno").isNumber().doubleValue() : null;
	}
	
	public final native String getSubUsername()/*-{
		return this['subUsername']
	}-*/;
	
	public final native String getEmail()/*-{
		return this['email']
	}-*/;

}
