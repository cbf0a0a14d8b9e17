package ms.fw.sms;

/**
 * Character set used when sending an SMS.
 */
public enum Charset
{
	/**
	 * Only DEFAULT makes SM convert Turkish letters to plain ASCII.
	 */
	DEFAULT,TURKISH,TURKISHLOCK,UNICODE
}
