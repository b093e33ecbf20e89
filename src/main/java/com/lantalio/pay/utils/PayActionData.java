/*
 * Holds a pay action plus a free-form map of extra values keyed by string, with typed getters that
 * fall back to null or 0.0.
 */
package com.lantalio.pay.utils;

import java.util.HashMap;
import java.util.Map;

public class PayActionData {
    public PayAction payAction = PayAction.UNKONWN;
    private Map<String, Object> data = new HashMap<String, Object>();

    public void setExtData(String key, Object value) {
        data.put(key, value);
    }

    public Object getExtData(String key) {
        return data.get(key);
    }

    public String getStringExtData(String key) {
        Object value = data.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    /**
     * Only a boxed Double is returned; an Integer or Float under the key, or a missing key, gives
     * 0.0.
     */
    public double getDoubleExtData(String key) {
        Object value = data.get(key);
        if (value instanceof Double) {
            return (Double) value;
        }
        return 0.0d;
    }
}
