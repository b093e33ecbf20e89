/*
 * The PayPal version of the expandable payment row. It inflates its own child layout and uses
 * PayPal-specific radio drawables. It shows the service-charge notice in tvNotice and the support
 * notice in a view from the child layout. The right-hand column is hidden when both of its lines
 * are empty.
 */
package com.lantalio.pay.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.tools.ViewUtils;

public class PayPalPayView extends PayExpandableView {

    public TextView tvPaypalNotice;

    public PayPalPayView(SelectPayFragment fragment, PayInfo.PayPalPayTypeInfo payTypeInfo) {
        super(fragment, R.layout.pub_pay_tts_payment_paypal, payTypeInfo);
        cb.setBackgroundResource(R.drawable.pub_pay_paypal_unchecked);
        ViewUtils.setOrGone(tvNotice, payTypeInfo.serviceChargeNotice);
        ViewUtils.setOrGone(tvPaypalNotice, payTypeInfo.supportNotice);
        // Checked after the superclass constructor has set tvActivity from activityTitle. If both
        // lines are empty, the whole column is removed.
        if (TextUtils.isEmpty(tvActivity.getText()) && TextUtils.isEmpty(tvTips.getText())) {
            llRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewById() {
        tvPaypalNotice = (TextView) findViewById(R.id.pub_pay_tv_paypal_notice);
    }

    @Override
    public void onShowView() {

    }

    @Override
    public void setChecked(boolean checked) {
        // The superclass sets the generic radio drawable first, and this then replaces it on cb,
        // so the call must come before the swap.
        super.setChecked(checked);
        if (checked) {
            cb.setBackgroundResource(R.drawable.pub_pay_paypal_checked);
        } else {
            cb.setBackgroundResource(R.drawable.pub_pay_paypal_unchecked);
        }
    }
}
