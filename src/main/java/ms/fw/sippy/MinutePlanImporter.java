/*
 * Parses an XML-RPC method response listing an account's service plans into a table keyed by plan
 * id, and turns a fault response into an exception. The constructor runs the parse and the fault
 * check. For each array element, the handler fills one MinutePlan from the member names that
 * precede each value and stores it when the element closes. getMinutePlan then looks up a plan by
 * id and returns its remaining seconds.
 */
package ms.fw.sippy;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import ms.fw.xmlio.in.SimpleImportHandler;
import ms.fw.xmlio.in.SimpleImporter;
import ms.fw.xmlio.in.SimplePath;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

public class MinutePlanImporter {
    
    private static Logger logger = Logger.getLogger(MinutePlanImporter.class);

    AccountXMLHandler handler = new AccountXMLHandler();

    /**
     * The parse happens here; fault responses and parse errors are logged with both texts and
     * rethrown unchanged.
     */
    public MinutePlanImporter(String xml, String requestXml) throws Exception {	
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
    	    logger.error("************* InvalidMinutePlanXML ****************************");
    	    logger.error("Requested Xml: "+requestXml);
    	    logger.error("Result Xml: "+xml);    	    
    	    throw e;
    	}
    }
    
    /**
     * i_account is used only in the warning. The result is null both when no plan has that id and
     * when the plan had no seconds_left member.
     */
    public Integer getMinutePlan(Integer i_account, Integer i_service_plan) {
	MinutePlan plan = handler.plans.get(i_service_plan);
	Integer integer;
	if(plan == null) {
	    logger.warn("Service plan not found i_account: "+i_account+" i_service_plan:"+i_service_plan);
	    integer = null;
	}
	else
	    integer = plan.seconds_left;
	
	return integer;
    }
    
    class AccountXMLHandler implements SimpleImportHandler {
	private MinutePlan plan;
	private Hashtable<Integer, MinutePlan> plans;
	private Map<String, Object> hash;
        private String mname;
        private Object value;
        
        public void startDocument() {
            hash = new HashMap<String, Object>();
            plans = new Hashtable<Integer, MinutePlan>();
            plan = new MinutePlan();
            
        }
        public void endDocument() {
            	
        }
    	public void cData(SimplePath path, String cdata) {
    	}
    	public void endElement(SimplePath path, String name) {
    	    if(path.equals("/methodResponse/fault/value/struct/member")) { 
		hash.put(mname, value);
    	    } else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value")) {
		// Hashtable rejects null keys, so every array element needs an i_service_plan member, or
		// this put throws NullPointerException and the import fails; a repeated id keeps the later
		// plan.
		plans.put(plan.i_service_plan, plan);
		plan = new MinutePlan();
    	    }
    	}
    	public void startElement(SimplePath path,String name, AttributesImpl attr, String leadingCDdata) {
        	
    	    if(path.equals("/methodResponse/fault/value/struct/member/name")) {
    		mname = leadingCDdata;
        	 } else if(path.equals("/methodResponse/fault/value/struct/member/value/int")) {
                this.value = Integer.parseInt(leadingCDdata);    
            } else if(path.equals("/methodResponse/fault/value/struct/member/value/string")) {
                this.value = leadingCDdata;
            } else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value/struct/member/name")) {
        	    mname = leadingCDdata;
        	} else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value/struct/member/value/string")) {
        	    // Of the string members, only description is kept; other names are ignored.
        	    if(mname.equals("description")) {
        		plan.description = leadingCDdata;
        	    }
        	} else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value/struct/member/value/int")) {        	    
        	    Integer value = Integer.parseInt(leadingCDdata);
        	    if(mname.equals("seconds_total")) {
        		plan.seconds_total = value;
        	    } else if(mname.equals("chargeable_seconds")) {
            		plan.chargeable_seconds = value;
        	    } else if(mname.equals("seconds_left")) {
            		plan.seconds_left = value;
        	    } else if(mname.equals("i_service_plan")) {
            		plan.i_service_plan = value;
        	    }
        	} else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value/struct/member/value/double")) {        	    
        		// Every double member goes to price whatever its name, so the last double in an
        		// element wins.
        		Double value = Double.parseDouble(leadingCDdata);
        		plan.price = value;
        	} else {
        	    // Clears only value; plan fields are set directly above, so this matters just for
        	    // fault members, where a value of another type is stored as null.
        	    this.value = null;
        	}
    	}
    }
    
    /**
     * One plan entry; every field is boxed, so a member absent from the response stays null.
     */
    class MinutePlan {
	String description;
	Integer seconds_total;
	Integer chargeable_seconds;
	Integer seconds_left;
	Integer i_service_plan;
	Double price;
    }
}
