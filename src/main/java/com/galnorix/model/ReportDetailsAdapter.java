/*
 * Renders report detail rows, one per ReportDetailsMD, showing the number and its delivery state.
 * The number gets a contact name prefixed when the contact list holds a matching phone. The state
 * is coloured by the label that ReportDetailsMD.getState returns.
 */
package com.galnorix.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnorix.android.ContactActivity;
import com.galnorix.android.R;

import java.util.List;

import ms.fw.vo.ContactVO;

public class ReportDetailsAdapter extends BaseAdapter {
	
	private static LayoutInflater inflater = null;
	private List<ReportDetailsMD> rdList;
	/**
	 * Takes whatever list ContactActivity.contactList refers to when the adapter is created.
	 */
	private List<ContactVO> contacts = ContactActivity.contactList;
	
	public ReportDetailsAdapter(Activity activity, List<ReportDetailsMD> myReportsList) {
		this.rdList = myReportsList;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return rdList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.rdList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.reportdetailsrow, null);
		ReportDetailsMD rep = this.rdList.get(position);
		TextView number = (TextView) vi.findViewById(R.id.rdnumber);
		TextView state = (TextView) vi.findViewById(R.id.rdstate);
		number.setText(getNumberWithName(rep.getNumber()));
		// Compares display labels, not codes: codes "3" and "14" come out blue, "6" red, and
		// anything else gray.
		if(rep.getState().equals("Başarılı"))
			state.setTextColor(Color.BLUE);
		else if(rep.getState().equals("Başarısız"))
				state.setTextColor(Color.RED);
		else
			state.setTextColor(Color.GRAY);
		state.setText(rep.getState());
		return vi;
	}
	
	/**
	 * Matches on the last ten characters at most: a 12-digit number keeps its final 10, a shorter
	 * one is used whole. The first contact whose gsm number ends with that suffix wins.
	 */
	private String getNumberWithName(String number) {
		if(contacts != null)
			for (ContactVO cont : contacts) 
				if(cont.getGsmno().endsWith(number.substring(Math.max(0, number.length()-10)))) {
					number = cont.getName() + " (" + number + ")";
					break;
				}
		return number;
	}

}
