/*
 * Models a user role with a numeric id, a name and a string property sipid. Constants hold the
 * names of the known roles as plain text.
 */
package ms.fw.base.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.rpc.IsSerializable;

public class RoleMD extends BaseModelData implements IsSerializable
{
	/**
	 * These constants are plain strings, so any comparison against them depends on exact spelling,
	 * including Turkish characters, spaces and letter case.
	 */
	public static final String PR_OPERATOR = "Operatör";
	public static final String PR_NOC = "NOC";
	public static final String PR_MANAGER = "Manager";
	public static final String PR_ADMIN = "Admin";
	public static final String PR_TEKNIK_DESTEK = "Teknik Destek";
	public static final String PR_MUHASEBE = "Muhasebe";
	public static final String PR_BAYI_TEMSILCISI = "Bayi Temsilcisi";
	public static final String PR_CM_MUST_TEMSILCISI = "ÇM Müşteri Temsilcisi";
	public static final String PR_SAHA_MUST_TEMSILCISI = "Saha Müşteri Temsilcisi";
	public static final String PR_SOFTWARE = "Yazılım";
	
	
	public RoleMD()
	{
	}

	/**
	 * Fills all three properties. The empty constructor above is the one GWT RPC needs to
	 * deserialize an IsSerializable type.
	 */
	public RoleMD(Integer idrole, String name, String sipid)
	{
		setIdrole(idrole);
		setName(name);
		setSipid(sipid);
	}

	public Integer getIdrole()
	{
		return get("idrole");
	}

	public void setIdrole(Integer idrole)
	{
		set("idrole", idrole);
	}

	public String getName()
	{
		return get("name");
	}

	public void setName(String name)
	{
		set("name", name);
	}

	public String getSipid()
	{
		return get("sipid");
	}

	public void setSipid(String sipid)
	{
		set("sipid", sipid);
	}
}
