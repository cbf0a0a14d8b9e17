/*
 * STAND-IN for the tree-view list library (package pl.polidea.treeview), which no registry
 * serves: only the members GroupActivity and SimpleStandardAdapter use, written from their calls.
 */
package pl.polidea.treeview;

/**
 * Builds a tree from nodes given in order, each with its level: a node goes under the last node
 * added one level up.
 */
public class TreeBuilder<T> {
	private final TreeStateManager<T> manager;
	private T last;
	private int lastLevel = -1;

	public TreeBuilder(TreeStateManager<T> manager) {
		this.manager = manager;
	}

	public synchronized void sequentiallyAddNextNode(T id, int level) {
		T parent = last;
		for (int l = lastLevel; parent != null && l >= level; l--)
			parent = manager.getParent(parent);
		manager.addAfterChild(parent, id, null);
		last = id;
		lastLevel = level;
	}
}
