/*
 * Stand-in for a business module (an order screen) that has the cashier pay its orders: it asks the
 * pay server for the order's pay info (GET_PAYINFO) and opens the cashier with OrderPayController,
 * whose before-pay and after-pay requests are the business services b_orderPrePay and b_orderPostPay.
 */
package com.lantalio.business;

import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.IServiceMap;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchHotdogConductor;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.activity.pay.CashierActivity;
import com.lantalio.pay.data.param.BasePrePayParam;
import com.lantalio.pay.data.param.GetPayInfoParam;
import com.lantalio.pay.data.response.GetPayInfoResult;
import com.lantalio.pay.data.response.TTSPostPayResult;
import com.lantalio.pay.data.response.TTSPrePayResult;
import com.lantalio.pay.net.PayServiceMap;

import java.io.Serializable;

public class OrderPay implements NetworkListener {

    /** The business's wrapper at the pay server. */
    public static final String WRAPPER_ID = "ORDERBIZ01";
    public static final String BIZ = "order";

    /** The business's order: what it hands the cashier in BasePayData.EXT_UNIQUE. */
    public static class Order implements Serializable {
        private static final long serialVersionUID = 1L;
        public String orderNo;
        public double price;
        /** Null for an order that is paid, not guaranteed. */
        public String guaranteePrice;
        public String guaranteeRule;

        public Order(String orderNo, double price, String guaranteePrice) {
            this.orderNo = orderNo;
            this.price = price;
            this.guaranteePrice = guaranteePrice;
        }
    }

    /** The business's services that OrderPayController sends before and after paying. */
    public enum Service implements IServiceMap {
        PRE_PAY("b_orderPrePay", TTSPrePayResult.class),
        POST_PAY("b_orderPostPay", TTSPostPayResult.class);

        private final String desc;
        private final Class<? extends BaseResult> clazz;

        Service(String desc, Class<? extends BaseResult> clazz) {
            this.desc = desc;
            this.clazz = clazz;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public Class<? extends BaseResult> getClazz() {
            return clazz;
        }

        @Override
        public Class<? extends AbsConductor> getTaskType() {
            return PatchHotdogConductor.class;
        }
    }

    /** Parameters of the before-pay and after-pay services. */
    public static class Param extends BasePrePayParam {
        private static final long serialVersionUID = 1L;
        public String orderNo;
        public String payType;
        public String venderId;
        public String bankId;
        public String cardNo;
        public String pluginPayType;
        public String extra;
        /** The order price the cashier shows, which the business checks before paying. */
        public String amount;
    }

    private final IBaseActFrag host;
    private final Order order;
    private final int requestCode;

    private OrderPay(IBaseActFrag host, Order order, int requestCode) {
        this.host = host;
        this.order = order;
        this.requestCode = requestCode;
    }

    /** Asks for the order's pay info, then opens the cashier for a result with the request code. */
    public static void open(IBaseActFrag host, Order order, int requestCode) {
        GetPayInfoParam param = new GetPayInfoParam();
        param.orderNo = order.orderNo;
        param.biz = BIZ;
        param.wrapperId = WRAPPER_ID;
        param.amount = order.guaranteePrice != null ? order.guaranteePrice : BusinessUtils.formatDouble2String(order.price);
        param.userId = UCUtils.getInstance().getUserid();
        param.uuid = UCUtils.getInstance().getUuid();
        param.username = UCUtils.getInstance().getUsername();
        Request.startRequest(new PatchTaskCallback(new OrderPay(host, order, requestCode)), param,
                PayServiceMap.GET_PAYINFO);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        GetPayInfoResult result = (GetPayInfoResult) param.result;
        if (result.bstatus.code == 0 && result.data != null && result.data.payInfo != null) {
            result.data.EXT_UNIQUE = order;
            CashierActivity.startAvtivity(host, result.data, OrderPayController.class, requestCode);
        } else {
            host.qShowAlertMessage("提示", result.bstatus.des);
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        host.qShowAlertMessage("提示", "网络连接失败，请检查网络");
    }

    @Override
    public void onNetStart(NetworkParam param) {
    }

    @Override
    public void onNetEnd(NetworkParam param) {
    }

    @Override
    public void onNetCancel(NetworkParam param) {
    }

    @Override
    public void onCacheHit(NetworkParam param) {
    }
}
