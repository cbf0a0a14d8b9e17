/*
 * Static SMS helpers. They check sender originators, fold characters the SMS text cannot carry
 * into ASCII, and format dates through shared formatters. They also build random test texts and
 * check phone numbers with libphonenumber. Both originator checks and the SM constructor rely on
 * the two collate methods. The three number methods each normalise long input, parse it as
 * Turkish-national or international, and then ask PhoneNumberUtil one question.
 */
package ms.fw.sms;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import ms.fw.base.client.ex.InvalidValueException;

public class SMSUtil
{
	private static final String RANDOMNUMB_SEED="123456789";
	private static final String RANDOM_SEED="ABCDEFGHJKLMNPRSTUVWXYZ123456789";
	private static final String RANDOM_TURKISH_SEED="ÇçDĞğHIıİiOÖöPRSŞşTUÜü";
	
	/**
	 * SimpleDateFormat is not thread-safe, so dateStr and dateTimeStr lock on these shared
	 * instances while formatting.
	 */
	private static SimpleDateFormat sdfDT=new SimpleDateFormat("dd.MM.yyyy HH:mm");
	private static SimpleDateFormat sdfD=new SimpleDateFormat("dd.MM.yyyy");
	
	/**
	 * Matched with startsWith on ten-digit numeric originators. The two-digit entries (55, 53, 54)
	 * let any ten-digit number with those prefixes pass.
	 */
	private static final List<String> alanCodes=Arrays.asList(new String[]{
		"322","416", "272", "472", "382", "358", "312", "242", "478", "466", "256", "266", "378", "488", "458",
		"228", "426", "434", "374", "248", "224", "286", "376", "364", "258", "412", "380", "284", "424", "446",
		"442", "222", "342", "454", "456", "438", "326", "476", "246", "324", "212", "216", "232", "370", "338",
		"474", "366", "352", "318", "288", "386", "348", "344", "262", "332", "274", "422", "236", "482", "252",
		"436", "384", "388", "452", "328", "464", "264", "362", "484", "368", "346", "414", "486", "282", "356",
		"462", "428", "276", "432", "226", "354", "372", "392","512","522","527","501","505","506","507","55",
		"53","54","800","822","900","562","564","592","594","596"
	});
	
	/**
	 * Numeric originators must be 4 to 15 digits long. Seven-digit ones must start with 444.
	 * Ten-digit ones must not start with 0, 1, 6 or 7 and must begin with a listed prefix. Any
	 * other length in range passes. Text originators need 3 to 11 characters, none of the listed
	 * symbols, and no character that either collate method would change. For example, "5320000000"
	 * passes because it begins with 53. A null org fails parseLong and is rejected in the text
	 * branch.
	 */
	public static boolean isValidOriginator(String org)
	{
		boolean valid=true;
		
		if(isNumericOriginator(org))
		{
			//numeric org
			if(org.length()>15 || org.length()<4) valid=false;
			else if(org.length()==7) 
			{
				//local no
				valid=org.startsWith("444");
			}	
			else if(org.length()==10) 
			{			
				// The first-digit test runs before the prefix scan, so numbers starting with 0, 1,
				// 6 or 7 are rejected without consulting the list.
				if(org.startsWith("0") || org.startsWith("1") ||
					 org.startsWith("6") || org.startsWith("7")) valid=false;
				else
				{
					//check for valid area codes					
					boolean areaValid=false;
					for(String code:alanCodes)
					{
						if(org.startsWith(code))
						{
							areaValid=true;
							break;
						}
					}
					if(!areaValid) valid=false;
				}
			}
		}
		else
		{
			//non-numeric org (text)
			if(org==null || org.length()>11 || org.length()<3) valid=false;
			else if(org.indexOf('+')!=-1) valid=false;
			else if(org.indexOf('!')!=-1) valid=false;
			else if(org.indexOf('*')!=-1) valid=false;
			else if(org.indexOf('&')!=-1) valid=false;
			else if(org.indexOf('#')!=-1) valid=false;
			else if(org.indexOf('$')!=-1) valid=false;
			else if(org.indexOf('\'')!=-1) valid=false;
			else if(org.indexOf('`')!=-1) valid=false;
			else if(org.indexOf('\u2019')!=-1) valid=false;
			else if(org.indexOf(':')!=-1) valid=false;
			else if(org.indexOf(';')!=-1) valid=false;
			else if(org.indexOf('(')!=-1) valid=false;
			else if(org.indexOf(')')!=-1) valid=false;
			else if(org.indexOf('[')!=-1) valid=false;
			else if(org.indexOf(']')!=-1) valid=false;
			else if(org.indexOf('{')!=-1) valid=false;
			else if(org.indexOf('}')!=-1) valid=false;
			else if(org.indexOf('Ö')!=-1) valid=false;
			else if(org.indexOf('ö')!=-1) valid=false;
			else if(org.indexOf('Ü')!=-1) valid=false;
			else if(org.indexOf('ü')!=-1) valid=false;
			else if(org.indexOf('Ç')!=-1) valid=false;
			else if(hasTurkishChars(org)) valid=false;
			else if(hasUnsupportedChars(org)) valid=false;
		}
		return valid;
	}
	
