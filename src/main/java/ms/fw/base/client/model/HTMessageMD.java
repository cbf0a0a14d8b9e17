/*
 * Models a message tied to a topic id and a broadcast id, holding its text and sender. The date is
 * kept as a preformatted string rather than a Date.
 */
package ms.fw.base.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.rpc.IsSerializable;

public class HTMessageMD extends BaseModelData implements IsSerializable
{

	public HTMessageMD()
	{
	}

	public HTMessageMD(String message, String date, Integer topicId, Integer idbroadcast,String sender)
	{
		setMessage(message);
		setDate(date);
		setTopicId(topicId);
		setIdbroadcast(idbroadcast);
		setSender(sender);
	}

	public String getMessage()
	{
		// The text is stored under the key 'msg', not 'message', so anything bound by property
		// name must use 'msg'.
		return get("msg");
	}

	public void setMessage(String message)
	{
		set("msg", message);
	}

	public String getDate()
	{
		return get("date");
	}

	public void setDate(String date)
	{
		set("date", date);
	}

	public Integer getTopicId()
	{
		return get("topicId");
	}

	public void setTopicId(Integer topicId)
	{
		set("topicId", topicId);
	}

	public String getSender()
	{
		return get("sender");
	}

	public void setSender(String sender)
	{
		set("sender", sender);
	}
	
	public Integer getIdbroadcast()
	{
		return get("idbroadcast");
	}

	public void setIdbroadcast(Integer idbroadcast)
	{
		set("idbroadcast", idbroadcast);
	}
	
	/**
	 * No constructor sets personel, so this returns null until setPersonel is called.
	 */
	public String getPersonel()
	{
		return get("personel");
	}
	
	public void setPersonel(String personel)
	{
		set("personel", personel);
	}
}
