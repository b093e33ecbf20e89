package com.lantalio.pay.inner.activity.manager.bank;

import android.content.DialogInterface;
import android.os.Bundle;

import com.lantalio.pay.inner.data.response.UserAuthValidateResult;

/**
 * The card is bound: the page finishes and hands the result back to the page that opened it.
 */
final class AuthConfirmListener implements DialogInterface.OnClickListener {
    final RedPacNativeCardSubmitFragment fragment;
    final UserAuthValidateResult authResult;

    AuthConfirmListener(RedPacNativeCardSubmitFragment fragment, UserAuthValidateResult authResult) {
        this.fragment = fragment;
        this.authResult = authResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("UserAuthValidateResult", authResult);
        fragment.finishWithResult(bundle);
    }
}
