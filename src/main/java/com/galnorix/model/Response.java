/*
 * Holds a list of TreeVO items in a public field named cars.
 */
package com.galnorix.model;

import java.util.List;

import ms.fw.vo.TreeVO;

public class Response {

	//Response modeli	
	
	public List<TreeVO> cars;
	
}
