/*
 * Response to card binding, carrying the success text and the order number.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

public class BindCardResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "BindCardResult";
    public BindCardData data;
    
    public static class BindCardData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String successMsg; // 绑卡成功信息
        public String successOrderNo; // 绑卡提现成功订单号
        /**
         * Defaults to true, so a response that lacks this field still leads to the order list.
         */
        public boolean isNeedOrderLink = true; // 是否需要跳转到订单列表，true表示需要
    }
}
