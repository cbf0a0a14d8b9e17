/*
 * Lists ReportMD entries, one row each, with the originator, a delivered/total summary and the due
 * time. Rows are reused through convertView, and item ids are the positions.
 */
package com.galnorix.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnorix.android.R;

import java.util.List;

public class ReportsAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	private List<ReportMD> reportsList;
	
	public ReportsAdapter(Activity a, List<ReportMD> myReportsList) {
		this.activity = a;
		this.reportsList = myReportsList;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return reportsList.size();
	}

	@Override
	public Object getItem(int position) {
		return reportsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.reportlistrow, null);
		TextView orig = (TextView) vi.findViewById(R.id.orig);
		TextView total = (TextView) vi.findViewById(R.id.total);
		TextView duetime = (TextView) vi.findViewById(R.id.duetime);
		ReportMD rep = this.reportsList.get(position);
		orig.setText(rep.getOriginator());
		// The delivered and total strings are inserted between fixed labels: delivered "8" and
		// total "10" give the first label, 8, the second label, 10.
		total.setText("Başarılı: " + rep.getDelivered() + " / Toplam: " + rep.getTotal());
		duetime.setText(rep.getDueTime());
		return vi;
	}

}
