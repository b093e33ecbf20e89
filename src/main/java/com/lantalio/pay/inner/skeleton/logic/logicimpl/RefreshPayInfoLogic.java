/*
 * Fetches fresh pay data for the cashier and applies the response to the shared global context and
 * the screens. startRequestForPayInfo picks a hybrid, simulated or network request. A network
 * response goes to dealWithPayInfo for the normal cashier, or to dealWithPayInfoOnMiniCashier,
 * which may switch to the normal cashier first. A String or TTSPayResult in the request's ext
 * decides whether selection is kept, balance is picked, or card views get new fields.
 * displayMessageAndRequestGetPayInfo offers a retry dialog that calls startRequestForPayInfo again
 * through RefreshRetryListener.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.app.AlertDialog;

import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.cashier.CashierComponent;
import com.lantalio.pay.inner.data.log.CashierInfoRecord;
import com.lantalio.pay.inner.data.param.GetPayInfoParam;
import com.lantalio.pay.inner.data.response.core.PayInfo;
import com.lantalio.pay.inner.debug.simulation.SimulatePayData;
import com.lantalio.pay.inner.debug.simulation.SimulateRequest;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.inner.utils.LogEngine;
import com.lantalio.pay.inner.view.CommonCardPayView;
import com.lantalio.pay.outer.response.TTSPayResult;
import com.lantalio.pay.cashier.ui.MainUI;
import com.lantalio.pay.cashier.view.CashierView;
import com.lantalio.pay.cashier.model.UpdatePayInfoParam;
import com.lantalio.tools.log.QLog;

import java.io.Serializable;

public class RefreshPayInfoLogic extends CashierComponent {

    @Override
    public void onCashierCreate() {

    }

    private void onPreRequestPayInfo() {
        // Any progress frame still showing is finished before a new request starts.
        getGlobalContext().finishProgressFrame();
    }

    /**
     * 查询支付数据
     */
    public void startRequestForPayInfo(Serializable refreshPayinfo) {
        onPreRequestPayInfo();

        // The checks run in priority order: a hybrid cashier wins over simulation, and simulation
        // wins over a real network request.
        if (getLogicManager().mHybridCashierLogic.isHybridCashier()) {
            getLogicManager().mHybridCashierLogic.requestPayInfo(refreshPayinfo);
        } else if (getLocalFragment().isSimulateCashier()) {
            // The simulated path assumes getPayData returns a SimulatePayData; the cast throws
            // ClassCastException otherwise.
            new SimulateRequest(getTaskCallback(), getLocalFragment(),
                    ((SimulatePayData) getGlobalContext().getPayData()).orderUrl).startRequest(refreshPayinfo);
        } else if (refreshPayinfo != null) {
            // A non-null refreshPayinfo is passed along with the request; a null one uses the
            // overload without it. Both block.
            Request.startRequest(getTaskCallback(), buildGetPayInfoParam(),
                    refreshPayinfo, PayServiceMap.GET_PAYINFO, RequestFeature.BLOCK);
        } else {
            Request.startRequest(getTaskCallback(), buildGetPayInfoParam(),
                    PayServiceMap.GET_PAYINFO, RequestFeature.BLOCK);
        }
    }

    public GetPayInfoParam buildGetPayInfoParam() {
        GetPayInfoParam param = new GetPayInfoParam();
        param.biz = getDataSource().getPayInfo().biz;
        param.orderNo = getDataSource().getOrderInfo().qOrderId;

        // A guarantee cashier sends the guarantee amount; any other cashier sends the total
        // amount, each as a string.
        if (getGlobalContext().isGuaranteeCashier()) {
            param.amount = getGlobalContext().getPayCalculator().getGuaranteeAmount().toString();
        } else {
            param.amount = getGlobalContext().getPayCalculator().getTotalAmount().toString();
        }
        // User id, uuid and username come from UCUtils at build time, not from the pay info.
        param.userId = UCUtils.getInstance().getUserid();
        param.uuid = UCUtils.getInstance().getUuid();
        param.username = UCUtils.getInstance().getUsername();
        param.domain = getDataSource().getPayInfo().domain;
        param.wrapperId = getDataSource().getOrderInfo().wrapperid;
        param.contactPhone = getDataSource().getPayInfo().contactPhone;
        param.payTimeMinute = getDataSource().getPayInfo().validTime;
        param.ext = getDataSource().getOrderInfo().extparams;
        return param;
    }

    public void displayMessageAndRequestGetPayInfo(final TTSPayResult refreshPayinfo) {
        // Not cancelable and not closed by an outside touch, so the positive button, which retries
        // with the same result, is the only way out.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(1862860897)
                .setMessage(refreshPayinfo.statusmsg)
                .setCancelable(false)
                .setPositiveButton(1862860955,
                        new RefreshRetryListener(this, refreshPayinfo))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // An exception from show is logged and swallowed, so a dialog that cannot be shown never
        // breaks the caller.
        try {
            dialog.show();
        } catch (Exception e) {
            QLog.e(e);
        }
    }

    public void dealWithPayInfo(NetworkParam param, PayInfo result) {
        boolean isRefresh = true;
        boolean isAutoSelectedBalance = false;
        // Both checks ignore case. For example, ext "CHANGED_PRICE" gives isRefresh false. Ext
        // "balance_on" keeps isRefresh true and selects balance after the views refresh. Any other
        // ext, or a non-String one, keeps the defaults.
        if (param.ext instanceof String && "changed_price".equalsIgnoreCase((String) param.ext)) {
            isRefresh = false;
            isAutoSelectedBalance = false;
        } else if (param.ext instanceof String && "balance_on".equalsIgnoreCase((String) param.ext)) {
            isAutoSelectedBalance = true;
        }

        UpdatePayInfoParam updatePayInfoParam = new UpdatePayInfoParam();
        updatePayInfoParam.isRefresh = isRefresh;
        updatePayInfoParam.notifyChange = true;
        // The new pay info is applied to the global context before any view refresh, so the views
        // read the updated data.
        getGlobalContext().updatePayInfo(result, updatePayInfoParam);

        ((MainUI) getUI("mainUI")).refreshView();

        // Only a TTSPayResult ext carries card-view fields to push into CommonCardPayView
        // instances.
        if (param.ext instanceof TTSPayResult) {
            refreshCommonCardPayViewFields((TTSPayResult) param.ext);
        }
        // 刷新信息后，选中钱包支付
        if (isAutoSelectedBalance) {
            selectBalance();
        }

        // The cashier view is refreshed only when neither pay type 16 nor 17 is selected, and only
        // when the local UI is a MainUI that holds a cashierView.
        if (!isNaquhuaChecked() && getLocalUI() instanceof MainUI
                && ((MainUI) getLocalUI()).cashierView != null) {
            ((MainUI) getLocalUI()).cashierView.refresh();
        }

        // A record is logged only when getDataByStatus returns one for "refresh".
        CashierInfoRecord record = CashierInfoRecord.getDataByStatus(getGlobalContext(),
                "refresh", null);
        if (record != null) {
            LogEngine.getInstance(getGlobalContext()).log("CashierInfoRecord", record);
        }
    }

    private boolean isNaquhuaChecked() {

        // True when pay type 16 or 17 is selected.
        return getPaySelector().isPayTypeSelected(16)
                || getPaySelector().isPayTypeSelected(17);
    }

    public void dealWithPayInfoOnMiniCashier(NetworkParam param, PayInfo result) {
        // Does nothing outside the mini cashier.
        if (getGlobalContext().isMiniCashier()) {
            // frontCashier 不合法时已转为常规收银台
            if (!handleMiniCashierUnReliable(result)) {
                return;
            }

            boolean isRefresh = true;
            // Selection is kept on a price change only if the current selection is still valid for
            // the pay info held before this update.
            if (param.ext instanceof String && "changed_price".equalsIgnoreCase((String) param.ext)
                    && getPaySelector().isSelectionValid(getDataSource().getPayInfo())) {
                isRefresh = false;
            }

            UpdatePayInfoParam updatePayInfoParam = new UpdatePayInfoParam();
            updatePayInfoParam.isRefresh = isRefresh;
            updatePayInfoParam.notifyChange = true;
            getGlobalContext().updatePayInfo(result, updatePayInfoParam);

            // With no selection (index -1), the first pay type is checked. This assumes the pay
            // type list is not empty; get(0) throws otherwise.
            if (getGlobalContext().getPaySelector().getSelectedIndex() == -1){
                PayInfo.PayTypeInfo payTypeInfo = getGlobalContext().getDataSource().getPayTypeList().get(0);
                payTypeInfo.cIsChecked = true;

                // A type-3 entry is treated as a card pay type. If no card is chosen yet, the
                // first card's id, index and password activation type are copied, which assumes
                // bankCards is not empty.
                if (payTypeInfo.type == 3) {
                    PayInfo.CommonCardPayTypeInfo cardInfo = (PayInfo.CommonCardPayTypeInfo) payTypeInfo;
                    if (cardInfo.cBankCard == null) {
                        cardInfo.cBankCard = cardInfo.bankCards.get(0);
                        cardInfo.cPbankId = cardInfo.bankCards.get(0).pbankId;
                        cardInfo.cCardIndex = cardInfo.bankCards.get(0).cardIndex;
                        cardInfo.cPwdActiveType = cardInfo.bankCards.get(0).pwdActiveType;
                    }
                }
            }

            // Passing null signals a general payment change rather than a switch to a given pay
            // type.
            getGlobalContext().notifyPaymentChanged(null);

            // Listeners receive the TTSPayResult ext when there is one, otherwise null.
            TTSPayResult refreshPayinfo = param.ext instanceof TTSPayResult ? (TTSPayResult) param.ext : null;
            getGlobalContext().dispatchOnPayInfoRefresh(refreshPayinfo);

            CashierInfoRecord record = CashierInfoRecord.getDataByStatus(getGlobalContext(), "refresh", null);
            if (record != null) {
                LogEngine.getInstance(getGlobalContext()).log("CashierInfoRecord", record);
            }
        }
    }

    public boolean handleMiniCashierUnReliable(PayInfo result) {
        // Assumes result.payThrough is not null.
        PayInfo.FrontCashier cashier = result.payThrough.frontCashier;
        if (cashier == null || !cashier.isValid()) {
            // frontCashier不合法，跳转常规收银台
            getGlobalContext().getDataSource().setPayInfo(result);
            getGlobalContext().getCashierActivity().startCashierFromMiniToNormal();
            return false;
        }
        return true;
    }

    private void refreshCommonCardPayViewFields(TTSPayResult result) {
        // Both the result and its refreshPayinfo must be non-null; otherwise no view is touched.
        if (result != null && result.refreshPayinfo != null) {
            for (CashierView cashierView : getLocalFragment().getViewCollection().getAll()) {
                if (cashierView instanceof CommonCardPayView) {
                    ((CommonCardPayView) cashierView).refreshPayInfo(result.refreshPayinfo);
                }
            }
        }
    }

    private void selectBalance() {
        PayInfo.PayTypeInfo balancePayType = getPaySelector().findPayType(4);
        // Notifies only when pay type 4 exists and is not already checked, so a repeated
        // "balance_on" refresh does not fire a redundant change.
        if (balancePayType != null && !balancePayType.cIsChecked) {
            getGlobalContext().notifyPaymentChanged(balancePayType);
        }
    }
}
