package com.lantalio.pay.inner.activity.manager.bank;

import android.view.View;

/**
 * Opens the page the red packet row links to.
 */
final class HongbaoClickListener implements View.OnClickListener {
    final RedPacNativeBindFragment fragment;

    HongbaoClickListener(RedPacNativeBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.sendScheme(fragment.cardBinData.hongbaoinfo.outUrl);
    }
}
