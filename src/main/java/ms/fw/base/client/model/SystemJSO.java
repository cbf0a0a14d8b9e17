package ms.fw.base.client.model;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Overlay on a JSON object. The getters read fields by these exact lowercase names, which must
 * match the server's keys.
 */
public class SystemJSO extends JavaScriptObject {
	// Overlay types always have protected, zero-arg constructors.
	protected SystemJSO() {
	}

	public final native String getIdSystem()/*-{
		return this.idsystem;
	}-*/;

	public final native String getUsername() /*-{
		return this.username;
	}-*/;

	public final native String getAboneno() /*-{
		return this.aboneno;
	}-*/;
	public final native String getLabel() /*-{
		return this.label;
	}-*/;

}
