/*
 * Models a payment response: amount, token, domains and a list of payment methods, each held as a
 * PayTypeInfo subclass chosen by its numeric type code. setPayTypeList builds payTypeList from a
 * fastjson array by re-parsing each element into the subclass its code maps to, and removePayType
 * later drops one method by code. PayThrough groups flow details such as the order countdown,
 * passengers, guarantee content and a combined-pay URL. Each nested type implements Serializable
 * with serialVersionUID 1, so the object graph shown here can be Java-serialized as one unit.
 */
package com.lantalio.pay.data.response.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.tools.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayInfo implements Serializable { 
    private static final long serialVersionUID = 1L; 
    
    public String contactPhone;
    public String payAmount;
    public int validTime;
    public String payToken;
    public String payDomain;
    public String domain;
    public String validPic;
    public String biz;
    public String payWrapperId;
    public boolean insurance;// 是否购买保险
    public String cvv2Pic;
    public String payInfoExtra;
    
    public static class SendVcode implements Serializable {
        private static final long serialVersionUID = 1L;

        public String url;
        public String vcodeBusiType;
    }

    public SendVcode sendVcodeInfo;
    
    public static class CardBin implements Serializable {
        private static final long serialVersionUID = 1L;	
        
        public String appUrl;
    }
    
    public CardBin cardBin;
    
    /**
     * 支付流程
     * 
     */
    public ArrayList<PayTypeInfo> payTypeList;
    /**
     * 支付流程
     * 
     */
    public PayThrough payThrough;   

    /**
     * Removes at most one entry, the first whose type equals deleteType, and returns early when
     * ArrayUtils.isEmpty reports payTypeList empty.
     */
    public void removePayType(int deleteType) {
        if (ArrayUtils.isEmpty(payTypeList)) {
            return;
        }
        
        for (PayTypeInfo info : payTypeList) {
            if (info.type == deleteType) {
                payTypeList.remove(info);
                // Stopping right after remove keeps the for-each loop from calling next() on a
                // list it just changed, which would throw ConcurrentModificationException.
                break;
            }
        }
    }
    
    /**
     * Replaces payTypeList with a fresh list in the array's order; a null or empty array returns
     * early and leaves any earlier list in place. For [{type:4},{type:2}] the result holds one
     * AccountBalancePayTypeInfo, because 2 has no case and is skipped.
     */
    public void setPayTypeList(final JSONArray payTypes) {
        if (payTypes == null || payTypes.size() == 0) {
            return;
        }
        
        payTypeList = new ArrayList<PayTypeInfo>();
        
        for (int i = 0; i < payTypes.size(); i++) {
            // Every element must be a JSON object, or the cast throws ClassCastException;
            // fastjson's getIntValue reads a missing type as 0, which matches no case.
            JSONObject jobj = (JSONObject) payTypes.get(i);
            int type = jobj.getIntValue("type");
            
            // Each element is turned back into a JSON string and parsed into the chosen subclass
            // so its subclass-only fields get filled; the codes 1 and 6, 3 and 7, 5 and 12, and 8
            // and 13 each share a class, and the type field keeps them apart.
            switch (type) {
                case PayTypeInfo.TYPE_PAY_BANK_CARD:
                    BankCardPayTypeInfo creditCardPayTypeInfo = JSON.parseObject(jobj.toJSONString(), BankCardPayTypeInfo.class);
                    payTypeList.add(creditCardPayTypeInfo);
                    break;
                case PayTypeInfo.TYPE_PAY_ACCOUNT_BALANCE:
                    AccountBalancePayTypeInfo accountBalancePayTypeInfo = JSON.parseObject(jobj.toJSONString(), AccountBalancePayTypeInfo.class);
                    payTypeList.add(accountBalancePayTypeInfo);
                    break;
                case PayTypeInfo.TYPE_PAY_ALIPAY:
                case PayTypeInfo.TYPE_GUARANTEE_ALIPAY:
                	AlipayPayTypeInfo alipayPayTypeInfo = JSON.parseObject(jobj.toJSONString(),AlipayPayTypeInfo.class);
                    payTypeList.add(alipayPayTypeInfo);
                    break;
                case PayTypeInfo.TYPE_GUARANTEE_CREDIT:
                    BankCardPayTypeInfo creditGuaranteeTypeInfo = JSON.parseObject(jobj.toJSONString(), BankCardPayTypeInfo.class);
                    payTypeList.add(creditGuaranteeTypeInfo);
                    break;
                case PayTypeInfo.TYPE_PAY_COMMON_CARD:
                    CommonCardPayTypeInfo commonCardPayTypeInfo = JSON.parseObject(jobj.toJSONString(), CommonCardPayTypeInfo.class);
                    payTypeList.add(commonCardPayTypeInfo);
                    break;
                case PayTypeInfo.TYPE_GUARANTEE_COMMON_CARD:
                	CommonCardPayTypeInfo commonCardGuaranteeTypeInfo = JSON.parseObject(jobj.toJSONString(), CommonCardPayTypeInfo.class);
                    payTypeList.add(commonCardGuaranteeTypeInfo);
                    break;
                case PayTypeInfo.TYPE_PAY_WEIXIN:
                case PayTypeInfo.TYPE_GUARANTEE_WEIXIN:
                    WeiXinPayTypeInfo weiXinPayTypeInfo = JSON.parseObject(jobj.toJSONString(), WeiXinPayTypeInfo.class);
                    payTypeList.add(weiXinPayTypeInfo);
                    break;
                case PayTypeInfo.TYPE_PAY_PAYPAL:
                    PayPalPayTypeInfo payPalPayTypeInfo = JSON.parseObject(jobj.toJSONString(), PayPalPayTypeInfo.class);
                    payTypeList.add(payPalPayTypeInfo);
                    break;
                case PayTypeInfo.TYPE_PAY_COUPON:
                    CouponPayTypeInfo couponPayTypeInfo = JSON.parseObject(jobj.toJSONString(), CouponPayTypeInfo.class);
                    payTypeList.add(couponPayTypeInfo);
                    break;
            }
        }
    }
    
    /**
     * Base of every payment method; identity is the runtime class plus type, so two entries of one
     * subclass with the same code are equal even when venderId, menu or payType differ.
     */
    public static abstract class PayTypeInfo implements Serializable {
        private static final long serialVersionUID = 1L;  
        
        public String venderId;
        
        public int type;  
        
        // 支付时候选择支付方式的卡
        public boolean isCheckedLocal;
        
        // 支付时候选择支付方式时候显示到卡上
        public String menu;// 卡上第一行字体
        public String priceLocal;//卡上第二行字体
        public String activityTitle; // 卡背景图上显示的选中时候优惠信息
        
        public String payType;// 服务端选中支付方式需要的参数
        public String payCombineType; // 不为空，则代表此方式支付老组合支付
        
        // 类型列表
        public final static int TYPE_PAY_BANK_CARD = 1; // 直接输支付卡信息的地方
        public final static int TYPE_PAY_COMMON_CARD = 3;
        public final static int TYPE_PAY_ACCOUNT_BALANCE = 4;
        public final static int TYPE_PAY_ALIPAY = 5;
        
        public final static int TYPE_GUARANTEE_CREDIT = 6; 
        public final static int TYPE_GUARANTEE_COMMON_CARD = 7;
        public final static int TYPE_PAY_WEIXIN = 8;
        public final static int TYPE_PAY_PAYPAL = 9;
        public final static int TYPE_PAY_COUPON = 10;
        /**
         * Codes 2 and 11 have no constant; the guarantee codes reuse their pay counterpart's class
         * in setPayTypeList: 6 with 1, 7 with 3, 12 with 5, 13 with 8.
         */
        public final static int TYPE_GUARANTEE_ALIPAY = 12;  
        public final static int TYPE_GUARANTEE_WEIXIN = 13;
        
        // 重载无参数hashCode方法
        @Override
        public int hashCode() {
            // Depends only on type, which agrees with equals; a BankCardPayTypeInfo and a
            // CommonCardPayTypeInfo with the same code share a hash but stay unequal.
            return 31 + type;
        }

        // 重载equals()方法
        @Override
        public boolean equals(Object otherObject) {
            // check for reference equality
            if (this == otherObject) {
                return true;
            }

            // if otherObject is null, return false
            if (otherObject == null) {
                return false;
            }

            // if this and otherObject are different class, return false
            if (this.getClass() != otherObject.getClass()) {
                return false;
            }

            // The class check above guarantees this cast succeeds.
            PayTypeInfo other = (PayTypeInfo) otherObject;

            // Once classes match, only type decides equality, so a list lookup or remove with an
            // equal instance hits any same-class entry carrying that code.
            if (this.type != other.type) {
                return false;
            }

            return true;
        }
    }
    
    /**
     * Built by setPayTypeList for codes 1 and 6; payLimitTips holds WarmTip lines for this method.
     */
    public static class BankCardPayTypeInfo extends PayTypeInfo {
		private static final long serialVersionUID = 1L; 
		
		public static final String TAG = "BankCardPayTypeInfo";
        
        // warm tip
        public ArrayList<WarmTip> payLimitTips;
    }
    
    /**
     * Built for codes 3 and 7; when the JSON has no bankCards key the list stays null.
     */
    public static class CommonCardPayTypeInfo extends PayTypeInfo {
		private static final long serialVersionUID = 1L;
		
		// 卡列表，有就填写，没有就留空，取决于venderId
        public ArrayList<BankCard> bankCards;
    }
    
    /**
     * Built for code 4.
     */
    public static class AccountBalancePayTypeInfo extends PayTypeInfo {
        private static final long serialVersionUID = 1L;
        
        public static final String TAG = "AccountBalancePayTypeInfo";
        
        // account balance
        public String accountPhone;
        public String userId;
        // 付款流程-余额绑定支付
        public double balance = 0.0;//账户余额
        public AccountBalancePayNeedItems payNeedItems;
        public String findTradePassword;// 取回交易密码链接地址
        public String payUrl;
                                                                 
        /**
         * Builds an instance outside parsing with balance preset to 10000.00; every other field
         * keeps its default, so type is 0 and matches none of the TYPE_ constants until set.
         */
        public static AccountBalancePayTypeInfo create() {
            AccountBalancePayTypeInfo info = new AccountBalancePayTypeInfo();
            info.balance = 10000.00;
            return info;
        }
    }
    
    /**
     * Built for codes 5 and 12.
     */
    public static class AlipayPayTypeInfo extends PayTypeInfo {
		private static final long serialVersionUID = 1L;

		public String pluginId;
		/**
		 * Alipay额外信息
		 */
		public String extra;
    }

    /**
     * weixin pay
     * 
     */
    public static class WeiXinPayTypeInfo extends PayTypeInfo {
		/**
		 * Codes 8 and 13 parse into this class, which adds no fields to the base.
		 */
		private static final long serialVersionUID = 1L;

	}
    
    /**
     * Built for code 9.
     */
    public static class PayPalPayTypeInfo extends PayTypeInfo {
        private static final long serialVersionUID = 1L;
        
        // payPal
        public AmountCaclInfo amountcaclInfo;
        public String supportNotice;
        public String serviceChargeNotice;
    }
    
    /**
     * Built for code 10.
     */
    public static class CouponPayTypeInfo extends PayTypeInfo {
        private static final long serialVersionUID = 1L;
        
        // coupons
        public String accountPhone;
        public List<Coupon> couponList;
        public String httpsPayURL;
    }
    
    /**
     * Amounts and dates are kept as the strings received; nothing here checks or converts them.
     */
    public static class Coupon implements Serializable {
        private static final long serialVersionUID = 1L;
        
        public String couponNo; // 优惠券编号
        public String couponAmount; // 优惠券金额
        public String availableAmount; // 可用金额
        public String useStartDate; // 使用开始日期
        public String useEndDate; // 使用结束日期
        public String couponName;//优惠券名称
        public String venderId;
    }

    public static class AmountCaclInfo implements Serializable {
        private static final long serialVersionUID = 1L;  
        public String foreignRate;
        public String serviceCharge;
    }
    
    /**
     * One stored card, used in CommonCardPayTypeInfo.bankCards; payNeedItems says which inputs
     * paying with this card asks for.
     */
    public static class BankCard implements Serializable {
        private static final long serialVersionUID = 1L;
        
        public String bankId;
        public String bankName;
        public String bankCard;
        public String bankCardTail;
        public String status;
        public String credit;
        public String validate;
        public String mobile;
        public String payType;
        public String venderId;
        public String openTime;
        public String bandCardType;
        public String lastUseTime;
        public String cardType;
        public BankCardPayNeedItems payNeedItems;
        public String pbankId;
        public String appHttpsPayURL;
    }
    
    /**
     * Each PayNeedItem describes one input for card payment; an item the JSON leaves out stays
     * null.
     */
    public static class BankCardPayNeedItems implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public PayNeedItem cardHolderName;
        public PayNeedItem idType;
        public PayNeedItem cardHolderId;
        public PayNeedItem phone;
        public PayNeedItem cvv2;
        public PayNeedItem expiredDate;
        public PayNeedItem password;
        public PayNeedItem telCode;  
    }
    
    /**
     * Inputs asked for when paying from the account balance, nested under
     * AccountBalancePayTypeInfo.payNeedItems.
     */
    public static class AccountBalancePayNeedItems implements Serializable {
        private static final long serialVersionUID = 1L;
        
        public PayNeedItem password;
        public PayNeedItem phonepwd;  
    }
    
    /**
     * 支付流程
     * 
     */
    public static class PayThrough implements Serializable {  
        private static final long serialVersionUID = 1L;
        
        public String reqHttpFlag;
        public boolean topTipDisplayDone;
        public String topTip;
        public long orderCountdown; // 当前剩余订单时长
        public String orderCountdownAttribute;// 服务端通知的待显示文案属性，无排版
        /**
         * Positional format placeholders: %1$s goes inside the font tag and %2$s at the end; a
         * value for this key in the parsed JSON replaces the default.
         */
        public String remainTimeTemplate = "为免订单失效，建议您在<font color='#FF3300'>%1$s</font>内完成%2$s";// 剩余时间，文案模板
        public String remainTimeDescription;
        public long stopTimeMills;
        public OrderDetail orderDetail;
        public GuaranteeContent danbaoContent;
        public CombineMode combineMode;
    }
    
    public static class OrderDetail implements Serializable {
		private static final long serialVersionUID = 1L;
				
		/**
		 * Passenger identity data for the order, with document number and type kept as strings.
		 */
		public ArrayList<Passenger> passengers;
    }
    
    public static class Passenger implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String iDCard;
        public String iDType;
        public boolean isChild;
        public String customerName;
    }
    
    public static class GuaranteeContent implements Serializable {
		private static final long serialVersionUID = 1L;
		
		  // 担保内容
        public String plugin; 
        public String nocard;
    }   
    
    /**
     * 支付流程
     * 
     */
    public static class CombineMode implements Serializable {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Address for the combined payment flow, held as a plain string.
		 */
		public String combinePayURL;
    }   
}
