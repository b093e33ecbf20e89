/*
 * Retry button of the pay-info message dialog: closes the dialog and requests pay info again with
 * the same result.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.cashier.utils.DialogUtils;
import com.lantalio.pay.outer.response.TTSPayResult;

final class RefreshRetryListener implements DialogInterface.OnClickListener {

    final RefreshPayInfoLogic logic;
    final TTSPayResult result;

    RefreshRetryListener(RefreshPayInfoLogic logic, TTSPayResult result) {
        this.logic = logic;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dispatcher call comes first, before the dialog is dismissed.
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        DialogUtils.dismiss(dialog);

        // Goes through the logic manager's mRefreshPayInfoLogic rather than the captured logic.
        // The non-null result takes the request branch that passes it along.
        this.logic.getLogicManager().mRefreshPayInfoLogic.startRequestForPayInfo(this.result);
    }
}
