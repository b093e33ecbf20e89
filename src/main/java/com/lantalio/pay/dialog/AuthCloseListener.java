/*
 * Auth-view close callback that finishes the handler's host activity once the auth view reports it
 * has closed.
 */
package com.lantalio.pay.dialog;

import com.lantalio.pay.inner.auth.view.AuthCloseCallback;

final class AuthCloseListener implements AuthCloseCallback {
    
    final CashierUriHandler host;
    
    AuthCloseListener(CashierUriHandler handler){
        this.host = handler;
    }

    @Override
    public final void onClose() {
        host.getHostActivity().finish();
    }

}
