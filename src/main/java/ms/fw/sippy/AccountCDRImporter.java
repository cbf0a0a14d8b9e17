/*
 * Parses an XML-RPC method response into a list of call records, or turns a fault response into an
 * exception. The constructor feeds the whole string through a SimpleImporter to the inner handler,
 * which gets element start and end events with their paths. Fault members collect into a
 * name-to-value map. Each array element of the result struct fills one CDR object, which is
 * appended when that element closes. After parsing, the constructor checks the map for a fault
 * code, and getCDRs exposes the collected list; all state lives in the handler and is reset in
 * startDocument.
 */
package ms.fw.sippy;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ms.fw.xmlio.in.SimpleImportHandler;
import ms.fw.xmlio.in.SimpleImporter;
import ms.fw.xmlio.in.SimplePath;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

public class AccountCDRImporter {
    
    private static Logger logger = Logger.getLogger(AccountCDRImporter.class);
    
    // each importer has its own, as SimpleDateFormat is not thread-safe; English day and month names
    private final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.S z EEE MMM dd yyyy", Locale.ENGLISH);
    
    /**
     * One handler per importer; the constructor and getCDRs read its fields directly once parsing
     * has finished.
     */
    AccountXMLHandler handler = new AccountXMLHandler();
    
    /**
     * Parsing happens here, so a constructed importer holds a fully parsed response. Parse
     * failures and fault responses both reach the catch block, which logs the request and response
     * text and rethrows the same exception; requestXml is used only for that log.
     */
    public AccountCDRImporter(String xml, String requestXml) throws Exception {	
	SimpleImporter simp = new SimpleImporter();
	simp.addSimpleImportHandler(handler);
	
	try {
	    simp.parse(new InputSource(new StringReader(xml)));
	    
	    // A faultCode entry exists only when the response had a fault struct whose faultCode
	    // member held an int; a successful response leaves the map empty, so code is null.
	    Integer code = (Integer) handler.hash.get("faultCode");
            
            if(code != null) {
                String err = (String) handler.hash.get("faultString");
                throw new RuntimeException("Fault Response: " + code + " - " + err);
            }
	} catch(Exception e) {
    	    logger.error("************* InvalidAccountCDRXML ****************************");
    	    logger.error("Requested Xml: "+requestXml);
    	    logger.error("Result Xml: "+xml);    	    
    	    throw e;
    	}
    }
    
    /**
     * Returns the handler's own list rather than a copy; it is empty when the result array had no
     * elements.
     */
    public List<CDR> getCDRs() {
        return handler.cdrs;
    }
    
    /**
     * mname holds the most recent member name; a member's name element comes before its value
     * element, so each value is routed by the name just before it.
     */
    class AccountXMLHandler implements SimpleImportHandler {
	private CDR cdr;
	private List<CDR> cdrs;
	private Map<String, Object> hash;
        private String mname;
        private Object value;
        
