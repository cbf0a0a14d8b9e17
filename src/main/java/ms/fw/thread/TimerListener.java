/*
 * Timer calls timeOut once, on its own thread, when not reset in time.
 */
package ms.fw.thread;

public interface TimerListener {

	public void timeOut();
	
}
