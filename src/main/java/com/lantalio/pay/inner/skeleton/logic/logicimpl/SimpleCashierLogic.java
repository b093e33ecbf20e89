/*
 * Drives the simple cashier, which starts payment by itself when simple-pay data is present.
 * initSimpleCashier indexes the simple pay types by type and preselects matching pay types.
 * callSimpleCashier pays only after both readyToPay and setSimpleCashierHeight (or hybrid mode)
 * have run, in either order, and only once per cashier bundle through markSimpleCashierCalled. The
 * measured height becomes a screen ratio that getSimpleCashierInfo returns as JSON.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import com.alibaba.fastjson.JSON;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.pay.framework.logic.BaseCashierLogic;
import com.lantalio.pay.framework.screen.ScreenManager;
import com.lantalio.pay.framework.ui.MainCashierUI;
import com.lantalio.pay.inner.controller.PayTypeController;
import com.lantalio.pay.inner.data.response.core.PayInfo;
import com.lantalio.pay.inner.outercomm.model.PwdCashierInfo;
import com.lantalio.qav.uelog.QAVLog;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.DateTimeUtils;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 简易收银台逻辑
 */
public class SimpleCashierLogic extends BaseCashierLogic {
    public static final String DESTROY_ON_SIMPLE_CASHIER = "destroy_on_simple_cashier";

    private static final double DEFAULT_PWD_CASHIER_DISPLAY_PERCENT = 0.7;

    private PayInfo.SimplePay mSimplePay;

    private HashMap<Integer, PayInfo.SimplePayType> simplePayContainer;

    /**
     * -1 means no height has been reported yet, and callSimpleCashier waits until it changes.
     */
    private int mSimpleCashierHeight = -1;

    private double mSimpleCashierHeightPercent = DEFAULT_PWD_CASHIER_DISPLAY_PERCENT;

    /**
     * Set by readyToPay. callSimpleCashier needs this flag and a known height before it acts.
     */
    private boolean mReadyToPay = false;

    /**
     * True only when simplePay is non-null and both its type list and its select list are
     * non-empty.
     */
    public static boolean simplePayAvailable(PayInfo.SimplePay simplePay) {
        return simplePay != null && !ArrayUtils.isEmpty(simplePay.simplePayTypeList) && !ArrayUtils.isEmpty(simplePay.simplePayTypeSelectList);
    }

    @Override
    public void onCashierCreate() {
    }

    public double getSimpleCashierHeightPercent() {
        return mSimpleCashierHeightPercent;
    }

    public void setSimpleCashierHeight(final int height) {
        mSimpleCashierHeight = height;
        // Ratio rounded up to two decimals. For example, 1300 px on a 2000 px screen gives 0.65,
        // which is kept, while 1700 px gives 0.85, which falls back to 0.7 below.
        mSimpleCashierHeightPercent = new BigDecimal((double) mSimpleCashierHeight / ScreenManager.getInstance().getScreenInfo().mScreenHeight).setScale(2, BigDecimal.ROUND_CEILING).doubleValue();
        // 超出 0.6~0.8 时回退到默认比例
        if (mSimpleCashierHeightPercent > 0.8 || mSimpleCashierHeightPercent < 0.6) {
            mSimpleCashierHeightPercent = DEFAULT_PWD_CASHIER_DISPLAY_PERCENT;
        }
        // A reported height may be the last missing condition, so try to pay now.
        callSimpleCashier();
    }

    /**
     * 初始化简易收银台
     */
    public void initSimpleCashier() {
        // mSimplePay is taken from the data source even when the checks below fail.
        mSimplePay = getDataSource().getSimplePayData().simplePay;
        if (simplePayAvailable(mSimplePay)
                && !getGlobalContext().getCashierBundle().isSimpleCashierCalled()) {
            doDebugUELog("SimpleCashierLogic", "simplePayTypeListNotNull");
            initSimplePayContainer();
            makePayTypeSelected();
        }
    }

