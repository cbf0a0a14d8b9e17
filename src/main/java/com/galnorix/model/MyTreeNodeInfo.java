/*
 * Tree node info for TreeVO items that adds a settable root flag; the constructor casts its id, so
 * callers must pass a TreeVO.
 */
package com.galnorix.model;

import ms.fw.vo.TreeVO;

import pl.polidea.treeview.TreeNodeInfo;

public class MyTreeNodeInfo extends TreeNodeInfo<TreeVO> {
	
	private boolean root;
	
	public MyTreeNodeInfo(Object id, int level, boolean withChildren, boolean visible, boolean expanded, boolean root) {
		super((TreeVO) id, level, withChildren, visible, expanded);
		this.root = root;
	}
		
	public void setRoot(boolean root) {
		this.root = root;
	}
	
	public boolean isRoot() {
		return root;
	}
}
