/*
 * A pay-type row that switches its check box background between the checked and unchecked
 * drawables, and hides the expandable child view in every state.
 */
package com.lantalio.pay.view;

import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.response.core.PayInfo;

public class WeChatPayView extends PayExpandableView {
	public WeChatPayView(SelectPayFragment fragment, int resId, PayInfo.PayTypeInfo payTypeInfo) {
		super(fragment, resId, payTypeInfo);
		cb.setBackgroundResource(R.drawable.pub_pay_wechat_unchecked);
	}

	@Override
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		if (isChecked) {
			cb.setBackgroundResource(R.drawable.pub_pay_wechat_checked);
		}
		else{
			cb.setBackgroundResource(R.drawable.pub_pay_wechat_unchecked);
		}
		// Hidden on check and on uncheck alike, so this row never opens its child view.
		childView.setVisibility(GONE);
	}

}
