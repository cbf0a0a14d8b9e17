/*
 * Models a session in two shapes that share user name and subscriber number. The first constructor
 * fills session id, last access, IP, size, application id and duplicate flag. The other
 * constructors fill token and expiry time, and the last one adds a sub-user name. Properties a
 * constructor leaves unset read back as null.
 */
package ms.fw.base.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;

public class SessionMD extends BaseModelData implements IsSerializable
{
	public SessionMD()
	{}
	
	public SessionMD(String sessionID, Date lastAccess, String username, String IP, double size, String appID, Boolean duplicate, Long aboneno)
	{
		setSessionID(sessionID);
		setLastAccess(lastAccess);
		setUsername(username);
		setIP(IP);
		setSize(size);
		setAppID(appID);
		setDuplicate(duplicate);
		setAboneno(aboneno);
	}
	
	public SessionMD(String username, String authToken, Date expireTime, Long aboneno)
	{
		setUsername(username);
		setToken(authToken);
		setExpireTime(expireTime);
		setAboneno(aboneno);
	}
	
	public SessionMD(String username, String authToken, Date expireTime, Long aboneno, String subUsername)
	{
		// Chains to the four-argument constructor so the token fields are set the same way before
		// the sub-user name is added.
		this(username, authToken, expireTime, aboneno);
		setSubUsername(subUsername);
	}
	
	
	public String getSessionID()
	{
		return get("sessionID");
	}

	public void setSessionID(String sessionID)
	{
		set("sessionID", sessionID);
	}

	public Date getLastAccess()
	{
		return get("lastAccess");
	}

	public void setLastAccess(Date lastAccess)
	{
		set("lastAccess", lastAccess);
	}

	public String getUsername()
	{
		return get("username");
	}

	public void setUsername(String username)
	{
		set("username", username);
	}

	public String getIP()
	{
		return get("IP");
	}

	public void setIP(String IP)
	{
		set("IP", IP);
	}

	/**
	 * Unboxes the stored Double, so it throws NullPointerException for sessions built with the
	 * token constructors, which never set size.
	 */
	public double getSize()
	{
		return (Double)get("size");
	}

	public void setSize(double size)
	{
		set("size", size);
	}

	public String getAppID()
	{
		return get("appID");
	}

	public void setAppID(String appID)
	{
		set("appID", appID);
	}
	
	/**
	 * Returns a boxed Boolean, so null means the flag was never set and must be checked before
	 * unboxing.
	 */
	public Boolean getDuplicate()
	{
		return get("duplicate");
	}
	
	public void setDuplicate(Boolean duplicate)
	{
		set("duplicate", duplicate);
	}
	
	public String getToken()
	{
		return get("token");
	}
	
	public void setToken(String token)
	{
		set("token", token);
	}

	public Date getExpireTime()
	{
		return get("expireTime");
	}
	
	public void setExpireTime(Date expireTime)
	{
		set("expireTime", expireTime);
	}
	
	/**
	 * Stored as a Long, matching what SessionJSO.getAboneno produces, and null when no subscriber
	 * number was given.
	 */
	public Long getAboneno()
	{
		return get("aboneno");
	}

	public void setAboneno(Long aboneno)
	{
		set("aboneno", aboneno);
	}
	
	public String getSubUsername()
	{
		return get("subUsername");
	}
	
	public void setSubUsername(String subUsername)
	{
		set("subUsername", subUsername);
	}
}
