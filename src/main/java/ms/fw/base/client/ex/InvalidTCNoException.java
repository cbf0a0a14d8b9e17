/*
 * Unchecked exception with a default Turkish message that the identity number is unconfirmed, or a
 * caller-supplied message.
 */
package ms.fw.base.client.ex;

public class InvalidTCNoException extends RuntimeException{
	public InvalidTCNoException(){
		super("TC kimlik numaranız onaylanmamıştır! Detaylı bilgi için 444 00 00 'i arayınız!");
	}
	
	public InvalidTCNoException(String msg){
		super(msg);
	}
}
