/*
 * Unchecked exception for an identity number already tied to an account; the default message
 * carries HTML markup and a reset link, or a custom message replaces it.
 */
package ms.fw.base.client.ex;

public class TCNOUsedException extends RuntimeException {
	public TCNOUsedException(){
		super("Bu TC Kimlik No ile daha önceden hesap açılmış! Kullanıcı adı ve parolanızı hatırlamıyorsanız 444 00 00 'den bilgi alabilirsiniz ya da aşağıdaki linke tıklayın!<br><br><a href='https://login.smsportal.example/forgotpassword' target='_blank'>Parolamı Unuttum</a>");
	}	
	
	public TCNOUsedException(String msg){
		super(msg);
	}
}
