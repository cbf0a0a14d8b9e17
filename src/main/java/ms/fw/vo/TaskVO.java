/*
 * Carries one task's data as a Serializable, mutable object with no logic of its own. The full
 * constructor sets the stored task fields, the no-arg one sets only idtask to 0, and the third
 * fills mail addresses, texts and display strings through the setters. Constants give int, byte
 * and String codes for status, priority, read state and type, but no method checks a field against
 * them. Each Date and its ...str string are stored separately.
 */
package ms.fw.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TaskVO implements Serializable {

    /**
     * Fixed at 1, so Java serialization matches stored instances by this value instead of a hash
     * computed from the class shape. It stays the same after a field change unless edited.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Codes 0 to 5 for the int status field. The no-arg and third constructors leave status at 0,
     * which equals ST_YENI.
     */
    public static final int ST_YENI = 0;

    public static final int ST_YAPILMADI = 1;

    public static final int ST_YAPILDI = 2;

    public static final int ST_ONEALINDI = 3;

    public static final int ST_ERTELENDI = 4;

    public static final int ST_DEVREDILDI = 5;

    /**
     * Labels for the String type field; compare with equals, not ==.
     */
    public static final String TP_CAGRI = "Çağrı";

    public static final String TP_EVRAK = "Evrak";

    public static final String TP_MUHASEBE = "Muhasebe";

    public static final String TP_ZIYARET = "Ziyaret";

    public static final String TP_GELISTIRME = "Geliştirme";

    /**
     * Codes 0 to 2 for priority. A task built without the full constructor has priority 0, the
     * value of PR_DUSUK.
     */
    public static final int PR_DUSUK = 0;

    public static final int PR_NORMAL = 1;

    public static final int PR_KRITIK = 2;

    /**
     * Byte codes 0 to 3 for readedbyassignee, giving the assignee four read states, while
     * readedbyassigner is only a boolean.
     */
    public static final byte RD_UNREADED = 0;

    public static final byte RD_READED = 1;

    public static final byte RD_NOTIFICATION_SHOWED = 2;

    public static final byte RD_MOBILE_READED = 3;

    Integer idtask;

    String name;


    String description;

    Date assignDate;

    Date duedate;

    Date completiondate;

    int status;

    String assignee;

    String assigner;

    int priority;

    byte readedbyassignee;

    boolean readedbyassigner;

    Date finaldate;

    boolean email;


    /**
     * Stored and returned by reference, so changes made through the returned list show in this
     * object.
     */
    List<UserVO> assigneeList;

    CallTaskVO cd;

    String type;

    String subtype;

    /**
     * Nothing here derives the ...str fields from duedate, finaldate or completiondate. Setting a
     * Date leaves its string unchanged, so the caller must keep both in step.
     */
    String duedatestr;

    String finaldatestr;

    String completiondatestr;
    
    Date accesstime;
    RandevuVO rd;
    
    /**
     * No constructor sets it, so it stays 0 until setTotalSize is called.
     */
    int totalSize;
    
    String role;
    
    
    
    /**
     * The fields from toMail to isDelayed are set only by the third constructor or their setters;
     * after the full constructor they are null or false. priorityStr and statusStr are not derived
     * from priority and status.
     */
    String    toMail;

    List<String> ccList;
    
    String priorityStr;
    
    String statusStr;
    
    boolean isDelayed;
    
    
    
    
    
    

    public RandevuVO getRd() {
		return this.rd;
	}

	public void setRd(RandevuVO rd) {
		this.rd = rd;
	}

	public int getTotalSize() {
		return this.totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public Date getAccesstime() {
		return this.accesstime;
	}

	public void setAccesstime(Date accesstime) {
		this.accesstime = accesstime;
	}

	/**
	 * Assigns each argument straight to its field with no checks. role, totalSize and the mail
	 * fields keep their defaults.
	 */
	public TaskVO(Integer idtask,
			String name, String description, Date assignDate,
			Date duedate, Date completiondate, int status, String assignee,
			String assigner, int priority, byte readedbyassignee, boolean readedbyassigner,
			Date finaldate, boolean email,List<UserVO> assigneeList, CallTaskVO cd, String type,String subtype,String duedatestr,String finaldatestr,String completiondatestr, Date accesstime, RandevuVO rd) {
		super();
		this.idtask = idtask;
		this.name = name;
		this.description = description;
		this.assignDate = assignDate;
		this.duedate = duedate;
		this.completiondate = completiondate;
		this.status = status;
		this.assignee = assignee;
		this.assigner = assigner;
		this.priority = priority;
		this.readedbyassignee = readedbyassignee;
		this.readedbyassigner = readedbyassigner;
		this.finaldate = finaldate;
		this.email = email;
		this.assigneeList = assigneeList;
		this.cd = cd;
		this.type = type;
		this.subtype = subtype;
		this.duedatestr=duedatestr;
		this.finaldatestr=finaldatestr;
		this.completiondatestr=completiondatestr;
		this.accesstime = accesstime;
		this.rd = rd;
	}
	
	
	/**
	 * Sets idtask to Integer 0 rather than null, so a new object's getIdtask() can be unboxed
	 * safely. The third constructor skips this and leaves idtask null.
	 */
	public TaskVO()
	{
		setIdtask(0);
		
	}
	

	/**
	 * Assigns through the setters, so any subclass overriding a setter has its override run during
	 * construction. The parameter tasktype fills type, while idtask stays null and status and
	 * priority stay 0.
	 */
	public TaskVO(String toMail,List<String> ccList, String assignee, String assigner, String name,String description,Date duedate,Date finaldate,String priorityStr,String statusStr   ,String tasktype,String subtype,boolean isDelayed)
	{
		setToMail(toMail);
		setCcList(ccList);
		
		setAssignee(assignee);
		setAssigner(assigner);
		setName(name);
		setDescription(description);
		
		setDuedate(duedate);
		setFinaldate(finaldate);
		
		setPriorityStr(priorityStr);
		setStatusStr(statusStr);
		
		
		setType(tasktype);
		setSubtype(subtype);
		setDelayed(isDelayed); 
		
		
	}
	
	
	/**
	 * @return the idtask
	 */
	public Integer getIdtask() {
		return this.idtask;
	}

	/**
	 * @param idtask
	 *            the idtask to set
	 */
	public void setIdtask(Integer idtask) {
		this.idtask = idtask;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * @return the assignDate
	 */
	public Date getAssignDate() {
		return this.assignDate;
	}

	/**
	 * @param assignDate
	 *            the assignDate to set
	 */
	public void setAssignDate(Date assignDate) {
		this.assignDate = assignDate;
	}

	/**
	 * @return the duedate
	 */
	public Date getDuedate() {
		return this.duedate;
	}

	/**
	 * @param duedate
	 *            the duedate to set
	 */
	public void setDuedate(Date duedate) {
		this.duedate = duedate;
	}

	/**
	 * @return the completiondate
	 */
	public Date getCompletiondate() {
		return this.completiondate;
	}

	/**
	 * @param completiondate
	 *            the completiondate to set
	 */
	public void setCompletiondate(Date completiondate) {
		this.completiondate = completiondate;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public String getAssignee() {
		return this.assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public String getAssigner() {
		return this.assigner;
	}

	public void setAssigner(String assigner) {
		this.assigner = assigner;
	}

	/**
	 * @return the priority
	 */
	public int getPriority() {
		return this.priority;
	}

	/**
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * @return the readedbyassignee
	 */
	public byte getReadedbyassignee() {
		return this.readedbyassignee;
	}

	/**
	 * @param readedbyassignee
	 *            the readedbyassignee to set
	 */
	public void setReadedbyassignee(byte readedbyassignee) {
		this.readedbyassignee = readedbyassignee;
	}

	/**
	 * @return the readedbyassigner
	 */
	public boolean isReadedbyassigner() {
		return this.readedbyassigner;
	}

	/**
	 * @param readedbyassigner
	 *            the readedbyassigner to set
	 */
	public void setReadedbyassigner(boolean readedbyassigner) {
		this.readedbyassigner = readedbyassigner;
	}

	/**
	 * @return the finaldate
	 */
	public Date getFinaldate() {
		return this.finaldate;
	}

	/**
	 * @param finaldate
	 *            the finaldate to set
	 */
	public void setFinaldate(Date finaldate) {
		this.finaldate = finaldate;
	}

	/**
	 * @return the email
	 */
	public boolean isEmail() {
		return this.email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(boolean email) {
		this.email = email;
	}

	public List<UserVO> getAssigneeList() {
		return this.assigneeList;
	}

	public void setAssigneeList(List<UserVO> assigneeList) {
		this.assigneeList = assigneeList;
	}

	public CallTaskVO getCd() {
		return this.cd;
	}

	public void setCd(CallTaskVO cd) {
		this.cd = cd;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubtype() {
		return this.subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public String getDuedatestr() {
		return this.duedatestr;
	}

	public void setDuedatestr(String duedatestr) {
		this.duedatestr = duedatestr;
	}

	public String getFinaldatestr() {
		return this.finaldatestr;
	}

	public void setFinaldatestr(String finaldatestr) {
		this.finaldatestr = finaldatestr;
	}

	public String getCompletiondatestr() {
		return this.completiondatestr;
	}

	public void setCompletiondatestr(String completiondatestr) {
		this.completiondatestr = completiondatestr;
	}

	/**
	 * No constructor sets role, so only this setter fills it.
	 */
	public String getRole() {
		return this.role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getToMail() {
		return this.toMail;
	}

	public void setToMail(String toMail) {
		this.toMail = toMail;
	}

	public List<String> getCcList() {
		return this.ccList;
	}

	public void setCcList(List<String> ccList) {
		this.ccList = ccList;
	}

	public String getPriorityStr() {
		return this.priorityStr;
	}

	public void setPriorityStr(String priorityStr) {
		this.priorityStr = priorityStr;
	}

	public String getStatusStr() {
		return this.statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	/**
	 * isDelayed() and setDelayed() make the bean property delayed.
	 */
	public boolean isDelayed() {
		return this.isDelayed;
	}

	public void setDelayed(boolean isDelayed) {
		this.isDelayed = isDelayed;
	}

	
	
}
