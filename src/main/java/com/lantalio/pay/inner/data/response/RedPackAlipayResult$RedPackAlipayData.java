package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

/**
 * Payload carrying the pay type and its Alipay info.
 */
public class RedPackAlipayResult$RedPackAlipayData implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String payType;
        public RedPackAlipayResult$AliPayInfo payInfo;

    }
