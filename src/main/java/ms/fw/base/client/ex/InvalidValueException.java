/*
 * Unchecked exception for a rejected value, built with no message or with a caller-supplied one.
 */
package ms.fw.base.client.ex;

import java.io.Serializable;

public class InvalidValueException extends RuntimeException implements Serializable {
	
	public InvalidValueException(){		
	}
	
	public InvalidValueException(String msg){
		super(msg);
	}
}
