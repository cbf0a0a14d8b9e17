/*
 * Keeps a tree of nodes, each with an int id, a name, an int record count and a parent link that
 * addChild and removeChild keep in step with the child list. The lookup and total methods walk the
 * subtree below a node depth-first, children in list order. Each call locks only the node it runs
 * on, so a recursive walk holds the locks along the path from the start node down to the current
 * child.
 */
package ms.fw.base.client.ds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TreeNode implements Serializable {
	
	private String name = "";
	/**
	 * getChildren hands out this live Vector, not a copy, so changes made through it skip the
	 * parent-link bookkeeping in addChild and removeChild.
	 */
	private Vector<TreeNode> children = new Vector<TreeNode>();
	private int id;
	private TreeNode parent;
	private int reccount;
	
	public TreeNode() {
	}
	
	public TreeNode(int id,String name) {
		this.id=id;
		this.name=name;
	}
	
	/**
	 * The parent link is set before the node joins the list. The node is not taken out of any
	 * earlier parent's list, so call removeFromParent first when moving it.
	 */
	public synchronized void addChild(TreeNode tn){
		tn.setParent(this);
		children.add(tn);
	}

	public synchronized void removeChild(TreeNode tn){
		children.remove(tn);
		tn.setParent(null);
	}
	
	// Not synchronized: only the parent is locked, as in the queries that go from parent to child.
	public void removeFromParent(){
		if (getParent() != null){
			getParent().removeChild(this);
		}
	}

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Vector<TreeNode> getChildren() {
		return children;
	}
	
	public void setChildren(Vector<TreeNode> children) {
		this.children=children;
	}
	
	public TreeNode getParent() {
		return parent;
	}

	private void setParent(TreeNode parent) {
		this.parent = parent;
	}
	
	public int getReccount() {
		return reccount;
	}

	public void setReccount(int reccount) {
		this.reccount = reccount;
	}

	/**
	 * Searches every descendant, not just direct children. The first match in depth-first order
	 * wins, and the node's own id is never tested; returns null when nothing matches.
	 */
	public synchronized TreeNode findSibling(int groupid){
		for (Iterator<TreeNode> iter=children.iterator();iter.hasNext();){
			TreeNode tn = iter.next();
			if (tn.getId()==groupid){
				return tn;
			}
			TreeNode result=tn.findSibling(groupid);
			if (result != null){
				return result;
			}
		}
		return null;
	}

	public synchronized boolean hasSibling(int groupid){
		return findSibling(groupid)!=null;
	}
	
	/**
	 * Lists the ids of all descendants in depth-first order, excluding this node; a node with no
	 * children gives an empty list.
	 */
	public synchronized List<Integer> getAllSiblings(){
		List<Integer> list=new ArrayList<Integer>();
		for(TreeNode tn : children){
			list.add(tn.getId());
			list.addAll(tn.getAllSiblings());
		}
		return list;		
	}
	
	/**
	 * Adds this node's count to its whole subtree; for example, counts 2 at the root and 3 and 5
	 * at its children, the 5 having a child with 1, give 2+3+5+1 = 11.
	 */
	public synchronized int getTotalRecordCount(){
		int tc=reccount;
		for(TreeNode tn : children){
			tc+=tn.getTotalRecordCount();
		}		
		return tc;
	}
}
