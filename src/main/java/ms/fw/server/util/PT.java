/*
 * Prints milliseconds elapsed since construction, labelled with a given method name or the
 * constructing caller's.
 */
package ms.fw.server.util;

public class PT {
	
	long st = System.currentTimeMillis();
	String method = null;

	public PT() {
		method =  Thread.currentThread().getStackTrace()[2].getMethodName();
	}

	public PT(String method) {
		this.method = method;
	}

	public void print() {
		long pt  =  System.currentTimeMillis() - st;
		System.out.println(method + " finished in " + pt + " ms.");
	}
	

}