	/**
	 * Long.parseLong accepts a leading '+' or '-' and anything that fits in a long. A 20-digit
	 * string therefore overflows, counts as text, and then fails the 11-character limit.
	 */
	public static boolean isNumericOriginator(String orig) 
	{
		boolean result=false;
		try 
		{
			Long.parseLong(orig);
			result=true;
		}
		catch (NumberFormatException e) {}
		return result;
	}
	
	public static String collateUnsupportedCharsToSmsASCII(String s)
	{
		return s.replace('û','u').
		replace('â','a').
		replace('î','i').
		replace("\u00c4\u00b0", "I").
		replace("\u00c3\u2013", "O").
		replace("\u00c3\u00bc", "u").
		replace("\u00c5\u0178", "s").
		replace("\u00c3\u00a7", "c").
		replace("\u00c4\u00b1", "i").
		replace("\u00c3\u00b6", "o").
		replace("\u00c4\u0178", "g").
		replace("\u00c3\u2021", "C").
		replace('`', '\'').
		replace('\u2019','\'').
		replace("\u200f","");
	}
	
	/**
	 * Covers both the Turkish letters and their single-byte look-alikes (Ý, Ð, Þ and lower case).
	 * Ö, ö, Ü, ü and Ç are left alone, which is why isValidOriginator tests them separately.
	 */
	public static String collateTurkishCharsToSmsASCII(String s)
	{
		return s.replace('ı', 'i').
		replace('ğ', 'g').
		replace('ş', 's').
		replace('ç', 'c').
		
		replace('İ', 'I').
		replace('Ğ', 'G').
		replace('Ş', 'S').
		replace('Ý', 'I').
		replace('Ð', 'G').
		replace('Þ', 'S').
		
		replace('ý', 'i').
		replace('ð', 'g').
		replace('þ', 's');
	}
	
	public static void main(String[] args) throws Exception
	{
		String orig="5320000000";
		System.out.println("isValidOriginator: "+isValidOriginator(orig));
		System.out.println("isGsmNumeric: "+isGsmNumeric(orig));
	}
	
	/**
	 * True exactly when collation changes the string.
	 */
	public static boolean hasTurkishChars(String s)
	{
		boolean result=true;
		String temp=collateTurkishCharsToSmsASCII(s);
		if(temp.equals(s))
		{
			result=false;
		}
		return result;
	}
	
	public static boolean hasUnsupportedChars(String s)
	{
		boolean result=true;
		
		String temp=collateUnsupportedCharsToSmsASCII(s);
		if(temp.equals(s))
		{
			result=false;
		}		
		return result;
	}
	
	public static String dateStr(Date date)
	{
		synchronized (sdfD) {
			return sdfD.format(date);
		}
	}	
	
	public static String dateTimeStr(Date time)
	{
		synchronized (sdfDT) {
			return sdfDT.format(time);
		}
	}
	
	/**
	 * Seeded with the current millisecond, so two calls within the same millisecond return the
	 * same text. The seed string has no I, O, Q or 0.
	 */
	public static String randomText(int len)
	{
		String str="";
		int seedlen=RANDOM_SEED.length();
		Random rand=new Random(System.currentTimeMillis());
		for (int i = 0; i < len; i++) 
		{
			int ri=rand.nextInt(seedlen);
			str+=RANDOM_SEED.charAt(ri);
		}
		return str;
	}
	
	public static String randomTurkishText(int len)
	{
		String str="";
		int seedlen=RANDOM_TURKISH_SEED.length();
		Random rand=new Random(System.currentTimeMillis());
		for (int i = 0; i < len; i++) 
		{
			int ri=rand.nextInt(seedlen);
			str+=RANDOM_TURKISH_SEED.charAt(ri);
		}
		return str;
	}
	
	/**
	 * Never produces the digit 0, because the seed string holds only 1 to 9.
	 */
	public static String randomNumber(int len)
	{
		String str="";
		Random rand=new Random(System.currentTimeMillis());
		for (int i = 0; i < len; i++) 
		{
			int ri=rand.nextInt(RANDOMNUMB_SEED.length());
			str+=RANDOMNUMB_SEED.charAt(ri);
		}
		return str;
	}
	
