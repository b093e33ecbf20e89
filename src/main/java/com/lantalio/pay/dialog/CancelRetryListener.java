/*
 * Closes the host after a failed PayUriHandler request when the user presses the negative button
 * of the network-error dialog. The click is first passed to QASMDispatcher, then the dialog is
 * dismissed. For a failed HYBRID_PAYINFO request the host ends through
 * SchemeActivity.finishWithSuccess; for any other request it ends with a plain finish.
 */
package com.lantalio.pay.dialog;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.pay.inner.activity.core.SchemeActivity;
import com.lantalio.pay.inner.net.PayServiceMap;

final class CancelRetryListener implements DialogInterface.OnClickListener {

    final PayUriHandler owner;
    final NetworkParam param;

    CancelRetryListener(PayUriHandler handler, NetworkParam networkParam) {
        this.owner = handler;
        this.param = networkParam;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Receives the listener, the dialog, the boxed button index and the onClick signature
        // string, and runs before any of the handling below.
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
        // The HYBRID_PAYINFO branch requires owner.host to be a SchemeActivity, because the cast
        // below is not checked.
        if (this.param.key == PayServiceMap.HYBRID_PAYINFO) {
            ((SchemeActivity) owner.host).finishWithSuccess();
        } else {
            owner.getHostActivity().finish();
        }
    }
}
