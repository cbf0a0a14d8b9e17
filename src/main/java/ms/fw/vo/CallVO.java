/*
 * Holds one call record: id, agent, user name, SIP call id, direction, start time, caller id,
 * duration, name, description and a Byte type. It also has an opened flag that the constructor
 * does not set. The DR_ constants are the direction labels, but direction is a plain String, so
 * any value passes. Unlike most of the neighbouring value classes, it does not implement
 * Serializable.
 */
package ms.fw.vo;

import java.util.Date;

public class CallVO {
	public static final String DR_GELEN = "Gelen";
	public static final String DR_GELEN_TRANSFER = "Gelen Transfer";
	public static final String DR_GIDEN = "Giden";
	public static final String DR_CEVAPSIZ = "Cevapsız";
	public static final String DR_GIDEN_CEVAPSIZ = "Giden Cevapsız";
	public static final String DR_MESGUL = "Meşgul";
	public static final String DR_GIDEN_MESGUL = "Giden Meşgul";
	public static final String DR_GIDEN_TRANSFER = "Giden Transfer";
	Integer idcall;
	String agent;
	String username;
	String sipcallid;
	String direction;
	Date starttime;
	String callerid;
	/**
	 * Duration is held as a Date, not as a number, and the class does no conversion in either
	 * direction.
	 */
	Date duration;
	String name;
	String description;
	Byte type;
	/**
	 * The constructor does not set this, so each new call starts with opened false until setOpened
	 * is called.
	 */
	boolean opened;

	/**
	 * Stores each argument as given; idcall and type are wrapper types and may be null.
	 */
	public CallVO(Integer idcall, String agent, String username, String sipcallid, String direction, Date starttime,
			String callerid, Date duration, String name, String description, Byte type) {
		super();
		this.idcall = idcall;
		this.agent = agent;
		this.username = username;
		this.sipcallid = sipcallid;
		this.direction = direction;
		this.starttime = starttime;
		this.callerid = callerid;
		this.duration = duration;
		this.name = name;
		this.description = description;
		this.type = type;
	}

	public Integer getIdcall() {
		return idcall;
	}

	public void setIdcall(Integer idcall) {
		this.idcall = idcall;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSipcallid() {
		return sipcallid;
	}

	public void setSipcallid(String sipcallid) {
		this.sipcallid = sipcallid;
	}

	public String getDirection() {
		return direction;
	}

	/**
	 * Nothing here checks the value against the DR_ labels.
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	public Date getStarttime() {
		return starttime;
	}

	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}

	public String getCallerid() {
		return callerid;
	}

	public void setCallerid(String callerid) {
		this.callerid = callerid;
	}

	public Date getDuration() {
		return duration;
	}

	public void setDuration(Date duration) {
		this.duration = duration;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

	

}
