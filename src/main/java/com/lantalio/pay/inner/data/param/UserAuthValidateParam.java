/*
 * A flat request in which every value travels as text, amounts and flags included. bankId, pmCode,
 * pBankCode and tppCode have the same names as fields of FindPasswordCardBinData, and isHongbao
 * and extra have the same names as fields of FindPasswordCardBinParam.
 */
package com.lantalio.pay.inner.data.param;

import com.lantalio.patch.model.param.BaseParam;

/**
 * Sends a card with the fields its bank needs, to check and bind it.
 */
public class UserAuthValidateParam extends BaseParam {
    /**
     * A fixed serialVersionUID keeps Java serialization from deriving the id from the class's
     * shape.
     */
    private static final long serialVersionUID = 1L;

    public String amount;
    public String bankId;
    public String cardNo;
    public String cvv2;
    public String expiredDate;
    public String cardHolderName;
    public String idType;
    public String cardHolderId;
    public String phone;
    public String telCode;
    public String vcodeBusiType;
    public String bindCard;
    public String userId;
    public String pmCode;
    public String pBankCode;
    public String tppCode;
    public String isHongbao;
    public String extra;
}
