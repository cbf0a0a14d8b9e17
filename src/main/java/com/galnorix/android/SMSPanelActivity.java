/*
 * Composes and sends bulk SMS from one screen. onCreate fills the credit label and the originator
 * spinner, starts a background group load, and wires watchers that keep a length/segment counter
 * and a recipient total current. The recipient total comes from calculateTotalNumberCount, which
 * through getCalculatedGroupCount also rebuilds groupList, numberList and nameGsmList. The send
 * button later reads those lists to choose sendSmsWithGroups (a MobileBulkVO) or sendsms (a
 * BulkSMS). Either path ends in a confirmation dialog whose send button starts a worker thread;
 * the worker picks its call by whether bulksms is null, stores title and message, and signals a
 * main-thread Handler that shows the result.
 */
package com.galnorix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galnorix.model.SimpleStandardAdapter;
import com.galnorix.util.AppRaterT;
import com.galnorix.util.ContactsLoader;
import com.galnorix.util.GroupsLoader;
import com.galnorix.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.base.client.util.Verifier;
import ms.fw.sms.BulkInfo;
import ms.fw.sms.BulkSMS;
import ms.fw.sms.CellNo;
import ms.fw.sms.Charset;
import ms.fw.vo.ContactVO;
import ms.fw.vo.MobileBulkVO;
import ms.fw.vo.TreeVO;

public class SMSPanelActivity extends Activity {
	/**
	 * Placeholder that the name button inserts into the text. getParametricSms swaps it for each
	 * contact's name, and isContainsTurkish treats its presence alone as a reason to use the
	 * Turkish charset and limits.
	 */
	private static final String ISIM = "{isim}";
	/**
	 * Request codes that let onActivityResult tell the due-time picker's result from the template
	 * picker's.
	 */
	private static final int DUETIMEREQUESTCODE = 89;
	private static final int MSGTEMPLATE_REQUEST_CODE = 90;

	/**
	 * Static list of picked contacts. This class only reads it: it counts in the recipient total
	 * and the empty-recipient check, and both bulk builders add it.
	 */
	public static List<ContactVO> personList = new ArrayList<ContactVO>();
	/**
	 * Filled by runOrigsThread before the spinner adapter is built, and read directly by that
	 * adapter's drop-down rows.
	 */
	public static List<String> origs;

	private EditText etAlici;
	private ImageButton ibtSil, ibtSMS;
	private EditText smsEditText;

    private Button btGonder,btIsim;

	private Spinner spinnerOrig;

	private TextView smsText;
		
	private TextWatcher smsTextWatcher;
	
	/**
	 * Set by updateCharCounts when the weighted length passes the limit; the SMS text watcher then
	 * rolls the edit back.
	 */
	private boolean isReachedMax;
	
	ConnectivityManager cm;
	NetworkInfo ni;

	/**
	 * Rebuilt together with nameGsmList and numberList on every getCalculatedGroupCount call. The
	 * send button chooses the group path when groupList or numberList is non-empty after the last
	 * recount.
	 */
	public List<TreeVO> groupList = new ArrayList<TreeVO>();
	public List<TreeVO> nameGsmList = new ArrayList<TreeVO>();
	public List<TreeVO> numberList = new ArrayList<TreeVO>();

	/**
	 * Written by the send worker thread just before it signals the handler, and read by that
	 * handler for the result dialog.
	 */
	private String message;
	private String title;
	/**
	 * Whether bulksms is null decides which of these two is sent: sendSmsWithGroups sets it to
	 * null, and the worker thread and onActivityResult both test it. sendsms does not clear
	 * bulkVO, because a non-null bulksms is checked first.
	 */
	private BulkSMS bulksms;
	private MobileBulkVO bulkVO;
	/**
	 * Segments per message from the last updateCharCounts call that stayed under the limit; it is
	 * multiplied by senGroupNumberCount for the group confirmation.
	 */
	private int lastSMSCount;
	/**
	 * Recipient count summed by sendSmsWithGroups from contacts, group totals, number-list totals
	 * and typed numbers.
	 */
	private int senGroupNumberCount;

	private TextView tvCredit;

	private String result;
	private boolean isError;

