/*
 * Sends a bank-card payment or guarantee request for the selected card pay type, then routes the
 * server's answer to the matching screen or logic handler. buildPayParam copies order, cashier,
 * card form, Visa, password, large-amount and combined-pay fields into a TTSPayParam.
 * startPayRequest takes that param, adds the amount, and picks the pay service for type 3 or the
 * guarantee service for type 7. onMsgSearchComplete turns the result status into a PayState or
 * GuaranteeState and runs one branch per state. The hybrid tokens in cashier data are read when
 * building and rewritten by refresh responses.
 */
package com.lantalio.pay.inner.core.action.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.ui.view.CashierView;
import com.lantalio.pay.inner.core.action.ActionParam;
import com.lantalio.pay.inner.core.action.PayAction;
import com.lantalio.pay.inner.data.param.TTSPayParam;
import com.lantalio.pay.inner.data.response.core.PayInfo;
import com.lantalio.pay.inner.minipay.view.frame.CommonCardPayFrame;
import com.lantalio.pay.inner.minipay.view.frame.PayHomeFrame;
import com.lantalio.pay.inner.minipay.view.widget.BaseFrame;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.inner.net.RequestBuilder;
import com.lantalio.pay.inner.skeleton.global.GlobalContext;
import com.lantalio.pay.inner.skeleton.logic.logicdata.PwdType;
import com.lantalio.pay.inner.view.CommonCardPayView;
import com.lantalio.pay.outer.response.TTSPayResult;
import com.lantalio.pay.outer.utils.GuaranteeState;
import com.lantalio.pay.outer.utils.PayState;
import com.lantalio.qav.trigger.QTrigger;

/**
 * Both request methods cast the selected pay type info to CommonCardPayTypeInfo, so this action
 * fits only card pay types; any other selection fails with a ClassCastException.
 */
public final class CommonCardPayAction extends PayAction {

    public CommonCardPayAction(GlobalContext globalContext, ActionParam actionParam) {
        super(globalContext, actionParam);
    }

