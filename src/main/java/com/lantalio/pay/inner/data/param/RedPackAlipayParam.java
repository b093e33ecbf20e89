package com.lantalio.pay.inner.data.param;

import com.lantalio.patch.model.param.BaseParam;

/**
 * Asks for the Alipay payment of a red packet's amount.
 */
public class RedPackAlipayParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public String amount;
    public String childPayType;
    public String userId;
    public String extra;
}
