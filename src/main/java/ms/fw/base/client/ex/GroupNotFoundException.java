/*
 * Unchecked exception whose fixed Turkish message says the group being worked on cannot be
 * reached.
 */
package ms.fw.base.client.ex;

import java.io.Serializable;

public class GroupNotFoundException extends RuntimeException implements Serializable {
	public GroupNotFoundException(){
		super("İşlem yapmak istediğiniz gruba erişilemiyor!!!");
	}
}
