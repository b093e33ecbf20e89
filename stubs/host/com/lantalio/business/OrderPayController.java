/*
 * Stand-in for a business module's cashier controller (the BasePayController the business hands the
 * cashier): it fills the pay params from the business's order, sends the business's before-pay and
 * after-pay services, shows the order above the pay options and asks before the cashier is left. When
 * the before-pay tells a new price, it asks to pay that price or to choose again in the cashier.
 */
package com.lantalio.business;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantalio.framework.view.AlertDialog;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.IServiceMap;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.PayFragment;
import com.lantalio.pay.controller.BasePayController;
import com.lantalio.pay.data.BasePayData;
import com.lantalio.pay.data.BaseResultData;
import com.lantalio.pay.data.BeforePayNecessaryInfo;
import com.lantalio.pay.data.param.core.TTSPayCommonInfo;
import com.lantalio.pay.data.response.TTSPrePayResult;
import com.lantalio.pay.utils.PayAction;
import com.lantalio.pay.utils.PayActionData;

import java.util.HashMap;
import java.util.Map;

public class OrderPayController extends BasePayController {

    public OrderPayController(IBaseActFrag actFrag, BasePayData payData) {
        super(actFrag, payData);
    }

    private OrderPay.Order order() {
        return (OrderPay.Order) payData.EXT_UNIQUE;
    }

    @Override
    protected boolean onAssemblePayParam(TTSPayCommonInfo info) {
        info.wrapperid = OrderPay.WRAPPER_ID;
        info.wrapperIdforCardBin = payData.payInfo.payWrapperId;
        info.qOrderId = order().orderNo;
        info.orderNo = order().orderNo;
        info.orderPrice = order().price;
        info.guaranteePrice = order().guaranteePrice;
        info.guaranteeRule = order().guaranteeRule;
        return true;
    }

    @Override
    protected boolean onContainsBeforePayRequest(IServiceMap serviceMap) {
        return serviceMap == OrderPay.Service.PRE_PAY;
    }

    @Override
    protected BaseResultData onBeforePayRequest(PatchTaskCallback tCallback, BeforePayNecessaryInfo necessaryInfo) {
        OrderPay.Param param = new OrderPay.Param();
        param.orderNo = payCommonInfo.qOrderId;
        param.payToken = payCommonInfo.payToken;
        param.payType = necessaryInfo.payType;
        param.venderId = necessaryInfo.venderId;
        param.bankId = necessaryInfo.bankId;
        param.cardNo = necessaryInfo.cardNo;
        param.pluginPayType = necessaryInfo.pluginPayType;
        param.extra = necessaryInfo.extra;
        param.amount = BusinessUtils.formatDouble2String(payCommonInfo.orderPrice);
        // The cashier reads the client pay type back from ext.
        Request.startRequest(tCallback, param, necessaryInfo.clientPayType, OrderPay.Service.PRE_PAY,
                RequestFeature.BLOCK);
        return new BaseResultData();
    }

    @Override
    protected BaseResultData onBeforePayResult(NetworkParam params, PayFragment payFragment) {
        TTSPrePayResult result = (TTSPrePayResult) params.result;
        BaseResultData data = shown(result);
        if (data.flag == BaseResultData.SUCCESS && result.data != null && !TextUtils.isEmpty(result.data.newRawPrice)) {
            data.flag = BaseResultData.FAILED;
            askNewPrice(params, payFragment, result.data);
        }
        return data;
    }

    /** Takes the new price as the order's, then pays it (when the cashier can) or goes back to choose again. */
    private void askNewPrice(final NetworkParam params, final PayFragment payFragment, TTSPrePayResult.TTSPrePayData prePay) {
        double newPrice = BusinessUtils.parseDouble(prePay.newRawPrice);
        order().price = newPrice;
        payCommonInfo.orderPrice = newPrice;
        final PayActionData action = payFragment.canPayAgain(newPrice);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(prePay.changePriceTitle)
                .setMessage(prePay.changePriceContent).setCancelable(false)
                .setNegativeButton(PayAction.BACK_CASHIER.getName(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.payAction = PayAction.BACK_CASHIER;
                        payFragment.backCashier(params, action);
                    }
                });
        if (action.payAction == PayAction.DO_PAY) {
            builder.setPositiveButton(PayAction.DO_PAY.getName(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    payFragment.doPayAgain(params, action);
                }
            });
        }
        builder.show();
    }

    @Override
    protected boolean onContainsAfterPayRequest(IServiceMap serviceMap) {
        return serviceMap == OrderPay.Service.POST_PAY;
    }

    @Override
    protected BaseResultData onAfterPayRequest(PatchTaskCallback tCallback) {
        OrderPay.Param param = new OrderPay.Param();
        param.orderNo = payCommonInfo.qOrderId;
        param.payToken = payCommonInfo.payToken;
        Request.startRequest(tCallback, param, OrderPay.Service.POST_PAY, RequestFeature.BLOCK);
        return new BaseResultData();
    }

    /** Flag 0 when the service answered code 0; otherwise its message is shown and the flag is 1. */
    private BaseResultData shown(BaseResult result) {
        BaseResultData data = new BaseResultData();
        if (result.bstatus.code != 0) {
            data.flag = BaseResultData.FAILED;
            actFrag.qShowAlertMessage(context.getString(R.string.pub_pay_notice), result.bstatus.des);
        }
        return data;
    }

    @Override
    protected Map<String, View> onBusinessInfoView() {
        TextView head = new TextView(context);
        head.setText("订单 " + order().orderNo);
        TextView detail = new TextView(context);
        detail.setText("订单号 " + order().orderNo + "\n订单金额 ¥" + BusinessUtils.formatDouble2String(order().price)
                + (order().guaranteePrice == null ? "" : "\n担保金额 ¥" + order().guaranteePrice));
        Map<String, View> views = new HashMap<String, View>();
        views.put(BUSINESS_INFO_HEAD_VIEW, head);
        views.put(BUSINESS_INFO_VIEW, detail);
        return views;
    }

    @Override
    protected BaseResultData onBackPressed() {
        BaseResultData data = new BaseResultData();
        data.flag = 0;
        data.message = "订单尚未支付，确定要离开收银台吗？";
        return data;
    }
}
