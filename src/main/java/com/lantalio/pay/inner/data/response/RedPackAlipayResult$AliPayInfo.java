package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

/**
 * Alipay parameters returned for a red packet payment.
 */
public class RedPackAlipayResult$AliPayInfo implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String pluginPayType;
        public String payURL;
        public String succMatchURL;
        public String alipayRSAPublic;
    }
