/*
 * Fills the combined-payment detail layout with four preformatted strings: order, balance, coupon
 * and remaining amount. The bottom-bar toggle works only after setComBinePaySupport(true).
 */
package com.lantalio.pay.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantalio.pay.R;

/**
 * 组合支付明细：订单金额、余额、红包与还需支付的金额
 */
public class ComBinePayDetailView extends BottomDetailView {

    public ComBinePayDetailView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.pub_pay_combinepay_price_detail);
    }

    /**
     * Passing false also hides the detail if it is open.
     */
    public void setComBinePaySupport(boolean support) {
        setSupport(support);
    }

    /**
     * The strings are shown as given, and each view is looked up again on every call.
     */
    public void setPriceDetails(String orderPrice, String balancePrice, String couponPrice, String remainPrice) {
        ((TextView) findViewById(R.id.pub_pay_tv_combine_order_price)).setText(orderPrice);
        ((TextView) findViewById(R.id.pub_pay_tv_combine_balance_price)).setText(balancePrice);
        ((TextView) findViewById(R.id.pub_pay_tv_combine_coupon_price)).setText(couponPrice);
        ((TextView) findViewById(R.id.pub_pay_tv_combine_remain_price)).setText(remainPrice);
    }
}
