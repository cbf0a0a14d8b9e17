package ms.fw.vo;

/**
 * Has no no-argument constructor, so every instance is built with all four values given at once,
 * and any of them may be null. idsystem is a String, not an Integer.
 */
public class SystemVO {
	private String idsystem;
	private String username;
	private String aboneno;
	private String label;
	
	public SystemVO(String idsystem, String username, String aboneno, String label) {
		super();
		this.idsystem = idsystem;
		this.username = username;
		this.aboneno = aboneno;
		this.label = label;
	}
	/**
	 * @return the idsystem
	 */
	public String getIdsystem() {
		return this.idsystem;
	}
	/**
	 * @param idsystem the idsystem to set
	 */
	public void setIdsystem(String idsystem) {
		this.idsystem = idsystem;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return this.username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return the aboneno
	 */
	public String getAboneno() {
		return this.aboneno;
	}
	/**
	 * @param aboneno the aboneno to set
	 */
	public void setAboneno(String aboneno) {
		this.aboneno = aboneno;
	}
	/**
	 * @return the label
	 */
	public String getLabel() {
		return this.label;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

}
