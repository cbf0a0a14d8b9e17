/*
 * Shortens a person's name to at most 11 characters. The name is capitalised via MailUtil and
 * Turkish letters are mapped to ASCII. Progressively shorter forms are then tried in a fixed
 * order, returning the first that fits, or null when none fits or the input is null.
 */
package ms.fw.server.util;

import ms.fw.mail.MailUtil;

public class OrigUtil {

	public static String createOrigByYetkiliName(String yetName) {
		
		if(yetName != null){
			
			String candidate = removeTurkish(MailUtil.capitalizeFirstChars(yetName));
			
			if(candidate.length() <= 11){
				
				return candidate;
			}
			else{
				
				if(candidate.replace(" ", "").length() <= 11){

					return candidate.replace(" ", "");
				}else{
					
					// Splits on single whitespace characters; with only two words the middle-name
					// forms below are skipped. Example: words of 5, 6 and 6 letters give 19
					// characters, 17 without spaces, 12 for first last and 11 for firstlast, which
					// is returned.
					String[] yetArray = candidate.split("\\s");
					
					if(yetArray.length > 2){
												
						candidate = yetArray[0] + " " + yetArray[yetArray.length-1];//first last
						if(candidate.length() <= 11){
							
							return candidate;
						}
						candidate = yetArray[0] + yetArray[yetArray.length-1];//firstlast
						if(candidate.length() <= 11){
								
							return candidate;
						}
						// The middle forms use the second word, even when there are more than
						// three words.
						candidate = yetArray[1] + " " + yetArray[yetArray.length-1];//middle last
						if(candidate.length() <= 11){
								
							return candidate;
						}
						candidate = yetArray[1] + yetArray[yetArray.length-1];//middlelast
						if(candidate.length() <= 11){
								
							return candidate;
						}
					}
						
					candidate = yetArray[0].substring(0, 1) + "." + yetArray[yetArray.length-1];//f.last
					if(candidate.length() <= 11){
							
						return candidate;
					}
					
					candidate = yetArray[0] + " " + yetArray[yetArray.length-1].substring(0, 1) + ".";//first l.
					if(candidate.length() <= 11){
						
						return candidate;
					}
					
					if(yetArray.length > 2){
						candidate = yetArray[1] + " " + yetArray[yetArray.length-1].substring(0, 1) + ".";//middle l.
						if(candidate.length() <= 11){
							
							
							return candidate;
						}
					}
					
					candidate = yetArray[0] + " " + yetArray[yetArray.length-1].substring(0, 1);//first l
					if(candidate.length() <= 11){
							
						return candidate;
					}
					
					if(yetArray.length > 2){
						candidate = yetArray[1] + " " + yetArray[yetArray.length-1].substring(0, 1);//middle l
						if(candidate.length() <= 11){
								
							
							return candidate;
						}
						
					}
					
				}
			}
		}
		return null;
	}
	
	/**
	 * Only the listed upper- and lower-case letters change; every other character passes through
	 * unchanged.
	 */
	private static String removeTurkish(String yName) {
		return yName.replace("Ü", "U").replace("Ö", "O").replace("İ", "I").replace("Ş", "S").replace("Ğ", "G").replace("Ç", "C")
				.replace("ü", "u").replace("ö", "o").replace("ı", "i").replace("ş", "s").replace("ğ", "g").replace("ç", "c");
	}
}
