/*
 * Holds the BrineTec payment request fields as public strings, and the JSONType annotation fixes
 * the order fastjson writes them in, matching the field list. The first twenty-one fields, domain
 * through credit, default to empty strings. The fields from payToken to fKey start as null.
 */
package com.lantalio.pay.inner.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * BrineTec 支付请求参数
 */
@JSONType(orders = {"domain", "business", "order", "amount", "venderId", "venderOrderId",
    "bankId", "cardNo", "pbankId", "expiredDate", "cvv2", "idType", "cardHolderId", "cardHolderName", "phone", "payForm", "telCode",
    "payWrapperId", "bindCard", "userId", "credit", "payToken", "payType", "orderExtraInfo", "vcodeBusiType", "cashierType", "hbToken", "fKey"})
public class BrineTecParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    // Empty-string defaults mean these fields are non-null even when never assigned.
    public String domain = "";
    public String business = "";
    public String order = "";
    public String amount = "";

    public String venderId = "";
    public String venderOrderId = "";
    public String bankId = "";
    public String cardNo = "";
    public String pbankId = "";
    public String expiredDate = "";
    public String cvv2 = "";
    public String idType = "";
    public String cardHolderId = "";
    public String cardHolderName = "";
    public String phone = "";
    public String payForm = "";
    public String telCode = "";
    public String payWrapperId = "";
    public String bindCard = "";
    public String userId = "";

    public String credit = "";
    // Null by default, unlike the fields above, so fastjson's default settings leave it out of the
    // output until it is set.
    public String payToken;
    public String payType;
    public String orderExtraInfo;
    public String vcodeBusiType;
    public String cashierType;
    public String hbToken;

    public String fKey;
}
