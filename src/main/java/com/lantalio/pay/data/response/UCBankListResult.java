/*
 * Models the user center's bank card list response: display texts and images, the card-bin lookup
 * address, the user's binding status, whether the cards are online banking or quick/barcode,
 * whether a card can be added, and the cards themselves. Each BankCard defines value equality over
 * its eight string fields, so cards can be compared or used as set or map keys. bandCardType is
 * not one of those fields.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户中心获取银行卡列表接口
 *
 */
public class UCBankListResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "MyBankCardsResult";

    public MyBankCardsData data;

    public static class MyBankCardsData implements Serializable {
        private static final long serialVersionUID = 1L;
        public String goodPoint; // 积分说明
        public String sloganTxt; // 文字连接,目前为空,暂时不用
        public String[] sloganLogo; // 图片，目前为空,暂时不用
        public String cvv2pic; // cvv2标签为空时,显示的cvv2指引图片，在线网银
        public String validPic; // 有效期标签为空时,显示的有效
        public String appCardBinUrl; // 调用卡bin接口的地址
        public int userStatus;	 //绑卡状态【1:未绑卡用户,2:绑卡已销卡用户,3:普通在线绑卡用户】;
        public boolean unionPayOnline; // true:在线网银，false:快捷+条码
        public boolean canAddCard; // 是否能添加卡 true : 能 false : 不能
        /**
         * Starts as null, not as an empty list, so callers must check for null before iterating
         * when the response carried no cards.
         */
        public ArrayList<BankCard> bankCards = null; // 卡List
    }

    public static class BankCard implements Serializable {

        private static final long serialVersionUID = 1L;

        public String bankName; // 银行中文名
        public String icon; // 图标
        // 1 信用卡 2 储蓄卡 3 预付卡
        public int bandCardType;
        public String bankCard; // 银行卡
        public String lastUseTime; // 上次使用时间
        public String mobile; // 在线网银手机号
        public String openTime; // 快捷、条码开通时间
        public String pbankId;
        public String validate; // 快捷、条码开通的标记（快捷开通：1,条码开通：2,在线网银不走这个）

        /**
         * Combines the eight string fields in the same order that equals checks them, multiplying
         * by 31 at each step and using 0 for a null field; the int arithmetic wraps. With every
         * field null the result is 31 to the eighth power, which wraps to -1807454463.
         * bandCardType does not affect the hash, which keeps it consistent with equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((bankCard == null) ? 0 : bankCard.hashCode());
            result = prime * result + ((bankName == null) ? 0 : bankName.hashCode());
            result = prime * result + ((icon == null) ? 0 : icon.hashCode());
            result = prime * result + ((lastUseTime == null) ? 0 : lastUseTime.hashCode());
            result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
            result = prime * result + ((openTime == null) ? 0 : openTime.hashCode());
            result = prime * result + ((pbankId == null) ? 0 : pbankId.hashCode());
            result = prime * result + ((validate == null) ? 0 : validate.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Uses getClass rather than instanceof, so an instance of a subclass never equals a
            // plain BankCard, and the relation stays symmetric.
            if (getClass() != obj.getClass())
                return false;
            BankCard other = (BankCard) obj;
            // A field pair matches when both are null or both are equal strings. The first
            // mismatch returns false, and only when all eight match does the method return true.
            if (bankCard == null) {
                if (other.bankCard != null)
                    return false;
            } else if (!bankCard.equals(other.bankCard))
                return false;
            if (bankName == null) {
                if (other.bankName != null)
                    return false;
            } else if (!bankName.equals(other.bankName))
                return false;
            if (icon == null) {
                if (other.icon != null)
                    return false;
            } else if (!icon.equals(other.icon))
                return false;
            if (lastUseTime == null) {
                if (other.lastUseTime != null)
                    return false;
            } else if (!lastUseTime.equals(other.lastUseTime))
                return false;
            if (mobile == null) {
                if (other.mobile != null)
                    return false;
            } else if (!mobile.equals(other.mobile))
                return false;
            if (openTime == null) {
                if (other.openTime != null)
                    return false;
            } else if (!openTime.equals(other.openTime))
                return false;
            if (pbankId == null) {
                if (other.pbankId != null)
                    return false;
            } else if (!pbankId.equals(other.pbankId))
                return false;
            if (validate == null) {
                if (other.validate != null)
                    return false;
            } else if (!validate.equals(other.validate))
                return false;
            return true;
        }

    }

}