        public void startDocument() {
            hash = new HashMap<String, Object>();
            cdrs = new ArrayList<CDR>();
            cdr = new CDR();
            
        }
        public void endDocument() {
            	
        }
    	public void cData(SimplePath path, String cdata) {
    	}
    	public void endElement(SimplePath path, String name) {
    	    // Fault members are stored when the member element closes, by which time both its name
    	    // and its typed value have been captured.
    	    if(path.equals("/methodResponse/fault/value/struct/member")) { 
		hash.put(mname, value);
    	    } else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value"))
    	    {
    		// Closing an array element's value ends one record; a fresh CDR is started so the next
    		// element's members do not overwrite this one.
    		cdrs.add(cdr);
    		cdr = new CDR();
    	    }
    	}
    	public void startElement(SimplePath path,String name, AttributesImpl attr, String leadingCDdata) {
        	
    	    if(path.equals("/methodResponse/fault/value/struct/member/name")) {
    		mname = leadingCDdata;
        	    } 
            else if(path.equals("/methodResponse/fault/value/struct/member/value/int")) {
                this.value = Integer.parseInt(leadingCDdata);    
            } 
            else if(path.equals("/methodResponse/fault/value/struct/member/value/string")) {
                this.value = leadingCDdata;    
            }
            else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value/struct/member/name")) {
        	    mname = leadingCDdata;
        	} 
            else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value/struct/member/value/string")) {
        	    // String members are routed by name; names not listed here are ignored, and a
        	    // member absent from the response leaves its field null.
        	    if(mname.equals("description")) {
        		cdr.description = leadingCDdata;
        	    } else if(mname.equals("connect_time")) {
            		// A timestamp that does not match the formatter pattern is skipped, leaving
            		// connect_time null instead of failing the whole import.
            		try { 
        		    cdr.connect_time = formatter.parse(leadingCDdata);
            		} catch (ParseException e) {        		    
                        }
        	    } else if(mname.equals("setup_time")) {
            		try { 
        		    cdr.setup_time = formatter.parse(leadingCDdata);
            		} catch (ParseException e) {        		    
                        }
        	    } else if(mname.equals("cli_in")) {
        		cdr.cli_in = leadingCDdata;
        	    } else if(mname.equals("cli")) {
            		cdr.cli = leadingCDdata;
        	    } else if(mname.equals("cld")) {
            		cdr.cld = leadingCDdata;
        	    } else if(mname.equals("country")) {
            		cdr.country = leadingCDdata;
        	    } else if(mname.equals("cld_in")) {
            		cdr.cld_in = leadingCDdata;
        	    }  else if(mname.equals("remote_ip")) {
            		cdr.remote_ip = leadingCDdata;
            	    }
        	} else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value/struct/member/value/int")) {        	    
        	    // Parsed before the name is checked, so a non-numeric int value throws
        	    // NumberFormatException even for members that are not kept; the exception leaves
        	    // the parse and reaches the constructor's catch block.
        	    Integer value = Integer.parseInt(leadingCDdata);
        	    if(mname.equals("result")) {
        		cdr.result = value;
        	    } else if(mname.equals("billed_duration")) {
            		cdr.billed_duration = value;
        	    } else if(mname.equals("i_account")) {
            		cdr.i_account = value;
        	    }
        	} else if(path.equals("/methodResponse/params/param/value/struct/member/value/array/data/value/struct/member/value/double")) {        	    
        		Double value = Double.parseDouble(leadingCDdata);
        		if(mname.equals("cost")) {
        			cdr.cost = value;
        	    } else if(mname.equals("plan_duration")) {
                	cdr.plan_duration = value;
        	    } 
        	} else {
        	    this.value = null;
        	}
    	}
    }
    
    /**
     * Holds one call record; each field stays null unless the matching member appeared in the
     * response.
     */
    public class CDR {
		public Integer i_account;
		public Date setup_time;
		public Date connect_time;
		public Integer billed_duration;
		public Double plan_duration;
		public String cli;
		public String cld;
		public String cli_in;
		public String cld_in;
		public Double cost;
		public String country;
		public String description;
		public String remote_ip;
		public Integer result;
        
		public CDR(){
            
        }
        
		public CDR(Integer i_account, Date setup_time,
				Date connect_time, Integer billed_duration,
				Double plan_duration, String cli, String cld, String cli_in,
				String cld_in, Double cost, String country, String description,
				String remote_ip, Integer result) {
			this.i_account = i_account;
			this.setup_time = setup_time;
			this.connect_time = connect_time;
			this.billed_duration = billed_duration;
			this.plan_duration = plan_duration;
			this.cli = cli;
			this.cld = cld;
			this.cli_in = cli_in;
			this.cld_in = cld_in;
			this.cost = cost;
			this.country = country;
			this.description = description;
			this.remote_ip = remote_ip;
			this.result = result;
		}
	}
}
