/*
 * Tree list adapter for TreeVO groups, with a checkbox per row. Selection lives in a static set,
 * and the send button is enabled exactly while that set is non-empty. Checking a node selects it
 * and its loaded descendants; unchecking also clears every ancestor. The first tap on an unloaded
 * group with a positive id fetches its children in LoadGroupsTask. The node is recorded in
 * loadedCache so it is not fetched again, and the group expands once its children arrive.
 */
package com.galnorix.model;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnorix.android.GroupActivity;
import com.galnorix.android.R;
import com.galnorix.util.GroupsLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ms.fw.vo.TreeVO;

import pl.polidea.treeview.AbstractTreeViewAdapter;
import pl.polidea.treeview.TreeNodeInfo;
import pl.polidea.treeview.TreeStateManager;

public class SimpleStandardAdapter extends AbstractTreeViewAdapter<TreeVO> {
	
	/**
	 * Static, so the selection is shared by every instance of this adapter.
	 */
	public static Set<TreeVO> selected = new HashSet<TreeVO>();
	/**
	 * Synchronized because LoadGroupsTask removes entries on a background thread while clicks add
	 * them on the UI thread.
	 */
	public static List<TreeVO> loadedCache = Collections.synchronizedList(new ArrayList<TreeVO>());
	GroupActivity act;
	SimpleStandardAdapterListener listener;

	public interface SimpleStandardAdapterListener {
		public void showAlertDialog(String header, String message);
	}
	
	/**
	 * The checkbox state is already toggled when this runs, so b is the new state. Unchecking
	 * walks up through getParent until it reaches null, clearing each ancestor.
	 */
	private final OnClickListener onClick = new OnClickListener() {

		public void onClick(View v) {
			CompoundButton cb = (CompoundButton) v;
			boolean b = cb.isChecked();
			TreeVO tvo = (TreeVO) v.getTag();
			changeSelected(b, tvo);
			traverseChildren(tvo, b);
			if(!b) {
				while(true) {
              TreeVO parent = getManager().getParent(tvo);
              if(parent==null)
              	break;
              changeSelected(b,parent);
              tvo = parent;
				}
			}
			refresh();	
		}
	};

	public SimpleStandardAdapter(GroupActivity activity, TreeStateManager<TreeVO> treeStateManager) {
		super(activity, treeStateManager, 1);
		act = activity;
	}
	
	/**
	 * Post-order recursion over children already in the tree manager, so unloaded children are not
	 * touched. Every node passes through changeSelected.
	 */
	public void traverseChildren(TreeVO vo, boolean b) {
		List<TreeVO> list = getManager().getChildren(vo);
		for (TreeVO tempvo : list) {
			traverseChildren(tempvo, b);
		}
		changeSelected(b, vo);
	}
	
	private void changeSelected(boolean b, TreeVO tvo) {
		if (b)
			selected.add(tvo);
		else
			selected.remove(tvo);
		if (selected.size()>0) 
			act.enableSendMsgButton();
		else
			act.disableSendMsgButton();
	}

