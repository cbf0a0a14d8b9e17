/*
 * One unit of fax-server work that yields a value of type T and is run through JHylaFAX.runJob.
 */
package ms.fw.server.fax;

public interface Job<T> {
	T run() throws Exception;
}
