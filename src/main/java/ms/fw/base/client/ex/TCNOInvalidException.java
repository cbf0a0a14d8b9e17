/*
 * Unchecked exception saying the identity number could not be verified and asking the user to
 * recheck name, surname, birth year and number.
 */
package ms.fw.base.client.ex;

public class TCNOInvalidException extends RuntimeException {
	public TCNOInvalidException(){
		super("TC Kimlik numaranız doğrulanamadı." +
				" Lütfen isim, soyisim, doğum yılı ve TC Kimlik No alanlarını kontrol ederek tekrar deneyiniz!");
	}		
}
