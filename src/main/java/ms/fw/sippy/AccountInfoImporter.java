/*
 * Parses an XML-RPC method response describing one account into a flat map from member names to
 * values, and turns a fault response into an exception. The constructor runs the parse and the
 * fault check. Afterwards each getter reads one entry from the handler's map by member name and
 * casts it to the type that the member's XML value type produced. Fault members and result members
 * share the same map.
 */
package ms.fw.sippy;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import ms.fw.xmlio.in.SimpleImportHandler;
import ms.fw.xmlio.in.SimpleImporter;
import ms.fw.xmlio.in.SimplePath;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

public class AccountInfoImporter {

    private static Logger logger = Logger.getLogger(AccountInfoImporter.class);

    AccountXMLHandler handler = new AccountXMLHandler();

    /**
     * The parse happens here; parse failures and fault responses are logged along with the request
     * text and rethrown unchanged.
     */
    public AccountInfoImporter(String xml, String requestXml) throws Exception {
        SimpleImporter simp = new SimpleImporter();
        simp.addSimpleImportHandler(handler);

        try {
            simp.parse(new InputSource(new StringReader(xml)));

            Integer code = (Integer) handler.hash.get("faultCode");

            if(code != null) {
                String err = (String) handler.hash.get("faultString");
                throw new RuntimeException("Fault Response: " + code + " - " + err);
            }
        } catch(Exception e) {
            logger.error("************* InvalidAccountInfoXML ****************************");
            logger.error("Requested Xml: "+requestXml);
            logger.error("Result Xml: "+xml);    	    
            throw e;
        }
    }

    /**
     * Skipping the negation for zero returns 0.0 rather than -0.0; a reported 12.5 comes back as
     * -12.5.
     */
    public double getBalance() {
        // Needs a balance member sent as a double; if it is absent, the cast yields null and
        // unboxing throws NullPointerException.
        double bal = (Double)handler.hash.get("balance");
        // the reported balance is returned with its sign inverted
        if(bal != 0)
            bal = -bal;
        return bal;
    }

    public Integer getIdAccount() {
        return (Integer)handler.hash.get("i_account");
    }
    
    /**
     * The cast succeeds only if the result member was sent as a string; an int there throws
     * ClassCastException.
     */
    public String getResult() {
        return (String)handler.hash.get("result");
    }
    
    
    public String getComment() {
        return (String)handler.hash.get("comment");
    }
    
    
    class AccountXMLHandler implements SimpleImportHandler {

        private Map<String, Object> hash;
        private String mname;
        private Object value;

        public void startDocument() {
            hash = new HashMap<String, Object>();
        }
        public void endDocument() {

        }
        public void cData(SimplePath path, String cdata) {
        }
        public void endElement(SimplePath path, String name) {
            // Each entry is written when a member closes, pairing the last name and value seen; a
            // later member with the same name replaces the earlier one.
            if(path.equals("/methodResponse/params/param/value/struct/member") || path.equals("/methodResponse/fault/value/struct/member")) { 
                hash.put(mname, value);
            }
        }
        public void startElement(SimplePath path,String name, AttributesImpl attr, String leadingCDdata) {

            if(path.equals("/methodResponse/fault/value/struct/member/name")) {
                mname = leadingCDdata;
            } 
            else if(path.equals("/methodResponse/fault/value/struct/member/value/int")) {    
                value = Integer.parseInt(leadingCDdata);
            }
            else if(path.equals("/methodResponse/fault/value/struct/member/value/string")) {    
                value = leadingCDdata;
            }
            else if(path.equals("/methodResponse/params/param/value/struct/member/name")) {
                mname = leadingCDdata;
            } 
            else if(path.equals("/methodResponse/params/param/value/struct/member/value/string")) {    
                value = leadingCDdata;
            } 
            else if(path.equals("/methodResponse/params/param/value/struct/member/value/int")) {    	    
                value = Integer.parseInt(leadingCDdata);
            } 
            else if(path.equals("/methodResponse/params/param/value/struct/member/value/double")) {        	    
                value = Double.parseDouble(leadingCDdata);
            } else {
                // Every other start tag clears value, including each member's value wrapper, so a
                // member whose value type is not handled here is stored as null rather than
                // keeping the previous member's value.
                value = null;
            }    	
        }	
    }
}
