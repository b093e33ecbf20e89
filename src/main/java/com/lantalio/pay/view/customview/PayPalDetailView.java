/*
 * Fills the PayPal detail layout with five preformatted strings. Unlike the other detail views, it
 * turns support on in its own constructor, so once setClickView links a click area, taps toggle it
 * with no further call.
 */
package com.lantalio.pay.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantalio.pay.R;

/**
 * PayPal支付明细：订单金额、服务费、支付金额与折合美元；总是可以展开
 */
public class PayPalDetailView extends BottomDetailView {

    public PayPalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.pub_pay_layout_view_paypaldetail);
        // The base constructor has already hidden the overlay, so this only enables toggling. The
        // arrow refresh does nothing yet because no arrow is set.
        setSupport(true);
    }

    public void setPayPalDetails(String orderPrice, String servicePriceTip, String servicePrice, String payPrice,
            String dollarPriceTip) {
        ((TextView) findViewById(R.id.pub_pay_tv_paypal_order_price)).setText(orderPrice);
        ((TextView) findViewById(R.id.pub_pay_tv_paypal_service_price_tip)).setText(servicePriceTip);
        ((TextView) findViewById(R.id.pub_pay_tv_paypal_service_price)).setText(servicePrice);
        ((TextView) findViewById(R.id.pub_pay_tv_paypal_pay_price)).setText(payPrice);
        ((TextView) findViewById(R.id.pub_pay_tv_paypal_dollar_price_tip)).setText(dollarPriceTip);
    }
}
