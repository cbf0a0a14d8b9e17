/*
 * Shows contacts as checkable rows and lets a fast-scroll list jump by first letter. The
 * constructor builds a map from each letter to its first row, plus a sorted array of those
 * letters, and getPositionForSection reads both. Checking or clearing a row goes through select
 * and clear. These keep this adapter's checked list and the shared SMSPanelActivity.personList in
 * step, and turn the activity's message button on and off. getView resets every reused row from
 * the checked list.
 */
package com.galnorix.model;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galnorix.android.ContactActivity;
import com.galnorix.android.R;
import com.galnorix.android.SMSPanelActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ms.fw.vo.ContactVO;

public class ContactAdapter extends ArrayAdapter<ContactVO> implements SectionIndexer {
	
	private LayoutInflater inflater;
	/**
	 * Maps an upper-cased first letter to the lowest list position whose name starts with it.
	 */
	HashMap<String, Integer> alphaIndexer;
	String[] sections;
	/**
	 * Contacts currently checked here, without duplicates; getView reads it to set each checkbox.
	 */
	List<ContactVO> checkeds = new ArrayList<ContactVO>();
	ContactActivity act;
	
	public ContactAdapter(Activity activity,	List<ContactVO> objects) {
		super(activity, R.layout.simplerow, R.id.rowTextView,  objects);
		inflater = LayoutInflater.from(activity);
		// The activity must be a ContactActivity or this cast throws; select and clear call its
		// button methods.
		act = (ContactActivity) activity;
		alphaIndexer = new HashMap<String, Integer>();
		int size = objects.size();
		// Walking backwards lets earlier positions overwrite later ones, so each letter keeps its
		// first row: names Ali, Ayse, Bora at 0, 1, 2 give A to 0 and B to 2. Null or empty names
		// get no entry.
		for (int i = size - 1; i >= 0; i--) {
			ContactVO element = objects.get(i);
			if(element.getName()==null||element.getName().length()==0)
				continue;
			alphaIndexer.put( element.getName().substring(0,1).toUpperCase(Locale.getDefault()).equals("İ") ? "I" : 
				element.getName().substring(0,1).toUpperCase(Locale.getDefault()), i);
		}
		Set<String> keys = alphaIndexer.keySet();
		Iterator<String> it = keys.iterator();
		ArrayList<String> keyList = new ArrayList<String>();
		while (it.hasNext()) {
			String key = it.next();
			keyList.add(key);
		}
		// Natural String order compares UTF-16 code units, so a letter such as Ç sorts after Z.
		Collections.sort(keyList);
		sections = new String[keyList.size()];
		keyList.toArray(sections);
		
	}
	
	/**
	 * Flips the row's checkbox for a tap on the row itself; the view's tag must be the
	 * ContactViewHolder set in getView.
	 */
	public void updateCheckbox(final View view, int position) {
		ContactVO contactsVO = getItem(position);
		ContactViewHolder viewHolder = (ContactViewHolder) view.getTag();
		CheckBox checkBox = viewHolder.getCheckBox();
		checkBox.setChecked(!checkBox.isChecked());
		if (checkBox.isChecked()) {
			select(contactsVO);
		} else {
			clear(contactsVO);
		}
	}
	
	public void select(ContactVO cv){
		// Tested before the add, so the button is enabled only when the first contact gets
		// checked.
		if(checkeds.size() == 0)
			act.enableMessageButton();
		if (!checkeds.contains(cv))
			checkeds.add(cv);
		if (!SMSPanelActivity.personList.contains(cv))
			SMSPanelActivity.personList.add(cv);
	}
	
	public void clear(ContactVO cv){
		checkeds.remove(cv);
		if (SMSPanelActivity.personList.contains(cv))
			SMSPanelActivity.personList.remove(cv);
		if(checkeds.size()==0)
			act.disableMessageButton();
	}
	
	public List<ContactVO> getCheckedItems(){
		return checkeds;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder viewHolder;
		ContactVO contactsVO = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.simplerow, null);
			TextView textView = (TextView) convertView.findViewById(R.id.rowTextView);
			textView.setTextColor(getContext().getResources().getColor(R.color.myLacivert));
			TextView phoneView = (TextView) convertView.findViewById(R.id.phoneTextView);
			phoneView.setTextColor(getContext().getResources().getColor(R.color.myMor));
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox01);
			viewHolder = new ContactViewHolder(textView, phoneView, checkBox);
			convertView.setTag(viewHolder);
			// Attached once per inflated row; it reads the contact from the checkbox tag, which is
			// reset on every bind, so a recycled row acts on its current contact.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					ContactVO contactsVO = (ContactVO) cb.getTag();
					if (cb.isChecked()) {
						select(contactsVO);
					} else {
						clear(contactsVO);
					}
				}
			});
		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
			CheckBox checkBox = viewHolder.getCheckBox();
			TextView textView = viewHolder.getTextView();
			textView.setTextColor(getContext().getResources().getColor(R.color.myLacivert));
			TextView phoneView = viewHolder.getPhoneView();
			phoneView.setTextColor(getContext().getResources().getColor(R.color.myMor));
		}

		CheckBox checkBox = viewHolder.getCheckBox();
		checkBox.setTag(contactsVO);
		// Recycled rows would keep the previous state, so it is reset from the checked list;
		// setChecked does not fire the click listener.
		checkBox.setChecked(checkeds.contains(contactsVO));
		TextView textView = viewHolder.getTextView();
		textView.setText(contactsVO.getName());
		TextView phoneView = viewHolder.getPhoneView();
		phoneView.setText(contactsVO.getGsmno());
		return convertView;
	}

	public int getPositionForSection(int section) {
		String letter = sections[section];
		return alphaIndexer.get(letter);
	}
	
	public int getSectionForPosition(int position) {
		Log.v("getSectionForPosition", "called");
		return 0;
	}

	public Object[] getSections() {
		return sections;
	}

}
