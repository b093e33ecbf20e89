/*
 * Holds a payment result for the client: status and message, price and order number, the payment
 * result code and text, bound card details, recommendations, and the RefreshFields returned after
 * the next step. An instance comes from one of three places: the no-argument constructor, a
 * TTSPostPayResult whose data supplies only the price, or create(), which fills every field with
 * fixed literals. Fields are public and written directly, and setAmount is the only setter.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class TTSPayResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "TTSPayResult";

    // ----------

    public boolean flag = false;

    /**
     * Because of the "" and "0" defaults, these four strings are never null on a fresh instance,
     * while amount and every field declared after it starts as null.
     */
    public String status = ""; // 状态码 ok|valid|complete|error

    public String statusmsg = ""; // 状态描述 主要在error的时候提供显示错误的内容

    public String price = "0"; // 支付总价

    public String serialNumber = ""; // 订单号

    public String amount; // 实收金额

    // 用来判别返回支付结果
    public String payResultCode;

    // 用来显示支付结果说明
    public String payResultMsg;

    public String bindCardDesc;

    // 单笔支付限额
    public String orderLine;

    // 银行名称
    public String bankName;

    // 卡号 条形码
    public String bankCard;

    // 手机号码
    public String phone;

    // 绑卡返现活动内容
    public String bindCardActivities;

    public String bindCardRule;

    public boolean isChecked;

    public ArrayList<BizRecommendResult.Recommend> recommends;

    public RefreshFields refreshPayinfo;

    // ----------

    public TTSPayResult() {

    }

    /**
     * Only tprice is copied into price, and every other field keeps its default. A null result, or
     * a result whose data is null, throws NullPointerException before anything is set.
     */
    public TTSPayResult(TTSPostPayResult result) {
        price = result.data.tprice;
    }

    public static TTSPayResult create() {
        TTSPayResult result = new TTSPayResult();
        result.flag = false;
        result.status = "pay.status";
        result.statusmsg = "pay.statusmsg";
        result.price = "3564";
        result.serialNumber = "pom1234567890987";

        result.amount = "3";
        // 用来判别返回支付结果
        result.payResultCode = "ok";
        // 用来显示支付结果说明
        result.payResultMsg = "支付成功";

        result.bindCardDesc = "中信银行-信用卡";

        // 单笔支付限额
        result.orderLine = "普通";

        // 银行名称
        result.bankName = "中信银行";

        // 卡号 条形码
        result.bankCard = "66487676767676767";

        // 手机号码
        result.phone = "13000000000";

        // 绑卡返现活动内容
        result.bindCardActivities = "绑卡返现活动内容";

        result.bindCardRule = "pay.bindCardRule";

        result.isChecked = false;

        // recommends starts as an empty list, but refreshPayinfo is left null, so callers reading
        // it from this instance must handle null.
        result.recommends = new ArrayList<BizRecommendResult.Recommend>();

        return result;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * 中信TTS接口：下一步后返回
     * 刷新的字段（卡有效期、卡校验码、身份证号、持卡人姓名、交易密码）
     */
    public static class RefreshFields implements Serializable {
        private static final long serialVersionUID = 1L;
        public RefreshField expiredDate;
        public RefreshField cvv2;
        public RefreshField cardHolderId;
        public RefreshField cardHolderName;
        public RefreshField password;
        public RefreshField phone;
        public RefreshField telCode;
    }

    public static class RefreshField implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * No code in this class compares action against this constant; it is only exposed for
         * comparison elsewhere.
         */
        public static final String SETVALUE_ACTION = "SETVALUE";
        public String action;
        public String value;
    }
}