    /**
     * 标记为可支付
     */
    public void readyToPay() {
        mReadyToPay = true;
        // In hybrid cashier mode the height is forced to 0, which counts as known, so payment can
        // go ahead with the default percent and no measured height.
        if (getLogicManager().mHybridCashierLogic.isHybridCashier()) {
            mSimpleCashierHeight = 0;
            mSimpleCashierHeightPercent = DEFAULT_PWD_CASHIER_DISPLAY_PERCENT;
        }
        callSimpleCashier();
    }

    /**
     * 呼起简易收银台
     */
    public synchronized void callSimpleCashier() {
        // Synchronized, and it sets the called mark before paying, so repeated or concurrent
        // triggers stop at this check after the first payment.
        if (mReadyToPay && mSimpleCashierHeight != -1
                && !getGlobalContext().getCashierBundle().isSimpleCashierCalled()) {
            if (isOnSimpleCashier()) {
                getGlobalContext().getCashierBundle().markSimpleCashierCalled();
                // If the pay button is disabled, no payment starts and the simple-pay data is
                // dropped instead.
                if (getMainUI().mPayButton.isEnabled()) {
                    getMainUI().mPayHandler.doPay();
                } else {
                    doDebugUELog("SimpleCashierLogic", "onSimpleCashierCannotPay");
                    finishSimpleCashier();
                }
            }
        }
    }

    /**
     * 简易收银台收尾
     */
    public void finishSimpleCashier() {
        doDebugUELog("SimpleCashierLogic", "finishSimpleCashier");
        // Clearing the shared data makes isOnSimpleCashier false for all later calls.
        getDataSource().getSimplePayData().simplePay = null;
        mSimplePay = null;
    }

    public PayInfo.SimplePayType getSimplePayType(final int type) {
        // Returns null before initSimplePayContainer has run, or when no item has that type.
        return !isContainerEmpty() ? simplePayContainer.get(type) : null;
    }

    public String getCashierType() {
        // Reads mSimplePay, which initSimpleCashier assigns and finishSimpleCashier sets to null.
        return mSimplePay.cashierType;
    }

    public boolean isOnSimpleCashier() {
        // Mini cashier mode never counts as simple cashier, whatever the data.
        return !getGlobalContext().isMiniCashier() && simplePayAvailable(getDataSource().getSimplePayData().simplePay);
    }

    private void initSimplePayContainer() {
        simplePayContainer = new HashMap<>();
        for (PayInfo.SimplePayType item : mSimplePay.simplePayTypeList) {
            // A later item with the same type replaces an earlier one.
            simplePayContainer.put(item.type, item);
        }
    }

    private boolean isContainerEmpty() {
        return simplePayContainer == null || simplePayContainer.isEmpty();
    }

    private void makePayTypeSelected() {
        // Preselects only when nothing is selected yet (index -1), so an existing choice is kept.
        if (isContainerEmpty() || -1 != getPaySelector().getSelectedIndex()) {
            return;
        }
        for (PayInfo.PayTypeInfo item : getDataSource().getPayTypeData().payTypeList) {
            if (simplePayContainer.containsKey(item.type)) {
                // Every listed pay type whose type is in the container is marked selected, not
                // just the first.
                PayTypeController.setPayTypeSelected(item, true, true);
            }
        }
    }

    private MainCashierUI getMainUI() {
        return (MainCashierUI) getUI("mainUI");
    }

    public String getSimpleCashierInfo() {
        PwdCashierInfo pwdCashier = new PwdCashierInfo();
        // Only the display percent is filled in before serialising.
        pwdCashier.pwdCashierDisplayPercent = mSimpleCashierHeightPercent;
        return JSON.toJSONString(pwdCashier);
    }

    private void doDebugUELog(String tag, String msg) {
        QAVLog qavLog = new QAVLog(getContext());
        // Appends the vid and a yyyyMMddHHmmss timestamp to the message before logging.
        msg += "-vid:" + GlobalEnv.getInstance().getVid() + "-timestamp:" + DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(), "yyyyMMddHHmmss");
        qavLog.log(tag, msg);
    }
}
