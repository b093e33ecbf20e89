/*
 * Answers an account selection by calling the fragment's openAuthTypeSelect, which routes the
 * choice back through the auth-type selection page.
 */
package com.lantalio.pay.inner.auth.fragment;

import com.lantalio.pay.inner.auth.view.AccountSelectListener;

final class ReloadListener implements AccountSelectListener {
    final AuthorizeFragment fragment;

    ReloadListener(AuthorizeFragment authorizeFragment) {
        fragment = authorizeFragment;
    }

    @Override
    public final void onSelect() {
        fragment.openAuthTypeSelect();
    }
}
