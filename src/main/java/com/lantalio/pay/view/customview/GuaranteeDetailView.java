/*
 * Shows one guarantee-rules text in the bottom detail overlay. The overlay opens only after
 * setViewGuaranteeSupport(true), and setGuaranteeDetails only replaces the text.
 */
package com.lantalio.pay.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantalio.pay.R;

/**
 * 担保说明：担保内容与担保规则
 */
public class GuaranteeDetailView extends BottomDetailView {

    public GuaranteeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.pub_pay_layout_view_guarantee_detail);
    }

    public void setViewGuaranteeSupport(boolean support) {
        setSupport(support);
    }

    public void setGuaranteeDetails(String details) {
        ((TextView) findViewById(R.id.pub_pay_tv_guarantee_rule_des)).setText(details);
    }
}
