/*
 * Handles the error dialog's button. After passing the click to QASMDispatcher, it shows a fixed
 * auth-info error through AuthorizeFragment.showAuthInfoError and then dismisses the dialog. The
 * index of the pressed button is not used.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final AuthorizeFragment fragment;

    ErrorDialogClickListener(AuthorizeFragment authorizeFragment) {
        fragment = authorizeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        QASMDispatcher.dispatchVirtualMethod(this, dialogInterface, Integer.valueOf(i),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        AuthorizeFragment.showAuthInfoError(fragment, "获取授权信息错误");
        dialogInterface.dismiss();
    }
}
