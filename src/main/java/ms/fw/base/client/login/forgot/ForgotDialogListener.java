/*
 * Callbacks the dialog's Next button invokes, one for each page that needs validation.
 */
package ms.fw.base.client.login.forgot;

public interface ForgotDialogListener {
	
	void validateEmailOrSms();
	void validateSendSmsPanel();
	void validateUsernamePanel();
	
}
