/*
 * On the dialog button, asks AuthManager for third-party auth info for the current account's type,
 * with the fragment's task callback getting the response.
 */
package com.lantalio.pay.inner.auth.fragment;

import com.lantalio.pay.module.auth.AuthManager;
import com.lantalio.pay.inner.auth.view.AuthDialogListener;

final class ContractAuthListener implements AuthDialogListener {
    final AuthorizeFragment fragment;

    ContractAuthListener(AuthorizeFragment authorizeFragment) {
        fragment = authorizeFragment;
    }

    @Override
    public final void onButtonClick() {
        AuthManager.getInstance().getThirdAuthInfo(fragment.getTaskCallback(), fragment.currentAccount.type);
    }
}
