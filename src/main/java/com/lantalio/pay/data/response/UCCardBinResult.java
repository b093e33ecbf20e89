/*
 * Holds the card-bin lookup response used when adding a card: the user's status, the matched bank
 * and its logo, the addresses for binding and for sending the SMS code, and NeedItems describing
 * the form fields the binding step asks for. Unlike the other results here, status is an int, not
 * a string.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

/**
 * 用户中心添加信用卡接口
 *
 */
public class UCCardBinResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "UCCardBinResult";

    public UCCardBinData data;

    public boolean flag;
    public String statusmsg;
    public int status;

    public static class UCCardBinData implements Serializable {
        private static final long serialVersionUID = 1L;
        public int userStatus;    //0  非注册  1  注册  2  实名  3  绑卡
        public String userId;     //用户Id
        public String bankName;   //所属银行
        public String bankId;     //卡bin ID  bankId
        public String logoUrl;    //logo图片
        public String httpsBandCardUrl;
        public String agreementUrl;    //"用户绑卡"地址链接 nextUrl
        public String sendTelCodeUrl;     //发送短信验证码地址链接  sendVcodeInfo
        public NeedItems needItems;//绑卡所需填写的字段

    }

    public static class NeedItems implements Serializable {
        private static final long serialVersionUID = 1L;
        public NeedItem phone;    //手机号
        public NeedItem cvv2;     //CVV校验码
        public NeedItem expiredDate;          //有效期
        public NeedItem loginName;      // 持卡人身份证|护照号
        public NeedItem telCode;          //验证码
    }
    /**
     * Pairs the submit key with a display label and the validation pattern in valid. An item not
     * sent in the response stays null inside NeedItems, so each entry must be null-checked before
     * use.
     */
    public static class NeedItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String paramName;      //提交时需要的key
        public String name;        //展示名称
        public String valid;          //默认值 格式校验
        //"#M|#@"，(M代表数字,@代表字母,#代表数字和字母) 前端要用到此字段
        public boolean orderNum;
    }

}
