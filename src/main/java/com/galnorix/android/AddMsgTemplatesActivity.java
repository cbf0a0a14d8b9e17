/*
 * Edits or creates a message template. When the launching intent carries a MsgTemplateVO under
 * "msgvo", the fields are pre-filled and saving keeps its id; otherwise a new template is built.
 * Typing in the text field drives updateCharCounts, which shows "characters/SMS count" and sets
 * isReachedMax, and the text watcher then rolls the edit back and warns. The save menu item hands
 * the template and the "tempsize" extra to Utils.saveMsgTemplates on a worker thread. A
 * main-thread Handler then closes the progress dialog and either shows the error or returns
 * RESULT_OK.
 */
package com.galnorix.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.galnorix.util.Utils;

import ms.fw.vo.MsgTemplateVO;

public class AddMsgTemplatesActivity extends SherlockActivity {
	private TextView tvMsgSize;
	/**
	 * Value of the "tempsize" extra, 0 when absent; it is only passed on to
	 * Utils.saveMsgTemplates.
	 */
	private int size;
	private EditText etMsgName;
	private EditText etMsgText; 
	private ImageButton ibMsgText;
	private ImageButton ibMsgName;
	/**
	 * Set by updateCharCounts whenever the weighted length passes the cap, and read by the text
	 * watcher right after each change.
	 */
	private boolean isReachedMax;
	/**
	 * Template being edited; null means create mode.
	 */
	private MsgTemplateVO msgTemplateVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_msgtemplates_layout);
		tvMsgSize = (TextView) findViewById(R.id.tv_msgtemplatesSize);
		etMsgName = (EditText) findViewById(R.id.et_msgtemplateName);
		etMsgText = (EditText) findViewById(R.id.et_msgtemplateText);
		ibMsgText = (ImageButton) findViewById(R.id.ib_msgtemplateClearText);
		ibMsgText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etMsgText.setText("");
				updateCharCounts();
			}
		});
		ibMsgName = (ImageButton) findViewById(R.id.ib_msgtemplateClearName);
		ibMsgName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etMsgName.setText("");
			}
		});
		try{
			size = getIntent().getIntExtra("tempsize", 0);
			msgTemplateVO = (MsgTemplateVO) getIntent().getSerializableExtra("msgvo");	
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the extras are read, so the edit title is chosen by whether a template
		// arrived.
		addActionBar(msgTemplateVO!=null);
		
		// The fields are filled before the watchers are attached, so no watcher fires here; the
		// counter and the name clear button are therefore set explicitly.
		if(msgTemplateVO != null){
			etMsgName.setText(msgTemplateVO.getName());
			etMsgText.setText(msgTemplateVO.getText());
			ibMsgName.setVisibility(View.VISIBLE);
			updateCharCounts();
		}
		
		TextWatcher nameTextWatcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start,
					int before, int count) { }

			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void afterTextChanged(Editable s) {
			    if (etMsgName.length() > 0 && etMsgName.hasFocus()) { 
			    	ibMsgName.setVisibility(View.VISIBLE);
			    }else{
			    	ibMsgName.setVisibility(View.GONE);
			    }
			}
			
		};
		etMsgName.addTextChangedListener(nameTextWatcher);
		etMsgName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				 if (etMsgName.length() > 0 && etMsgName.hasFocus()) { 
				    ibMsgName.setVisibility(View.VISIBLE);
				 }else{
				     ibMsgName.setVisibility(View.GONE);
				 }
			}
		});
		TextWatcher smsTextWatcher = new TextWatcher() {
			// Text before the current change, captured in beforeTextChanged and restored if the
			// change pushes past the cap.
			String before;

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				updateCharCounts();
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				before = s.toString();
			}

			public void afterTextChanged(Editable s) {
				if (isReachedMax) {
					// Restoring the old text re-enters this watcher, and updateCharCounts runs on
					// the restored text. When that text is within the cap, isReachedMax is
					// cleared, so the nested call does not roll back again. The cursor is moved to
					// the end because setText resets it.
					etMsgText.setText(before);
					etMsgText.setSelection(etMsgText.getText().length());
					showAlertDialog(
							getResources().getString(R.string.warning),
							getResources().getString(R.string.errMaxSms));
				}
				if (etMsgText.length() > 0 && etMsgText.hasFocus()) {
					ibMsgText.setVisibility(View.VISIBLE);
				} else {
					ibMsgText.setVisibility(View.GONE);
				}
			}
		};
		etMsgText.addTextChangedListener(smsTextWatcher);
		etMsgText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Unlike the name field, this uses the hasFocus argument; the clear button shows
				// only while the field is focused and non-empty.
				if(hasFocus && etMsgText.length() > 0){
					ibMsgText.setVisibility(View.VISIBLE);
				}else{
					ibMsgText.setVisibility(View.GONE);
				}
			}
		});
	}
	
	public void addActionBar(boolean notNull) {
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		// The title is replaced only in edit mode; otherwise the default title stays.
		if(notNull)
			mActionBar.setTitle("Hazır Mesajı Düzenle");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.add_msgtemplate, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_addmsgtemplate:
			// An empty name or text makes the save item do nothing, with no message. In edit mode
			// saving needs the name or the text to differ from the original; equal values only
			// show a warning.
			if(etMsgName.getText().length()>0 && etMsgText.getText().length()>0){
				if(msgTemplateVO==null || (!msgTemplateVO.getName().equals(etMsgName.getText().toString()) 
						|| !msgTemplateVO.getText().equals(etMsgText.getText().toString()))){
					saveMsgTemplate();
				}else{
					showAlertDialog("Uyarı", "Hazır mesajda herhangi bir değişiklik yapılmadı!");
				}
			}
			break;  
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void saveMsgTemplate() {
		MsgTemplateVO mvo;
		if(msgTemplateVO==null){
			mvo = new MsgTemplateVO();
			mvo.setName(etMsgName.getText().toString());
			mvo.setText(etMsgText.getText().toString());
		}else{
			// Edit mode builds a fresh VO that keeps the original id, so Utils.saveMsgTemplates
			// receives the existing template's id.
			mvo = new MsgTemplateVO(this.msgTemplateVO.getIdmsgtemplate(), etMsgName.getText().toString(), etMsgText.getText().toString());
		}
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// The network check happens before any dialog or thread is created; with no active network
		// only an error alert appears.
		if (ni != null && ni.isConnectedOrConnecting()) {
			// The dialog title depends on whether the VO's id is positive.
			final ProgressDialog dialog = ProgressDialog.show(this, mvo.getIdmsgtemplate()>0?"Hazır Mesaj Düzenleniyor":"Hazır Mesaj Ekleniyor",
					getResources().getString(R.string.errPleaseWait), true,
					false);
			// Created here on the main thread, so handleMessage runs there and can touch the
			// dialog and views. A message whose obj is null means success.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					dialog.dismiss();
					if (msg.obj != null) {
						showAlertDialog("Hata", (String) msg.obj);
					}else{
						Intent data = new Intent();
						setResult(RESULT_OK, data);
						onBackPressed();
					}
				}
			};
			final MsgTemplateVO vo = mvo;
			(new Thread() {
				public void run() {
					try {
						Utils.saveMsgTemplates(AddMsgTemplatesActivity.this, vo, size);
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						Message msg = new Message();
						// An exception without a message falls back to the generic error string,
						// so the handler still sees a non-null obj and treats it as a failure.
						msg.obj = e.getMessage() != null ? e.getMessage() : getResources().getString(R.string.errUnexpected);
						handler.sendMessage(msg);
					}
				}
			}).start();
		} else {
			showAlertDialog(getResources().getString(R.string.error), getResources()
					.getString(R.string.errNetConnection));
		}
	}
	
	private void updateCharCounts() {
		// Cleared first, so each call decides the cap afresh from the current text.
		isReachedMax = false;
		int strLength;
		String msg = etMsgText.getText().toString().trim();
		if (msg.length() == 0)
			tvMsgSize.setText("0/0");
		else {
			boolean isTurkish = isContainsTurkish(msg);
			// Each match of these characters counts twice, so the weighted length is the length
			// plus their count. For "abc[" that is 4 + 1 = 5, shown as "5/1".
			int specialChar = msg.length()-msg.replaceAll("\\[|\\]|\\{|\\}|\\^|\\\\|\\~|\\€|\\||Ğ|ğ|Ş|ş|ç|ı|İ","").length();
			int msglength = msg.length() + specialChar;
			// Text that isContainsTurkish flags is capped at 745 weighted characters, other text
			// at 765. Over the cap the label keeps its previous value and only isReachedMax is
			// set.
			if(isTurkish && msglength > 745){
				isReachedMax = true;
			}else if(msglength > 765){
				isReachedMax = true;
			}else {
				int smslength = 1;
				if(isTurkish){
					if(msglength<=155)
						smslength = 1;
					else
						smslength = 2;
				}else{
					if(msglength<=160)
						smslength = 1;
					else
						smslength = 2;
				}
				// Above one SMS, the loop adds one segment per 149 (flagged text) or 153
				// characters until the total covers the text, which is a ceiling division. For
				// example, 200 plain characters give 153, then 306, so "200/2"; 300 flagged
				// characters give 149, 298, then 447, so "300/3".
				if (smslength>1) {
					int messageCapacity = isTurkish?149:153;
					strLength=0;
					smslength=0;
					while ((strLength) < msglength) {
						strLength += messageCapacity;
						smslength++;
					}
				}
				tvMsgSize.setText(new StringBuilder(String.valueOf(msglength)).append("/")
						.append(smslength).toString());
			}
		}
	}

	private boolean isContainsTurkish(String sms) {
		boolean result = false;
		int turkish = sms.length()
				- sms.replaceAll("Ğ|ğ|Ş|ş|İ|ı|ç", "").length();
		// The literal "{isim}" placeholder on its own also selects the lower limits, even without
		// any of the listed letters.
		result= sms.contains("{isim}") || turkish>0;
		return result;
	}
	
	protected void showAlertDialog(String title, String msg) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(title);
		alertbox.setMessage(msg);
		// The neutral button has no listener and just closes the dialog.
		alertbox.setNeutralButton("Ok", null);
		alertbox.show();
	}
}
