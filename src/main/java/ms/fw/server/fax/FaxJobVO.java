package ms.fw.server.fax;

import java.util.Date;

/**
 * One fax job: what SendFax submits (number, send time) and what the server's queues report (id,
 * pages, state).
 */
public class FaxJobVO {

	/** The states HylaFAX gives a job (its %a letter). Only DONE and FAILED are final. */
	public enum State {
		SUSPENDED, PENDING, SLEEPING, BLOCKED, WAITING, RUNNING, DONE, FAILED, UNDEFINED;

		static State of(char letter) {
			switch (letter) {
			case 'T': return SUSPENDED;
			case 'P': return PENDING;
			case 'S': return SLEEPING;
			case 'B': return BLOCKED;
			case 'W': return WAITING;
			case 'R': return RUNNING;
			case 'D': return DONE;
			case 'F': return FAILED;
			default: return UNDEFINED;
			}
		}
	}

	private int id;
	private String number;
	private Date sendTime;
	private int pageCount;
	private State state = State.UNDEFINED;

	public FaxJobVO() {
	}

	FaxJobVO(int id, String number, int pageCount, State state) {
		this.id = id;
		this.number = number;
		this.pageCount = pageCount;
		this.state = state;
	}

	public int getID() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public int getPageCount() {
		return pageCount;
	}

	public State getState() {
		return state;
	}
}
