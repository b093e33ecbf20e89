/*
 * Balance response. Its data gives the balance as a double, notes, the account name and phone, and
 * the inputs payment needs: password and phone code, each a PayNeedField with a title, order and
 * valid flag. It also gives a pay type, an activation flag and BalanceThrough, which holds
 * withdrawal texts, URLs and flags plus a findTradePassword string.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 获取余额
 */
public class TTSBalanceInfoResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "TTSBalanceResult";
    public TTSBalanceInfoData data;
    
    // -----------子类--------------
    public static class TTSBalanceInfoData implements BaseData {
        private static final long serialVersionUID = 1L;
        /**
         * A double starting at 0, so an absent balance reads as zero rather than as missing.
         */
        public double balance = 0;//金额
        public List<Notice> notices;//注释信息
        public String accountName = "";//账户姓名
        public String accountPhone = "";//账户手机号码
        public PayNeedFields payNeedFields;//包含密码、手机验证码，手机验证码是一个长数据，每个数字单独一个颜色
        public BalanceThrough balanceThrough;
        public String payType = "";
        public boolean needActive;
        
    }
    public static class BalanceThrough implements Serializable{
        private static final long serialVersionUID = 1L;
       public WithdrawMap withdrawMap;
       public String findTradePassword;
        
    }
    public static class WithdrawMap implements Serializable{
        private static final long serialVersionUID = 1L;
        public String withdrawNotice; //说明
        public String reqWithdrawURL; //参数地址
        public String withdrawRecordURL;
        public boolean withdrawFlag;
        public boolean withdrawRecordFlag;
        
    }
    
    public static class Notice implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;// 注释标题
        public String content;// 注释内容
    }
    
    public static class PayNeedFields implements Serializable{
        private static final long serialVersionUID = 1L;
        public PayNeedField password;
        public PayNeedField phonepwd;
        
    }
    public static class PayNeedField implements Serializable{
        private static final long serialVersionUID = 1L;
        public String title = "";
        /**
         * orderNum is an int here, while the BankNeedField in TTSBankListResult keeps orderNum as
         * a string.
         */
        public int orderNum;
        public boolean valid;
    }
}
