/*
 * Dialog button listener that reports the click to the dispatcher, restarts the QR scanner and
 * then finishes the handler's host activity.
 */
package com.lantalio.pay.dialog;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.inner.activity.qrcode.QrScanActivity;

final class QrScanConfirmListener implements DialogInterface.OnClickListener {
    
    final CashierUriHandler host;
    
    QrScanConfirmListener(CashierUriHandler host) {
        this.host = host;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        // Same restart-then-finish order as the cancel listener. The dialog itself is not
        // dismissed here.
        QrScanActivity.restartScan();
        host.getHostActivity().finish();
    }
}