	private Double resultCredit;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smspanel);
        getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE,R.layout.texttitle);
        
		// allow network calls on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
        .permitAll().build();
		
        StrictMode.setThreadPolicy(policy); 
        
        // Looked up before runCreditThread, because that call writes the credit text into this
        // view at once.
        tvCredit = (TextView)findViewById(R.id.tvKontor);
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        
		// Runs on the UI thread, not on a new thread, since runCreditThread calls run() on its
		// Runnable directly.
		runCreditThread();
		
		// Cleared before the group load thread is started below.
		GroupActivity.groupTreeList = null;
		
		startGroupLoadThread();

		// Also runs inline, so origs is already filled when the adapter below receives it.
		runOrigsThread();
		
		spinnerOrig = (Spinner)findViewById(R.id.spinner1);
	     // Changing the originator affects the counter, because a non-numeric originator adds five
	     // characters to the weighted length used for limits and segments.
	     spinnerOrig.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				updateCharCounts();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
				    });
	     
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>
        (this, android.R.layout.simple_spinner_item, origs)
	    {

	        // Drop-down rows use the spinnerrow layout. A recycled convertView is reused and a new
	        // row is inflated only when none is given; the text comes straight from origs by
	        // position.
	        @Override
	        public View getDropDownView(int position, View convertView,
	                ViewGroup parent) {

	            View v = convertView;
	            if(v == null)
	            {
		          LayoutInflater inflater = (LayoutInflater) 
				     getContext().getSystemService
				     (Context.LAYOUT_INFLATER_SERVICE);
	            	v = inflater.inflate(R.layout.spinnerrow, null);
	            }

	            TextView tv = (TextView)v.findViewById(R.id.spinnerTarget);
	            tv.setText(origs.get(position));

	            return v;
	        }          
	    };
        spinnerOrig.setAdapter(adapter);
        
        ImageButton ibtSpinner = (ImageButton)findViewById(R.id.btn_spinner);
        // The image button just opens the spinner's own drop-down.
        ibtSpinner.setOnClickListener(new Button.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		//open spinner
				spinnerOrig.performClick();			
        	}
        });
        
       
    	smsText = (TextView)findViewById(R.id.textSMSLength);
        // The counter shows the weighted length, a slash, then the segment count.
        smsText.setText("0/0");

        smsEditText = (EditText) findViewById(R.id.smstext);
    	
        // beforeTextChanged snapshots the old text, onTextChanged recomputes counts (which may set
        // isReachedMax), and afterTextChanged restores the snapshot when the limit was passed. The
        // restoring setText runs the watcher again on the old text. For text that was under the
        // limit this clears isReachedMax, so the rollback goes no deeper and the alert comes from
        // the outer call.
        smsTextWatcher = new TextWatcher() {
     	   
     	   String before;
    	   public void afterTextChanged(Editable s) {
    		   if(isReachedMax){
    			   smsEditText.setText(before);
    			   smsEditText.setSelection(smsEditText.getText().length());
    			   showAlertDialog(getResources().getString(R.string.warning), getResources().getString(R.string.errMaxSms));
    		   }
    		   // ibtSMS is assigned further down in onCreate; the listeners only read it when they
    		   // fire, so the order is fine. The clear button shows only while there is text and
    		   // the field has focus.
    		   if(smsEditText.length() > 0 && smsEditText.hasFocus()){
    	    		 ibtSMS.setVisibility(View.VISIBLE);
    	    	  }
    	    	  else
    	    		  ibtSMS.setVisibility(View.GONE);
    	   }
    	   
    	   public void beforeTextChanged(CharSequence s, int start, int count,int after) {
    		   before = s.toString();
    	   }   
    	   
    	   public void onTextChanged(CharSequence s, int start, int before, int count) {		
    		   updateCharCounts();
    	   }

        };
        
        smsEditText.addTextChangedListener(smsTextWatcher);
        // Focus changes apply the same show-only-with-text-and-focus rule as the watcher.
        smsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View arg0, boolean hasFocus) {
         	   
         	   if(hasFocus && smsEditText.length() > 0){
         		 ibtSMS.setVisibility(View.VISIBLE);
         	   }
         	   else
         		  ibtSMS.setVisibility(View.GONE);
            }
         });
        
        ibtSMS = (ImageButton) findViewById(R.id.btn_clear_tasms);
        // Empties the text and recounts, so the counter then reads "0/0".
        ibtSMS.setOnClickListener(new Button.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		smsEditText.setText("");            
        		updateCharCounts();
        	}
        });
    		
        // Free-text numbers, later split on commas, with dashes treated as commas.
        etAlici = (EditText)findViewById(R.id.aliciText);
         
        etAlici.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          public void onFocusChange(View arg0, boolean hasFocus) {
       	   
       	   if(hasFocus && etAlici.length() > 0){
       		 ibtSil.setVisibility(View.VISIBLE);
       	   }
       	   else
       		  ibtSil.setVisibility(View.GONE);
          }
       });
    		
        // onTextChanged toggles the clear button. afterTextChanged recounts recipients, which also
        // rebuilds the group lists the send button reads.
        TextWatcher etAliciTextWatcher = new TextWatcher() {

               public void onTextChanged(CharSequence s, int start, int before, int count) {  
            	   if(etAlici.length() > 0 && etAlici.hasFocus()){
             		 ibtSil.setVisibility(View.VISIBLE);
             	   }
             	   else
             		  ibtSil.setVisibility(View.GONE);
               }

               public void beforeTextChanged(CharSequence s, int start, int count,int after) {}   

               public void afterTextChanged(Editable s) {
            	   calculateTotalNumberCount();
               }
        };
        
        etAlici.addTextChangedListener(etAliciTextWatcher);
        
        ibtSil = (ImageButton) findViewById(R.id.btn_clear_etNumber);
        // Clearing triggers the watcher above, so the recipient total is recomputed.
        ibtSil.setOnClickListener(new Button.OnClickListener(){
             public void onClick(View v) {
     	   		 etAlici.setText("");
             }
        });
        
    	btGonder = (Button)findViewById(R.id.btSend);
    	// Checks connectivity first, then disables the button to block repeated taps. Each branch
    	// after that shows a dialog: an alert whose OK re-enables it, a confirmation whose cancel
    	// does, or in the end the result dialog.
    	btGonder.setOnClickListener(new Button.OnClickListener(){
    	
    		public void onClick(View v) {
				
    			ni = cm.getActiveNetworkInfo();
    			
    			if(ni != null && ni.isConnectedOrConnecting()){
				
    				btGonder.setEnabled(false);
    					
    				// A value of "0" from Utils.getAboneno blocks sending with the activation
    				// error.
    				if(!Utils.getAboneno(SMSPanelActivity.this).equals("0")){
    					
    					// Checks run in this order: any recipient at all (picked contacts, tree
    					// selections or typed text), then non-empty text after emoji removal, then
    					// a selected originator.
    					if(SMSPanelActivity.personList.size() == 0 && SimpleStandardAdapter.selected.size() == 0 && etAlici.getText().length() == 0){
    						showAlertDialog(getResources().getString(R.string.warning), getResources().getString(R.string.errDontSlctAnyNumber));
    					}
                        else if(ContactsLoader.removeEmoji(smsEditText.getText().toString()).length() == 0){
                        	showAlertDialog(getResources().getString(R.string.warning), getResources().getString(R.string.errWillSendText));	
                        }else if(spinnerOrig.getSelectedItem() == null){
                            showAlertDialog(getResources().getString(R.string.warning),getResources().getString(R.string.errInvalidSenderName));
                        }
                    	else if(groupList.size() > 0 || numberList.size() > 0) {

    					    sendSmsWithGroups();
							
						}
    					else {
    						sendsms();
						}
    				} else {
    					showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errActivationDontMade_and_DontSms));
    				}
    			}
    			else
    				showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errNetConnection));
    		}
    	});	
    	
    	btIsim = (Button)findViewById(R.id.btIsim);
    	// Appends the placeholder, with a space before it unless the field is empty, and moves the
    	// cursor to the end.
    	btIsim.setOnClickListener(new Button.OnClickListener(){
    	
    		public void onClick(View v) {
				
				if(smsEditText.getText().length() == 0){				
					smsEditText.setText(ISIM);
				}else{	
					smsEditText.setText(smsEditText.getText().toString() + " " + ISIM);
				}
				
				smsEditText.setSelection(smsEditText.getText().length());
    	
    		}
    	});	
    	
    	// Counts each onCreate run under launch_count in the apprater preferences; commit writes
    	// synchronously.
    	SharedPreferences prefs = getSharedPreferences("apprater", 0);
    	 SharedPreferences.Editor editor = prefs.edit();
    	    // Increment launch counter
    	    long launch_count = prefs.getLong("launch_count", 0) + 1;
    	    editor.putLong("launch_count", launch_count);
    	    
    	   editor.commit();
    	     
    	 if(!Utils.isHideBTK(this))
    		 startActivity(new Intent(this,BTKDialogActivity.class));
	}
	
	/**
	 * No thread is created here: run() executes on the caller. A fresh list is made on each call.
	 * A null result leaves it empty, and an exception leaves whatever was added before it.
	 */
	private void runOrigsThread() {
		Runnable runnable = new Runnable() {

			public void run() {
				try {
					origs = new ArrayList<String>();
					String[] resultOrg = Utils.getOrigs(SMSPanelActivity.this);
					if(resultOrg != null)
					for (int i = 0; i < resultOrg.length; i++) {
						String org = resultOrg[i];
						origs.add(org);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		runnable.run();
	}

	/**
	 * Formats with at most two decimals and no trailing zeros, e.g. 3.456 becomes "3.46" and 12.0
	 * becomes "12".
	 */
	DecimalFormat df = new DecimalFormat("#.##");
	
	/**
	 * Runs inline on the caller, which is the UI thread both in onCreate and in the send handler,
	 * so the label can be set directly. Any exception leaves the previous label text.
	 */
	private void runCreditThread() {
		Runnable runnable = new Runnable() {

			public void run() {
				try {
					resultCredit = Utils.getCredit(SMSPanelActivity.this);
					tvCredit.setText(getResources().getString(R.string.credit) + df.format(resultCredit));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		runnable.run();
	}
	
	/**
	 * Every validation error goes through here, so its OK button is what re-enables the send
	 * button disabled by the click handler.
	 */
	protected void showAlertDialog(String title,String msg) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(title);
	    alertbox.setMessage(msg);
	    alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface arg0, int arg1) {
			   btGonder.setEnabled(true);
		    }
	    });
	    alertbox.show();
	}
	
	/**
	 * Called only for send results. Besides re-enabling the send button it calls
	 * AppRaterT.app_launched and ignores any exception from it.
	 */
	protected void showSMSAlertDialog(String title,String msg) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(title);
	    alertbox.setMessage(msg);
	    alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface arg0, int arg1) {
			   btGonder.setEnabled(true);
			   try {
				  AppRaterT.app_launched(SMSPanelActivity.this);
			   } catch (Exception e) {
			   }
		    }
	    });
	    alertbox.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.smspanelmenu, menu);
		menu.setGroupEnabled(0, true);
		return true;
	}
	
	/**
	 * Re-enables all six items each time the menu is prepared, undoing the disable done in
	 * onOptionsItemSelected.
	 */
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem sendItem = menu.findItem(R.id.menuitem1);
		MenuItem contactsendItem = menu.findItem(R.id.menuitem2);
		MenuItem contactItem = menu.findItem(R.id.menuitem3);
		MenuItem sessionItem = menu.findItem(R.id.menuitem4);
		MenuItem reportItem = menu.findItem(R.id.menuitem5);
		MenuItem creditItem = menu.findItem(R.id.menuitem6);
		
		sendItem.setEnabled(true);
		contactsendItem.setEnabled(true);
		contactItem.setEnabled(true);
		sessionItem.setEnabled(true);
		reportItem.setEnabled(true);
		creditItem.setEnabled(true);

		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Stays false for unknown item ids, so those return false.
		boolean status = false;
		
		// Sampled once here and used by the branches that need a connection.
		ni = cm.getActiveNetworkInfo();
		
		// Disabled to stop a second tap until onPrepareOptionsMenu runs again.
		item.setEnabled(false);
		
		switch (item.getItemId())
		{
			case R.id.menuitem1:
				// The chosen template comes back through onActivityResult.
				startActivityForResult(new Intent(this,MsgTemplatesActivity.class), MSGTEMPLATE_REQUEST_CODE);
					status = true;
				break;
			case R.id.menuitem2:
				
				if(ni != null && ni.isConnectedOrConnecting()){
					
					try {
						// Opens a view intent for this app's package details; failures are only
						// logged.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galnorix.android")));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else
					showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errNetConnection));
				
					status = true;
				break;		
			case R.id.menuitem3:
				
				if(ni != null && ni.isConnectedOrConnecting()){
					
					final ProgressDialog dialog = ProgressDialog.show(this, getResources().getString(R.string.errLoadContacts), getResources().getString(R.string.errPleaseWait), true,false);
					 
					// Created on the main thread, so handleMessage runs there. It reads result or
					// isError written by the worker, and resets isError after reporting so the
					// next upload starts clear.
					final Handler handler = new Handler() {
					 @Override
					 public void handleMessage(Message msg) {
						 
						 dialog.dismiss(); 
						 if(!isError) {
							 showAlertDialog(getResources().getString(R.string.errInformation), result);
							 GroupsLoader.refresh(SMSPanelActivity.this);
						 }
						 else {
							 isError = false;
							 showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errUnexpected));  
						 }
					 }
					};
							 
					 Thread mythread = new Thread() {
						 @Override
						 public void run() {
							 try {
								   // The group name joins manufacturer and model with a dash, e.g.
								   // "M" and "X" give "M-X".
								   String group = Build.MANUFACTURER + "-"+ Build.MODEL;
								   result = Utils.addAndroidContacts(group, ContactsLoader.getPhoneDataSet(SMSPanelActivity.this), Utils.getToken(SMSPanelActivity.this));
								   handler.sendEmptyMessage(0);
								   
							 } catch (Exception e) {
								   e.printStackTrace();
								   isError = true;
								   handler.sendEmptyMessage(0);
							 }
						 }
					 };
					 mythread.start(); 
				}
				else
					showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errNetConnection));
					status = true;
				break;
			case R.id.menuitem5:
				
				if(ni != null && ni.isConnectedOrConnecting()){
					
					final ProgressDialog reportDialog = ProgressDialog.show(this, getResources().getString(R.string.errLoadRaports), getResources().getString(R.string.errPleaseWait), true,false);
					final Handler reportHandler = new Handler() {
							 @Override
							 public void handleMessage(Message msg) {
								 reportDialog.dismiss();
							 }
							};
							 
					 Thread mythread = new Thread() {
						 @Override
						 public void run() {
							 try {
								 // The dismissal is posted before the report activity is started,
								 // so the progress dialog closes as soon as the worker begins.
								 reportHandler.sendEmptyMessage(0);
								 startActivity(new Intent("com.galnorix.android.ReportActivity"));
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
						 }
					 };
					 mythread.start();
				}
				else
					showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errNetConnection));
					status = true;
				break;
			case R.id.menuitem6:
					try {
						// Opens the credit purchase page in a browser with the username as a query
						// parameter; errors are only logged.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
					    		   Uri.parse("https://login.panel.example/creditbuy?un=" + Utils.getUsername(this)));
						startActivity(browserIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					status = true;
				break;
			case R.id.menuitem4:
				
					if(ni != null && ni.isConnectedOrConnecting()){
						// Logout runs on a worker. On success it clears the tree selections and
						// the loaded cache, finishes the parent activity and opens the login
						// screen. On failure the handler shows the exit confirmation through
						// onBackPressed, and without a connection that confirmation is shown
						// directly.
						final ProgressDialog logoutDialog = ProgressDialog.show(this, getResources().getString(R.string.loggout), getResources().getString(R.string.errPleaseWait), true,false);
						final Handler logoutHandler = new Handler() {
								 @Override
								 public void handleMessage(Message msg) {
									 logoutDialog.dismiss();
									 if(isError){ 
										 isError = false;
										 onBackPressed();
									 }
								 }
							};
							 
						 Thread logoutThread = new Thread() {
							 @Override
							 public void run() {
								 try {
									 Utils.logout(SMSPanelActivity.this);
									 SimpleStandardAdapter.selected.clear();
									 SimpleStandardAdapter.loadedCache.clear();
									 logoutHandler.sendEmptyMessage(0);
									 SMSPanelActivity.this.getParent().finish();
									 startActivity(new Intent("com.galnorix.android.Login"));
								 } catch (Exception e) {
									 e.printStackTrace();
									 isError = true;
									 logoutHandler.sendEmptyMessage(0);
								 }
							 }
						 };
						 logoutThread.start();
					}
					else
						onBackPressed();
					status = true;
				break;
			default:			
		}
		return status;
	}
	
	/**
	 * Builds a BulkSMS that maps each number to its own text, then asks for confirmation with the
	 * entry count. Unlike the group path, the count shown is entries, not entries times segments.
	 */
	public void sendsms()
	{
		bulksms = new BulkSMS();

        String msg = ContactsLoader.removeEmoji(smsEditText.getText().toString());

		
        // The placeholder alone also selects the Turkish charset, via isContainsTurkish.
        if(isContainsTurkish(msg))
            bulksms.setCharset(Charset.TURKISH);
		
		bulksms.setOriginator(spinnerOrig.getSelectedItem().toString());
		
		String[] namegsmList = etAlici.getText().toString().replace("-", ",").split(",");
		
		// Typed numbers have no name, so the placeholder becomes empty. A number is skipped when
		// it fails CellNo.validate or when the text is then empty, e.g. a message of only "{isim}"
		// adds no typed number.
		for (String namegsm : namegsmList) {
			String sms = getParametricSms(msg,null);
			String gsm = CellNo.validate(namegsm);
			if(gsm != null && sms.length() > 0)
				bulksms.put(gsm, sms);
		}
		
		// Named recipients get their name substituted; an exception from put skips just that
		// entry.
		for (ContactVO vo : personList) {
			try {
				bulksms.put(vo.getGsmno(), getParametricSms(msg,vo.getName()));
			} catch (Exception e) {
			}
		}
		
		for (TreeVO vo : nameGsmList) {
			try {
				bulksms.put(vo.getGsmno(), getParametricSms(msg,vo.getName()));
			} catch (Exception e) {
			}
		}
		
		AlertDialog ad = new AlertDialog.Builder(this).create();
		
		// An empty map means nothing valid was found, so the invalid-number alert replaces the
		// confirmation.
		if(bulksms.size() == 0){
			showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.errInvalidPhoneNumber));
		} else {
			ad.setMessage(bulksms.size()+" " + getResources().getString(R.string.errWill_BeSend));
			ad.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.send), positiveButtonListener());
			ad.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.duetime), dueTimeButtonListener(bulksms));
			ad.setOnCancelListener(cancelDialogListener());
			ad.setTitle("");
			ad.show();
		}
	}

	/**
	 * Opens the due-time picker. The chosen time comes back through onActivityResult, which
	 * applies it to whichever bulk object is pending.
	 */
	private DialogInterface.OnClickListener dueTimeButtonListener(Object bulksms) {
		 return new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id) {
				 startActivityForResult(new Intent("com.galnorix.android.DueTimeDialogActivity"), DUETIMEREQUESTCODE);
			 }
		 };
	 }
	
	private DialogInterface.OnClickListener positiveButtonListener() {
		 return new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id) {
				 ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
				 // The handler is created first because creating it shows the progress dialog that
				 // the handler later dismisses.
				 Handler handler = createSendSmsHandler();
				 Thread sendSMS = createSendSmsThread(handler);
				 sendSMS.start();
			 }
		 };
	 }
	
	private Handler createSendSmsHandler() {
	 	final ProgressDialog progressDialog = ProgressDialog.show(SMSPanelActivity.this, getResources().getString(R.string.message_sending),getResources().getString(R.string.errPleaseWait), true,false);
		// Created on the main thread, so handleMessage runs there. It dismisses the progress
		// dialog, refreshes the credit label and shows the title and message the worker set before
		// signalling.
		Handler handler = new Handler() {
			 @Override
			 public void handleMessage(Message msg) {
				progressDialog.dismiss();
				runCreditThread();
				showSMSAlertDialog(title, message);
			 }
		};
		
		return handler;
	}
	
	/**
	 * Used by the confirmation shown after a due time is picked; it re-enables the send button.
	 */
	private DialogInterface.OnClickListener negativeButtonListener() {
		 return new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id) {
		   		 btGonder.setEnabled(true);
				 dialog.cancel();
			 }
		 };
	 }
	
	/**
	 * Dismissing a confirmation with back or an outside tap re-enables the send button.
	 */
	private DialogInterface.OnCancelListener cancelDialogListener() {
		 return new DialogInterface.OnCancelListener() {
			 public void onCancel(DialogInterface dialog) {
		   		 btGonder.setEnabled(true);
				 dialog.cancel();
			 }
		 };
	 }
	
	
	/**
	 * A non-null bulksms means the plain path; otherwise bulkVO goes through the group call. A
	 * null BulkInfo is reported as the activation error, and an error BulkInfo shows its error
	 * text. Success shows the cost formatted by df, e.g. 2.5 gives "2.5 " plus the sent string.
	 * Each branch ends by signalling the handler once.
	 */
	protected Thread createSendSmsThread(final Handler handler) {
		Thread thread = new Thread() {
			 @Override
			 public void run() {
				 try {
					 BulkInfo info;
					 
					 if(bulksms != null)
						 info = Utils.sendBulk(bulksms,SMSPanelActivity.this);
					 else
						 info = Utils.sendBulkWithGroups(bulkVO);
					  
					 if(info != null){	
						 if(info.isError()){
							 title = "Hata";
							 message = info.getError();
							 handler.sendEmptyMessage(0);
							 return;
						 }
						 title = "Bilgi";
						 message =(df.format(info.getCost())+ " "+ getResources().getString(R.string.errHasBeenSent)); 
					 }					
					 else {
						 title = getResources().getString(R.string.error);
						 message =(getResources().getString(R.string.errActivationDontMade_yet));
					 }
					 
					 handler.sendEmptyMessage(0);
					 
				 }catch (InvalidValueException e) {
					 e.printStackTrace();
					 title = getResources().getString(R.string.error);
					 message = e.getMessage();
					 handler.sendEmptyMessage(0);
				 } catch (Exception e) {
					 e.printStackTrace();
					 title = getResources().getString(R.string.error);
					 message = getResources().getString(R.string.errCannotSent_RightNow);
					 handler.sendEmptyMessage(0);
				 }
			 }
		};

		return thread;
	}

	/**
	 * After Java string escaping the regex is \{isim\}, which matches the placeholder literally,
	 * and every occurrence is replaced. A null name gives an empty string, e.g. "Hi {isim}" with
	 * "Kim" becomes "Hi Kim", and with null it becomes "Hi ".
	 */
	private String getParametricSms(String sms,String name) {
		 if(sms.contains(ISIM)){
			sms = sms.replaceAll("\\" + "{isim\\}", name == null ? "" : name);
		}
		return sms;
	}
	
    @Override
    public void onBackPressed() {
    	// Back always asks before leaving.
    	confirmExit();
    }
    
	private void confirmExit() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		// Not cancelable, so only the two buttons close it. The positive button clears the
		// contacts cache, finishes the activity and ends the process with System.exit(0).
		alt_bld.setMessage(getResources().getString(R.string.errExit)).setCancelable(false)
				.setPositiveButton("Evet",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ContactsLoader.clearCache();
								SMSPanelActivity.this.finish();
								System.exit(0);
							}
						})
				.setNegativeButton("Hayır",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("");
		alert.show();
	}
	
	@Override
	public boolean onMenuOpened(int feature, Menu menu) {    	
		// Returns true without calling super, so the menu is allowed to open.
		return true;
	}
	
	/**
	 * Rebuilds the three recipient lists from SimpleStandardAdapter.selected and returns their
	 * combined count. Groups need a positive id, no entry in loadedCache and must not be number
	 * lists; number lists need a level above 0; entries with id 0 are single contacts counted by
	 * getCount. The tests are independent, so an entry matching two is added to both lists and
	 * counted twice. E.g. a group with total 40, a number list with total 10 and one contact with
	 * count 1 give 51.
	 */
	public int getCalculatedGroupCount() {
		groupList.clear();
		numberList.clear();
		nameGsmList.clear();
		int totalCount = 0;

		for (TreeVO vo : SimpleStandardAdapter.selected) {
			if(vo.getId() > 0 && !SimpleStandardAdapter.loadedCache.contains(vo) && !vo.isNumberList()) {
				totalCount += vo.getTotalCount();
				groupList.add(vo);
			}
			if(vo.isNumberList() && vo.getLevel() > 0) {
				totalCount += vo.getTotalCount();
				numberList.add(vo);
			}
			if(vo.getId() == 0) {
				totalCount += vo.getCount();
				nameGsmList.add(vo);
			}
		}

		return totalCount;
	}
	
	/**
	 * Counts typed entries that pass CellNo.validate, then adds the group total and the personList
	 * size. E.g. two typed entries with one valid, the 51 above and two picked contacts show 54.
	 * Calling it also refreshes the lists the send button reads.
	 */
	protected void calculateTotalNumberCount() {
		String[] namegsmList = etAlici.getText().toString().replace("-", ",").split(",");
		
		int i=0;
		
		for (String namegsm : namegsmList) {
			String gsm = CellNo.validate(namegsm);
			if(gsm != null) i++;
		}
		
		TextView tvTotalCount = (TextView)findViewById(R.id.tvTotalCount);
		i+= getCalculatedGroupCount() + personList.size();
		tvTotalCount.setText(i+"");
	}

	/**
	 * Appends the given numbers to the typed field. list.toString() gives "[a, b]" and the
	 * substring drops the brackets, leaving "a, b", which is joined to existing text with ", ".
	 * Setting the text triggers the recipient watcher, so the total updates.
	 */
	public void setPersonInfo(List<String> list) {
		if (list != null) {
			String prev = etAlici.getText().toString();
			
			String contacts = list.toString().substring(1,list.toString().length() - 1);

			etAlici.setText(prev.length()==0 ? contacts : prev + ", " + contacts);
			Toast.makeText(
					getApplicationContext(),
					list.size()
							+ getResources().getString(R.string.errNumbersAdded),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.errDontSlctAnyRecord),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds a MobileBulkVO carrying the text unchanged, the originator, token and app id. It then
	 * adds picked contacts, name/number selections, group ids, number-list ids and typed numbers,
	 * summing senGroupNumberCount as it goes.
	 */
	protected void sendSmsWithGroups() {
		// a plain bulk from an earlier send must not replace this group bulk
		bulksms = null;
        String msg = ContactsLoader.removeEmoji(smsEditText.getText().toString());
		String orig = spinnerOrig.getSelectedItem().toString();
		bulkVO = new MobileBulkVO(msg,orig, Utils.getToken(this), Utils.APP_ID);
		
		if(isContainsTurkish(msg)) {	
            bulkVO.setCharset(Charset.TURKISH);
		}
		
		// Copied, so personList itself is not changed by the additions below.
		List<ContactVO> contacts = new ArrayList<ContactVO>(personList);
		
		for (TreeVO vo : nameGsmList) {
			contacts.add(new ContactVO(vo.getName(), vo.getGsmno()));
		}
				
		bulkVO.setContacts(contacts);
		
		//toplam gonderilecek kisi sayisi
		senGroupNumberCount = contacts.size();
		
		for (TreeVO vo : groupList) {
			bulkVO.addIdGroup(vo.getId());
			senGroupNumberCount += vo.getTotalCount();
		}
		
		// Number lists are left out when the text is only the placeholder, compared trimmed and
		// ignoring case.
		if(!smsEditText.getText().toString().trim().equalsIgnoreCase(ISIM))
			for (TreeVO vo : numberList) {
				bulkVO.addIdNumberList(vo.getId());
				senGroupNumberCount += vo.getTotalCount();
			}
		
		// Typed numbers join only if the text still has content once the placeholder is removed;
		// they get an empty name.
		if(getParametricSms(msg, null).length() > 0) {
			String[] namegsmList = etAlici.getText().toString().replace("-", ",").split(",");
			
			for (String namegsm : namegsmList) {
				String gsmno = CellNo.validate(namegsm);
				if(gsmno != null) {
					bulkVO.addContact(new ContactVO("",gsmno));
					senGroupNumberCount++;
				}
			}
		}

		AlertDialog ad = new AlertDialog.Builder(this).create();
		// Shows recipients times segments, e.g. 54 recipients with a two-segment text gives 108.
		ad.setMessage(totalSmsCountForGroups() + " "	+ getResources().getString(R.string.errWill_BeSend));
		ad.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.send), positiveButtonListener());
		ad.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.duetime), dueTimeButtonListener(bulksms));			
		ad.setOnCancelListener(cancelDialogListener());
		ad.setTitle("");
		ad.show();
	}
	
	/**
	 * Uses lastSMSCount from the last in-limit count, which matches the counter on screen.
	 */
	private int totalSmsCountForGroups() {
		return senGroupNumberCount*lastSMSCount;
	}

	/**
	 * The trimmed text is weighted: each listed special character counts twice, and a non-numeric
	 * originator adds five for the limit and segment checks, removed again for display. The limits
	 * are 745 with the Turkish charset and 765 otherwise. Above them only isReachedMax is set, and
	 * the counter and lastSMSCount keep their old values.
	 */
	private void updateCharCounts() {
		
		isReachedMax = false;
		String msg = smsEditText.getText().toString().trim();
		
		if(msg.length() == 0){
			smsText.setText("0/0");
		} else {
			// characters that count twice
			
            boolean isTurkish = isContainsTurkish(msg);
			int specialChar = msg.length()- msg.replaceAll("\\[|\\]|\\{|\\}|\\^|\\\\|\\~|\\€|\\||Ğ|ğ|Ş|ş|ç|ı|İ",  "").length();
			int msglength = msg.length() + specialChar;
			
			if(!isNumericOrig()){		
				msglength += 5;
			}
			
			if(isTurkish && msglength > 745){
				isReachedMax = true;
			}else if(msglength > 765){
				isReachedMax = true;
			} else {
				boolean isConcat = true;
				int count = 1;
				
				if(isTurkish){
					// A single segment fits 155 weighted characters with the Turkish charset and
					// 160 otherwise.
					if(msglength <= 155) 
						isConcat = false;
				} else {
					if(msglength <= 160) 
						isConcat = false;
				}
				
				// Each further segment holds 149 or 153, and the loop is a ceiling division. E.g.
				// 200 plain characters with a numeric originator give 200-153=47, then below zero,
				// so 2 segments, shown as "200/2". With a non-numeric originator, 156 plain
				// characters become 161, so two segments are shown as "156/2".
				if(isConcat){
					int capacity;
					if(isTurkish){
						capacity = 149;
					} else {
						capacity = 153;
					}
					
					count = 0;
					int strLength = msglength;
					while(strLength > 0){
						strLength -= capacity;
						count++;
					}
				}
			
				if(!isNumericOrig()){
					msglength -= 5;
				}
				
				smsText.setText(msglength + "/"+count);
				lastSMSCount = count;
			}
		}
	}
	
	// true if the selected originator is numeric
	private boolean isNumericOrig() {
		// No selection counts as non-numeric, so the five extra characters apply.
		return !(spinnerOrig.getSelectedItem() == null) && Verifier.isDigit(spinnerOrig.getSelectedItem().toString());
	}

    private boolean isContainsTurkish(String msg) {
        // Counts the seven listed letters; any of them, or the placeholder, means Turkish.
        int turkish = msg.length()- msg.replaceAll("Ğ|ğ|Ş|ş|İ|ı|ç", "").length();
        return msg.contains(ISIM) || turkish > 0;
    }

	private void startGroupLoadThread() {
		// A real background thread. Groups load only if a connection exists at that moment, with
		// no retry.
		new Thread() {
			@Override
			public void run() {
				NetworkInfo ni = cm.getActiveNetworkInfo();
				
				if(ni != null && ni.isConnectedOrConnecting()){
					GroupsLoader.load(SMSPanelActivity.this);
				}
			}
		}.start();
	}
	
	@Override
	protected void onResume() {
		// Recounting before the screen shows picks up selections changed in other screens.
		calculateTotalNumberCount();
		super.onResume();
	}
	
	@SuppressLint({ "ShowToast", "SimpleDateFormat" }) 
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {	
			// The due time comes from the "date" extra, with -1 when absent. A null bulksms means
			// the group bulk is pending, so the date goes to bulkVO; the new confirmation then
			// sends with the stored time.
			case DUETIMEREQUESTCODE:
				
				Date dt = new Date(data.getLongExtra("date", -1));
				AlertDialog ad = new AlertDialog.Builder(this).create();
				
				if(bulksms == null){
					bulkVO.setDuetime(dt);
					ad.setMessage(totalSmsCountForGroups() + " adet mesaj, "+new SimpleDateFormat("dd/MM/yyyy").format(dt)+" tarihinde, saat " + new SimpleDateFormat("HH:mm").format(dt) + " de gönderilecek...");
				} else {
					bulksms.setDuetime(dt);
					ad.setMessage(bulksms.size()+" adet mesaj, "+new SimpleDateFormat("dd/MM/yyyy HH:mm").format(dt)+" tarihinde gönderilecek...");
				}
				
				ad.setButton(DialogInterface.BUTTON_POSITIVE,"Gönder",positiveButtonListener());
			    ad.setButton(DialogInterface.BUTTON_NEGATIVE,"İptal",negativeButtonListener());
			    ad.setOnCancelListener(cancelDialogListener());
				ad.setTitle("");
				ad.show();
				break;
			case MSGTEMPLATE_REQUEST_CODE:	
				// Only a non-empty template replaces the text, and the watcher then recounts.
				if(data.getStringExtra("template") != null && data.getStringExtra("template").length() > 0)
					smsEditText.setText(data.getStringExtra("template"));
				break;
			default:
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {	
			case DUETIMEREQUESTCODE:
				// Cancelling the picker aborts the send and re-enables the button.
				btGonder.setEnabled(true);
				Toast.makeText(this, getResources().getString(R.string.errMessageAbored), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
