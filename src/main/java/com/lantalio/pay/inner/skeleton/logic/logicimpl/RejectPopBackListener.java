/*
 * Button handler for a reject dialog that closes the dialog and pops the back stack of the
 * fragment given at construction.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.cashier.utils.DialogUtils;
import com.lantalio.pay.outer.fragment.PayFragment;

final class RejectPopBackListener implements DialogInterface.OnClickListener {
    final PayRejectLogic logic;
    final PayFragment fragment;

    RejectPopBackListener(PayRejectLogic logic, PayFragment fragment) {
        this.logic = logic;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        DialogUtils.dismiss(dialog);

        // Uses the captured fragment's manager, not the logic's local fragment, so it backs out of
        // the screen that raised the dialog.
        this.fragment.getFragmentManager().popBackStack();
    }
}