	@Override
	public View getNewChildView(final TreeNodeInfo<TreeVO> treeNodeInfo) {
		LinearLayout viewLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.demo_list_item, null);
		return updateView(viewLayout, treeNodeInfo);
	}

	@Override
	public LinearLayout updateView(View view, final TreeNodeInfo<TreeVO> treeNodeInfo) {
		TreeVO vo = treeNodeInfo.getId();
		if(vo.isNumberList())
			setIndicatorBackgroundDrawable(vo.getLevel() == 0 ? null : 
				view.getContext().getResources().getDrawable(pl.polidea.treeview.R.drawable.numberlist));
		else
			setIndicatorBackgroundDrawable(vo.getId() > 0 ? null : 
				view.getContext().getResources().getDrawable(pl.polidea.treeview.R.drawable.icon));
		LinearLayout viewLayout = (LinearLayout) view;
		TextView descriptionView = (TextView) viewLayout.findViewById(R.id.demo_list_item_description);
		if(vo.isNumberList())
			descriptionView.setTextColor(vo.getId() < 0 ? Color.rgb(12, 84, 160) : Color.rgb(51, 119, 0));
		else
			descriptionView.setTextColor(vo.getId() > 0 ? Color.rgb(12, 84, 160) : Color.rgb(51, 119, 0));
		descriptionView.setText(vo.getName());
		TextView levelView = (TextView) viewLayout.findViewById(R.id.demo_list_item_level);
		if (vo.getId() == 0) {
			levelView.setTextColor(Color.rgb(127, 30, 31));
			levelView.setText(vo.getGsmno());
		} else {
			levelView.setTextColor(Color.rgb(204, 17, 153));
			levelView.setText("( " + vo.getTotalCount() + " kişi )");
		}
		final CheckBox box = (CheckBox) viewLayout.findViewById(R.id.demo_list_checkbox);
		box.setTag(treeNodeInfo.getId());
		box.setVisibility(View.VISIBLE);
		// Views are reused, so the checkbox state is always read from the selected set. Its tag
		// tells the shared onClick which node it belongs to.
		box.setChecked(selected.contains(treeNodeInfo.getId()));
		box.setOnClickListener(onClick);
		return viewLayout;
	}

	@Override
	public void handleItemClick(View view, Object id) {
		TreeVO vo = (TreeVO) id;
		// After a fetch starts, this returns without expanding, and onPostExecute expands instead.
		// With no connection it shows an alert through the listener, which setListener must have
		// supplied, and falls through to normal handling.
		if (vo.getId() > 0 && !loadedCache.contains(vo) && !vo.isNumberList()) {
			ConnectivityManager cm = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnectedOrConnecting()) {
				loadedCache.add(vo);
				LoadGroupsTask lgt = new LoadGroupsTask(vo);
				lgt.execute();
				return;
			} else {
				listener.showAlertDialog("Hata", "İnternet Bağlantısı Yok!");
			}
		}
		final TreeNodeInfo<TreeVO> info = getManager().getNodeInfo(vo);
		// Parents that are not number-list children expand or collapse. Any other node toggles its
		// checkbox, and performClick runs onClick.
		if (info.isWithChildren() && !info.isNumberListChild())
			super.handleItemClick(view, vo);
		else {
			ViewGroup vg = (ViewGroup) view;
			final CheckBox cb = (CheckBox) vg.findViewById(R.id.demo_list_checkbox);
			cb.performClick();
		}
	}

	public void selectAll() {
		for(TreeVO vo : getManager().getVisibleList()) {
			selected.add(vo);
			traverseChildren(vo, true);
		}
		getManager().refresh();
	}

	public void clearAll() {
		// Clearing the set alone leaves the button as it was. The traversal below routes through
		// changeSelected, which disables it.
		selected.clear();
		for(TreeVO vo : getManager().getVisibleList()) 
			traverseChildren(vo, false);
		getManager().refresh();
	}

	public void setListener(SimpleStandardAdapterListener listener) {
		this.listener = listener;
	}

	public void collapseAll() {
		for(TreeVO vo : getManager().getVisibleList()) 
			getManager().collapseChildren(vo);
	}
	
	@Override
	protected void expandCollapse(TreeVO vo) {
		final TreeNodeInfo<TreeVO> info = getManager().getNodeInfo(vo);
		if (!info.isWithChildren())
			return;
		if (info.isExpanded())
			getManager().collapseChildren(vo);
		else
			getManager().expandDirectChildren(vo);
	}
	
	/**
	 * On failure, doInBackground removes the node from loadedCache so a later tap retries. It then
	 * posts the error text to GroupActivity.alertHandler and returns null. onPostExecute hides the
	 * loader in both branches. On success it inserts the children after the node. If the node was
	 * selected, it extends the selection to them, then expands the node.
	 */
	private class LoadGroupsTask extends AsyncTask<Void, Void, List<TreeVO>> {
		TreeVO vo;
		public LoadGroupsTask(TreeVO vo) {
			this.vo = vo;
		}
		
		@Override
		protected void onPreExecute() {
			GroupActivity.showLoader();
		}
		
		@Override
		protected List<TreeVO> doInBackground(Void... params) {
			List<TreeVO> childsofRoot = null;
			try {
				childsofRoot = GroupsLoader.getChildsofRoot(this.vo.getId(), act);
			} catch (Exception e) {
				SimpleStandardAdapter.loadedCache.remove(vo);
				Message msg = new Message();
				msg.obj = e.getMessage();
				GroupActivity.alertHandler.sendMessage(msg);
			}
			return childsofRoot;
		}
		
		@Override
		protected void onPostExecute(List<TreeVO> result) {
			if(result != null) {
				for (TreeVO ctvo : result) 
					getManager().addAfterChild(this.vo, ctvo, null);
				if(selected.contains(this.vo))
					traverseChildren(this.vo, true);
				expandCollapse(this.vo);
				GroupActivity.hideLoader();
			} else
				GroupActivity.hideLoader();
		}
	}
	
}
