/*
 * Dialog-style screen for editing a report period. It receives a start and a finish as
 * date-and-time strings, shows each as separate date and time labels, and returns both as epoch
 * milliseconds. Tapping a label or its icon records which end is being edited in timeSelect and
 * opens a shared date or time picker dialog. That dialog's listener writes the padded value into
 * that end's label. The set button reparses the four labels and accepts only a finish strictly
 * after the start.
 */
package com.galnorix.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DueTimeReportDialogActivity extends Activity implements
		OnClickListener {
	
	TextView tvStartDate;
	TextView tvStartTime;
	TextView tvFinishDate;
	TextView tvFinishTime;
	/**
	 * setDueTime joins these two formats with no separator, so it parses text of the form
	 * dd-MM-yyyyHH:mm.
	 */
	final String DATEFORMAT = "dd-MM-yyyy";
	final String TIMEFORMAT = "HH:mm";
	/**
	 * false targets the start labels and true the finish labels; onClick sets it before opening a
	 * picker so the set listeners write to the right pair.
	 */
	Boolean timeSelect = false;

	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;

	/**
	 * Filled from the clock when a picker dialog is created; they only seed the dialog's initial
	 * value.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private int mHour;
	private int mMinute;

	// the callback received when the user "sets" the date in the dialog
	private OnDateSetListener datePickerListener = new OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			String slcdDay = "";
			String slcdMonth = "";
			// Pads by digit count: day 4 becomes 04; the month arrives zero-based, so index 8
			// prints as 09.
			if (String.valueOf(selectedDay).length() < 2) {
				slcdDay = "0" + selectedDay;
			} else {
				slcdDay = "" + selectedDay;
			}

			if (String.valueOf(selectedMonth + 1).length() < 2) {
				slcdMonth = "0" + (selectedMonth + 1);
			} else {
				slcdMonth = "" + (selectedMonth + 1);
			}

			if (timeSelect)
				tvFinishDate.setText(slcdDay + "-" + slcdMonth + "-"
						+ selectedYear);
			else
				tvStartDate.setText(slcdDay + "-" + slcdMonth + "-"
						+ selectedYear);
		}

	};

	private OnTimeSetListener timePickerListener = new OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			String slcdHour = "";
			String slcdMinute = "";
			if (String.valueOf(hourOfDay).length() < 2) {
				slcdHour = "0" + hourOfDay;
			} else {
				slcdHour = "" + hourOfDay;
			}

			if (String.valueOf(minute).length() < 2) {
				slcdMinute = "0" + minute;
			} else {
				slcdMinute = "" + minute;
			}

			// Same padding for time, e.g. 9:05 becomes 09:05, written to the end chosen by
			// timeSelect.
			if (timeSelect)
				tvFinishTime.setText(slcdHour + ":" + slcdMinute);
			else
				tvStartTime.setText(slcdHour + ":" + slcdMinute);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duetime_reportdialog);

		WindowManager.LayoutParams params = getWindow().getAttributes();

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Landscape takes 4/6 of the height and 10/16 of the width; portrait takes 8/12 of the
		// height and the full width. Division truncates first, e.g. 1280x720 gives 800x480 and
		// 720x1280 gives 720x848 (1280/12 = 106, times 8).
		if (width > height) {
			params.height = (height / 6) * 4;
			params.width = (width / 16) * 10;
		} else {
			params.height = (height / 12) * 8;
			params.width = width;
		}

		getWindow().setAttributes(params);

		tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		ImageView ivStartCalender = (ImageView) findViewById(R.id.ivStartCalender);
		ImageView ivStartClock = (ImageView) findViewById(R.id.ivStartClock);

		tvFinishDate = (TextView) findViewById(R.id.tvFinishDate);
		tvFinishTime = (TextView) findViewById(R.id.tvFinishTime);
		ImageView ivFinishCalender = (ImageView) findViewById(R.id.ivFinishCalender);
		ImageView ivFinishClock = (ImageView) findViewById(R.id.ivFinishClock);

		Button btSet = (Button) findViewById(R.id.btSet);
		Button btCancel = (Button) findViewById(R.id.btCancel);

		ivStartCalender.setOnClickListener(this);
		ivStartClock.setOnClickListener(this);
		tvStartDate.setOnClickListener(this);
		tvStartTime.setOnClickListener(this);

		ivFinishCalender.setOnClickListener(this);
		ivFinishClock.setOnClickListener(this);
		tvFinishDate.setOnClickListener(this);
		tvFinishTime.setOnClickListener(this);

		btSet.setOnClickListener(this);
		btCancel.setOnClickListener(this);

		setDate();
	}

	/**
	 * Precondition: the startdate and finishdate extras are present and hold the date, one space,
	 * then the time; part 0 goes to the date label and part 1 to the time label.
	 */
	private void setDate() {
		String startDate = getIntent().getStringExtra("startdate");
		String finishDate = getIntent().getStringExtra("finishdate");

		tvStartDate.setText(startDate.split(" ")[0]);
		tvStartTime.setText(startDate.split(" ")[1]);

		tvFinishDate.setText(finishDate.split(" ")[0]);
		tvFinishTime.setText(finishDate.split(" ")[1]);
	}

	@Override
	public void onClick(View v) {

		if ((v.getId() == R.id.ivStartCalender)
				|| (v.getId() == R.id.tvStartDate)) {
			timeSelect = false;
			showDialog(DATE_DIALOG_ID);
		} else if ((v.getId() == R.id.ivStartClock)
				|| (v.getId() == R.id.tvStartTime)) {
			timeSelect = false;
			showDialog(TIME_DIALOG_ID);
		} else if ((v.getId() == R.id.ivFinishCalender)
				|| (v.getId() == R.id.tvFinishDate)) {
			timeSelect = true;
			showDialog(DATE_DIALOG_ID);
		} else if ((v.getId() == R.id.ivFinishClock)
				|| (v.getId() == R.id.tvFinishTime)) {
			timeSelect = true;
			showDialog(TIME_DIALOG_ID);
		} else if (v.getId() == R.id.btCancel) {
			onBackPressed();
		} else if (v.getId() == R.id.btSet) {

			setDueTime();

		}

	}

	private void setDueTime() {

		try {
			SimpleDateFormat smf = new SimpleDateFormat(DATEFORMAT + TIMEFORMAT, Locale.getDefault());
			Date dateStart = smf.parse(tvStartDate.getText().toString()
					+ tvStartTime.getText().toString());
			Date dateFinish = smf.parse(tvFinishDate.getText().toString()
					+ tvFinishTime.getText().toString());

			// Strictly later: an equal start and finish is rejected with a toast.
			if (dateFinish.getTime() > dateStart.getTime()) {
				Intent data = new Intent();
				// Results reuse the input key names but carry long milliseconds instead of
				// strings.
				data.putExtra("startdate", dateStart.getTime());
				data.putExtra("finishdate", dateFinish.getTime());
				setResult(RESULT_OK, data);
				finish();
			} else {
				Toast toast = Toast
						.makeText(
								DueTimeReportDialogActivity.this,
								"Biti\u015f tarihi daha ileri bir tarih se\u00e7ilmeli !!!",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, -50);

				toast.show();
			}

		} catch (ParseException e) {
			e.printStackTrace();
			// Unparsable label text closes the screen as back does, with no RESULT_OK.
			onBackPressed();
		}

	}

	/**
	 * showDialog creates a dialog through this method only the first time for each id and reuses
	 * it afterwards. So a picker starts at the current clock once and later keeps its last state,
	 * not the label's value. One dialog of each kind serves both start and finish. Unknown ids
	 * return null.
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {

		// get the current date
		final Calendar c = Calendar.getInstance();

		switch (id) {

		case DATE_DIALOG_ID:

			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener, mYear, mMonth,
					mDay);

		case TIME_DIALOG_ID:

			mHour = c.get(Calendar.HOUR_OF_DAY);
			mMinute = c.get(Calendar.MINUTE);

			return new TimePickerDialog(this, timePickerListener, mHour,
					mMinute, true);

		}
		return null;
	}
}
