/*
 * Error dialog button listener that dismisses the dialog and then ends the host activity. How it
 * ends depends on the key of the failed request.
 */
package com.lantalio.pay.dialog;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.pay.inner.activity.core.SchemeActivity;
import com.lantalio.pay.inner.net.PayServiceMap;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    
    final NetworkParam params;
    final CashierUriHandler host;
    
    ErrorDialogClickListener(CashierUriHandler host,NetworkParam params) {
        this.host = host;
        this.params = params;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
        // Compares by reference against the HYBRID_PAYINFO constant. For that key the handler's
        // host must be a SchemeActivity and ends through finishWithSuccess; every other key just
        // finishes the activity.
        if (params.key == PayServiceMap.HYBRID_PAYINFO) {
            ((SchemeActivity)host.host).finishWithSuccess();
        } else {
            host.getHostActivity().finish();
        }
    }
}
