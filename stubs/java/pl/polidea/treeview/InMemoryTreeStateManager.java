/*
 * STAND-IN for the tree-view list library (package pl.polidea.treeview), which no registry
 * serves: only the members GroupActivity and SimpleStandardAdapter use, written from their calls.
 */
package pl.polidea.treeview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.database.DataSetObserver;

public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {

	private static class Node<T> implements java.io.Serializable {
		final T id;
		final Node<T> parent;
		final int level;
		final List<Node<T>> children = new ArrayList<Node<T>>();
		boolean expanded;

		Node(T id, Node<T> parent) {
			this.id = id;
			this.parent = parent;
			this.level = parent == null ? -1 : parent.level + 1;
		}
	}

	private final Node<T> root = new Node<T>(null, null);
	private final Map<T, Node<T>> nodes = new HashMap<T, Node<T>>();
	private boolean visibleByDefault = true;
	private transient Set<DataSetObserver> observers;

	public InMemoryTreeStateManager() {
		root.expanded = true;
	}

	private Node<T> node(T id) {
		if (id == null)
			return root;
		Node<T> n = nodes.get(id);
		// An id that is not in the tree gives IllegalArgumentException in this stub, whereas the
		// library throws its own NodeNotInTreeException.
		if (n == null)
			throw new IllegalArgumentException("Node not in the tree: " + id);
		return n;
	}

	public synchronized TreeNodeInfo<T> getNodeInfo(T id) {
		Node<T> n = node(id);
		// visibility is not kept per node: getVisibleList derives it
		return new TreeNodeInfo<T>(id, n.level, !n.children.isEmpty(), true, n.expanded);
	}

	public synchronized T getParent(T id) {
		return node(id).parent == null ? null : node(id).parent.id;
	}

	public synchronized List<T> getChildren(T id) {
		List<T> list = new ArrayList<T>();
		for (Node<T> child : node(id).children)
			list.add(child.id);
		return list;
	}

	public synchronized List<T> getVisibleList() {
		List<T> list = new ArrayList<T>();
		addVisible(root, list);
		return list;
	}

	private void addVisible(Node<T> n, List<T> list) {
		if (!n.expanded)
			return;
		for (Node<T> child : n.children) {
			list.add(child.id);
			addVisible(child, list);
		}
	}

	public synchronized void addAfterChild(T parent, T newChild, T afterChild) {
		Node<T> p = node(parent);
		Node<T> child = new Node<T>(newChild, p);
		int index = afterChild == null ? p.children.size() : p.children.indexOf(node(afterChild)) + 1;
		p.children.add(index, child);
		nodes.put(newChild, child);
		if (visibleByDefault)
			p.expanded = true;
		refresh();
	}

	public synchronized void collapseChildren(T id) {
		Node<T> n = node(id);
		if (n == root) {
			for (Node<T> child : n.children)
				collapse(child);
		} else
			collapse(n);
		refresh();
	}

	private void collapse(Node<T> n) {
		n.expanded = false;
		for (Node<T> child : n.children)
			collapse(child);
	}

	public synchronized void expandDirectChildren(T id) {
		node(id).expanded = true;
		refresh();
	}

	public void setVisibleByDefault(boolean visibleByDefault) {
		this.visibleByDefault = visibleByDefault;
	}

	public synchronized void registerDataSetObserver(DataSetObserver observer) {
		if (observers == null)
			observers = new LinkedHashSet<DataSetObserver>();
		observers.add(observer);
	}

	public synchronized void refresh() {
		if (observers != null) {
			for (DataSetObserver o : observers)
				o.onChanged();
		}
	}
}
