/*
 * Builds and sends the third-party pre-pay request for the selected pay type, and holds state the
 * wider pay flow reads back. The request reuses the payForm of a result stored earlier with
 * saveBasePrePayResult. It records the pay type it was sent for, and is tagged with that type in
 * the network ext. The other members only store and return the pre-pay results and a validity flag
 * set by other code.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.text.TextUtils;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.cashier.CashierComponent;
import com.lantalio.pay.inner.data.param.ThirdPrePayParam;
import com.lantalio.pay.inner.data.response.ThirdPrePayResult;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.inner.net.RequestBuilder;
import com.lantalio.pay.outer.response.BasePrePayResult;

public class ThirdPayLogic extends CashierComponent {

    /**
     * Pay type codes isThirdPay treats as third-party. For example, 29 is in the list, while 4 is
     * not.
     */
    private static final int mThirdPayArray[] = new int[]{12, 13, 5, 29, 8, 9};

    //当前已选择支付类型的prePay返回数据
    private BasePrePayResult mBasePrePayResult;
    //当前已选择支付类型的thirdPrePay返回结果
    private ThirdPrePayResult mThirdPrePayResult;

    private boolean mThirdPayValid;
    /**
     * Type of the last request built. It stays 0 until requestThirdPrePayData sends one, and is
     * returned by currentThirdPayType.
     */
    private int mPayType;

    @Override
    public void onCashierCreate() {

    }

    /**
     * 请求第三方再预支付接口
     */
    public void requestThirdPrePayData() {
        ThirdPrePayParam param = new ThirdPrePayParam();
        // Nothing is sent when there is no selected pay type or its payUrl is empty.
        if (getPaySelector().getSelectedPayType() != null
                && !TextUtils.isEmpty(getPaySelector().getSelectedPayType().payUrl)) {
            param.venderId = getPaySelector().getSelectedPayType().venderId;
            param.payType = getPaySelector().getSelectedPayType().payType;
            mPayType = getPaySelector().getSelectedPayType().type;
            // Types 5, 8, 12, 13 and 29 are sent as "pluginapp", and type 9 as "pluginwap". Any
            // other type leaves childPayType unset.
            switch (getPaySelector().getSelectedPayType().type) {
                case 5:
                case 8:
                case 12:
                case 13:
                case 29:
                    param.childPayType = "pluginapp";
                    break;
                case 9:
                    param.childPayType = "pluginwap";
                    break;
            }

            param.domain = getDataSource().getPayInfo().domain;
            param.wrapperId = getDataSource().getOrderInfo().wrapperid;
            param.orderNo = getDataSource().getOrderInfo().qOrderId;
            param.amount = getGlobalContext().getPayCalculator().getPayAmount().toString();
            param.orderExtraInfo = getLogicManager().mCommonLogic.getOrderExtraInfoJsonStr();
            param.userId = UCUtils.getInstance().getUserid();
            param.payToken = getDataSource().getOrderInfo().payToken;
            param.appId = GlobalEnv.getInstance().getWXAppId();
            // payForm is filled only when a base pre-pay result with pre-pay data was saved
            // earlier.
            if (mBasePrePayResult != null && mBasePrePayResult.getPrePayData() != null) {
                param.payForm = mBasePrePayResult.getPrePayData().payForm;
            }
            NetworkParam networkParam = Request.getRequest(param, PayServiceMap.THIRD_PRE_PAY);

            // The request is sent to the selected type's payUrl rather than a fixed service
            // address.
            networkParam.dataBuilder = RequestBuilder.build(
                    networkParam,
                    getPaySelector().getSelectedPayType().payUrl);
            // The pay type is attached as ext, so the response handler can tell which type it
            // answers.
            networkParam.ext = getPaySelector().getSelectedPayType().type;
            networkParam.progressMessage = "正在获取数据...";
            Request.startRequest(getTaskCallback(), networkParam, RequestFeature.BLOCK);
        }
    }

    public boolean isThirdPay(int type) {
        boolean isThird = false;
        // Linear scan over the six codes; it stops at the first match and is false when none
        // matches.
        for (int i = 0; i < mThirdPayArray.length; i++) {
            if (type == mThirdPayArray[i]) {
                isThird = true;
                break;
            }
        }
        return isThird;
    }

    public void saveBasePrePayResult(BasePrePayResult basePrePayResult) {
        mBasePrePayResult = basePrePayResult;
    }

    public BasePrePayResult getBasePrePayResult() {
        return mBasePrePayResult;
    }

    public void setThirdPrePayResult(ThirdPrePayResult thirdPrePayResult) {
        mThirdPrePayResult = thirdPrePayResult;
    }

    public ThirdPrePayResult getThirdPrePayResult() {
        return mThirdPrePayResult;
    }

    public void setThirdPayValid(boolean thirdPayValid) {
        mThirdPayValid = thirdPayValid;
    }

    public boolean isThirdPayValid() {
        return mThirdPayValid;
    }

    public int currentThirdPayType() {
        return mPayType;
    }
}
