/*
 * Carries what the withdrawal screen needs before a withdrawal: the user's phone numbers, balances
 * and limits, the cards that can receive funds, the banks and field rules for binding a new card,
 * and the addresses of the calls that follow. flag, status and statusmsg sit on the result itself
 * with the same empty defaults as the other results. Everything under data is null until it is
 * filled.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.data.BasePayData;
import com.lantalio.pay.data.response.core.WarmTip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现准备接口
 *
 */
public class WithdrawPrepareResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "WithdrawPrepareResult";

    // ----------

    public WithdrawPrepareData data;

    public boolean flag = false;

    public String status = ""; // 状态码 ok|valid|complete|error

    public String statusmsg = ""; // 状态描述 主要在error的时候提供显示错误的内容

    // ----------

    public static class WithdrawPrepareData extends BasePayData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String mobile; // 手机
        public String displayMobile; // 显示手机号
        public WithdrawInfo withdrawInfo;
        public BindingCardInfo bindingCardInfo;// 绑定银行卡信息
        public Urls urls; // 相关接口地址

    }

    public static class WithdrawInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * All amounts and counts are kept as strings, so any comparison, for example against
         * maxAmount or withdrawLimit, needs the caller to parse them first.
         */
        public String balance; // 账户总余额
        public String withdrawBalance; // 可提现余额
        public ArrayList<WarmTip> tips; // 提示信息
        public String withdrawLimit; // 可以提现次数
        public String maxAmount; // 最大提现金额
        public String minAmount; // 最小提现金额
        public String withdrawCount; // 已提现次数
        public List<WithdrawCard> withdrawCardList; // 展示的卡列表
        public String helpMsg; // 帮助信息
    }

    public static class BindingCardInfo implements Serializable { // 绑定银行卡信息
        private static final long serialVersionUID = 1L;
        public List<Bank> bankList;// 展示的银行列表
        public BindingCardNeedFileds bindingCardNeedFileds; // 绑卡的字段信息
    }

    public static class BindingCardNeedFileds implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Reuses the field descriptor type from TTSBankListResult, so withdrawal card binding and
         * payment card binding describe their required inputs in one shape.
         */
        public TTSBankListResult.BankNeedField customerName;// 持卡人姓名
        public TTSBankListResult.BankNeedField bankCard; // 卡号
        public TTSBankListResult.BankNeedField telCode; // 短信验证码
    }

    public static class Urls implements Serializable {
        private static final long serialVersionUID = 1L;
        public String sendVcodeInfo; // 发送短信验证码地址链接
        public String findTradePassword; // 找回交易密码地址链接
        public String createUserWithdrawRecord; // 提现地址链接
        public String createNewBindingCard; // 绑定提现银行卡地址
    }

    public static class WithdrawCard implements Serializable {
        private static final long serialVersionUID = 1L;
        public String bankId;
        public String bankName;
        public String picUrl;
        public String bankCode;
        public String bankCard;
        public String bankCardTail;
        public String customerName;
        public String displayCustomerName;
        public String displayBankCard;
        /**
         * isBinded and isNeedToBind are strings rather than booleans, so their values must be
         * compared as text.
         */
        public String isBinded;
        public String isNeedToBind;
        public String pbankId;
    }

    public static class Bank implements Serializable {
        private static final long serialVersionUID = 1L;
        public String bankName;
        public String bankCode;
        public String bankId;
        public String picUrl;
    }

}
