/*
 * Describes one field a bank form needs, with optional name/value choices looked up by name.
 */
package com.lantalio.pay.data.response.core;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class BankNeedField implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String paramName;
	public String orderNum;
	public String valid;
	public ArrayList<ValueName> values;

	public ValueName getListItemValueByName(String itemName) {
		// A null or empty name, or a missing or empty values list, yields null.
		if (TextUtils.isEmpty(itemName)) {
			return null;
		}
		if (values != null && values.size() > 0) {
			Iterator<ValueName> iterator = values.iterator();
			ValueName valueName;
			while (iterator.hasNext()) {
				valueName = iterator.next();
				// The first exact match wins; an entry whose name is null throws
				// NullPointerException here.
				if (valueName.name.equals(itemName)) {
					return valueName;
				}
			}
		}
		return null;
	}
}
