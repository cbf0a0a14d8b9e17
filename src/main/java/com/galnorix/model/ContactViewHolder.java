/*
 * Holds the two text views and the check box of one contact row so they can be reached again
 * without being looked up.
 */
package com.galnorix.model;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The views of one contact row, kept as the row's tag.
 */
public class ContactViewHolder {
	private final TextView textView;
	private final TextView phoneView;
	private final CheckBox checkBox;

	/**
	 * All three views are fixed here for the life of the holder.
	 */
	public ContactViewHolder(TextView textView, TextView phoneView, CheckBox checkBox) {
		this.textView = textView;
		this.phoneView = phoneView;
		this.checkBox = checkBox;
	}

	public TextView getTextView() {
		return textView;
	}

	public TextView getPhoneView() {
		return phoneView;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}
}
