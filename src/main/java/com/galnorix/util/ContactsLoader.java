package com.galnorix.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.galnorix.android.ContactActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ms.fw.sms.CellNo;
import ms.fw.vo.ContactVO;

public class ContactsLoader {

	public static boolean isLoaded=false;
	private static Hashtable<String,ContactVO> hash = new Hashtable<String,ContactVO>();

	@Deprecated
	private static List<ContactVO> load(final Activity context) {

		List<ContactVO> contactList = null;
		try {
			if (hash.size()<=0) {
				ContentResolver contentResolver = context.getContentResolver();
				Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
						new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
								ContactsContract.Contacts.HAS_PHONE_NUMBER}, null,
						null, null);

				while (cursor.moveToNext()) {
					try {
						String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
						String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
						if ((Integer.parseInt(hasPhone) > 0)) {
							// Query and loop for every phone number of the contact
							Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

							if (phoneCursor != null) {
								ContactVO contact ;
								while (phoneCursor.moveToNext()) {

									String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

									String name = cursor.getString(cursor.getColumnIndex
											(ContactsContract.Contacts.DISPLAY_NAME));
									phoneNumber = CellNo.validate(phoneNumber);

									if (phoneNumber == null || phoneNumber.length() == 0) continue;
									contact = new ContactVO(removeEmoji (name), phoneNumber);

									hash.put(phoneNumber,contact);
								}

								phoneCursor.close();
							}
						}
					} catch (Exception e){
						e.printStackTrace();
					}
				}
				cursor.close();
				Enumeration<ContactVO> en = hash.elements();
				contactList = Collections.list(en);
				ContactsLoader.isLoaded=true;
				ContactActivity.closeDialog(contactList);
			}else{
				Enumeration<ContactVO> en = hash.elements();
				contactList = Collections.list(en);
			}

		} catch (Exception e) {
			e.printStackTrace();
			contactList = new ArrayList<>();
		}
		return contactList;
	}

	public static List<ContactVO> getPhoneDataSet(final Activity context) {
		List<ContactVO> contactList;
		if (hash.size()>0){
			Enumeration<ContactVO> en = hash.elements();
			contactList = Collections.list(en);

		}else{
			HashSet<String> normalizedNumbersAlreadyFound = new HashSet<>();

			ContentResolver cr = context.getContentResolver();
			Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

			if (cursor.moveToFirst()) {
				do {
					String phoneName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

					String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

					if (phoneNumber != null && phoneNumber.length() > 0) {
						if (normalizedNumbersAlreadyFound.add(phoneNumber.toLowerCase(Locale.getDefault()))) {

							ContactVO contactVO ;
							phoneNumber = CellNo.validate(phoneNumber);

							if (phoneNumber == null || phoneNumber.length() == 0) continue;
							contactVO = new ContactVO(removeEmoji (phoneName), phoneNumber);

							hash.put(phoneNumber,contactVO);
						}
					}

				} while (cursor.moveToNext());
			}
			cursor.close();

			Enumeration<ContactVO> en = hash.elements();
			contactList = Collections.list(en);
			ContactsLoader.isLoaded=true;
			ContactActivity.closeDialog(contactList);
		}

		return contactList;

	}
	
	public static void clearCache(){
		hash.clear();
	}

	public static String removeEmoji(String myString) {

		if (myString == null) {
			return "";
		}

		String tweet = myString;

		String utf8tweet = "";
		try {
			byte[] utf8Bytes = tweet.getBytes("UTF-8");

			utf8tweet = new String(utf8Bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// strip everything outside the Latin ranges (emoji and other symbols)
		Pattern unicodeOutliers = Pattern.compile("[^\\u0000-\\u024F]", Pattern.CASE_INSENSITIVE
				| Pattern.UNICODE_CASE);

		Matcher unicodeOutlierMatcher = unicodeOutliers
				.matcher(utf8tweet);

		return unicodeOutlierMatcher.replaceAll("").trim();
	}
}
