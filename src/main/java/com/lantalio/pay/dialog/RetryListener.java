/*
 * Positive-button handler of PayUriHandler's network-error dialog. It passes the click to
 * QASMDispatcher, dismisses the dialog, and resubmits the same NetworkParam through the owner's
 * taskCallback, so the response returns to that handler's callback.
 */
package com.lantalio.pay.dialog;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;

final class RetryListener implements DialogInterface.OnClickListener {

    final PayUriHandler owner;
    final NetworkParam param;

    RetryListener(PayUriHandler handler, NetworkParam networkParam) {
        this.owner = handler;
        this.param = networkParam;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
        // An empty feature array sends the retry without BLOCK or CANCELABLE, unlike the QR
        // request in CashierUriHandler.
        Request.startRequest(owner.taskCallback, this.param, new RequestFeature[0]);
    }
}
