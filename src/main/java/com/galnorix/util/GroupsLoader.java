/*
 * Fetches the group tree as a JSON array from Utils.getGroups, turns each element into a TreeVO,
 * and stores the list in GroupActivity's static groupTreeList. load sets isLoadedGroup and then
 * calls closeDialog with null on success or with the exception's message on failure; refresh sets
 * ISREFRESH and silently ignores failures.
 */
package com.galnorix.util;

import android.content.Context;

import com.galnorix.android.GroupActivity;

import java.util.ArrayList;
import java.util.List;

import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.vo.TreeVO;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupsLoader {
	public static boolean isLoadedGroup = false;
	
	public static void load(final Context contex){
		try {

			GroupActivity.groupTreeList  = getChildsofRoot(null,contex);
			GroupsLoader.isLoadedGroup = true;
			GroupActivity.closeDialog(null);
		} catch (Exception e) {
			GroupActivity.closeDialog(e.getMessage());
		}
	}
	
	/**
	 * A null _idParent is passed on to Utils.getGroups unchanged, which is how both load and
	 * refresh request the root level.
	 */
	public static List<TreeVO> getChildsofRoot(Integer _idParent,	Context context) {
		  List<TreeVO> contact;
		
		try {

			String response = Utils.getGroups(_idParent, context);

			contact = new ArrayList<TreeVO>();

			JSONArray jsonArr = new JSONArray(response);

			TreeVO treeVO = null;
			JSONObject jsonObj = null;
			Integer idParent;
			for (int i = 0; i < jsonArr.length(); i++) {

				jsonObj = jsonArr.getJSONObject(i);
				idParent = null;
				// isNull is true for a missing key or a JSON null, so such entries get a null
				// parent.
				if(!jsonObj.isNull("idParent")) idParent = jsonObj.getInt("idParent");
				
				treeVO = new TreeVO(jsonObj.getInt("id"), idParent, jsonObj.getString("name"), 
						jsonObj.getInt("count"), jsonObj.getInt("totalCount"), jsonObj.getInt("level"), 
						jsonObj.getBoolean("isNumberList"));
				treeVO.setGsmno(jsonObj.getString("gsmno"));
				contact.add(treeVO);

			}

		} catch (InvalidValueException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure, such as malformed JSON or a missing key, is rethrown as an
			// InvalidValueException with a fixed message, so callers handle a single exception
			// type.
			throw new InvalidValueException(
					"Beklenmeyen bir hatayla karşılaşıldı!");
		}
		  return contact;
	}
	
	public static void refresh(final Context context){
		try {
			GroupActivity.groupTreeList  = getChildsofRoot(null,context);
			GroupActivity.ISREFRESH = true;
		} catch (Exception e) {
		}
	}
	
}
