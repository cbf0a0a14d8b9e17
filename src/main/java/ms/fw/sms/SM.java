package ms.fw.sms;

import java.io.Serializable;
import java.util.Vector;

/**
 * One message to one number. The text is normalised and split into segments whenever it is set.
 */
public class SM implements Serializable
{   
    private String message;
    
    private Vector<String> msgSegments;
    
    private String respid;    
    
    private CellNo cellNo;
    
    private Charset charset;

    
    /**
     * Default GSM karakter seti ile mesaj gonderir.
     * @param number hucre numarasi
     * @param message
     */
    public SM(String number,String message)
    {
    	// Uses no id and DEFAULT, so Turkish letters are converted to ASCII.
    	this(number,message,null,Charset.DEFAULT);
    }
    
    /**
     * The number is validated first, so an invalid one throws IllegalArgumentException before any
     * text work. id may be null.
     */
    public SM(String number, String message, String id, Charset charset)
    {
    	this.respid=id;
    	this.cellNo=new CellNo(number);
    	// Must be assigned before setMessage, which segments the text according to charset.
    	this.charset=charset;
    	
    	//HER ZAMAN UNSUPPORTED CHAR CEVIRME YAPILIYOR
    	//default yada turkce sms gonderimlerinde bu set ile gonderim yapiliyor.
    	String collated=SMSUtil.collateUnsupportedCharsToSmsASCII(message);
    	
    	//default karakter set kullanilacaksa turkce karekter cevirisi yapiliyor.
        setMessage(charset==Charset.DEFAULT?
        		SMSUtil.collateTurkishCharsToSmsASCII(collated):
        			collated);
    }
    
    public CellNo getCellNo() 
    {
		return cellNo;
	}
    
    public void setCellNo(CellNo cellNo) 
    {
		this.cellNo=cellNo;
	}

    /**
     * Returns the list built by the last setMessage itself.
     */
    public Vector<String> getMessageSegments()
    {
    	return msgSegments;
    }

    public int getSegmentCount() 
    {
    	return msgSegments.size();
    }
    
    public String getNumber()
    {
    	return getCellNo().getValidatedNumber();
    }
    
    public String toString()
    {
    	return cellNo.getValidatedNumber()+":"+message;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public void setMessage(String message)
    {
    	// Every call trims the text and recomputes the segments. A null message throws
    	// NullPointerException.
    	this.message=message.trim();  		
		SmsTextSegmenter sts=new SmsTextSegmenter(this.message,charset);
		msgSegments=sts.getSegments();
    }

    /**
     * Numara ve mesaj icerigi ayni olan mesajlar ayni hash degerini alir.
     */
    public int hashCode()
    {
        // Uses the validated number, so "5300000000" and "905300000000" with the same text hash
        // alike.
        return (getNumber()+getMessage()).hashCode();
    }
    
    public boolean isUnicode()
    {
    	return charset==Charset.UNICODE;
	}
    
    public boolean isTurkish()
    {
		return charset==Charset.TURKISH;
	}	

    public boolean isTurkishLock() 
    {
    	return charset==Charset.TURKISHLOCK;
	}
    
    public String getRespid() 
    {
    	return respid;
	}
}
