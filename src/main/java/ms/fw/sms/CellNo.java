/*
 * Wraps a phone number that the static validate method has normalised. The constructor rejects any
 * input for which validate returns null. getValidatedNumber restores the 90 prefix on ten-digit
 * numbers.
 */
package ms.fw.sms;

import java.io.Serializable;

public class CellNo implements Serializable
{
	private String number;
	
	public CellNo(String gsmNo)
	{
		number=validate(gsmNo);
		if(number==null) throw new IllegalArgumentException("Not a valid GSM no.");			
	}
	
	public String getValidatedNumber()
	{
		//bazi aboneler 10 hane numara verdiginde basinda 90 olmadigindan otomatik ekliyoruz 
		return number.length()==10?"90"+number:number;
	}
	
	/**
	 * Keeps the last 16 digits, scanning right to left and ignoring non-digits, and strips leading
	 * zeros. Worked case: "+90 532 000 00 00" gives 905320000000; that is 12 digits starting with
	 * 90, so 5320000000 is returned. "04620000000" gives 4620000000.
	 */
	public static String validate(String gsmNo)
	{
		if(gsmNo!=null)
		{
			char[] digits=new char[16];
			char[] chars=gsmNo.toCharArray();
			int cnt=0;
			for(int i=chars.length-1;i>=0;i--) 
			{
				if(Character.isDigit(chars[i]))
				{
					cnt++;
					digits[16-cnt]=chars[i];
					if(cnt==16) break;
				}				
			}
			cnt=0;
			for(char c:digits)
			{				
				// c==0 marks buffer slots left unfilled when the input had fewer than 16 digits.
				if(c==0 || c=='0') cnt++;
				else break; 
			}			
			String val=new String(digits,cnt,16-cnt);
			
			if(val.length()<10) return null;
			
			if(val.startsWith("90"))
			{
				if(val.length()!=12) return null;
				else val=val.substring(2);
			}
			
			if(val.length()!=10 &&
				 (val.startsWith("50") || val.startsWith("53") || val.startsWith("54") ||val.startsWith("55")))
			{
				val=null;				
			}			
			
			return val;
		}
		return null;
	}
	
	public String toString() 
	{
		return getValidatedNumber();
	}
	
	public static void main(String[] args)
	{
		CellNo cn=new CellNo("04620000000");
		System.out.println(cn);
	}
	
	public String getNumber() 
	{
		return number;
	}
	
}
