/*
 * Handles taps on one pay-method row by passing that row's RedPacNativePayInfo to the fragment's
 * selectPayInfo.
 */
package com.lantalio.pay.inner.activity.manager.bank;

import android.view.View;

import com.lantalio.pay.inner.data.response.RedPacNativeCardBinResult.RedPacNativePayInfo;

/**
 * Selects the pay method of the row tapped.
 */
final class PayItemClickListener implements View.OnClickListener {
    final RedPacNativeBindFragment fragment;
    /**
     * The row is fixed at construction, so each row needs its own listener instance.
     */
    final RedPacNativePayInfo payInfo;

    PayItemClickListener(RedPacNativeBindFragment fragment, RedPacNativePayInfo payInfo) {
        this.fragment = fragment;
        this.payInfo = payInfo;
    }

    @Override
    public final void onClick(View v) {
        fragment.selectPayInfo(payInfo);
    }
}
