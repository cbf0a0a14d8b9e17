/*
 * Shows the user's message templates by name and returns the text of the one tapped. A long tap
 * offers edit or delete; the menu opens the editor for a new template. Every load and delete goes
 * through run(), which does the work on a worker thread that replaces the shared templates list.
 * The handler on the UI thread then rebuilds the list adapter from that list, even when an error
 * is shown. The editor is a separate activity, and the list is reloaded only when it returns
 * RESULT_OK.
 */
package com.galnorix.android;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galnorix.util.Utils;

import ms.fw.vo.MsgTemplateVO;

/**
 * The user's message templates: a tap returns the text to the SMS panel, a long tap edits or
 * deletes one, the menu adds a new one.
 */
public class MsgTemplatesActivity extends SherlockActivity {
	/**
	 * Matched in onActivityResult to tell the editor's result from any other.
	 */
	private static final int ADD_REQUEST_CODE = 92;

	/**
	 * Replaced as a whole by the worker threads in load and delete. The click handlers and the
	 * adapter read it by position, so the adapter must be rebuilt after each replacement to keep
	 * the positions in step.
	 */
	private List<MsgTemplateVO> templates = new ArrayList<MsgTemplateVO>();
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgtemplates);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		list = (ListView) findViewById(R.id.lvMsgTemplates);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The caller receives the tapped template's text under the extra "template".
				setResult(RESULT_OK, new Intent().putExtra("template", templates.get(position).getText()));
				finish();
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(MsgTemplatesActivity.this).setTitle(templates.get(position).getName())
						.setItems(new String[] { getResources().getString(R.string.edit), getResources().getString(R.string.delete) },
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Item 0 is edit, and any other item is delete.
										if (which == 0)
											openEditor(templates.get(position));
										else
											delete(templates.get(position));
									}
								}).show();
				// Returning true consumes the long tap, so the plain tap handler does not also
				// fire.
				return true;
			}
		});
		load();
	}

	private void openEditor(MsgTemplateVO vo) {
		// The editor is always given the current template count. A null vo opens it with no
		// "msgvo" extra, which is how a new template is added.
		Intent intent = new Intent(this, AddMsgTemplatesActivity.class).putExtra("tempsize", templates.size());
		if (vo != null)
			intent.putExtra("msgvo", vo);
		startActivityForResult(intent, ADD_REQUEST_CODE);
	}

	/**
	 * Runs the call off the main thread; its handler gets null on success or the error text.
	 */
	private void run(String title, final Runnable call) {
		final ProgressDialog dialog = ProgressDialog.show(this, title, getResources().getString(R.string.errPleaseWait), true, false);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.dismiss();
				// The list is rebuilt after an error too. Because a failed call leaves templates
				// as it was, the list then shows the previous contents.
				if (msg.obj != null) {
					new AlertDialog.Builder(MsgTemplatesActivity.this).setTitle(getResources().getString(R.string.error))
							.setMessage((String) msg.obj).setNeutralButton("Ok", null).show();
				}
				List<String> names = new ArrayList<String>();
				for (MsgTemplateVO vo : templates)
					names.add(vo.getName());
				list.setAdapter(new ArrayAdapter<String>(MsgTemplatesActivity.this, android.R.layout.simple_list_item_1, names));
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					call.run();
				} catch (Exception e) {
					e.printStackTrace();
					// Used when the exception has no message, so the alert never gets a null text.
					msg.obj = e.getMessage() != null ? e.getMessage() : getResources().getString(R.string.errUnexpected);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void load() {
		run(getResources().getString(R.string.msgtemplates), new Runnable() {
			public void run() {
				templates = Utils.getMsgTemplates(MsgTemplatesActivity.this);
			}
		});
	}

	private void delete(final MsgTemplateVO vo) {
		run(getResources().getString(R.string.delete), new Runnable() {
			public void run() {
				Utils.deleteMsgTemplates(MsgTemplatesActivity.this, vo.getIdmsgtemplate());
				// Reloads after deleting so the list shows what the server now holds rather than
				// removing the item locally.
				templates = Utils.getMsgTemplates(MsgTemplatesActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled editor returns something other than RESULT_OK, and no reload happens.
		if (requestCode == ADD_REQUEST_CODE && resultCode == RESULT_OK)
			load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.msgtemplates, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home (up) button just closes the screen, with no result set.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == R.id.menu_newmsgtemplate) {
			openEditor(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
