/*
 * Lists the user's message bulks for a date window and opens the details of a tapped bulk.
 * onCreate computes a default window and shows it in the action bar. It then fills the list
 * through getBulksList, which asks Utils for tab-separated rows between minDate and maxDate. The
 * calendar icon opens DueTimeReportDialogActivity; its result replaces both dates, and loadReport
 * rebuilds the adapter on a worker thread. A tapped row opens ReportDetailsActivity only when a
 * network is active and its total parses to 0 through 4999.
 */
package com.galnorix.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.galnorix.model.ReportMD;
import com.galnorix.model.ReportsAdapter;
import com.galnorix.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportActivity extends SherlockActivity {

	private static final int DUETIMEREQUESTCODE = 91;
	final String DATEFORMAT = "dd-MM-yyyy";
	final String TIMEFORMAT = "HH:mm";
	
	private ActionBar actionBar;
	
	ReportsAdapter adapter;
	ListView list;
	
	/**
	 * Both hold text in the "dd-MM-yyyy HH:mm" form built from DATEFORMAT and TIMEFORMAT, which
	 * newDesignDate depends on when it reorders them for the request.
	 */
	String minDate, maxDate;
	TextView tvStartDate, tvFinishDate;
	ConnectivityManager cm;
	NetworkInfo ni;
	
	int pst;
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.reportslist);
        
        // The window ends one day after now and starts one month before that end, both at the
        // current time of day; run at 10:30 on the 15th, maxDate is the 16th at 10:30 and minDate
        // the 16th of the previous month at 10:30.
        Calendar c = Calendar.getInstance(); 
        c.add(Calendar.DAY_OF_WEEK, 1);
        maxDate = new SimpleDateFormat(DATEFORMAT, Locale.getDefault()).format(c.getTime()) + " " + new SimpleDateFormat(TIMEFORMAT, Locale.getDefault()).format(c.getTime());
        c.add(Calendar.MONTH, -1);
        minDate = new SimpleDateFormat(DATEFORMAT, Locale.getDefault()).format(c.getTime()) + " " + new SimpleDateFormat(TIMEFORMAT, Locale.getDefault()).format(c.getTime());
        
        // Must run after minDate and maxDate are set, because it writes them into the action bar
        // labels.
        addActionBar();
        cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE); 

        list = (ListView) findViewById(R.id.reportsList);
        adapter = new ReportsAdapter(this, getBulksList());
        list.setAdapter(adapter);        
        list.setOnItemClickListener(new OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		pst = position; 
        		ReportMD rep = (ReportMD) list.getItemAtPosition(pst);
				// A total that is missing or not a number stays -1, which fails the range check
				// below and leads to the information alert.
				int total = -1;
				try{
					total = Integer.parseInt(rep.getTotal());
				}catch(Exception e){
					e.printStackTrace();
					total = -1;
				}
        		ni = cm.getActiveNetworkInfo();  
    			if (ni != null && ni.isConnectedOrConnecting()){
    				// Only totals from 0 to 4999 open details; 5000 or more shows the fixed
    				// information message.
    				if(total < 5000 && total > -1){
	    				try{				
							final ProgressDialog dialog = ProgressDialog.show(ReportActivity.this, getResources().getString(R.string.errLoadRaportsDetails), getResources().getString(R.string.errPleaseWait), true, false);							
				        	// The handler is created on the main thread, so the dismiss runs
				        	// there; the worker sends the message before starting
				        	// ReportDetailsActivity, so the dialog closes as the launch begins.
				        	final Handler handler = new Handler(){ public void handleMessage(Message msg) { dialog.dismiss(); }};
							Thread openReportPanel = new Thread() {
								public void run() {
									handler.sendEmptyMessage(0);
									Intent i = new Intent(ReportActivity.this, ReportDetailsActivity.class);
									// ReportDetailsActivity reads this back under the same
									// "idbulk" key.
									i.putExtra("idbulk", rep.getIdBulk());
									startActivity(i);
								}
						    };
						    openReportPanel.start();
	    				}catch(Exception e){
	    					showAlertDialog(getResources().getString(R.string.errLoadRaportsDetails), getResources().getString(R.string.errUnexpected));
	    				}
    				}else{
    					showAlertDialog(getResources().getString(R.string.errInformation), "SMS adedi 5000'den fazla olan paketlerin detaylar\u0131 g\u00f6sterilememektir.");
    				}
				}else{
					showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errNetConnection));
				}
    			
        	}
        });
	}
	
	/**
	 * The calendar icon passes the current window so the dialog can start from it.
	 */
	private void addActionBar() {
		ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar, null); 
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarLayout);
		
		tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		tvFinishDate = (TextView) findViewById(R.id.tvFinishDate);
		
		tvStartDate.setText(minDate);
		tvFinishDate.setText(maxDate);

		ImageView ivsetDate = (ImageView)findViewById(R.id.ivSetDate);
		ivsetDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {  
				Intent delayIntent = new Intent(ReportActivity.this, DueTimeReportDialogActivity.class);
				delayIntent.putExtra("startdate", minDate);
				delayIntent.putExtra("finishdate", maxDate);
				startActivityForResult(delayIntent, DUETIMEREQUESTCODE);
			}
		});
	}
	/**
	 * Only a RESULT_OK reply to DUETIMEREQUESTCODE changes the window; any other result leaves the
	 * dates and list as they are.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
		    switch(requestCode){
		    	case DUETIMEREQUESTCODE:
		    		// The dialog returns milliseconds since the epoch; a missing extra defaults to
		    		// -1, one millisecond before the epoch.
		    		Date dtStart = new Date(data.getLongExtra("startdate", -1));
		    		Date dtFinish = new Date(data.getLongExtra("finishdate", -1));
		    		minDate = new SimpleDateFormat(DATEFORMAT, Locale.getDefault()).format(dtStart) + " " + new SimpleDateFormat(TIMEFORMAT, Locale.getDefault()).format(dtStart);
		    		maxDate = new SimpleDateFormat(DATEFORMAT, Locale.getDefault()).format(dtFinish) + " " + new SimpleDateFormat(TIMEFORMAT, Locale.getDefault()).format(dtFinish);
		    		tvStartDate.setText(minDate);
		    		tvFinishDate.setText(maxDate);
		    		loadReport();
					break;
		    }
		}
	}
	/**
	 * The fetch runs off the main thread; the handler, created on the calling thread, installs the
	 * new adapter and closes the progress dialog once it receives the message.
	 */
	public void loadReport(){	
		final ProgressDialog progressDialog = ProgressDialog.show(ReportActivity.this, getResources().getString(R.string.errLoadRaportsDetails), getResources().getString(R.string.errPleaseWait), true, false);
		final Handler handler = new Handler(){ 
			public void handleMessage(Message msg) { 
				list.setAdapter(adapter); 
				progressDialog.dismiss();
			}
		};
		
		Thread openReportPanel = new Thread() {
			public void run() {
				try{
					adapter = new ReportsAdapter(ReportActivity.this, getBulksList());
					handler.sendEmptyMessage(0);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		openReportPanel.start();
	}
	/**
	 * The home icon behaves like back; every other item goes to the superclass.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				flag = true;
				break;
			default:
				flag = super.onOptionsItemSelected(item);
		}
		return flag;
    }
	/**
	 * Fields 0, 1, 3, 5 and 6 of each tab-split row become id, due time, originator, total and
	 * delivered, so a row needs at least seven fields. A null result gives an empty list. Any
	 * exception, including a short row, drops every row parsed so far and returns an empty list.
	 */
	protected List<ReportMD> getBulksList() {
		List<ReportMD> list = new ArrayList<ReportMD>();
		try{
            String resultRaports[] = Utils.getBulksOfUser(newDesignDate(minDate), newDesignDate(maxDate), this);
			if (resultRaports != null) {
				for (int i = 0 ; i < resultRaports.length; i++){					
					String[] resRaport = resultRaports[i].split("\t");
					String idbulk = resRaport[0];
					String duetime = resRaport[1];
					String originator = resRaport[3];
					String total = resRaport[5];
					String delivered = resRaport[6];
					ReportMD rep = new ReportMD(idbulk, duetime, originator, total, delivered);
					list.add(rep);
				}
				return list;
			} 
		}catch(Exception ex){
			ex.printStackTrace();
            list = new ArrayList<ReportMD>();
		}
		return list;
	}
	/**
	 * Turns "dd-MM-yyyy HH:mm" into "yyyy-MM-dd HH:mm": the space split gives date and time, the
	 * '-' split gives day, month and year, joined in reverse. Input without a space or with fewer
	 * than three date parts throws ArrayIndexOutOfBoundsException.
	 */
	public String newDesignDate(String date) {
        String[] dizi1 = date.split(" ");
        String[] dizi2 = dizi1[0].split("-");
        return dizi2[2] + "-" + dizi2[1] + "-" + dizi2[0] + " " + dizi1[1];
    }
	
	protected void showAlertDialog(String title, String msg){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(title);
		alertbox.setMessage(msg);
		alertbox.setNeutralButton("Ok",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
		});
		alertbox.show();
	}
}
