/*
 * Alipay option in the payment list: it swaps the check box background between the Alipay checked
 * and unchecked drawables.
 */
package com.lantalio.pay.view;

import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.response.core.PayInfo;

public class AlipayPayView extends PayExpandableView {
	public AlipayPayView(SelectPayFragment fragment, int resId, PayInfo.PayTypeInfo payTypeInfo) {
		super(fragment, resId, payTypeInfo);
		cb.setBackgroundResource(R.drawable.pub_pay_alipay_unchecked);
	}

	@Override
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		if (isChecked) {
			cb.setBackgroundResource(R.drawable.pub_pay_alipay_checked);
		}
		else{
			cb.setBackgroundResource(R.drawable.pub_pay_alipay_unchecked);
		}
		// Runs after the drawable swap on every call, so the child panel stays hidden whether the
		// option is checked or not.
		childView.setVisibility(GONE);
	}

}
