/*
 * Describes one input a payment asks for, with optional choices that can be looked up by name.
 */
package com.lantalio.pay.data.response.core;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * requested model
 * 
 */
public class PayNeedItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String orderNum;
	public String name;
	public String paramName;// 参数名字
	public String noticeInfo;
	/**
	 * true 必需
	 */
	public String valid;

	/**
	 * 有时候某个选项SELECT的时候是没有这个字段的
	 */
	public ArrayList<ValueName> values;

	/**
	 * Returns the first entry whose name equals itemName exactly; null for an empty name, missing
	 * list or no match, and an entry with a null name throws NullPointerException.
	 */
	public ValueName getListItemValueByName(String itemName) {
		if (TextUtils.isEmpty(itemName)) {
			return null;
		}
		if (values != null && values.size() > 0) {
			Iterator<ValueName> iterator = values.iterator();
			ValueName valueName;
			while (iterator.hasNext()) {
				valueName = iterator.next();
				if (valueName.name.equals(itemName)) {
					return valueName;
				}
			}
		}
		return null;
	}
}
