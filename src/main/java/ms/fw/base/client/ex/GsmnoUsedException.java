/*
 * Unchecked exception saying an account already exists for this mobile number; its message holds
 * HTML line breaks and a password-reset link, so it reads correctly only when shown as HTML.
 */
package ms.fw.base.client.ex;

public class GsmnoUsedException extends RuntimeException {
	public GsmnoUsedException(){
		super("Bu cep telefonuyla daha önceden hesap açılmış! Kullanıcı adı ve parolanızı hatırlamıyorsanız 444 00 00 'den bilgi alabilirsiniz ya da aşağıdaki linke tıklayın!<br><br><a href='https://login.smsportal.example/forgotpassword' target='_blank'>Parolamı Unuttum</a>");
	}
}