	public static String generateTestSMS(int len)
	{
		String now=dateTimeStr(new Date());
		String lengthStr=" Length: "+len;
		// The 7 is the length of " Text: ", and dateTimeStr always gives 16 characters. For len
		// 160: the suffix " Length: 160" is 12 characters, so dif is 160-16-12-7=125 and the total
		// is exactly 160. A negative dif adds no random text.
		int dif=len-(now.length()+lengthStr.length())-7;
		return now+" Text: "+ms.fw.sms.SMSUtil.randomText(dif)+lengthStr;
	}
	
	public static String generateTestSMSWithTurkishChars(int len)
	{
		String now=dateTimeStr(new Date());
		String lengthStr=" Length: "+len;
		int dif=len-(now.length()+lengthStr.length())-7;
		return now+" Text: "+ms.fw.sms.SMSUtil.randomTurkishText(dif)+lengthStr;
	}


	
	/**
	 * Input longer than ten characters is first passed through the client-side validateGsmNo. A
	 * null or empty result counts as invalid. Up to ten characters are parsed as a Turkish
	 * national number. Longer ones get a '+' and are parsed as international. A parse failure
	 * becomes InvalidValueException with the parser's message, and any other exception is printed
	 * and rethrown without one.
	 */
	public static boolean isValidNumber(String number) 
	{
		if(number.length()>10) number= ms.fw.base.client.util.SMSUtil.validateGsmNo(number);
		boolean validNumber;

		if (number!= null && !number.equals("")) 
		{
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {	
			String region=null;
			if(number.length()<=10) 
			{
				region="TR";
			}
			else 
			{
				number="+"+number;
			}
			// With a null region, PhoneNumberUtil only accepts numbers that start with '+', which
			// the else branch above ensures.
			Phonenumber.PhoneNumber pn=phoneUtil.parse(number, region);
			validNumber = phoneUtil.isValidNumber(pn);
		} catch (Exception e) {
			if(e instanceof NumberParseException)
			{
				throw new InvalidValueException(e.toString());	
			}
			else
			{
				e.printStackTrace();
				throw new InvalidValueException();
			}
		}
		}
		else 
		{
		validNumber = false;
		}

		return validNumber;
		}

	/**
	 * Same normalisation and parse as isValidNumber. It returns the library's region code, or null
	 * for empty input.
	 */
	public static String getRegionCodeForNumber(String number) 
	{		
		if(number.length()>10) number= ms.fw.base.client.util.SMSUtil.validateGsmNo(number);
		String regionCodeForNumber;
		if (number!= null && !number.equals("")) {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {	
			String region=null;
			if(number.length()<=10) 
			{
				region="TR";
			}
			else 
			{
				number="+"+number;
			}
			Phonenumber.PhoneNumber pn=phoneUtil.parse(number, region);
			regionCodeForNumber = phoneUtil.getRegionCodeForNumber(pn);
		} catch (Exception e) {
			if(e instanceof NumberParseException)
			{
				throw new InvalidValueException(e.toString());	
			}
			else
			{
				e.printStackTrace();
				throw new InvalidValueException();
			}
		}
		}
		else 
		{
			regionCodeForNumber = null;
		}				

		return regionCodeForNumber;
	}

	public static String getNumberType(String number) 
	{		
		if(number.length()>10) number= ms.fw.base.client.util.SMSUtil.validateGsmNo(number);
		String numberType;
		if (number!= null && !number.equals("")) 
		{
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
			try {	
				String region=null;
				if(number.length()<=10) 
				{
					region="TR";
				}
				else 
				{
					number="+"+number;
				}
				Phonenumber.PhoneNumber pn=phoneUtil.parse(number, region);
				// Concatenation turns the PhoneNumberType enum into its name, for example MOBILE.
				numberType = ""+phoneUtil.getNumberType(pn);
			} catch (Exception e) 
			{
				if(e instanceof NumberParseException)
				{
					throw new InvalidValueException(e.toString());	
				}
				else
				{
					e.printStackTrace();
					throw new InvalidValueException();
				}
			}
		}
		else 
		{
			numberType = null;
		}		

		return numberType;
	}
	
	/**
	 * True only for numeric strings of at least ten characters whose client-side normalised form
	 * starts with 50, 53, 54 or 55.
	 */
	public static boolean isGsmNumeric(String org) 
	{
		boolean result=false;
		if(isNumericOriginator(org) && org.length()>=10) 
		{
			String s= ms.fw.base.client.util.SMSUtil.validateGsmNo(org);
			if(s!=null && (s.startsWith("50") || s.startsWith("53") || s.startsWith("54") ||s.startsWith("55")))
			{
				result=true;
			}
		}
		return result;
	}
}
