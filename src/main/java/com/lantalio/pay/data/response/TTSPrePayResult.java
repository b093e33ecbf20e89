/*
 * Carries a pre-payment response whose data holds the pay token, order number, pay type, match
 * URLs, channel-specific payment info, error info and price-change texts for display. PayInfo,
 * WeiXinPayInfo and PayErrorInfo are plain serializable holders with no behavior. According to the
 * payType comment, an empty payType means the payment result itself is returned.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class TTSPrePayResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "TTSPrePayResult";

    // ----------

    public TTSPrePayData data;

    // ----------

    public static class TTSPrePayData implements BaseData {
        private static final long serialVersionUID = 1L;
        public boolean isPreauth; // 支付渠道是否支持预授权

        public String payToken;
        public String qorderid; // 支付单回填支付单号

        public String payType; // 若不为空则需要做相应操作，若为空则支付结果返回
        public List<String> returnMatchURLs;
        public PayInfo payInfo;
        public WeiXinPayInfo weixinPayInfo;
        public PayErrorInfo payErrInfo;
        public String currencyCode; // 币种 USD或者CNY
        /**
         * Defaults to a currency sign for display, so unlike the other strings it is not null on a
         * fresh instance.
         */
        public String moneyTypeView = "\u00a5";
        public String business;// 产品类型：机票为flight,酒店为hotel,同游为gt
        public String domain;// 域 ： 国内为localhost，国际为intl.
        public String newRawPrice;
        public String oldRawPrice;

        public String newprice; // 应付金额（格式：CNY 1333.00）
        public String oldprice;

        public String changePriceContent; // 价格变动提示内容
        public String changePriceTitle; // 价格变动提示题目

        public int[][] fxColorSpan; // 政策颜色显示
        public String tgq;
        public String fxText;
        public String tgqTitle;
        public String extparams; // 优惠券需要用到
        public String payURL; // 返回银行成功的跳转地址

        /**
         * The type is fully qualified because the nested PayInfo declared in this class would
         * otherwise shadow the core PayInfo that PayTypeInfo belongs to.
         */
        public com.lantalio.pay.data.response.core.PayInfo.PayTypeInfo payTypeInfo;

        public String payingTip1;
        public String payingTip2;

        public String payForm;
        public String payWrapperId;
        public String succMatchURL;
    }

    public static class WeiXinPayInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String appId;
        public String packageValue;
        public String sign;
        public String partnerId;
        public String prepayId;
        public String nonceStr;
        public String timeStamp;
    }

    public static class PayInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String payURL;
        public String alipayRSAPublic; // RSA公钥
        public String pluginPayType;
    }

    /**
     * code and msg are both strings, so error codes are compared as text, not as numbers.
     */
    public static class PayErrorInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String msg;
        public String code;
    }
}
