/*
 * Parses an SMS bulk XML string and exposes what it holds: the credentials and settings on the
 * root smspack element, and a BulkSMS filled from its mesaj elements. The constructor runs the
 * whole parse at once through SimpleImporter, which calls back into the inner handler. The getters
 * read the handler's fields afterwards. Inside the handler, startElement stores each mesaj's text,
 * optional id and number list. The matching endElement then turns them into BulkSMS entries and
 * clears them.
 */
package ms.fw.sms;

import java.io.IOException;
import java.io.StringReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;

import ms.fw.xmlio.in.SimpleImportHandler;
import ms.fw.xmlio.in.SimpleImporter;
import ms.fw.xmlio.in.SimplePath;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BulkSMSXMLImporter
{
	
	/**
	 * Holds every parsed value. The getters below only delegate to it, so they return meaningful
	 * data only after the constructor's parse has finished.
	 */
	BulkXMLHandler handler=new BulkXMLHandler();
	
	public BulkSMSXMLImporter(String xml) throws ParserConfigurationException, IOException, SAXException
	{
		SimpleImporter simp=new SimpleImporter();
		simp.addSimpleImportHandler(handler);		
		simp.parse(new InputSource(new StringReader(xml)));
	}
	
	public BulkSMS getBulkSMS() 
	{
		return handler.getBulk();
	}
	
	public String getUsername() 
	{
		return handler.getUsername();
	}
		
	public String getPassword() 
	{
		return handler.getPassword();
	}
	
	public String getAuthToken() 
	{
		return handler.getAuthToken();
	}
	
	public String getBayiid() 
	{
		return handler.getBayiid();
	}
	
	public static void main(String[] args) throws Exception
	{
		// In the sample, &#13; and &#10; become line breaks inside metin and survive, since
		// trimming only touches the ends. The trailing comma in nums produces no empty number.
		String xml="<?xml version=\"1.0\" encoding=\"iso-8859-9\"?><smspack ka=\"testuser\" pwd=\"PASSWORD\" org=\"SENDERX\" IP=\"127.0.0.1\"><mesaj><metin>&amp;&lt;test message&#13;" +
				"for new changes&#10;" +
				"last line</metin><nums>905300000000,</nums></mesaj></smspack>";
		BulkSMSXMLImporter imp=new BulkSMSXMLImporter(xml);
		BulkSMS bulk=imp.getBulkSMS();
		Enumeration<SM> sms=bulk.all();
		while (sms.hasMoreElements()) 
		{
			SM sm=sms.nextElement();
			System.out.println(sm.getMessage());
		}

	}
	
	/**
	 * SAX-style callback target. Its state lives in fields that are shared between startElement
	 * and endElement calls of the same document.
	 */
	class BulkXMLHandler implements SimpleImportHandler
	{				
		private BulkSMS bulk;
		private String currMSG;
		private String currNums;
		private String currID;
		private String username;
		private String password;
		private String authToken;
		private String IP;
		private String bayiid;
		/**
		 * Carried over when the charset attribute has an unrecognised value. In that case it keeps
		 * whatever an earlier document set, or null on a fresh handler.
		 */
		private Charset charset;

		public void startDocument()
		{
			// Only the bulk and the per-message fields are reset. Username, password, token and
			// bayiid are replaced only when an smspack element is seen.
			bulk=new BulkSMS();						
			currMSG=null;
			currNums=null;
			currID=null;
		}
		
		public void endDocument(){}
		
		public void cData(SimplePath path,String cdata){}

		public void startElement(SimplePath path,String name,AttributesImpl attr,String leadingCDdata)
		{
			if (path.matches("/smspack")) 
			{
				username=attr.getValue("ka");
				password=attr.getValue("pwd");
				authToken=attr.getValue("authToken");
				String originator=attr.getValue("org");
				bulk.setOriginator(originator);				
				String dateStr=attr.getValue("tarih");
				// An absent tarih or bitis attribute gives a null time. A malformed one makes
				// parseDateStr throw IllegalArgumentException.
				bulk.setDuetime(parseDateStr(dateStr));
				dateStr=attr.getValue("bitis");
				bulk.setEndtime(parseDateStr(dateStr));
				String charsetStr=attr.getValue("charset");
				if(charsetStr==null || charsetStr.equalsIgnoreCase("default"))
				{
					charset=Charset.DEFAULT;
				}
				else
				{
					if(charsetStr.equalsIgnoreCase("turkish"))
					{
						charset=Charset.TURKISH;
					}
					else if(charsetStr.equalsIgnoreCase("unicode"))
					{
						charset=Charset.UNICODE;
					}
					else if(charsetStr.equalsIgnoreCase("turkishlock"))
					{
						charset=Charset.TURKISHLOCK;
					}
				}
				bulk.setCharset(charset);
				IP=attr.getValue("IP");
				bulk.setIP(IP);
				bulk.setAboneID(attr.getValue("aboneid"));
				bayiid=attr.getValue("bayiid");
			}
			else if (path.matches("/smspack/mesaj/id"))
			{
				// leadingCDdata is the text before any child element. Here it is trimmed, unlike
				// nums below.
				currID=leadingCDdata.trim();				
			}
			else if (path.matches("/smspack/mesaj/metin")) 
			{
				currMSG=leadingCDdata.trim();				
			}
			else if (path.matches("/smspack/mesaj/nums")) 
			{
				//bu deger trimlenmemeli, ,li degerlerden truncate yapiyoruz.
				currNums=leadingCDdata;				
			}
		}

		public void endElement(SimplePath path, String name)
		{			
			if (path.matches("/smspack/mesaj"))
			{				
				// StringTokenizer skips empty tokens, so "905300000000," yields one number. Each
				// number becomes its own put with the same text and id. An exception from one put
				// drops only that number.
				StringTokenizer st=new StringTokenizer(currNums,",");
				while (st.hasMoreTokens()) 
				{
					try
					{
						bulk.put(st.nextToken(),currMSG,currID);
					}catch(Exception e){/*dont put invalid number*/}
				}
				// Cleared so the next mesaj cannot inherit this text, id or number list.
				currMSG=null;
				currID=null;
				currNums=null;				
			}
		}
		
		/**
		 * Collapses runs of spaces into single spaces and trims, so "a   b " becomes "a b". Tabs
		 * and newlines are left as they are.
		 */
		private String eleminateSpaces(String str)
		{
			StringTokenizer st=new StringTokenizer(str," ");
			String msg="";
			while (st.hasMoreElements()) 
			{
				msg=msg+st.nextToken()+" ";				
			}
			return msg.trim();			
		}
				
		/**
		 * Expects year, month, day, hour and minute separated by any of '-', ' ' or ':'. A missing
		 * or non-numeric token ends up as IllegalArgumentException. Seconds and milliseconds keep
		 * the values of the current time from new Date().
		 */
		private Date parseDateStr(String str) 
		{
			Date date;
			if(str==null)
			{
				date=null;
			}
			else
			{
				try
				{
					StringTokenizer st=new StringTokenizer(str,"- :");
					date=new Date();
					// day 1 first, so a shorter month does not roll over while the fields are set
					date.setDate(1);
					int year=Integer.parseInt(st.nextToken());
					// Date.setYear counts years from 1900, and setMonth is zero-based, hence the
					// -1900 and the -1.
					date.setYear(year-1900);
					date.setMonth(Integer.parseInt(st.nextToken())-1);
					date.setDate(Integer.parseInt(st.nextToken()));
					date.setHours(Integer.parseInt(st.nextToken()));
					date.setMinutes(Integer.parseInt(st.nextToken()));
				}
				catch (Exception e) 
				{
					throw new IllegalArgumentException("Tarih alani gecersiz: "+str);
				}
			}
			return date;
		}
		
		/**
		 * Returns null if the parse never reached startDocument.
		 */
		public BulkSMS getBulk() 
		{
			return bulk;
		}
		
		public String getPassword() 
		{
			return password;
		}
		
		public String getUsername() 
		{
			return username;
		}
		
		public String getAuthToken() 
		{
			return authToken;
		}
		
		public String getBayiid() 
		{
			return bayiid;
		}

	}

}
