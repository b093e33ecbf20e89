/*
 * A serializable holder that pairs a PayInfo with one extra serializable value, so both travel
 * together as one object.
 */
package com.lantalio.pay.data;

import com.lantalio.pay.data.response.core.PayInfo;

import java.io.Serializable;

public class BasePayData implements Serializable {

    public final static String TAG = "BasePayData";

    private static final long serialVersionUID = 8511403889088261066L;

    public PayInfo payInfo;

    public Serializable EXT_UNIQUE;
}
