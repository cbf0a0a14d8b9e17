/*
 * Shows the loaded groups as a collapsible tree for selecting recipients, and then switches the
 * parent tab host back to its first tab. Group data comes from the static groupTreeList. If
 * GroupsLoader has not finished, a progress dialog waits until closeDialog posts to handler: a
 * null payload builds the panel and a string payload is shown as an error. The dialog, handlers,
 * loader bar and send button are static and reached through the static methods, so they refer to
 * the latest instance. Setting ISREFRESH makes the next resume rebuild the tree.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;

import com.galnorix.model.SimpleStandardAdapter;
import com.galnorix.util.GroupsLoader;

import java.util.List;

import ms.fw.vo.TreeVO;

import pl.polidea.treeview.InMemoryTreeStateManager;
import pl.polidea.treeview.TreeBuilder;
import pl.polidea.treeview.TreeNodeInfo;
import pl.polidea.treeview.TreeViewList;

public class GroupActivity extends Activity implements SimpleStandardAdapter.SimpleStandardAdapterListener{

	private SimpleStandardAdapter simpleAdapter;
	private InMemoryTreeStateManager<TreeVO> manager;
	private TreeViewList treeView;
	 private Button btSelectAll, btClearAll;
	 private static Button btSend;

	public static List<TreeVO> groupTreeList;
	private static ProgressDialog pDialog;
	private static Handler handler;
	private static String error;
	public static boolean ISREFRESH = false;
	private static ProgressBar loader;
	public static Handler alertHandler;
	/**
	 * Kept so onResume can rebuild the panel from the same bundle onCreate received.
	 */
	private  Bundle bundle;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bundle=savedInstanceState;

		// An error stored by closeDialog before any progress dialog existed is shown instead of
		// building the panel.
		if (error != null) {
			showAlertDialog("Hata", error);
		} else {

			if (!GroupsLoader.isLoadedGroup) {
				pDialog = ProgressDialog.show(this, getResources().getString(R.string.errLoadGroups),
						getResources().getString(R.string.errPleaseWait), true,
						false);
				handler = new Handler() {
					public void handleMessage(Message msg) {

						pDialog.dismiss();

						if (msg.obj != null) {
							showAlertDialog("Hata", (String) msg.obj);
						}else{
							
							loadPanel(savedInstanceState);
						}

					}
				};

			} else {
				loadPanel(savedInstanceState);
			}

			// Shows errors reported while loading
			alertHandler = new Handler() {
				public void handleMessage(Message msg) {

					if (msg.obj != null) {
						showAlertDialog("Hata", (String) msg.obj);
					}
				}
			};

		}

	}

	private void loadPanel(Bundle savedInstanceState) {
		boolean isCollapsible;
		if (savedInstanceState == null || !savedInstanceState.containsKey("treeManager")) {
			// build the tree from the loaded groups, also when a recreated activity's bundle holds no tree
			manager = new InMemoryTreeStateManager<TreeVO>() {

				@Override
				public synchronized TreeNodeInfo<TreeVO> getNodeInfo(TreeVO id) {
					TreeNodeInfo<TreeVO> info = super.getNodeInfo(id);
					// A node counts as having children whenever its id is nonzero, and as a
					// numbered child only when it is a number list at a level above 0.
					info.setWithChildren(id.getId() != 0);
					info.setNumberListChild(id.isNumberList() && id.getLevel() > 0);
					return info;
				}
			};
			manager.setVisibleByDefault(false);
			TreeBuilder<TreeVO> treeBuilder = new TreeBuilder<TreeVO>(manager);
			// Nodes are added in list order with their level, so the list is expected in tree
			// order.
			for (TreeVO tree : groupTreeList) {
				treeBuilder.sequentiallyAddNextNode(tree, tree.getLevel());
				// Top-level number-list nodes are also put into the adapter's static loadedCache.
				if(tree.isNumberList() && tree.getLevel() == 0){
					SimpleStandardAdapter.loadedCache.add(tree);
				}
			}
			isCollapsible = true;
		} else {
			// A bundle that holds "treeManager" also holds "collapsible".
			manager = (InMemoryTreeStateManager<TreeVO>) savedInstanceState
					.getSerializable("treeManager");
			isCollapsible = savedInstanceState.getBoolean("collapsible");
		}
		// The layout is set only here, so until the groups are loaded the screen shows just the
		// progress dialog.
		setContentView(R.layout.main_demo);
		treeView = (TreeViewList) findViewById(R.id.mainTreeView);
		simpleAdapter = new SimpleStandardAdapter(this, manager);

		simpleAdapter.setListener(this);

		treeView.setAdapter(simpleAdapter);
		treeView.setCollapsible(isCollapsible);
		// Static so showLoader and hideLoader can reach the bar; they need a built panel and the
		// UI thread.
		loader = (ProgressBar) findViewById(R.id.pbGroups);

		// Select all groups
		btSelectAll = (Button) findViewById(R.id.btSelectGroups);
		btSelectAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				simpleAdapter.selectAll();
				enableSendMsgButton();
				returnSmsPanel();

			}
		});

		// Clear all groups
		btClearAll = (Button) findViewById(R.id.btClearGroups);
		btClearAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				simpleAdapter.clearAll();
				disableSendMsgButton();
			}
		});
		
		// Send msg button
		btSend = (Button) findViewById(R.id.btSendMsgGrp);

		btSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				returnSmsPanel();
			}
		});
		
		// Send starts disabled; select all enables it and clear all disables it again.
		disableSendMsgButton();
	}

	public void enableSendMsgButton() {
		btSend.setEnabled(true);
		btSend.setTextColor(Color.WHITE);
	}

	public void disableSendMsgButton() {
		btSend.setEnabled(false);
		btSend.setTextColor(Color.LTGRAY);
	}

	/**
	 * Back switches to the first tab instead of finishing this activity.
	 */
	public void onBackPressed() {
		returnSmsPanel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.groupsmenu, menu);
		// Indexes 1 and 2 require the groupsmenu resource to have at least three items.
		menu.getItem(1).setIcon(R.drawable.menu_check);
		menu.getItem(2).setIcon(R.drawable.menu_cancel);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menuGroupsItemCollapseAll:
			simpleAdapter.collapseAll();
			break;
		case R.id.menuGroupsItemSelect:
			btSelectAll.performClick();
			break;
		case R.id.menuGroupsItemClear:
			btClearAll.performClick();
			break;
		default:
			result = false;
		}
		return result;
	}
	

	// Switches back to the first tab
	private void returnSmsPanel() {
		// Requires this activity to be hosted in a TabPanelActivity; any other parent fails the
		// cast.
		TabPanelActivity tta = (TabPanelActivity) getParent();
		tta.getTabHost().setCurrentTab(0);
	}
	
	@Override
	public void showAlertDialog(String title, String msg) {

		AlertDialog.Builder alertbox = new AlertDialog.Builder(
				GroupActivity.this);
		alertbox.setTitle(title);
		alertbox.setMessage(msg);
		alertbox.setNeutralButton("Tamam",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						returnSmsPanel();

					}
				});

		alertbox.show();

	}

	/**
	 * Reports the load result. Once a progress dialog has been created, null builds the panel and
	 * a string shows an alert through handler; otherwise the string is kept for the next onCreate.
	 */
	public static void closeDialog(String err) {
		if (pDialog != null) {
			Message message = new Message();
			message.obj = err;
			handler.sendMessage(message);
		} else
			error = err;
	}

	public static void showLoader() {
		loader.setVisibility(View.VISIBLE);

	}

	public static void hideLoader() {
		loader.setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
	// One-shot rebuild once the panel exists: the flag is reset, the selection is cleared, and the
	// tree is rebuilt using the bundle saved in onCreate. Before that, the panel is built later from
	// the refreshed list.
	if(ISREFRESH && simpleAdapter != null){
		ISREFRESH=false;
		simpleAdapter.clearAll();
		loadPanel(bundle);
	}
		super.onResume();
	}

}
