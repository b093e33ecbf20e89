/*
 * Button handler for a reject dialog that only closes the dialog, leaving payment state and
 * navigation as they are.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.cashier.utils.DialogUtils;

final class RejectDismissListener implements DialogInterface.OnClickListener {
    final PayRejectLogic logic;

    RejectDismissListener(PayRejectLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dispatcher call runs before the dismissal, as in the other reject listeners.
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        DialogUtils.dismiss(dialog);
    }
}
