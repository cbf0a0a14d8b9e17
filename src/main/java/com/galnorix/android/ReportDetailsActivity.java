/*
 * Shows the per-recipient report of one bulk whose id arrives in the "idbulk" extra. When a
 * network is active, runReportDetailsThread fetches the report through Utils with the stored
 * token, parses it as a JSON array and fills the list; with no network the list gets no adapter.
 * Tapping a row shows its message text in a dialog that can close or copy the text to the
 * clipboard.
 */
package com.galnorix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galnorix.model.ReportDetailsAdapter;
import com.galnorix.model.ReportDetailsMD;
import com.galnorix.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDetailsActivity extends Activity {

	ListView rdList;
	String idBulk;
	AlertDialog alertDialog;
	ReportDetailsAdapter rdAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The custom title feature must be requested before setContentView, and its layout can be
        // set only after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.reportdetailslist);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.reportdetailstitle);

		rdList = (ListView)findViewById(R.id.reportdetailsList);
				
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo ni = cm.getActiveNetworkInfo();  
		if (ni != null && ni.isConnectedOrConnecting()){	
			runReportDetailsThread();			
		}
	    
		rdList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				AlertDialog.Builder adb = new AlertDialog.Builder(ReportDetailsActivity.this);
	          	adb.setTitle(ReportDetailsActivity.this.getResources().getString(R.string.sent_message));
	          	final ReportDetailsMD rd = (ReportDetailsMD) rdList.getItemAtPosition(position);
	          	adb.setMessage(rd.getText());
	          	adb.setPositiveButton("Ok", null);
	          	adb.setNeutralButton("Metni Kopyala", new OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Below API 11 only the older text ClipboardManager exists; newer versions
						// store the text as a plain-text ClipData.
						if (android.os.Build.VERSION.SDK_INT < 11){
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(rd.getText());
						}else{
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							android.content.ClipData clip = android.content.ClipData.newPlainText("text label", rd.getText());
							clipboard.setPrimaryClip(clip);
						}
					}});
	          	adb.show();
			}});
		
		alertDialog = new AlertDialog.Builder(ReportDetailsActivity.this).create();
		alertDialog.setTitle(R.string.error);
		alertDialog.setButton("OK",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
		});
	}
	/**
	 * Runs on the calling thread despite its name, so onCreate waits for the reply. A reply
	 * starting with "Exception" loses its first 11 characters and the rest is shown as an error.
	 * Otherwise each element needs string fields destnumber, state and text; a missing field or
	 * bad JSON goes to the catch and leaves an empty list.
	 */
	private void runReportDetailsThread(){
		List<ReportDetailsMD> mylist = new ArrayList<ReportDetailsMD>();
		idBulk = (String) getIntent().getSerializableExtra("idbulk");
		try{
			String res = Utils.getBulkReports(idBulk, Utils.getToken(this), this);
			if(res.startsWith("Exception")){
				showAlertDialog(getResources().getString(R.string.error), res.substring(11));
			}else{
				JSONArray json = new JSONArray(res);
				for (int i = 0; i < json.length(); i++) {
					JSONObject e = json.getJSONObject(i);
					ReportDetailsMD rep = new ReportDetailsMD(e.getString("destnumber"), e.getString("state"), e.getString("text"));
					mylist.add(rep);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			// A message naming HttpHostConnectException gets the errSystemUpdate text; every other
			// failure gets errUnexpected.
			if(e.getMessage() != null && e.getMessage().contains("HttpHostConnectException"))
				showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errSystemUpdate));
			else
				showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errUnexpected));
            mylist = new ArrayList<ReportDetailsMD>();
		}
		// Reached after errors too, in which case the list is given an empty adapter.
		rdAdapter = new ReportDetailsAdapter(ReportDetailsActivity.this, mylist);
	    rdList.setAdapter(rdAdapter);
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
