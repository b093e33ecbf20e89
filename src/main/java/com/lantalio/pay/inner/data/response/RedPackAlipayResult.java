/*
 * Describes a red-packet Alipay response: an integer status, a message, a flag, and data holding a
 * pay type plus Alipay details with pay URL, success-match URL and RSA public key.
 */
package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

public class RedPackAlipayResult extends BaseResult {
    public static final String TAG = "RedPackAlipayResult";
    private static final long serialVersionUID = 1L;
    public RedPackAlipayData data;
    public int status;
    /**
     * Starts as an empty string rather than null.
     */
    public String statusmsg = "";
    public boolean flag;

    public static class AliPayInfo implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String pluginPayType;
        public String payURL;
        public String succMatchURL;
        public String alipayRSAPublic;
    }

    public static class RedPackAlipayData implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String payType;
        public AliPayInfo payInfo;

    }
}
