package ms.fw.base.client.ex;

/**
 * Unchecked exception with a default Turkish message that the e-mail address is unconfirmed and
 * its link must be clicked, or a custom message.
 */
public class InvalidEmailException extends RuntimeException{
	public InvalidEmailException(){
		super("Email adresiniz onaylanmamıştır. Email adresinize gelen onay linkine tıklamalısınız!");
	}
	
	public InvalidEmailException(String msg){
		super(msg);
	}
}
