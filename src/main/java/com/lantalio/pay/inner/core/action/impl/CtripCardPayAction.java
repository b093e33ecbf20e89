/*
 * Pays with the selected stored card type in one request and routes the answer by status.
 * buildPayParam fills a CtripCardPayParam with order, cashier, card, password and hybrid fields.
 * startPayRequest adds the amount and sends the request without cancellation. onMsgSearchComplete
 * reads the main state from bstatus.code and, on a hybrid cashier, a refresh state from status; it
 * checks refresh first, then price change, password and duplicate states. Every other state,
 * success or not, ends in the success page or onPayFinish.
 */
package com.lantalio.pay.inner.core.action.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.inner.core.action.ActionParam;
import com.lantalio.pay.inner.core.action.PayAction;
import com.lantalio.pay.inner.data.param.CtripCardPayParam;
import com.lantalio.pay.inner.data.response.core.PayInfo;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.inner.net.RequestBuilder;
import com.lantalio.pay.inner.skeleton.global.GlobalContext;
import com.lantalio.pay.outer.response.BasePrePayResult;
import com.lantalio.pay.outer.response.TTSPayResult;
import com.lantalio.pay.outer.utils.PayState;
import com.lantalio.tools.DateTimeUtils;

public final class CtripCardPayAction extends PayAction {

    public CtripCardPayAction(GlobalContext globalContext, ActionParam actionParam) {
        super(globalContext, actionParam);
    }

    @Override
    protected final BaseParam buildPayParam() {
        PayInfo.CtripCardTypeInfo ctripCardInfo = (PayInfo.CtripCardTypeInfo) globalContext.getPaySelector().getSelectedPayTypeInfo();
        PayInfo.CtripCard ctripCard = ctripCardInfo.cCtripCard;

        CtripCardPayParam ctripPayParam = new CtripCardPayParam();
        ctripPayParam.payToken = payDataProvider.getOrderData().payToken;
        ctripPayParam.orderNo = payDataProvider.getOrderData().qOrderId;
        ctripPayParam.domain = payDataProvider.getCashierData().domain;
        // payDate is the current local time as a 14-digit yyyyMMddHHmmss string.
        ctripPayParam.payDate = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(), "yyyyMMddHHmmss");
        ctripPayParam.userId = UCUtils.getInstance().getUserid();
        ctripPayParam.payForm = cashierData.mPrePayResult.getPrePayData().payForm;
        ctripPayParam.clientVid = GlobalEnv.getInstance().getVid();
        ctripPayParam.payWrapperId = cashierData.mPrePayResult.getPrePayData().payWrapperId;
        // The extra-info call here takes no card key, unlike the bank-card pay channel.
        ctripPayParam.orderExtraInfo = logicManager.mCommonLogic.getOrderExtraInfoJsonStr();
        ctripPayParam.venderId = ctripCardInfo.venderId;
        ctripPayParam.openIdentity = ctripCardInfo.openIdentity;
        ctripPayParam.ctripCardType = ctripCard.type;
        ctripPayParam.ctripCardBalance = ctripCard.avaliableBalance;
        ctripPayParam.cashierType = globalContext.getCashierType();

        // When the user owns a simple password, the cached token is sent with type "2" for
        // fingerprint or "1" otherwise. Only the "1" case sets simPwdUsed. Without a simple
        // password, the typed password from the cashier bundle is sent.
        if (logicManager.mSimPwdCacheLogic.isUCSimplePwdOwned()) {
            // 简易密码或指纹支付
            if (logicManager.mSimPwdCacheLogic.isFingerprintPay()) {
                ctripPayParam.mobilePwdType = "2";
            } else {
                ctripPayParam.mobilePwdType = "1";
                simPwdUsed = true;
            }
            ctripPayParam.password = logicManager.mSimPwdCacheLogic.getPwdToken();
        } else {
            ctripPayParam.password = globalContext.getCashierBundle().getPassword();
        }

        // 混合收银台必传字段
        if (logicManager.mHybridCashierLogic.isHybridCashier()) {
            ctripPayParam.hbToken = payDataProvider.getCashierData().hbToken;
            ctripPayParam.fKey = payDataProvider.getCashierData().fKey;
        }

