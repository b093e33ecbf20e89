package com.lantalio.pay.inner.activity.manager.bank;

import android.content.DialogInterface;

import com.lantalio.pay.inner.data.response.FindPasswordCardBinResult;

/**
 * The user accepted the amount notice of the card: go on to its fields.
 */
final class CardBinConfirmListener implements DialogInterface.OnClickListener {
    final RedPacNativeBindFragment fragment;
    final FindPasswordCardBinResult result;

    CardBinConfirmListener(RedPacNativeBindFragment fragment, FindPasswordCardBinResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.goToCardSubmit(result);
    }
}
