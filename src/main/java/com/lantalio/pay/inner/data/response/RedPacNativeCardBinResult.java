package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

/**
 * Card-bin red packet result. status is a String here, while RedPackAlipayResult uses an int.
 */
public class RedPacNativeCardBinResult extends BaseResult {
    public static final String TAG = "RedPacNativeCardBinResult";
    private static final long serialVersionUID = 1L;
    /**
     * Null when the response has no data object.
     */
    public RedPacNativeCardBinResult$RedPacNativeCardBinData data;
    public String status;
    public String statusmsg;
    public boolean flag;
}
