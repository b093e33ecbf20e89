/*
 * A callback result that carries an int code, a main message and a map of extra messages looked up
 * by key.
 */
package com.lantalio.pay.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 回调信息
 *
 */
public class BaseResultData implements Serializable {

    private static final long serialVersionUID = 1515973199625809257L;

    /**
     * 返回code值
     */
    public int flag;

    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int SHOW_MESSAGE = 2;

    /**
     * Kept apart from message: getMessage(key) and putMessage use only this map, and an absent key
     * gives null.
     */
    private Map<String, String> extraMessage = new HashMap<>();

    public String getMessage(String key) {
        return extraMessage.get(key);
    }

    public void putMessage(String key, String value) {
        extraMessage.put(key, value);
    }
}
