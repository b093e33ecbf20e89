/*
 * Lists the pay service calls as IServiceMap keys. Each constant bundles three values fixed at
 * construction: the type string returned by getDesc, the BaseResult subclass returned by getClazz,
 * and the AbsConductor subclass returned by getTaskType. SecureDataBuilder parses a reply into
 * param.key.getClazz(), so the class chosen here decides what a response is deserialized into.
 * Two-argument constants run on PatchHotdogConductor; every three-argument one passes an empty
 * type and PayNetHttpConductor.
 */
package com.lantalio.pay.net;

import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.IServiceMap;
import com.lantalio.patch.task.PatchHotdogConductor;
import com.lantalio.pay.data.response.BasePayResult;
import com.lantalio.pay.data.response.BindCardResult;
import com.lantalio.pay.data.response.CardBinResult;
import com.lantalio.pay.data.response.FindPasswordPrepareResult;
import com.lantalio.pay.data.response.GetPayInfoResult;
import com.lantalio.pay.data.response.QrCodeSchemaResult;
import com.lantalio.pay.data.response.QrHelpResult;
import com.lantalio.pay.data.response.QueryUserWithdrawRecordResult;
import com.lantalio.pay.data.response.RedPacketListResult;
import com.lantalio.pay.data.response.ScanQrCodeResult;
import com.lantalio.pay.data.response.TTSAccountGetItemResult;
import com.lantalio.pay.data.response.TTSBalanceAccountVerifyCodeResult;
import com.lantalio.pay.data.response.TTSBalanceCreatePswResult;
import com.lantalio.pay.data.response.TTSBalanceInfoResult;
import com.lantalio.pay.data.response.TTSBankListResult;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.pay.data.response.UCBankListResult;
import com.lantalio.pay.data.response.UCCardBinResult;
import com.lantalio.pay.data.response.WithdrawPrepareResult;
import com.lantalio.pay.data.response.WithdrawResult;
import com.lantalio.pay.inner.data.response.FindPasswordCardBinResult;
import com.lantalio.pay.inner.data.response.GetThirdAuthInfoResult;
import com.lantalio.pay.inner.data.response.GetThirdAuthStatusResult;
import com.lantalio.pay.inner.data.response.NaquhuaAuthContractResult;
import com.lantalio.pay.inner.data.response.NaquhuaAuthInfoResult;
import com.lantalio.pay.inner.data.response.RedPackAlipayResult;
import com.lantalio.pay.inner.data.response.UserAuthValidateResult;

public enum PayServiceMap implements IServiceMap {
    
    /**
     * The first ten constants, through UC_DEL_BANK_CARD, use the two-argument constructor, so each
     * has a non-empty type string and runs on PatchHotdogConductor.
     */
    TTS_ACCOUNT_BALANCE("p_accountBalance", TTSBalanceInfoResult.class),
    TTS_ACCOUNT_GET_ITEM("p_accountGetItem", TTSAccountGetItemResult.class),
    TTS_ACCOUNT_GET_VERIFY_CODE("p_accountCode", TTSBalanceAccountVerifyCodeResult.class),
    
    TTS_BANK_LIST("p_payInfo", TTSBankListResult.class), // 获取支付页面数据
    TTS_BIND_CARD("p_bandCardAfterPay", BindCardResult.class), // 绑定卡

    MY_BANK_CARDS("p_myBankCards", UCBankListResult.class),
    /**
     * BaseResult here, and on UC_GETBANDCARDCODE, UC_DEL_BANK_CARD and UC_CARD_BIN_ADD, means the
     * reply is parsed into BaseResult itself rather than a subclass.
     */
    GET_VERIFY_CODE_FOR_PAY("p_getCode4Pay", BaseResult.class),
    GET_PAYINFO("p_pGetPayInfo", GetPayInfoResult.class), // 获取支付页面数据
    
    UC_GETBANDCARDCODE("p_getBandCardCode",  BaseResult.class),
    UC_DEL_BANK_CARD("p_delBankCard",  BaseResult.class),
    /** 获取银行卡信息(UC) */
    UC_CARD_BIN("", UCCardBinResult.class, PayNetHttpConductor.class),
    /**
     * From UC_CARD_BIN onward every constant passes PayNetHttpConductor and an empty type. For all
     * of these getDesc returns "", so that string cannot tell them apart.
     */
    UC_CARD_BIN_ADD("", BaseResult.class, PayNetHttpConductor.class),

