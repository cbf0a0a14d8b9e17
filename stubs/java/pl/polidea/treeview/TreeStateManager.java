/*
 * STAND-IN for the tree-view list library (package pl.polidea.treeview), which no registry
 * serves: only the members GroupActivity and SimpleStandardAdapter use, written from their calls.
 */
package pl.polidea.treeview;

import java.io.Serializable;
import java.util.List;

import android.database.DataSetObserver;

/**
 * Holds the tree and which nodes are expanded. A null id stands for the invisible root.
 */
public interface TreeStateManager<T> extends Serializable {

	TreeNodeInfo<T> getNodeInfo(T id);

	T getParent(T id);

	List<T> getChildren(T id);

	/** The nodes a list shows, parents before their children; a copy. */
	List<T> getVisibleList();

	/** Adds newChild under parent (null: top level), after afterChild or, if null, last. */
	void addAfterChild(T parent, T newChild, T afterChild);

	void collapseChildren(T id);

	void expandDirectChildren(T id);

	void refresh();

	void registerDataSetObserver(DataSetObserver observer);
}
