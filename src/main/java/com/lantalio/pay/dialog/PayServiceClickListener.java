/*
 * Dialog button listener that dismisses the dialog and then acts on the key of the request that
 * produced it: it restarts the QR scanner or resends the request.
 */
package com.lantalio.pay.dialog;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.pay.inner.activity.qrcode.QrScanActivity;
import com.lantalio.pay.inner.net.PayServiceMap;

final class PayServiceClickListener implements DialogInterface.OnClickListener {
    
    final NetworkParam params;
    final CashierUriHandler host;
    
    PayServiceClickListener(CashierUriHandler host, NetworkParam params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
        // Keys that are not PayServiceMap values get no action beyond the dismiss.
        if (params.key instanceof PayServiceMap) {
            PayServiceMap key = (PayServiceMap) params.key;
            switch (key) {
            // A QR-code scheme request is not resent; the scanner is restarted instead.
            case QR_CODE_SCHEMA:
            	QrScanActivity.restartScan();
                break;
            default:
                // Any other service key resends the same params through the host's task callback
                // with an empty feature array.
                Request.startRequest(host.taskCallback, params, new RequestFeature[0]);
                break;
            }
        }
    }

}
