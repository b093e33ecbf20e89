package com.lantalio.pay.inner.data.param;

import com.lantalio.patch.model.param.BaseParam;

/**
 * Asks for the bank of a card number, for binding it; isHongbao "Y" when a red packet comes with it.
 */
public class FindPasswordCardBinParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public String cardNo;
    public String userId;
    public String isHongbao;
    public String extra;
}
