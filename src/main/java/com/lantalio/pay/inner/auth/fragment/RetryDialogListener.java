/*
 * Error dialog button handler. It dismisses the dialog and, only when the failed request's key is
 * PayServiceMap.AUTH_PAGE, shows the fixed auth-info error through the fragment. For any other key
 * it only closes the dialog.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.pay.net.PayServiceMap;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    final AuthorizeFragment fragment;
    final NetworkParam params;

    RetryDialogListener(AuthorizeFragment authorizeFragment, NetworkParam networkParam) {
        fragment = authorizeFragment;
        params = networkParam;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        QASMDispatcher.dispatchVirtualMethod(this, dialogInterface, Integer.valueOf(i),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialogInterface.dismiss();
        // params.key must be non-null here, since equals is called on it.
        if (params.key.equals(PayServiceMap.AUTH_PAGE)) {
            AuthorizeFragment.showAuthInfoError(fragment, "获取授权信息错误");
        }
    }
}
