/*
 * Bank list response. data splits banks into credit and debit lists of BankInfo and adds two image
 * strings. Each BankInfo carries ids, pay type, whether a password is needed, search keys in
 * SuggestionMapping, pay limits and BankNeedFields. Each BankNeedField lists its allowed ValueName
 * entries and can look one up by name. BankInfo equality and hash rest only on bankId, so lists
 * and sets treat two entries with the same bankId as one bank.
 */
package com.lantalio.pay.data.response;

import android.text.TextUtils;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.data.response.core.ValueName;
import com.lantalio.pay.data.response.core.WarmTip;

import java.io.Serializable;
import java.util.ArrayList;

public class TTSBankListResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "TTSBankListResult";

    public TTSBankListData data;
    
    // ----子类----
    public static class TTSBankListData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String cvv2Pic;
        public String validPic;
        public ArrayList<BankInfo> creditCardList;
        public ArrayList<BankInfo> debitCardList;

    }

    public static class BankInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public static final String TAG = "BankInfo";
        public String venderId;// 银行编号
        public String bankId;// 银行编号
        public String cardType;
        public boolean isPopular;// 是否热门银行
        /**
         * A string flag; only "1" is documented as meaning a password is needed.
         */
        public String needPassWord;//"1"为需要输入密码
        public String needPassWordMsg;// 告诉用户为什么需要输入密码
        public String payType;// 支付类型
        public String bankValue;// 针对大小写等情况获取的到的统一键值,取的是name字段的分词后的所有首字母
        public String name;// 银行名
        public String httpsPayUrl;// 银行errorUrl（添加某家银行自动生成选择时的访问地址）
        public String extra; //量子+注字，适配极速退开关字段
        public ArrayList<WarmTip> payLimits;
        public BankNeedFields bankNeedFields;
        public SuggestionMapping suggestionMapping;

        /**
         * Hashes only bankId, matching equals: a null bankId gives 31*1+0 = 31, and any other
         * bankId gives 31 + bankId.hashCode().
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((bankId == null) ? 0 : bankId.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // The classes must match exactly, so an instance of a subclass never equals a
            // BankInfo, even with the same bankId.
            if (getClass() != obj.getClass())
                return false;
            BankInfo other = (BankInfo)obj;
            // Two null bankIds count as equal; a null and a non-null bankId never do.
            if (bankId == null) {
                if (other.bankId != null) {
                    return false;
                }
            }
            else if (!bankId.equals(other.bankId)) {
                return false;
            }
            // All other fields are ignored, so entries with the same bankId but different names
            // are equal, and contains or remove on the card lists matches by bankId alone.
            return true;
        }
    }

    public static class SuggestionMapping implements Serializable {
        private static final long serialVersionUID = 1L;
        public String  fullCN = "";// 中文
        public String  simplifiedCN1 = ""; //银行卡的简称
        public String  simplifiedCN2 = ""; //银行卡的简称
        public String pinyin1 = "";
        public String pinyin2 = ""; //银行卡的简拼，主要是多音字造成的
        public String pinyin3 = "";
        public String acronym1 = "";
        public String acronym2 = "";
    }

    public static class BankNeedFields implements Serializable {
        private static final long serialVersionUID = 1L;

        public BankNeedField cardNo;
        public BankNeedField cardHolderName;
        public BankNeedField cardHolderId;
        public BankNeedField idType;// 本次支付持卡人证件类型，0为身份证，这里以后可能会增加其他类型
        public BankNeedField cvv2;
        public BankNeedField expiredDate;
        public BankNeedField telCode;
        public BankNeedField phone;
    }

    public static class BankNeedField implements Serializable {
        private static final long serialVersionUID = 1L;

        public String valid;
        public String name;
        public String orderNum;
        public ArrayList<ValueName> values;
        public String paramName;

        /**
         * 根据名称获取values列表中的对象
         */
        public ValueName getListItemValueByName(String name) {
            ValueName ret = null;
            // A null or empty name returns null at once; a null or empty values list also ends
            // with null.
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            if (values != null && values.size() > 0) {
                // Scans in order and stops at the first entry whose name equals the argument, so
                // among duplicate names only the earliest is returned; when nothing matches, ret
                // stays null.
                for (ValueName value : values) {
                    if (value.name.equals(name)) {
                        ret = value;
                        break;
                    }
                }
            }
            return ret;
        }
    }
}
