/*
 * STAND-IN for the tree-view list library (package pl.polidea.treeview), which no registry
 * serves: only the members GroupActivity and SimpleStandardAdapter use, written from their calls.
 */
package pl.polidea.treeview;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the manager's visible nodes. Each row is the subclass's view behind an indent and an
 * indicator image that updateView may set.
 */
public abstract class AbstractTreeViewAdapter<T> extends BaseAdapter {
	private final Activity activity;
	private final TreeStateManager<T> manager;
	private final int indentWidth;
	private Drawable indicator;
	private boolean collapsible = true;

	public AbstractTreeViewAdapter(Activity activity, TreeStateManager<T> manager, int numberOfLevels) {
		this.activity = activity;
		this.manager = manager;
		this.indentWidth = (int) (24 * activity.getResources().getDisplayMetrics().density);
		manager.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}

	public TreeStateManager<T> getManager() {
		return manager;
	}

	public Activity getActivity() {
		return activity;
	}

	public void refresh() {
		manager.refresh();
	}

	void setCollapsible(boolean collapsible) {
		this.collapsible = collapsible;
	}

	/** The indicator of the row being built; null shows none. */
	public void setIndicatorBackgroundDrawable(Drawable drawable) {
		indicator = drawable;
	}

	public int getCount() {
		return manager.getVisibleList().size();
	}

	public Object getItem(int position) {
		return manager.getVisibleList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNodeInfo<T> info = manager.getNodeInfo((T) getItem(position));
		LinearLayout row = (LinearLayout) convertView;
		indicator = null;
		if (row == null) {
			row = new LinearLayout(activity);
			row.setGravity(android.view.Gravity.CENTER_VERTICAL);
			row.addView(new ImageView(activity));
			View child = getNewChildView(info);
			row.addView(child, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		} else
			updateView(row.getChildAt(1), info);
		((ImageView) row.getChildAt(0)).setImageDrawable(indicator);
		row.setPadding(info.getLevel() * indentWidth, 0, 0, 0);
		return row;
	}

	/** A tap on a row: opens or closes a node that has children. */
	public void handleItemClick(View view, Object id) {
		@SuppressWarnings("unchecked")
		T t = (T) id;
		if (collapsible && manager.getNodeInfo(t).isWithChildren())
			expandCollapse(t);
	}

	protected void expandCollapse(T id) {
		if (manager.getNodeInfo(id).isExpanded())
			manager.collapseChildren(id);
		else
			manager.expandDirectChildren(id);
	}

	public abstract View getNewChildView(TreeNodeInfo<T> treeNodeInfo);

	public abstract LinearLayout updateView(View view, TreeNodeInfo<T> treeNodeInfo);
}
