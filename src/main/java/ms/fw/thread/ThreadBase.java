package ms.fw.thread;

/**
 * This class provides a common function set to inherited clasess...
 * such as
 * 
 * start thread and null check.
 * 
 * manages thread_running and thread_aliveness.
 * 
 * provides sleep function for waiting.
 *  
 */
public abstract class ThreadBase implements Runnable {
	
	private volatile boolean running;
	
	protected volatile Thread thread;
	
	public boolean isRunning() {
		
		return running;
	}
	
	public boolean isAlive() {
		
		return thread != null ? thread.isAlive() : false;
	}
	
	public void start(String name) {
		
		// Set before the thread starts so that the run loop sees true on its first check.
		running = true;
		thread  = new Thread(this, name + "_" + System.currentTimeMillis());
		thread.start();
	}
	
	public void stop() {
		
		running = false;
		
		// in case of the stop method called inside an inherited-class's waiting state,
		// this interrupt is necessary!!!
		try {
			// Wakes a thread blocked in sleep or wait. Any exception is ignored, such as when
			// start was never called.
			thread.interrupt();
		}
		catch (Exception e) {
		}
	}
	
	public void stopAndWaitToDie() {
		
		stop();
		
		while (isAlive())
			sleep(1000L);
	}
	
	public static void sleep(long t) {
		
		// Negative times are ignored, and an interrupt only ends the sleep early, so callers
		// should recheck isRunning.
		if (t >= 0L) {
			try {
				Thread.sleep(t);
			}
			catch (InterruptedException e) {
			}
		}
	}	
}