        return ctripPayParam;
    }

    @Override
    protected final void startPayRequest(BaseParam param) {
        PayInfo.CtripCardTypeInfo ctripCardInfo = (PayInfo.CtripCardTypeInfo) globalContext.getPaySelector().getSelectedPayTypeInfo();
        CtripCardPayParam ctripPayParam = (CtripCardPayParam) param;
        // The amount is always payWithdrawNoPoint; there is no guarantee or Visa fee variant here.
        ctripPayParam.amount = globalContext.getPayCalculator().payWithdrawNoPoint().toString();
        NetworkParam networkParam = Request.getRequest(ctripPayParam, PayServiceMap.TTS_CTRIP_CARD_PAY);
        // Marked not cancelable, and sent to the card type's own payUrl.
        networkParam.cancelAble = false;
        networkParam.ext = cashierData.mPrePayResult;
        networkParam.progressMessage = "\u6b63\u5728\u8fdb\u884c\u652f\u4ed8...";
        networkParam.dataBuilder = RequestBuilder.build(networkParam, ctripCardInfo.payUrl);

        boolean block;
        // Blocking is off only for a mini cashier paying with a simple password, as in the
        // bank-card action.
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
        // Uses equals on the key, so the key must be non-null here.
        if (networkParam.key.equals(PayServiceMap.TTS_CTRIP_CARD_PAY)) {
            Bundle bundle = new Bundle();
            bundle.putString("order_price", priceHolder.getOrderPrice().toString());
            bundle.putSerializable("TTSPayResult", networkParam.result);
            bundle.putSerializable("BasePrePayResult", networkParam.ext);

            final TTSPayResult result = (TTSPayResult) networkParam.result;
            // The main state comes from bstatus.code, not from the status field the bank-card
            // action reads.
            int status = result.bstatus.code;
            PayState state = PayState.enumValueof(status);
            // Outside a hybrid cashier this stays null, and equals(null) is false, so both refresh
            // branches are skipped.
            PayState hbRefreshCashierState = null;
            if (globalContext.getLogicManager().mHybridCashierLogic.isHybridCashier()) {
                hbRefreshCashierState = PayState.enumValueof(Integer.parseInt(result.status));
            }

            // Refresh branches are checked before the main state, so a hybrid refresh wins over
            // any bstatus state.
            if (PayState.HY_REFRESH.equals(hbRefreshCashierState) && result.refreshCashier != null) {
                // 需要刷新收银台
                payDataProvider.getCashierData().hbToken = result.refreshCashier.hbToken;
                payDataProvider.getCashierData().fKey = result.refreshCashier.fKey;

                final PayState refreshState = PayState.enumValueof(Integer.parseInt(result.refreshCashier.code));
                if (PayState.HY_REFRESH_BY_PRICE_CHANGE.equals(refreshState)) {
                    // 价格变更刷新
                    logicManager.mHybridCashierLogic.refreshCashierByPriceChange(networkParam, result.refreshCashier);
                } else if (PayState.HY_REFRESH_BY_ERROR.equals(refreshState)) {
                    // 错误刷新收银台
                    logicManager.mHybridCashierLogic.refreshCashierByError(networkParam, result.refreshCashier);
                }
            } else if (PayState.HY_NO_REFRESH.equals(hbRefreshCashierState) && result.refreshCashier == null) {
                // 不刷新收银台
                globalContext.getLocalFragment().qShowAlertMessage(appContext.getString(1862860897), result.statusmsg);
            } else if (PayState.PRICE_CHANGE.equals(state)) {
                // 价格变更
                result.status = result.bstatus.code + "";
                // bstatus code and text are copied into status and statusmsg, so the price-change
                // dialog gets the result in the same form the bank-card action passes it.
                result.statusmsg = result.bstatus.des;
                globalContext.getLocalFragment().showPriceChangeDialog(result);
            } else if (PayState.OLD_PWD_FAILED.equals(state)) {
                // 密码错误提示
                onPwdError(result.bstatus.des);
            } else if (PayState.DUPLICATE_PAY.equals(state)) {
                // 重复支付弹出
                globalContext.getLocalFragment().qShowAlertMessage(1862860897, result.bstatus.des, new DuplicateCtripPayListener(this));
            } else {
                // This branch takes SUCCESS, ONPAY and every unmatched state; unlike the bank-card
                // action, failures also end in onPayFinish rather than a pay-info refresh.
                BasePrePayResult ext = (BasePrePayResult) networkParam.ext;
                if (result.bstatus != null && !TextUtils.isEmpty(result.bstatus.des)) {
                    // A non-empty bstatus text replaces statusmsg; an empty one keeps the server's
                    // statusmsg.
                    result.statusmsg = result.bstatus.des;
                }
                // Only success adds the pre-pay payTypeInfo to the bundle, and only if the pre-pay
                // data exists.
                if (PayState.SUCCESS.equals(state) && ext != null && ext.getPrePayData() != null) {
                    bundle.putSerializable("CtripCardPayTypeInfo", ext.getPrePayData().payTypeInfo);
                }
                // Only a mini cashier success goes to the success guide page; a full cashier
                // success and any other state call onPayFinish with the state's code.
                if (globalContext.isMiniCashier() && PayState.SUCCESS.equals(state)) {
                    globalContext.getLogicManager().mPaySuccessGuideLogic.setTTSPayResult(result);
                    globalContext.getLogicManager().mPaySuccessGuideLogic.showPaySuccessPage(
                            2, state.getCode(), bundle, globalContext.getPaySelector().getSelectedPayTypeInfo().type);
                } else {
                    onPayFinish(2, state.getCode(), bundle);
                }
            }
        }
    }

}
