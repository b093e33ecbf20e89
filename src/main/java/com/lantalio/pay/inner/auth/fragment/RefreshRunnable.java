/*
 * Adds one to AuthManager's shared authStatus counter on each run, then requests the third-party
 * auth status for the current account's type through the fragment's task callback.
 */
package com.lantalio.pay.inner.auth.fragment;

import com.lantalio.pay.module.auth.AuthManager;

final class RefreshRunnable implements Runnable {
    final AuthorizeFragment fragment;

    RefreshRunnable(AuthorizeFragment authorizeFragment) {
        fragment = authorizeFragment;
    }

    @Override
    public final void run() {
        AuthManager.getInstance().authStatus++;
        AuthManager.getInstance().getThirdAuthStatus(fragment.getTaskCallback(), fragment.currentAccount.type);
    }
}
