/*
 * Retry button for a failed request. After reporting the click to QASMDispatcher, it dismisses the
 * dialog and starts the same request again with the fragment's task callback, marked CANCELABLE.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

final class RequestRetryListener implements DialogInterface.OnClickListener {
    final AuthorizeFragment fragment;
    final NetworkParam params;

    RequestRetryListener(AuthorizeFragment authorizeFragment, NetworkParam networkParam) {
        fragment = authorizeFragment;
        params = networkParam;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        QASMDispatcher.dispatchVirtualMethod(this, dialogInterface, Integer.valueOf(i),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialogInterface.dismiss();
        // The same params object is sent again, so the key and request data match the failed
        // attempt.
        Request.startRequest(fragment.getTaskCallback(), params, new RequestFeature[] {RequestFeature.CANCELABLE});
    }
}
