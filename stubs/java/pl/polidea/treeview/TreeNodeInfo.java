/*
 * STAND-IN for the tree-view list library (package pl.polidea.treeview), which no registry
 * serves: only the members GroupActivity and SimpleStandardAdapter use, written from their calls.
 */
package pl.polidea.treeview;

/**
 * A snapshot of one node's place in the tree.
 */
public class TreeNodeInfo<T> {
	private final T id;
	private final int level;
	private boolean withChildren;
	private final boolean expanded;
	private boolean numberListChild;

	public TreeNodeInfo(T id, int level, boolean withChildren, boolean visible, boolean expanded) {
		this.id = id;
		this.level = level;
		this.withChildren = withChildren;
		this.expanded = expanded;
	}

	public T getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public boolean isWithChildren() {
		return withChildren;
	}

	public void setWithChildren(boolean withChildren) {
		this.withChildren = withChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public boolean isNumberListChild() {
		return numberListChild;
	}

	public void setNumberListChild(boolean numberListChild) {
		this.numberListChild = numberListChild;
	}
}
