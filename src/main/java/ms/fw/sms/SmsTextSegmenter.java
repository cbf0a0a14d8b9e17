/*
 * Splits a message into SMS segments by weighted length: outside unicode, each SWORD character
 * counts as two, and so does each TURKISH_WORD character unless the charset is TURKISHLOCK.
 * getSegments pads those characters with a zero char via toSmsWord, so length() gives the weight.
 * If the text fits one message it returns the unpadded text; otherwise it hands the original text
 * to generateSegments with a per-segment capacity.
 */
package ms.fw.sms;

import java.util.Random;
import java.util.Vector;

import ms.fw.server.util.PT;

/**
 * Splits a message into SMS segments, counting the listed special characters, and Turkish letters
 * unless the charset is locked, as two units each, except in unicode, where each is one.
 */
public class SmsTextSegmenter {

	private static final String SWORD   = "[]|{}^\\~\u20AC";
	/**
	 * These count as two in non-unicode charsets except TURKISHLOCK, while SWORD characters still
	 * count as two even there.
	 */
	private static final String TURKISH_WORD = "ĞğŞşİıç";
	
	private Charset charset;
	private String          message;
	
	public SmsTextSegmenter(String msg, Charset charset) {
		this.message = msg;
		this.charset = charset;
	}
	
	public Vector<String> getSegments(){
		boolean    needsConcat = true;
		Vector<String> msgSegments = new Vector<>();
		
		String tempmsg = message;
		
		if (!isUnicode())
			tempmsg = toSmsWord(message);
			
		int msglength = tempmsg.length();
		
		// Single-message limits are 70 for unicode, 155 for TURKISH or TURKISHLOCK and 160
		// otherwise; an empty message yields one empty segment.
		if (isUnicode()) {
			if (msglength <=70)
				needsConcat = false;
		} else {
			if (isTurkish()) {
				// max required turkish text length for concating sms. 155
				if (msglength <= 155)
					needsConcat = false;
			} else {
				if (msglength <= 160)
					needsConcat = false;
			}
		}
		
		if (!needsConcat) {
			if (!isUnicode())
				tempmsg = toNormalWord(tempmsg);
			
			msgSegments.add(tempmsg);			
		}
		else {	
			// concat sms segments.
			// each concat sms segment should not be more than 67(149/153).
			int i;
			// Capacities are 67 for unicode, 149 for Turkish and 153 otherwise; the original text
			// is split because generateSegments weighs each char itself.
			if (isUnicode()) {
				i = 67;
			} else {
				if (isTurkish()) {
					i = 149;
				} else {
					i = 153;
				}
			}
			generateSegments(message, i, msgSegments);
		}
		
		return msgSegments;
	}

	/**
	 * Fills greedily: a char that pushes the running weight past capacity closes the segment and
	 * opens the next with its own weight. With capacity 153, 152 plain chars then '€' give a count
	 * of 154, so the 152 chars are emitted and the new segment starts at 2. If four segments are
	 * already stored, the loop stops and the partial buffer becomes the fifth, dropping later
	 * text.
	 */
	private void generateSegments(String s, int capacity, Vector<String> msgSegments) {
		char[]       chars = s.toCharArray();
		StringBuffer sb    = new StringBuffer();
		
		int          count = 0;
						
		for (int i=0; i<chars.length; i++) {
			
			int length = 1;
			
			if (!isUnicode() && (isSpecialChar(chars[i]) || (!isLocked() && isTurkishWord(chars[i])))) 
				length = 2;
			
			count += length;			
			
			if (count > capacity) {
				if (msgSegments.size() == 4)
					break;
				
				msgSegments.add(sb.toString());
				sb    = new StringBuffer();
				count = length;
			}
			
			sb.append(chars[i]);
		}
		
		msgSegments.add(sb.toString());
	}
	
	private static boolean isSpecialChar(char c) {
		return SWORD.indexOf(c) != -1; 
	}
	
	private static boolean isTurkishWord(char c) {
		return TURKISH_WORD.indexOf(c) != -1; 
	}
	
	private String toSmsWord(String s) {
		char[]       chars = s.toCharArray();
		StringBuffer sb = new StringBuffer();
	
		for (int i=0; i<chars.length; i++) {
						
			if (isSpecialChar(chars[i])) 
				sb.append((char)0);
			else
			if (!isLocked() && isTurkishWord(chars[i]))
				sb.append((char)0);
			
			sb.append(chars[i]);			
		}
				
		return sb.toString();
	}
	
	private String toNormalWord(String s) {
		char[]       chars = s.toCharArray();
		StringBuffer sb = new StringBuffer();
				
		for (int i=0; i<chars.length; i++) {
			
			if (chars[i] != 0)
				sb.append(chars[i]);
			
		}
		
		return sb.toString();
	}
	
	private boolean isUnicode() {
		return charset == Charset.UNICODE;	
	}
	
	private boolean isTurkish() {
		return charset == Charset.TURKISH || charset == Charset.TURKISHLOCK;	
	}	
	
	private boolean isLocked() {
		return charset == Charset.TURKISHLOCK;	
	}
	
	/**
	 * Returns len chars drawn uniformly from a pool of weighted characters, with a Random seeded
	 * by the current time.
	 */
	public static String randomTurkishText(int len) {
		String RANDOM = "ĞğŞşİıç[]|{}^\\\\~\u20AC";
		String str       = "";
		int    seedlen   = RANDOM.length();
		Random rand      = new Random(System.currentTimeMillis());
				
		for (int i=0; i<len; i++) {			
			int ri = rand.nextInt(seedlen);					
			str += RANDOM.charAt(ri);
			
		}

		return str;
	}
	
	public static void main(String[] args) {
		PT pt = new PT();
		
		String msg = "bugun hava çok güzel.bugun hava çok güzel.bugun hava çok güzel.bugun hava çok güzel.bugun hava çok güzel.bugun hava çok güzel.bugun hava çok güzel.bugun ha";
		System.out.println(msg.length());
		
		SmsTextSegmenter sg = new SmsTextSegmenter(msg, Charset.TURKISH);
		
		for (String s : sg.getSegments())
			System.out.println(s.length() + " - " + sg.toSmsWord(s).length() + " - " + s);
		
		pt.print();		
	}
	
}
