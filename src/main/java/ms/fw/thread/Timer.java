/*
 * One-shot inactivity timer: its thread sleeps timeout ms, then fires timeOut once more than
 * timeout ms have passed since the last reset. stop interrupts it silently.
 */
package ms.fw.thread;

public class Timer implements Runnable{

	private TimerListener tl;
	private Thread thread;
	private long timeout;
	private volatile long lastReset;
	
	public Timer(long sec, TimerListener tl) {
		timeout = 1000*sec;
		this.tl = tl;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(timeout);
			while(true) {
				long dif = System.currentTimeMillis()-lastReset;
				
				// If reset was never called, lastReset is zero, so this fires right after the
				// first sleep.
				if (dif>timeout) {
					tl.timeOut();
					break;
				}
				
				Thread.sleep(timeout-dif);
			}
		} catch (InterruptedException e) {
		}
	}

	public void start() {
		thread = new Thread(this);
		thread.start();
	}
	
	public void reset() {
		lastReset = System.currentTimeMillis();
	}

	public void stop() {
		thread.interrupt();
		thread = null;
	}
	
}
