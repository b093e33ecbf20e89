/*
 * Holds a BrineTec payment result: the gateway's own fields in brinetecResponseData, plus a local
 * PayState and description that setData assigns together. The nested data class starts Version at
 * 2.0.0 and prints every field in toString.
 */
package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.utils.PayState;

/**
 * BrineTec 支付结果
 */
public class BrinetecResponseResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    /**
     * Filled from the gateway response and left untouched by setData.
     */
    public BrinetecResponseData brinetecResponseData;
    public PayState payState;
    public String description;

    /**
     * Sets only the local outcome fields. brinetecResponseData is left unchanged.
     */
    public void setData(PayState state, String description) {
        this.payState = state;
        this.description = description;
    }

    /**
     * Field names are used as they stand, capitalised except respCode and respDesc.
     */
    public static class BrinetecResponseData implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        /**
         * Starts as 2.0.0 until another value is assigned.
         */
        public String Version = "2.0.0";
        public String MerchantId;//商户号
        public String MerchOrderId;//商户订单号
        public String Amount;//订单总金额
        public String OrderId;//支付订单号
        public String Status;
        public String ExtData;//扩展信息
        public String PayTime;//支付时间
        public String SettleDate;//结算日期
        public String Sign;//签名
        public String respCode;
        public String respDesc;
        @Override
        public String toString() {
            // Prints every field in plain text, Sign and Amount included, so any log of this
            // string contains them.
            return "BrinetecResponseData{"
                + "Version='" + Version + '\''
                + ", MerchantId='" + MerchantId + '\''
                + ", MerchOrderId='" + MerchOrderId + '\''
                + ", Amount='" + Amount + '\''
                + ", OrderId='" + OrderId + '\''
                + ", Status='" + Status + '\''
                + ", ExtData='" + ExtData + '\''
                + ", PayTime='" + PayTime + '\''
                + ", SettleDate='" + SettleDate + '\''
                + ", Sign='" + Sign + '\''
                + ", respCode='" + respCode + '\''
                + ", respDesc='" + respDesc + '\''
                + '}';
        }
    }
}
