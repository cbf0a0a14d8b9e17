/*
 * Models one fax job row with id, job id, date, sender, receiver, page count, state, name, path
 * and staff name kept in the property map. Each constructor fills only its own subset of these.
 * Static helpers translate between the byte state codes and their display labels and build a
 * filter list whose first entry stands for all states.
 */
package ms.fw.base.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FaxMD extends BaseModelData implements IsSerializable
{
	public static String SENTQ = "sentq/";
	public static String RECVQ = "recvq/";
	
	public static String ALL = "Hepsi";
	
	public static byte ST_WAIT = 0;
	public static byte ST_SUCCESS = 1;
	public static byte ST_UNSUCCESS = 2;
	public static byte ST_CANCEL = 3;
	
	public FaxMD()
	{}
	
	public FaxMD(int id, Integer idJob, Date date, String sender, String receiver, int page, byte state, String name)
	{
		setId(id);
		setIdJob(idJob);
		setDate(date);
		setSender(sender);
		setReceiver(receiver);
		setPage(page);
		setState(state);
		setName(name);
	}
	
	public FaxMD(Integer idJob, Date date, String sender, String receiver, int page, byte state, String name)
	{
		setIdJob(idJob);
		setDate(date);
		setSender(sender);
		setReceiver(receiver);
		setPage(page);
		setState(state);
		setName(name);
	}
	
	public FaxMD(Integer idJob, Date date, String sender, String receiver, String name)
	{
		setIdJob(idJob);
		setDate(date);
		setSender(sender);
		setReceiver(receiver);
		setName(name);
	}
	
	/**
	 * Leaves id, page and state unset, so calling getId, getPage or getState on such an instance
	 * unboxes null and throws NullPointerException.
	 */
	public FaxMD(Date date, String receiver, String path)
	{
		setDate(date);
		setReceiver(receiver);
		setPath(path);
	}
	
	public FaxMD(int idJob, int page, byte state)
	{
		setIdJob(idJob);
		setPage(page);
		setState(state);
	}
	
	public FaxMD(int id, Integer idJob, Date date, String sender, String receiver, int page, byte state, String name,String personelname)
	{
		setId(id);
		setIdJob(idJob);
		setDate(date);
		setSender(sender);
		setReceiver(receiver);
		setPage(page);
		setState(state);
		setName(name);
		setPersonelName(personelname);
	}

	/**
	 * The cast and unbox throw NullPointerException when no id has been stored; only the two
	 * constructors that take an id call setId.
	 */
	public int getId()
	{
		return (Integer)get("id");
	}
	
	public void setId(int id)
	{
		set("id", id);
	}
	
	public Integer getIdJob()
	{
		return get("idJob");
	}
	
	public void setIdJob(Integer idJob)
	{
		set("idJob", idJob);
	}

	public Date getDate()
	{
		return get("date");
	}

	public void setDate(Date date)
	{
		set("date", date);
	}

	public String getSender()
	{
		return get("sender");
	}

	public void setSender(String sender)
	{
		set("sender", sender);
	}

	public String getReceiver()
	{
		return get("receiver");
	}

	public void setReceiver(String receiver)
	{
		set("receiver", receiver);
	}

	public int getPage()
	{
		return (Integer)get("page");
	}

	public void setPage(int page)
	{
		set("page", page);
	}

	/**
	 * Reads back the Byte boxed by setState. This instance method is distinct from the static
	 * getState(String) below.
	 */
	public byte getState()
	{
		return (Byte)get("state");
	}

	public void setState(byte state)
	{
		set("state", state);
	}

	/**
	 * No constructor sets copyCount, so this throws NullPointerException until setCopyCount has
	 * been called.
	 */
	public int getCopyCount()
	{
		return (Integer)get("copyCount");
	}

	public void setCopyCount(int copyCount)
	{
		set("copyCount", copyCount);
	}

	public String getName()
	{
		return get("name");
	}

	public void setName(String name)
	{
		set("name", name);
	}

	public String getPath()
	{
		return get("path");
	}

	public void setPath(String path)
	{
		set("path", path);
	}
	
	public String getPersonelName()
	{
		return get("personelname");
	}
	
	public void setPersonelName(String personelname)
	{
		set("personelname", personelname);
	}
	
	/**
	 * The list has no label for ST_CANCEL, and its first entry, ALL, is not a state; passing ALL
	 * to getState(String) yields ST_CANCEL.
	 */
	public static List<String> getStateList()
	{
		List<String> list = new ArrayList<String>();
		list.add(ALL);
		list.add("Bekliyor");
		list.add("Başarılı");
		list.add("Başarısız");
		return list;
	}
	
	public static String getStateSTR(byte st)
	{
		// Any code other than 0, 1 or 2 maps to the cancel label; for example, getStateSTR((byte)
		// 7) returns the same text as ST_CANCEL.
		return st==ST_WAIT ? "Bekliyor" : (st==ST_SUCCESS ? "Başarılı" : (st==ST_UNSUCCESS ? "Başarısız" : "İptal"));
	}
	
	public static byte getState(String st)
	{
		// Reverses getStateSTR for the three known labels. Every other string, ALL included, falls
		// through to ST_CANCEL, and a null argument throws NullPointerException.
		return st.equals("Bekliyor") ? ST_WAIT : (st.equals("Başarılı") ? ST_SUCCESS : (st.equals("Başarısız") ? ST_UNSUCCESS : ST_CANCEL));
	}
	
}
