/*
 * Dialog button listener that opens the URL stored under the "url" key of its parameter map, then
 * dismisses the dialog and finishes the host activity.
 */
package com.lantalio.pay.dialog;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

import java.util.Map;

final class UrlClickListener implements DialogInterface.OnClickListener {
    final Map params;
    final CashierUriHandler host;
    
    UrlClickListener(CashierUriHandler host, Map params) {
        this.host = host;
        this.params = params;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        // The map is raw, so the value is cast to String. A non-string value throws
        // ClassCastException, and a missing key passes null to openUrl.
        String url = (String) params.get("url");
        host.openUrl(url);
        dialog.dismiss();
        host.getHostActivity().finish();
    }
    
}
