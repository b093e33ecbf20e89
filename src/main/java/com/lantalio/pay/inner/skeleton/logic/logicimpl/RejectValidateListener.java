/*
 * Button handler for a reject dialog that closes the dialog and starts pre-pay validation again
 * for the selected pay type's type.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.cashier.utils.DialogUtils;
import com.lantalio.pay.inner.data.response.core.PayInfo;

final class RejectValidateListener implements DialogInterface.OnClickListener {
    final PayRejectLogic logic;

    RejectValidateListener(PayRejectLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        DialogUtils.dismiss(dialog);

        // Assumes a pay type is selected; a null selection throws on the type read below.
        PayInfo.PayTypeInfo payTypeInfo = this.logic.getGlobalContext().getPaySelector().getSelectedPayType();

        // Only the type code is passed; validation looks up the rest from that code.
        this.logic.getLocalFragment().startValidateBeforePay(payTypeInfo.type);
    }
}
