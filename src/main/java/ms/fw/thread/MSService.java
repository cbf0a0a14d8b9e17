/*
 * Base for a long-running service on one worker thread: start launches the thread via ThreadBase,
 * and run calls initializeSources, notifies the listener, then repeats serviceloop until stop
 * clears the running flag. When autofinalizeOnStop is set, finalizeSources runs at the end of the
 * worker, or directly in stop for a service that was never started.
 */
package ms.fw.thread;

import java.util.Date;

import ms.fw.server.util.TimeUtil;

public abstract class MSService extends ThreadBase {
	
	private String      name;
	private boolean     autofinalizeOnStop;
	private Date        startTime;
	private Date        stopTime;
	private MSServiceListener listener;
	
	public MSService(String name) {
		setName(name);
	}
		
	public synchronized void start() {
		// A non-null thread means an earlier worker has not finished run, so calling start again
		// right after stop can still throw.
		if (thread!=null || isRunning())
			throw new ServiceAlreadyRunningException();
		
		super.start(name);		
		
		startTime = new Date();
		stopTime  = null;
		
		System.out.println(name + " service started...");
	}
	
	@Override
	public synchronized void stop(){		
		if (isRunning()) {
			super.stop();
			// This marks when stop was requested, not when the worker has actually exited.
			stopTime = new Date();
		}
		else if (autofinalizeOnStop && startTime == null)
			// a service that never ran; after a run the worker has finalized already
			finalizeSources();
	}
	
	public String getName() {
		
		return name;
	}
	
	public void setName(String name) {
		
		this.name = name;
	}
	
	public Date getStartTime() {
		
		return startTime;
	}
	
	public Date getStopTime() {
		
		return stopTime;
	}
	
	public String getUptime() {
		
		// A service never started reports zero, and a running one measures up to now.
		return startTime==null ? "0 ms" : TimeUtil.getTimeDiff(startTime, (stopTime==null ? new Date() : stopTime));
	}
	
	@Override
	public void run() {
		initializeSources();
		if (listener != null)
			listener.onReady();
		
		while (isRunning())
			serviceloop();
		
		if (autofinalizeOnStop)
			finalizeSources();
		
		// Clearing the thread is what lets start succeed again.
		thread = null;
	}

	public void setAutofinalizeOnStop(boolean autofinalizeOnStop) {
		
		this.autofinalizeOnStop = autofinalizeOnStop;
	}
	
	public boolean isAutofinalizeOnStop() {
		
		return autofinalizeOnStop;
	}
	
	public MSServiceListener getListener() {
		return listener;
	}

	public void setListener(MSServiceListener listener) {
		this.listener = listener;
	}

	// inherited classes must implement initializeSources and serviceloop.
	protected abstract void initializeSources();	
	protected abstract void serviceloop();
	
	// inherited classes must implement finalizeSources and getStatus.
	public abstract void finalizeSources();	
	public abstract String getStatus();
}
