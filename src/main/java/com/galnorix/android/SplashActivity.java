/*
 * Shows a full-screen splash while two threads run: one loads phone contacts into
 * ContactActivity.contactList, the other picks the next screen. With a network and a stored token
 * it tries token login, opening the tab panel on success and the login screen on failure or error.
 * With no token it waits two seconds, then opens login. With no network it posts to a main-thread
 * handler that shows a non-cancelable error whose Ok finishes the splash; each path that starts
 * another screen also finishes it.
 */
package com.galnorix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galnorix.util.ContactsLoader;
import com.galnorix.util.Utils;

public class SplashActivity extends Activity {
	private String message;
	private Toast toast;
	
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so these come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		final Handler handler = new Handler(){ public void handleMessage(Message msg) { showAlertDialog(); }};

		/** Rehber verileri yükleniyor **/
		Thread contactThread = new Thread()	{
			public void run() {
				ContactActivity.contactList = ContactsLoader.getPhoneDataSet(SplashActivity.this);
			}	
		};
		
		Thread splashTread = new Thread() {
			public void run() {
	    		ConnectivityManager cm = (ConnectivityManager) SplashActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    		NetworkInfo ni = cm.getActiveNetworkInfo();  
				if (ni != null && ni.isConnectedOrConnecting()){
					String token = Utils.getToken(SplashActivity.this);
					if (token != null){
						// Toasts are created on the main thread; since this is only posted, the
						// worker may reach the cancel calls before it runs, which is why they
						// check for null.
						SplashActivity.this.runOnUiThread(new Runnable(){ public void run() {
							toast = Toast.makeText(SplashActivity.this, getResources().getString(R.string.logging), Toast.LENGTH_LONG); 
							toast.setGravity(Gravity.CENTER, 0, -30); 
							toast.show();
						}});
						try {
							if (Utils.authenticateWithToken(SplashActivity.this, token)){
								startActivity(new Intent("com.galnorix.android.TabPanelActivity"));								
							}else{
								startActivity(new Intent("com.galnorix.android.Login"));
							}
							if(toast != null){
								toast.cancel();
							}
							SplashActivity.this.finish();
						} catch (Exception e) {
							e.printStackTrace();
							if(toast != null){
								toast.cancel();
							}
							startActivity(new Intent("com.galnorix.android.Login"));
							if(toast != null){
								toast.cancel();
							}
							SplashActivity.this.finish();
						} 
					} else {
						try {
							sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						startActivity(new Intent("com.galnorix.android.Login"));
						SplashActivity.this.finish();
					}
				} else{
					// Set before the handler fires because showAlertDialog reads it.
					message = getResources().getString(R.string.errNetConnection);
					handler.sendEmptyMessage(0);
				}
			}
		};
		contactThread.start();
		splashTread.start();
	}
	/**
	 * Back is ignored so the splash cannot be left while the threads decide.
	 */
	public void onBackPressed() {}
	protected void showAlertDialog(){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle("Hata");
		alertbox.setMessage(message);
		alertbox.setCancelable(false);
		alertbox.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
			});
		alertbox.show();
	}
}
