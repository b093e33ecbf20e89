/*
 * Response to the paged withdrawal-record query. Its data extends BasePayData with the userId, a
 * hasNextPage string and the list of records. Each record holds a status code with its text and
 * colors, the amount, card number, creation time and ids, all as strings. The call flag, status
 * and message default to false and empty strings.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.data.BasePayData;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryUserWithdrawRecordResult extends BaseResult {
    public static final String TAG = "QueryUserWithDrawRecordResult";
    private static final long serialVersionUID = 1L;

    /** 调用状态码[true:调用成功, false:调用失败] */
    public boolean flag = false;

    /** 业务状态码 */
    public String status = "";

    /** 业务状态说明 */
    public String statusmsg = "";

    public QueryUserWithdrawData data;

    // ----子类----
    public static class QueryUserWithdrawData extends BasePayData implements BaseData {
        private static final long serialVersionUID = 1L;
        
        public String userId;

        /**
         * Held as a string, not a boolean, so a caller that decides whether to ask for the next
         * page must compare text.
         */
        public String hasNextPage; // 是否有下一页

        public ArrayList<WithdrawListItem> withdrawList;// 提取现金记录列表
    }

    public static class WithdrawListItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String status; // 提现状态:1:失败,2:处理中,3:成功,4:退票
        public String statusMsg; // 状态对应的说明信息
        public String statusBgColor; // 状态对应的背景色
        public String statusFontColor; // 状态对应的字体颜色

        public String amount; // 金额
        public String bankCardNo; // 提现时的银行卡号
        public String createTime; // 提现创建时间
        public String orderNo; // 订单号
        public String drawId; // 提现ID
    }
}
