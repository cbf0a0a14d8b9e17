/*
 * Lets the user pick a due date and time and returns it to the caller as epoch milliseconds. A
 * date picker and a 24-hour time picker update a text label. The set button parses that label back
 * with the shared pattern, so the label is the value handed back. Only a time more than a minute
 * ahead is accepted; cancel and unparsable text end through onBackPressed without a result.
 */
package com.galnorix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DueTimeDialogActivity extends Activity {

	/**
	 * The same pattern shows the label at start and parses it on set, so the listener-built text
	 * dd/MM/yyyy HH:mm has to keep matching it.
	 */
	public final static String DATEFORMAT  = "dd/MM/yyyy HH:mm"; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duetimedialog);



		try {
			// From API 14 the window uses RGB_565 and the layout gets a bitmap decoded from a
			// resource; older versions set a drawable resource directly.
			if (Build.VERSION.SDK_INT >= 14) {
				getWindow().setFormat(PixelFormat.RGB_565);

				Bitmap back = BitmapFactory.decodeResource(getResources(),
						R.drawable.backblue);
				findViewById(R.id.linearLayoutDueTime).setBackgroundDrawable(new BitmapDrawable(
						back));
			}
			else
				findViewById(R.id.linearLayoutDueTime).setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbar_selected_background));

		} catch (Exception e) {
			// keep the default background on failure
		}
		
		final TimePicker tp=(TimePicker)findViewById(R.id.timePicker1);
		tp.setIs24HourView(true);
		final TextView tvDueTIme=(TextView)findViewById(R.id.tvDueTime);
		tvDueTIme.setText(new SimpleDateFormat(DATEFORMAT).format(new Date()));
		final DatePicker dp=(DatePicker)findViewById(R.id.datePicker1);
		Calendar cal = Calendar.getInstance();
		// The date picker starts on today; Calendar months are zero-based like the picker's, hence
		// the +1 when the month is printed.
		dp.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), new OnDateChangedListener(){
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Reads both pickers rather than the callback arguments, so the label always joins
				// the newest date with the current time, e.g. day 5, month index 2 and 9:07 give
				// 05/03/, the year, then 09:07.
				tvDueTIme.setText(new StringBuilder().append(getNumberWithZero(dp.getDayOfMonth())).append("/")
									.append(getNumberWithZero(dp.getMonth()+ 1)).append("/").append(dp.getYear()).append(" ")
									.append(getNumberWithZero(tp.getCurrentHour())).append(":").append(getNumberWithZero(tp.getCurrentMinute())));
												
				
			}
		});
		
		
		tp.setOnTimeChangedListener(new OnTimeChangedListener() {
				
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
									
					
					tvDueTIme.setText(new StringBuilder().append(getNumberWithZero(dp.getDayOfMonth())).append("/")
									.append(getNumberWithZero(dp.getMonth()+  1)).append("/").append(dp.getYear()).append(" ")
									.append(getNumberWithZero(tp.getCurrentHour())).append(":").append(getNumberWithZero(tp.getCurrentMinute())));
												
					
				}
			});
		
		Button btSet=(Button)findViewById(R.id.btSetDueTime);
		btSet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
				try {
					SimpleDateFormat smf=new SimpleDateFormat(DATEFORMAT, new Locale("tr"));
					Date date=smf.parse(tvDueTIme.getText().toString());
					// Accepts only a time more than 60000 ms past now: choosing 10:01 at 10:00:30
					// is 30 s ahead and is rejected with a toast.
					if(date.getTime() > new Date().getTime() + 60000){
						Intent data=new Intent();
						// The caller reads the choice from the extra named date as epoch
						// milliseconds.
						data.putExtra("date", date.getTime());
						setResult(RESULT_OK, data);
						finish();
					}else{
						Toast toast=Toast.makeText(DueTimeDialogActivity.this, getResources().getString(R.string.errDueTime), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, -50);
					toast.show();
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
					// Text that cannot be parsed ends the screen as the back key does, without
					// RESULT_OK.
					onBackPressed();
				}
				
				
				
			}
		});
		
		Button btCancel=(Button)findViewById(R.id.btCancelSetDueTime);
		btCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		
			
	}
	
	/**
	 * Pads to two digits: 7 gives 07, 12 stays 12.
	 */
	protected String getNumberWithZero(int number) {
		return number<10 ? "0"+number : number+"";
	}

	
}
