/*
 * When the auth dialog's button is pressed, sends the current account's certificate url as
 * "realnameurl" to the real-name scheme. SchemeDispatcher is called with the fragment and request
 * code 16; currentAccount and its extInfo are read at click time.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.os.Bundle;

import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.pay.logic.helper.H5Navigator;
import com.lantalio.pay.inner.auth.view.AuthDialogListener;

final class CertificateListener implements AuthDialogListener {
    final AuthorizeFragment fragment;

    CertificateListener(AuthorizeFragment authorizeFragment) {
        fragment = authorizeFragment;
    }

    @Override
    public final void onButtonClick() {
        Bundle bundle = new Bundle();
        bundle.putString("realnameurl", fragment.currentAccount.extInfo.certificateUrl);
        SchemeDispatcher.sendSchemeForResult(fragment, H5Navigator.REAL_NAME_SCHEME, 16, bundle);
    }
}
