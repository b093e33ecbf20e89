/*
 * A serializable map from string keys to serializable values, used to hand data from one component
 * to another.
 */
package com.lantalio.pay.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据容器，通过此类，可以在两个Qbus间传递数据
 *
 */
public class DataContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, Serializable> dataContainer = new HashMap<String, Serializable>();

    public DataContainer() {

    }

    /**
     * Returns this so calls can be chained; putting the same key again replaces the earlier value.
     */
    public DataContainer putData(String key, Serializable object) {
        dataContainer.put(key, object);
        return this;
    }

    /**
     * Null when the key was never put.
     */
    public Serializable getData(String key) {
        return dataContainer.get(key);
    }

}
