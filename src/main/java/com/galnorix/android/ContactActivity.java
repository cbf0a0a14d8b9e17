/*
 * Contact-picking tab hosted by TabPanelActivity, listing the shared static contactList through a
 * ContactAdapter with a search filter. When ContactsLoader.isLoaded is false, onCreate shows a
 * progress dialog and creates a static Handler. closeDialog later stores the loaded list and
 * signals that handler, which dismisses the dialog and only then calls loadPanel. loadPanel wires
 * the search box and the select-all, clear and send buttons, sorts the contacts by name and
 * attaches the adapter. Sending, going back and the select button all switch the parent tab host
 * to tab 0.
 */
package com.galnorix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.galnorix.model.ContactAdapter;
import com.galnorix.util.ContactsLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ms.fw.vo.ContactVO;

public class ContactActivity extends Activity {
	/**
	 * Collects "name(number)" strings across getSelectedNumbers calls; nothing here clears it.
	 */
	private ArrayList<String> numberList = new ArrayList<String>();
	private ContactAdapter listAdapter;
	/**
	 * Filled from outside through closeDialog. loadPanel sorts it in place, so it must be non-null
	 * before loadPanel runs.
	 */
	public static List<ContactVO> contactList;
	private ListView mainListView;
	private EditText filterText;
	private Button btClear;
	private Button btSend;
	private Button btSelect;
	private TextWatcher filterTextWatcher;
	/**
	 * Static so that the static closeDialog can reach the dialog and handler set up by an
	 * instance.
	 */
	private static ProgressDialog pDialog;
	private TabPanelActivity tta;
	private static Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.texttitleempty);
		// The cast assumes the activity runs inside a TabPanelActivity.
		tta = (TabPanelActivity) this.getParent();
		if (!ContactsLoader.isLoaded) {
			pDialog = ProgressDialog.show(this,
					getResources().getString(R.string.errLoadContacts),
					getResources().getString(R.string.errPleaseWait), true,
					false);
			handler = new Handler() {
				public void handleMessage(Message msg) {
					pDialog.dismiss();
					loadPanel();
				}
			};
		} else {
			loadPanel();
		}
	}

	private void loadPanel() {
		final ImageView ivSearch = (ImageView) findViewById(R.id.iv_search);
		final ImageButton imSearch = (ImageButton) findViewById(R.id.btn_clear_search);
		imSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filterText.setText("");
			}
		});
		filterTextWatcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change re-filters the adapter with the whole current text.
				listAdapter.getFilter().filter(s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }

			public void afterTextChanged(Editable s) {
			    if (filterText.length() > 0 && filterText.hasFocus()) {
			        ivSearch.setVisibility(View.GONE);
			        imSearch.setVisibility(View.VISIBLE);
			    }else{
			        imSearch.setVisibility(View.GONE);
			        ivSearch.setVisibility(View.VISIBLE);
			    }
			}
			
		};
		filterText = (EditText) findViewById(R.id.search_box);
		filterText.addTextChangedListener(filterTextWatcher);
		filterText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus && filterText.length() > 0){
					ivSearch.setVisibility(View.GONE);
					imSearch.setVisibility(View.VISIBLE);
				}else{
					imSearch.setVisibility(View.GONE);
					ivSearch.setVisibility(View.VISIBLE);
				}
			}
		});
		filterText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						// Enter on key down hides the keyboard, clears the filter and consumes the
						// event; other keys fall through to default handling.
						this.enterCall();
						return true;
					}
				}
				return false;
			}

			private void enterCall() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(filterText.getWindowToken(), 0);
				filterText.setText("");
			}
		});
		btSelect = (Button) findViewById(R.id.btSelect);
		btSelect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selectAll();
				returnSmsPanel();
				filterText.setText("");	
			}
		});
		btClear = (Button) findViewById(R.id.btClear);
		btClear.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				clear();
			}
		});
		btSend = (Button) findViewById(R.id.btSendMsg);
		btSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				returnSmsPanel();
			}
		});
		// The send button starts disabled; enableMessageButton is public so callers can turn it
		// back on.
		disableMessageButton();
		mainListView = (ListView) findViewById(R.id.mainListView);
		mainListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
				listAdapter.updateCheckbox(item, position);
			}
		});
		// Sorts by name, ignoring case. The sort is in place, so it also changes the order that
		// any other holder of the static list sees.
		Collections.sort(contactList, new Comparator<ContactVO>() {
			public int compare(ContactVO i1, ContactVO i2) {
				return i1.getName().compareToIgnoreCase(i2.getName());

			}
		});
		listAdapter = new ContactAdapter(ContactActivity.this, contactList);
		mainListView.setAdapter(listAdapter);
	}

	protected ArrayList<String> getSelectedNumbers() {
		// Each entry is the contact name followed by its number in parentheses.
		for (ContactVO mycon : listAdapter.getCheckedItems()) {
			numberList.add(new StringBuilder(String.valueOf(mycon.getName().toString())).append("(")
					.append(mycon.getGsmno().toString()).append(")").toString());
		}
		return numberList;
	}

	private void clear() {
		// A contact matches when any space-separated word of its lowercased name starts with the
		// lowercased filter. For example, filter "al" matches "Veli Alkan" through "alkan", and an
		// empty filter matches every contact. The break stops at the first matching word, so each
		// contact is handled once.
		for (ContactVO cv : contactList) {
			String text = filterText.getText().toString().toLowerCase();
			for (String name : cv.getName().toLowerCase().split(" ")) {
				if (name.startsWith(text)) {
					listAdapter.clear(cv);
					break;
				}
			}
		}
		listAdapter.notifyDataSetChanged();
	}


	/**
	 * Uses the same prefix rule as clear but selects the matching contacts; the select button then
	 * returns to tab 0 and clears the filter.
	 */
	private void selectAll() {
		for (ContactVO cv : contactList) {
			String text = filterText.getText().toString().toLowerCase();
			for (String name : cv.getName().toLowerCase().split(" ")) {
				if (name.startsWith(text)) {
					listAdapter.select(cv);
					break;
				}
			}
		}
		listAdapter.notifyDataSetChanged();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		if (filterText != null) {
			filterText.removeTextChangedListener(filterTextWatcher);
		}
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.contactsmenu, menu);
		// Icons are set by position, so the menu resource must hold at least two items in this
		// order.
		menu.getItem(0).setIcon(R.drawable.menu_check);
		menu.getItem(1).setIcon(R.drawable.menu_cancel);
		return true;
	}
	

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		
		// The menu items reuse the buttons' click handlers, so both paths run the same code.
		case R.id.menuitemcontacts1:
			btSelect.performClick();
			break;
		case R.id.menuitemcontacts2:
			btClear.performClick();
			break;
		default:
			// Unhandled items return false without calling the superclass.
			result = false;
			break;
		}
		return result;
	}
	
	
	@Override
	public void onBackPressed() {
		returnSmsPanel();
	}
	
	protected void showAlertDialog(String title, String msg) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(title);
		alertbox.setMessage(msg);
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {
				// Closing the alert also moves the user to the first tab.
				tta.getTabHost().setCurrentTab(0);
			}
		});
		alertbox.show();
	}
	
	public static void closeDialog(List<ContactVO> list) {
		// Does nothing while pDialog is null, so the list is not stored before an instance has
		// shown the loading dialog. pDialog is never reset, so a later call stores the list again
		// and re-runs loadPanel through the handler.
		if (pDialog != null) {
			contactList = list;
			handler.sendEmptyMessage(0);
		}
	}
	
	private void returnSmsPanel() {
		TabPanelActivity tta = (TabPanelActivity) this.getParent();
		tta.getTabHost().setCurrentTab(0);
	}
	
	public void disableMessageButton() {
		// Grey text marks the disabled state; enableMessageButton restores white.
		btSend.setEnabled(false);
		btSend.setTextColor(Color.LTGRAY);
	}

	public void enableMessageButton() {
		btSend.setEnabled(true);
		btSend.setTextColor(Color.WHITE);
	}
}
