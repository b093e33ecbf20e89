/*
 * Response to a card-bin lookup. The outer result and its CardBinData each carry an int status and
 * a message. The data then describes how the card can be paid: a pay type and card number,
 * combinable pay methods, banks that accept debit cards, one no-card pay channel and wap pay data.
 * NoCardPayItem names the bank and, through BankNeedFields, which inputs binding needs.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.data.param.core.CombineInfo;
import com.lantalio.pay.data.response.core.BankNeedField;
import com.lantalio.pay.data.response.core.WarmTip;

import java.io.Serializable;
import java.util.List;

public class CardBinResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "CardBinResult";
    /** 调用状态码[true:调用成功, false:调用失败] */
    public boolean flag;
    /** 业务状态码[这个参数开发挺规范，基本都是0代表成功，还有些特殊状态码] */
    public int status;
    /** 业务状态说明 */
    public String statusmsg;
    /** 返回结果数据 */
    public CardBinData data;

    // -----------子类--------------
    public static class CardBinData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * This is the data-level status, separate from the outer status; both are int here, while
         * several other results in this package use a string status.
         */
        public int status; //状态
        public String statusmsg;//状态说明
        public String  password;// 调用密码支付接口的 payKey 参数
        public String payType;// 支付类型 1为银行卡支付
        public String cardNo;// 卡号
        /** 可以做组合支付的并且可用的支付方式列表 */
        public List<CombineInfo> combineInfoList;
        /** 支持储蓄卡支付的银行列表 */
        public List<SupportBank> supportBankList;
        /** 无卡支付item*/
        public NoCardPayItem nocardPayItem;
        /**wap支付方式数据 **/
        public WapPayInfo wapPayInfo;
    }
    /**
     * Wap pay needs only venderId; bankId is left unfilled for wap.
     */
    public static class WapPayInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        public String venderId;//银行id值
        public String bankId;//wap不用填
        
    }
    /**
     * 支持的储蓄卡银行
     */
    public static class SupportBank implements Serializable{
        private static final long serialVersionUID = 1L;
        public String bankName;
        public String bankId;
    }

    /**
     * 无卡支付通道Item
     */
    public static class NoCardPayItem implements Serializable {
        /**
         * One no-card channel for a bank: ids, display name and logo, quota and links, whether
         * binding is supported, and which inputs binding needs.
         */
        private static final long serialVersionUID = 1L;
        public String payType;// 支付类型 1为银行卡支付
        public String bankId;// 银行 id
        public String venderId;// 银行卡编码
        public String name;// 银行卡名称
        public String bankLogoUrl;// 银行Logo
        /**
         * Kept as a "0" or "1" string, unlike the boolean isSupportBind below.
         */
        public String isAppSupportBind; // "0":不支持快钱绑卡支付, "1":支持快钱绑卡支付
        public String credit;// 是否信用卡
        public String cardType;// 是否是卡
        public String quota; //支付额度
        public String appHttpsPayURL;//appHTTPS绑卡支付入口，可以不填或者服务端不返回这个字段
        public String wapHttpsPayURL;//wap绑卡支付HTTPS协议
        public String agreementUrl;//协议链接，可以不填或者服务端不返回这个字段
        public String bandcardActivities;//年费活动
        public String bandcardRule;//绑卡规则
        /** 是否支持绑卡支付 false不支持，true支持 */
        public boolean isSupportBind;
        /** 所绑卡需要填的相关字段 */
        public BankNeedFields bankNeedFields;
        /** 当前银行卡的渠道支付点文字列表以供前端显示 */
        public WarmTip warmTip;
        public String venderName;
    }
    
    /**
     * 绑卡信息Model
     */
    public static class BankNeedFields implements Serializable {
        /**
         * Each entry uses BankNeedField from the core package, not the nested BankNeedField class
         * in TTSBankListResult.
         */
        private static final long serialVersionUID = 1L;

        public BankNeedField cardHolderName; //持卡人姓名
        public BankNeedField cardHolderId; //持卡人证件号码
        public BankNeedField idType; //持卡人持卡人证件类型：0 表示身份证；护照:C；军人证：J；回乡证：H；台胞证：T；本地港澳出入境通行证:M；中国香港居留证:D；中国澳门居留证:D
        public BankNeedField cvv2;  //信用卡安全码  银行卡背面三位数
        /**
         * MMyy means two digits of month followed by two of year, four characters in all.
         */
        public BankNeedField expiredDate; //信用卡有限期，格式MMyy
        public BankNeedField telCode; //短信验证码
        public BankNeedField phone; // 电话
    }
}