    @Override
    protected final BaseParam buildPayParam() {
        // The type info holds what the user typed into the card form (cvv2, validity date, holder
        // data, phone, verify code), while cBankCard holds the stored card's own data.
        PayInfo.CommonCardPayTypeInfo commonCardPayTypeInfo = (PayInfo.CommonCardPayTypeInfo) globalContext.getPaySelector().getSelectedPayTypeInfo();
        PayInfo.BankCard bankCardInfo = commonCardPayTypeInfo.cBankCard;

        // 参数setter
        TTSPayParam ttsParam = new TTSPayParam();
        // Two order ids go out: qOrderId as order and orderNo as venderOrderId.
        ttsParam.payToken = payDataProvider.getOrderData().payToken;
        ttsParam.domain = payDataProvider.getCashierData().domain;
        ttsParam.business = cashierData.mPrePayResult.getPrePayData().business;
        ttsParam.order = payDataProvider.getOrderData().qOrderId;
        ttsParam.venderId = bankCardInfo.venderId;
        ttsParam.venderOrderId = payDataProvider.getOrderData().orderNo;
        ttsParam.payType = bankCardInfo.payType;
        ttsParam.bankId = bankCardInfo.bankId;
        // cardNo takes the card's pbankId, while the card's bankCard value goes to cardInfo
        // further down.
        ttsParam.cardNo = bankCardInfo.pbankId;
        ttsParam.credit = bankCardInfo.credit;
        ttsParam.cvv2 = commonCardPayTypeInfo.cCvv2;
        ttsParam.expiredDate = commonCardPayTypeInfo.cValidateDate;
        ttsParam.cardHolderName = commonCardPayTypeInfo.cCardHolderName;
        ttsParam.idType = commonCardPayTypeInfo.cCertType;
        ttsParam.cardHolderId = commonCardPayTypeInfo.cCardHolderId;
        ttsParam.phone = commonCardPayTypeInfo.cPhone;
        ttsParam.vcodeBusiType = commonCardPayTypeInfo.cVcodeBusiType;
        ttsParam.telCode = commonCardPayTypeInfo.cVerifyCode;
        ttsParam.areaCode = commonCardPayTypeInfo.cAreaCode;

        // Names, email, billing address, fee and exchange amount are sent only for Visa card pay;
        // for other cards these fields stay unset.
        if (globalContext.getLogicManager().mVisaCardLogic.isVisaCardPay()) {
            ttsParam.firstName = commonCardPayTypeInfo.cFfirstName;
            ttsParam.middleName = commonCardPayTypeInfo.cMiddleName;
            ttsParam.lastName = commonCardPayTypeInfo.cLastName;
            ttsParam.email = commonCardPayTypeInfo.cEmail;
            // The billing JSON comes from the Visa logic, not from the form text, and is fetched
            // only when the form's billing field is non-empty.
            if (!TextUtils.isEmpty(commonCardPayTypeInfo.cBillingAddr)) {
                ttsParam.billingAddress = globalContext.getLogicManager().mVisaCardLogic.getBillingAddrJson();
            }
            ttsParam.userFee = globalContext.getLogicManager().mVisaCardLogic.getServiceFee();
            ttsParam.exchangeAmount = globalContext.getLogicManager().mVisaCardLogic.getExchangeAmount();
        }

        // Pay form and wrapper id come from the pre-pay result, so cashierData.mPrePayResult must
        // hold pre-pay data before this runs.
        ttsParam.payForm = cashierData.mPrePayResult.getPrePayData().payForm;
        ttsParam.payWrapperId = cashierData.mPrePayResult.getPrePayData().payWrapperId;
        ttsParam.userId = UCUtils.getInstance().getUserid();
        ttsParam.cardInfo = bankCardInfo.bankCard;
        ttsParam.cashierType = globalContext.getCashierType();

        // 混合收银台必传字段
        if (logicManager.mHybridCashierLogic.isHybridCashier()) {
            // These values are replaced by HY_REFRESH responses in onMsgSearchComplete, so the
            // next request after a refresh sends the new tokens.
            ttsParam.hbToken = payDataProvider.getCashierData().hbToken;
            ttsParam.fKey = payDataProvider.getCashierData().fKey;
        }

        // Only a card whose password type matches PWD_SIM gets a password here; otherwise
        // mobilePwdType and password stay unset.
        if (PwdType.PWD_SIM.getValue().equals(commonCardPayTypeInfo.cPwdActiveType)) {
            // 简易密码或指纹支付
            if (logicManager.mSimPwdCacheLogic.isFingerprintPay()) {
                // "2" marks fingerprint pay and "1" marks simple password; simPwdUsed is set only
                // for the simple-password case.
                ttsParam.mobilePwdType = "2";
            } else {
                ttsParam.mobilePwdType = "1";
                simPwdUsed = true;
            }
            ttsParam.password = logicManager.mSimPwdCacheLogic.getPwdToken();
        }

        // 是否为大额支付
        if (globalContext.getPaySelector().containsPayType(3)) {
            // Sent as the string "true" or "false"; startPayRequest compares it with "true" to
            // pick the progress text. When type 3 is not in the selection the field stays null and
            // the default text is used.
            ttsParam.isLargeAmount = String.valueOf(logicManager.mLargePayLogic.isLargeAmount);

            // 大额支付时记录支付时间
            if (logicManager.mLargePayLogic.isLargeAmount) {
                // The pay time is recorded only for a large amount, at build time and before the
                // request is sent.
                logicManager.mLargePayLogic.recordPayTime();
            }
        }

        // 支持钱宝+银行卡 组合支付，传transferQbao参数
        if (globalContext.getPaySelector().containsPayType(7)
                && globalContext.getPaySelector().isCombinePay()) {

            // transferQbao is sent only when type 7 is among the selected types and the selection
            // is a combined pay; it mirrors the checkbox state, and each choice writes its own log
            // event.
            if (globalContext.getCashierBundle().isTransferQbaoChecked()) {
                ttsParam.transferQbao = "true";

                QTrigger.newLogTrigger(globalContext.getContext())
                        .log("CommonCardAction", "CommonCard_TransferQbao_Checked");
            } else {
                ttsParam.transferQbao = "false";

                QTrigger.newLogTrigger(globalContext.getContext())
                        .log("CommonCardAction", "CommonCard_TransferQbao_UnChecked");
            }
        }

        return ttsParam;
    }

