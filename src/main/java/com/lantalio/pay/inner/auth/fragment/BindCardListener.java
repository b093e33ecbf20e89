/*
 * When the auth dialog's button is pressed, sends the current account's bind-card url as
 * "bindcardurl" to the bind-card scheme. SchemeDispatcher is called with the fragment and request
 * code 15; currentAccount and its extInfo are read at click time.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.os.Bundle;

import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.pay.logic.helper.H5Navigator;
import com.lantalio.pay.inner.auth.view.AuthDialogListener;

final class BindCardListener implements AuthDialogListener {
    final AuthorizeFragment fragment;

    BindCardListener(AuthorizeFragment authorizeFragment) {
        fragment = authorizeFragment;
    }

    @Override
    public final void onButtonClick() {
        Bundle bundle = new Bundle();
        bundle.putString("bindcardurl", fragment.currentAccount.extInfo.bindCardUrl);
        SchemeDispatcher.sendSchemeForResult(fragment, H5Navigator.BIND_CARD_SCHEME, 15, bundle);
    }
}
