package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.inner.data.response.core.PayNeedItems;

/**
 * The bank of a card number and what binding it needs: status "0" when the card can be bound.
 * localCardNo and cExtra are not in the reply; the page that asked sets them.
 */
public class FindPasswordCardBinResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public boolean flag;
    public String status;
    public String statusmsg;
    public FindPasswordCardBinData data;

    public static class FindPasswordCardBinData implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String bankId;
        public String bankName;
        public String bankLogoUrl;
        public String cardType;
        public String amount;
        public String amountNotice;
        public String pmCode;
        public String tppCode;
        public String pBankCode;
        public String cvv2Pic;
        public String validPic;
        public String findPwdAndBindCardURL;
        public PayInfo.SendVcode sendVcodeInfo;
        public PayNeedItems bankNeedFields;
        public String localCardNo;
        public String cExtra;
    }
}
