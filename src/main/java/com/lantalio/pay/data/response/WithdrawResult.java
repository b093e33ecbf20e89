/*
 * Holds the withdrawal response: the shared flag, status and statusmsg with empty defaults, plus
 * data giving the withdrawal number, user id and amount, all as strings.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.data.BasePayData;

/**
 * 提现接口
 *
 */
public class WithdrawResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "WithdrawResult";

    // ----------

    public WithdrawData data;

    public boolean flag = false;

    public String status = ""; // 状态码 ok|valid|complete|error

    public String statusmsg = ""; // 状态描述 主要在error的时候提供显示错误的内容

    // ----------

    public static class WithdrawData extends BasePayData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String withdrawNo;
        public String userId;
        public String amount;
    }

}
