/*
 * Unchecked exception whose fixed Turkish message says this computer made more than three
 * registrations and is blocked; IsSerializable lets GWT RPC carry it to the client.
 */
package ms.fw.base.client.ex;

import com.google.gwt.user.client.rpc.IsSerializable;

public class AttackFromIpException extends RuntimeException implements IsSerializable {
	public AttackFromIpException(){
		super("Bu bilgisayardan 3'den fazla kayıt işlemi yapılmış!" +
				" Engellendiniz!");
	}
}
