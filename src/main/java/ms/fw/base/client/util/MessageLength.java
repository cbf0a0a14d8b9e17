/*
 * Counts SMS parts for a message. Plain text fits 160 characters in one part and is otherwise
 * split into 153-character parts; Unicode text uses 70 and 67. The count is worked out once, in
 * the constructor.
 */
package ms.fw.base.client.util;

public class MessageLength {

	private int charCount,msgCount=0;

	public MessageLength(String msg,boolean isUnicode) {
		if (isUnicode) {
			this.calculateForUnicode(msg.length());
		} else {
			// Each of [ ] { } ^ \ ~ € | is counted twice, so "a[b" gives a charCount of 4.
			int specialChar=msg.length()-msg.replaceAll("\\[|\\]|\\{|\\}|\\^|\\\\|\\~|\\€|\\|", "").length();
			this.charCount=msg.length()+specialChar;
			this.calculate(charCount);
		}
	}
	public static void main(String[] args) {
		String msg="koseli: [] kivircik: {} Sapka: ^ Slash: \\ Tilde ~ EURO: € Or: |";
		msg+=" 2345671";
		System.out.println("msg length: "+msg.length());
		MessageLength ms1=new MessageLength(msg, true);
		System.out.println(ms1.charCount+" - "+ms1.msgCount);
	}

	private void calculate(int msgLength) {
		// For 161 characters, subtracting 153 leaves 8 and the next subtraction goes below zero,
		// giving 2 parts.
		if (msgLength > 160) {
			while (msgLength > 0) {
				msgLength -= 153;
				msgCount++;
			}
		} else {
			this.msgCount=1;
		}
	}

	private void calculateForUnicode(int msgLength) {
		if (msgLength > 70) {
			while (msgLength > 0) {
				msgLength -= 67;
				msgCount++;
			}
		} else {
			this.msgCount=1;
		}
	}

	public int getCharCount() {
		return charCount;
	}

	public int getMsgCount() {
		return msgCount;
	}
}
