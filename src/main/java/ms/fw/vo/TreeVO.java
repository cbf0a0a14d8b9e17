/*
 * Holds one node of a tree of named entries, linked to its parent by id and carrying a depth level
 * plus two counters. It is serializable and has only plain field access with no logic.
 */
package ms.fw.vo;

import java.io.Serializable;

public class TreeVO implements Serializable{
	private int id;
	/**
	 * Boxed so that a node can have no parent: it stays null unless a constructor or setter gives
	 * it a value.
	 */
	private Integer idParent;
	private String name;
	private int count;
	private int totalCount;
	private int level;
	private boolean isNumberList;
	private String gsmno;

	public TreeVO() {

	}

	/**
	 * Builds a single-item node: count and totalCount both start at 1, while id stays 0, idParent
	 * null and isNumberList false.
	 */
	public TreeVO(String name, String gsmno, int level) {
		this.name = name;
		this.gsmno = gsmno;
		this.count = 1;
		this.totalCount = 1;
		this.level = level;
	}

	/**
	 * Leaves gsmno null and isNumberList false; the next constructor differs only by also taking
	 * that flag.
	 */
	public TreeVO(int id, Integer idParent, String name, int count, int totalCount, int level) {
		this.id = id;
		this.idParent = idParent;
		this.name = name;
		this.count = count;
		this.totalCount = totalCount;
		this.level = level;
	}
	
	public TreeVO(int id, Integer idParent, String name, int count, int totalCount, int level, boolean isNumberList) {
		this.id = id;
		this.idParent = idParent;
		this.name = name;
		this.count = count;
		this.totalCount = totalCount;
		this.level = level;
		this.isNumberList = isNumberList;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getIdParent() {
		return idParent;
	}

	public void setIdParent(Integer idParent) {
		this.idParent = idParent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public String toString() {
		// Prints id, name, idParent, count and level only; totalCount, gsmno and the number-list
		// flag do not appear.
		return "id: " + id + " name: " + name + " idparent: " + idParent + " count: " + count + " level: " + level;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getGsmno() {
		return gsmno;
	}

	public void setGsmno(String gsmno) {
		this.gsmno = gsmno;
	}

	public void setNumberList(boolean isNumberList) {
		this.isNumberList = isNumberList;
	}

	public boolean isNumberList() {
		return isNumberList;
	}

}
