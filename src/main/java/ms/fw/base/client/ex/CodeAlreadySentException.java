/*
 * Unchecked, GWT-serializable exception whose fixed Turkish message asks the user to enter the
 * confirmation code sent earlier.
 */
package ms.fw.base.client.ex;

import com.google.gwt.user.client.rpc.IsSerializable;

public class CodeAlreadySentException extends RuntimeException implements IsSerializable {
	public CodeAlreadySentException(){
		super("Size daha önceden gönderilen onay kodunu giriniz!");
	}
}
