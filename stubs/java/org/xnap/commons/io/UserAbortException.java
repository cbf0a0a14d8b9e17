/*
 * STAND-IN for org.xnap.commons.io.UserAbortException (XNap Commons), which no registry serves:
 * an I/O operation that the user or the program aborted.
 */
package org.xnap.commons.io;

import java.io.IOException;

public class UserAbortException extends IOException {
}
