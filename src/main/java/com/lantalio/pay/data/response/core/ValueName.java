/*
 * One choice: name is what getListItemValueByName matches, and value is its paired string.
 */
package com.lantalio.pay.data.response.core;

import java.io.Serializable;

/**
 * requested model
 * 
 */
public class ValueName implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String value;
}
