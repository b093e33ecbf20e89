/*
 * Dialog button listener that reports the click to the dispatcher, dismisses the dialog and then
 * finishes the handler's host activity. The button index is only passed on to the dispatcher, so
 * every button ends the activity the same way.
 */
package com.lantalio.pay.dialog;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class DismissFinishListener implements DialogInterface.OnClickListener {
    
    final CashierUriHandler host;
    
    DismissFinishListener(CashierUriHandler handler){
        this.host = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        dialog.dismiss();
        host.getHostActivity().finish();
    }
    
}
