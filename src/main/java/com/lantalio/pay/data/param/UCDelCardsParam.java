/*
 * Card-removal request. The identity fields start empty, bankCard is sent already encrypted, and
 * bandCardType defaults to 0, the card-bin kind.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseCommonParam;

public class UCDelCardsParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    public String userName = "";
    public String uuid = "";
    public String userId = "";
    public String bankCard;//加密后的
    public String pbankId = "";
    public int bandCardType = 0;//0：卡bin1：业务绑卡
}
