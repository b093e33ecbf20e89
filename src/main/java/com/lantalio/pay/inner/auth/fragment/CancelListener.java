/*
 * When the dialog is cancelled, stops the request through its conductor, then calls the fragment's
 * onNetCancel with the same NetworkParam.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.content.DialogInterface;

import com.lantalio.patch.task.NetworkParam;

final class CancelListener implements DialogInterface.OnCancelListener {
    final AuthorizeFragment fragment;
    final NetworkParam param;

    CancelListener(AuthorizeFragment authorizeFragment, NetworkParam networkParam) {
        fragment = authorizeFragment;
        param = networkParam;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        param.conductor.cancel();
        fragment.onNetCancel(param);
    }
}