    @Override
    protected final void startPayRequest(BaseParam param) {
        // The card is read again from the selector rather than from the param, so the selection
        // must not change between building and sending.
        PayInfo.PayTypeInfo payTypeInfo = globalContext.getPaySelector().getSelectedPayTypeInfo();
        PayInfo.BankCard bankCard = ((PayInfo.CommonCardPayTypeInfo) payTypeInfo).cBankCard;
        TTSPayParam ttsParam = (TTSPayParam) param;

        // networkParam stays null for any type other than 3 or 7, and then the method returns
        // without sending anything.
        NetworkParam networkParam = null;
        if (payTypeInfo.type == 3) {
            // 信用卡渠道
            ttsParam.orderExtraInfo = logicManager.mCommonLogic.getOrderExtraInfoJsonStr(bankCard.backFillKey);
            // The base amount is payWithdrawNoPoint for pay and depositWithdrawNoPoint for
            // guarantee; for a Visa card either value is replaced by the fee-inclusive amount from
            // the Visa logic.
            ttsParam.amount = globalContext.getPayCalculator().payWithdrawNoPoint().toString();

            if (globalContext.getLogicManager().mVisaCardLogic.isVisaCardPay()) {
                ttsParam.amount = globalContext.getLogicManager().mVisaCardLogic.getPayAmountWithFee();
            }

            networkParam = Request.getRequest(ttsParam, PayServiceMap.TTS_PAY);
            // 大额支付，变更进度条文案
            if (!"true".equals(ttsParam.isLargeAmount)) {
                networkParam.progressMessage = "\u6b63\u5728\u8fdb\u884c\u652f\u4ed8...";
            } else {
                networkParam.progressMessage = "\u652f\u4ed8\u4e2d\uff0c\u8bf7\u7a0d\u5019...";
            }
        } else if (payTypeInfo.type == 7) {
            // 信用卡担保
            ttsParam.amount = globalContext.getPayCalculator().depositWithdrawNoPoint().toString();

            if (globalContext.getLogicManager().mVisaCardLogic.isVisaCardPay()) {
                ttsParam.amount = globalContext.getLogicManager().mVisaCardLogic.getPayAmountWithFee();
            }

            networkParam = Request.getRequest(ttsParam, PayServiceMap.TTS_GUARANTEE);
            networkParam.progressMessage = "\u6b63\u5728\u8fdb\u884c\u62c5\u4fdd...";
        }

        if (networkParam == null) {
            return;
        }

        // The request body is built against the card's own appHttpsPayURL. ext carries the pre-pay
        // result so the response handler can put it into the finish bundle.
        networkParam.dataBuilder = RequestBuilder.build(networkParam, bankCard.appHttpsPayURL);
        networkParam.ext = cashierData.mPrePayResult;

        // Blocking is off only when both hold, mini cashier and simple password; a mini cashier
        // with a normal password, or a full cashier with either password type, blocks.
        boolean block;
        if (globalContext.isMiniCashier() && logicManager.mPwdInputLogic.getIsSimPwd()) {
            // 小收银台简易密码支付时不阻塞界面
            block = false;
        } else {
            block = true;
        }

        if (block) {
            Request.startRequest(callback, networkParam, RequestFeature.BLOCK);
        } else {
            Request.startRequest(callback, networkParam);
        }
    }

