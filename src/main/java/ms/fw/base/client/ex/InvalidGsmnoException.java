package ms.fw.base.client.ex;

/**
 * Unchecked exception with a default Turkish message that the mobile number is unconfirmed, or a
 * caller-supplied message.
 */
public class InvalidGsmnoException extends RuntimeException{
	public InvalidGsmnoException(){
		super("Cep telefonunuz onaylanmamıştır! Detaylı bilgi için 444 00 00 'i arayınız!");
	}
	
	public InvalidGsmnoException(String msg){
		super(msg);
	}
}
