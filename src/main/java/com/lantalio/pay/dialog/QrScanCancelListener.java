/*
 * Dialog cancel listener that restarts the QR scanner and then finishes the handler's host
 * activity, in that order.
 */
package com.lantalio.pay.dialog;

import android.content.DialogInterface;

import com.lantalio.pay.inner.activity.qrcode.QrScanActivity;

final class QrScanCancelListener implements DialogInterface.OnCancelListener {
    
    final CashierUriHandler host;
    
    QrScanCancelListener(CashierUriHandler host) {
        this.host = host;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        QrScanActivity.restartScan();
        host.getHostActivity().finish();
    }
}
