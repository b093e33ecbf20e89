package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

/**
 * Red packet Alipay result. status is numeric here.
 */
public class RedPackAlipayResult extends BaseResult {
    public static final String TAG = "RedPackAlipayResult";
    private static final long serialVersionUID = 1L;
    public RedPackAlipayResult$RedPackAlipayData data;
    public int status;
    /**
     * Defaults to "", so it is non-null unless the response sets it to null.
     */
    public String statusmsg = "";
    public boolean flag;
}