    /**
     * 收到服务端响应
     */
    @Override
    public final void onMsgSearchComplete(NetworkParam networkParam) {
        super.onMsgSearchComplete(networkParam);
        // Keys that are not PayServiceMap entries are ignored after the base handling.
        if (networkParam.key instanceof PayServiceMap) {
            PayServiceMap payService = (PayServiceMap) networkParam.key;
            // When result.flag is false the state stays UNKONWN, matches none of the named
            // branches, and ends in the final else that shows the message and fetches pay info
            // again.
            PayState payState = PayState.UNKONWN;
            switch (payService) {
                case TTS_PAY: {
                    // 支付
                    final Bundle bundle = new Bundle();
                    // The same three bundle entries go to both the success page and onPayFinish;
                    // pay-flow calls pass 2 and guarantee-flow calls pass 3.
                    bundle.putString("order_price", priceHolder.getOrderPrice().toString());
                    bundle.putSerializable("TTSPayResult", networkParam.result);
                    bundle.putSerializable("BasePrePayResult", networkParam.ext);

                    final TTSPayResult result = (TTSPayResult) networkParam.result;
                    if (result.flag) {
                        // Integer.parseInt throws NumberFormatException if a flagged result
                        // carries a non-numeric status.
                        payState = PayState.enumValueof(Integer.parseInt(result.status));
                    }
                    // On a mini cashier, success shows the success guide page and passes the
                    // selected pay type; otherwise it, like ONPAY, ends in onPayFinish.
                    if (PayState.SUCCESS.equals(payState)) {
                        // 支付成功
                        if (globalContext.isMiniCashier()) {
                            globalContext.getLogicManager().mPaySuccessGuideLogic.setTTSPayResult(result);
                            globalContext.getLogicManager().mPaySuccessGuideLogic.showPaySuccessPage(
                                    2, payState.getCode(), bundle, globalContext.getPaySelector().getSelectedPayTypeInfo().type);
                        } else {
                            onPayFinish(2, payState.getCode(), bundle);
                        }
                    } else if (PayState.ONPAY.equals(payState)) {
                        // 处理中
                        onPayFinish(2, payState.getCode(), bundle);
                    } else if (PayState.PRICE_CHANGE.equals(payState)) {
                        // 价格变更
                        globalContext.getLocalFragment().showPriceChangeDialog(result);
                    } else if (PayState.PAY_REJECT_LJ_INVALID.equals(payState)) {
                        // 支付被拒绝，LJ失效
                        logicManager.mPayRejectLogic.onLjInvalid(result);
                    } else if (PayState.NOT_BANLANCE_PART.equals(payState) || PayState.NOT_BANLANCE_UNKNOWN.equals(payState)) {
                        // 存在不支持余额支付
                        logicManager.mLargePayLogic.showBanlanceNotSupportDialog(payState.getCode(), result);
                    } else if (PayState.BANLANCE_PART.equals(payState) || PayState.BANLANCE_UNKNOWN.equals(payState)) {
                        // 支付未完成
                        logicManager.mLargePayLogic.showPayNotFinishedDialog(payState.getCode(), result);
                    } else if (PayState.MEMBER_REDUCE_INVALID.equals(payState)) {
                        // 会员减免不可用
                        CashierView currentView = globalContext.getViewCollection().getCurrentView();
                        // The refresh and the dialog happen only if the card pay view is on top;
                        // on any other view this state does nothing visible.
                        if (currentView instanceof CommonCardPayView) {
                            ((CommonCardPayView) currentView).refreshPayInfo(result.refreshPayinfo);
                            logicManager.mBaseSuperDiscountLogic.showMemberReduceInvalidDialog(result.statusmsg, false);
                        }
                    } else if (PayState.BANK_CARD_REDUCE_INVALID.equals(payState)) {
                        // 银行卡减免不可用
                        if (globalContext.isMiniCashier()) {
                            // On the mini cashier a card pay frame gets its fields refreshed and
                            // is notified, a home frame is only notified, and any other top frame
                            // gets nothing.
                            BaseFrame topFrame = globalContext.findTopFrame();
                            if (topFrame instanceof CommonCardPayFrame) {
                                ((CommonCardPayFrame) topFrame).refreshFields(result.refreshPayinfo);
                                logicManager.mBankDiscountLogic.onBankCardReduceInvalid(result.statusmsg);
                            } else if (topFrame instanceof PayHomeFrame) {
                                logicManager.mBankDiscountLogic.onBankCardReduceInvalid(result.statusmsg);
                            }
                        } else {
                            CashierView currentView = globalContext.getViewCollection().getCurrentView();
                            if (currentView instanceof CommonCardPayView) {
                                ((CommonCardPayView) currentView).refreshPayInfo(result.refreshPayinfo);
                                logicManager.mBankDiscountLogic.onBankCardReduceInvalid(result.statusmsg);
                            }
                        }
                    } else if (PayState.OLD_PWD_FAILED.equals(payState)) {
                        // 密码错误提示
                        onPwdError(result.statusmsg);
                    } else if (PayState.DUPLICATE_PAY.equals(payState)) {
                        // 重复支付弹窗
                        globalContext.getLocalFragment().qShowAlertMessage(1862860897, result.statusmsg, new DuplicatePayListener(this));
                    } else if (PayState.HY_REFRESH.equals(payState) && result.refreshCashier != null) {
                        // The new tokens are stored before the refresh call. If the refresh code
                        // is neither known value, the tokens still change but no refresh starts.
                        // HY_REFRESH with no refreshCashier falls through to the later branches.
                        payDataProvider.getCashierData().hbToken = result.refreshCashier.hbToken;
                        payDataProvider.getCashierData().fKey = result.refreshCashier.fKey;

                        // The refresh reason has its own numeric code inside refreshCashier,
                        // parsed the same way as the top status.
                        final PayState refreshState = PayState.enumValueof(Integer.parseInt(result.refreshCashier.code));
                        if (PayState.HY_REFRESH_BY_PRICE_CHANGE.equals(refreshState)) {
                            // 价格变更刷新
                            logicManager.mHybridCashierLogic.refreshCashierByPriceChange(networkParam, result.refreshCashier);
                        } else if (PayState.HY_REFRESH_BY_ERROR.equals(refreshState)) {
                            // 错误刷新收银台
                            logicManager.mHybridCashierLogic.refreshCashierByError(networkParam, result.refreshCashier);
                        }
                    } else if (PayState.HY_NO_REFRESH.equals(payState) && result.refreshCashier == null) {
                        // 不刷新收银台
                        globalContext.getLocalFragment().qShowAlertMessage(appContext.getString(1862860897), result.statusmsg);
                    } else {
                        // 其他未涉及状态码
                        logicManager.mRefreshPayInfoLogic.displayMessageAndRequestGetPayInfo(result);
                    }
                    break;
                }
                // Guarantee handling mirrors pay handling, but the duplicate check comes after the
                // hybrid checks. Price change, balance and discount states have no branch here, so
                // they reach the final else.
                case TTS_GUARANTEE: {
                    // 担保
                    GuaranteeState gsState = GuaranteeState.UNKONWN;
                    final Bundle bundle = new Bundle();
                    bundle.putString("order_price", priceHolder.getOrderPrice().toString());
                    bundle.putSerializable("TTSPayResult", networkParam.result);
                    bundle.putSerializable("BasePrePayResult", networkParam.ext);
                    final TTSPayResult result = (TTSPayResult) networkParam.result;
                    if (result.flag) {
                        gsState = GuaranteeState.enumValueof(Integer.parseInt(result.status));
                    }
                    if (GuaranteeState.GUARANTEE_SUCCESS.equals(gsState)) {
                        // 担保成功
                        if (globalContext.isMiniCashier()) {
                            globalContext.getLogicManager().mPaySuccessGuideLogic.setTTSPayResult(result);
                            globalContext.getLogicManager().mPaySuccessGuideLogic.showPaySuccessPage(
                                    3, gsState.getCode(), bundle, globalContext.getPaySelector().getSelectedPayTypeInfo().type);
                        } else {
                            onPayFinish(3, gsState.getCode(), bundle);
                        }
                    } else if (GuaranteeState.GUARANTEE_ONPAY.equals(gsState)) {
                        // 担保处理中
                        onPayFinish(3, gsState.getCode(), bundle);
                    } else if (GuaranteeState.GUARANTEE_OLD_PWD_FAILED.equals(gsState)) {
                        // 密码错误提示
                        onPwdError(result.statusmsg);
                    } else if (GuaranteeState.HY_REFRESH.equals(gsState) && result.refreshCashier != null) {
                        payDataProvider.getCashierData().hbToken = result.refreshCashier.hbToken;
                        payDataProvider.getCashierData().fKey = result.refreshCashier.fKey;

                        final GuaranteeState refreshState = GuaranteeState.enumValueof(Integer.parseInt(result.refreshCashier.code));
                        if (GuaranteeState.HY_REFRESH_BY_PRICE_CHANGE.equals(refreshState)) {
                            // 价格变更刷新
                            logicManager.mHybridCashierLogic.refreshCashierByPriceChange(networkParam, result.refreshCashier);
                        } else if (GuaranteeState.HY_REFRESH_BY_ERROR.equals(refreshState)) {
                            // 错误刷新收银台
                            logicManager.mHybridCashierLogic.refreshCashierByError(networkParam, result.refreshCashier);
                        }
                    } else if (GuaranteeState.HY_NO_REFRESH.equals(gsState) && result.refreshCashier == null) {
                        // 不刷新收银台
                        globalContext.getLocalFragment().qShowAlertMessage(appContext.getString(1862860897), result.statusmsg);
                    } else if (GuaranteeState.DUPLICATE_GUARANTEE.equals(gsState)) {
                        // 重复担保弹窗
                        globalContext.getLocalFragment().qShowAlertMessage(1862860897, result.statusmsg, new DuplicateGuaranteeListener(this));
                    } else {
                        // 其他未涉及状态码
                        logicManager.mRefreshPayInfoLogic.displayMessageAndRequestGetPayInfo(result);
                    }
                    break;
                }
                // Other service keys have no handling in this action.
                default:
                    break;
            }
        }
    }

}
