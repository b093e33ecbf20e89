package com.lantalio.pay.inner.activity.manager.bank;

import com.lantalio.pay.inner.core.action.implex.AlipayAction;

/**
 * A red packet paid with Alipay is bound; a cancelled or failed payment leaves the page as it is.
 */
final class AlipayCallback implements AlipayAction.Callback {
    final RedPacNativeBindFragment fragment;

    AlipayCallback(RedPacNativeBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayResult(int status) {
        if (status == 1) {
            fragment.onBindFinished("aliPay");
        }
    }
}