    /** 买单接口(统一接口) */
    TTS_PAY("", TTSPayResult.class,  PayNetHttpConductor.class),
    /**
     * TTSPayResult is shared by eight constants: TTS_PAY, TTS_GUARANTEE, TTS_BALANCE_PAY,
     * RECHARGE_BALANCE, GET_PAY_VERIFY_CODE, WITHDRAW_VERIFY_CODE, COUPON_PAY and COMBINE_PAY. A
     * change to that class changes how all of their replies are parsed.
     */
    TTS_GUARANTEE("", TTSPayResult.class, PayNetHttpConductor.class),
    TTS_BALANCE_PAY("", TTSPayResult.class, PayNetHttpConductor.class),
    TTS_BALANCE_CREATE_PASSWORD("", TTSBalanceCreatePswResult.class, PayNetHttpConductor.class),
    RECHARGE_BALANCE("",TTSPayResult.class, PayNetHttpConductor.class),
    /**
     * TTS_CARD_BIN parses into CardBinResult, while UC_CARD_BIN uses UCCardBinResult, so the two
     * card-bin keys have separate result types.
     */
    TTS_CARD_BIN("", CardBinResult.class,  PayNetHttpConductor.class),
    /** 获取买单验证码 */
    GET_PAY_VERIFY_CODE("", TTSPayResult.class,  PayNetHttpConductor.class),
    /** WithdrawVerifyCode */
    WITHDRAW_VERIFY_CODE("", TTSPayResult.class, PayNetHttpConductor.class),
    /**
     * WITHDRAW_PREPARE and WITHDRAW_ADD_BANK_CARD both parse into WithdrawPrepareResult.
     */
    WITHDRAW_PREPARE("", WithdrawPrepareResult.class, PayNetHttpConductor.class),
    WITHDRAW("", WithdrawResult.class, PayNetHttpConductor.class),
    QUEST_USER_WITHDRAW("", QueryUserWithdrawRecordResult.class, PayNetHttpConductor.class),
    WITHDRAW_ADD_BANK_CARD("", WithdrawPrepareResult.class, PayNetHttpConductor.class),
    
    /** 获取银行支持信息*/
    FIND_PAY_PASSWORD_PREPAER("", FindPasswordPrepareResult.class, PayNetHttpConductor.class),
    /** find password*/
    FIND_PAY_PASSWORD("",BasePayResult.class,PayNetHttpConductor.class),
    /**扫码接口 */
    SCAN_QRCODE("",ScanQrCodeResult.class,PayNetHttpConductor.class),
     /**二维码回跳接口*/
    QR_CODE_SCHEMA("",QrCodeSchemaResult.class,PayNetHttpConductor.class),
     /**二维码帮助信息*/
    QR_CODE_HELP("",QrHelpResult.class,PayNetHttpConductor.class),
    /**用户红包列表 */
    REDPACKET_LIST("",RedPacketListResult.class,PayNetHttpConductor.class),
    COUPON_PAY("", TTSPayResult.class,  PayNetHttpConductor.class),
    COMBINE_PAY("", TTSPayResult.class,  PayNetHttpConductor.class),
    /**
     * Every constant from AUTH_PAGE to USER_AUTH_VALIDATE takes its result class from the
     * pay.inner data package rather than pay.data.
     */
    AUTH_PAGE("", NaquhuaAuthInfoResult.class, PayNetHttpConductor.class),
    AUTH_CONTRACT("", NaquhuaAuthContractResult.class, PayNetHttpConductor.class),
    AUTH_GET_AUTH_THIRD_INFO("", GetThirdAuthInfoResult.class, PayNetHttpConductor.class),
    AUTH_GET_AUTH_THIRD_STATUS("", GetThirdAuthStatusResult.class, PayNetHttpConductor.class),
    FIND_PASSWORD_CARDBIN("", FindPasswordCardBinResult.class, PayNetHttpConductor.class),
    REDPACK_ALIPAY("", RedPackAlipayResult.class, PayNetHttpConductor.class),
    USER_AUTH_VALIDATE("", UserAuthValidateResult.class, PayNetHttpConductor.class)
    ;

    /**
     * Value returned by getDesc; empty for every constant built with an explicit conductor.
     */
    private final String mType;
    private final Class<? extends BaseResult> mClazz;
    private final Class<? extends AbsConductor> mTaskType;

    /**
     * Defaults the conductor to PatchHotdogConductor for the ten constants that pass only a type
     * and a result class.
     */
    PayServiceMap(final String type, final Class<? extends BaseResult> clazz) {
        this(type, clazz, PatchHotdogConductor.class);
    }

    PayServiceMap(final String type, final Class<? extends BaseResult> clazz, final Class<? extends AbsConductor> absConductor) {
        this.mType = type;
        this.mClazz = clazz;
        this.mTaskType = absConductor;
    }

    @Override
    public String getDesc() {
        return mType;
    }
    
    /**
     * This is the type that SecureDataBuilder.buildHttpResultString passes to JSON.parseObject for
     * a reply to this call.
     */
    @Override
    public Class<? extends BaseResult> getClazz() {
        return mClazz;
    }

    public Class<? extends AbsConductor> getTaskType() {
        return mTaskType;
    }
}
