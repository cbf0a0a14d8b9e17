package ms.fw.vo;

import java.util.Date;

/**
 * Neither constructor sets idlocation or username. They stay null until their setters run, and
 * username is never read from user.
 */
public class PersonelKonumVO {
	private Integer idlocation;
	private String username;
	private UserVO user;
	private double enlem;
	private double boylam;
	private Date date;
	private boolean mailsent;


	/**
	 * Leaves enlem and boylam at 0.0, date null and mailsent false.
	 */
	public PersonelKonumVO() {
	}
	
	public PersonelKonumVO(UserVO user, double enlem, double boylam) {
		super();
		this.user = user;
		this.enlem = enlem;
		this.boylam = boylam;		
		// Stamps the current time at the moment of construction.
		this.date = new Date();
		this.mailsent=false;
	}
	
	public PersonelKonumVO(UserVO user, double enlem, double boylam, Date date) {
		super();
		this.user = user;
		this.enlem = enlem;
		this.boylam = boylam;		
		// Keeps the caller's Date object itself, so later changes to that object show up here.
		this.date = date;
		this.mailsent=false;
	}

	/**
	 * @return the idlocation
	 */
	public Integer getIdlocation() {
		return this.idlocation;
	}

	/**
	 * @param idlocation the idlocation to set
	 */
	public void setIdlocation(Integer idlocation) {
		this.idlocation = idlocation;
	}

	/**
	 * @return the user
	 */
	public UserVO getUser() {
		return this.user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(UserVO user) {
		this.user = user;
	}

	/**
	 * @return the enlem
	 */
	public double getEnlem() {
		return this.enlem;
	}

	/**
	 * @param enlem the enlem to set
	 */
	public void setEnlem(double enlem) {
		this.enlem = enlem;
	}

	/**
	 * @return the boylam
	 */
	public double getBoylam() {
		return this.boylam;
	}

	/**
	 * @param boylam the boylam to set
	 */
	public void setBoylam(double boylam) {
		this.boylam = boylam;
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return this.date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isMailsent() {
		return this.mailsent;
	}

	public void setMailsent(boolean mailsent) {
		this.mailsent = mailsent;
	}

	
}
