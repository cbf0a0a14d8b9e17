/*
 * Callback MSService runs on its worker after initializeSources, before serviceloop.
 */
package ms.fw.thread;

public interface MSServiceListener {

	public void onReady();
	
}
