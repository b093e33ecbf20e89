/*
 * Button handler for a reject dialog that closes the dialog and backs out of the current payment
 * screen. In the mini cashier it finishes the top frame; otherwise it pops the fragment back
 * stack, first clearing the stored bank card when leaving a BankPayFragment.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.cashier.utils.DialogUtils;
import com.lantalio.pay.inner.activity.pay.BankPayFragment;
import com.lantalio.pay.inner.minipay.view.frame.BankPayFrame;
import com.lantalio.pay.inner.minipay.view.frame.CommonCardPayFrame;
import com.lantalio.pay.inner.minipay.view.widget.BaseFrame;

final class RejectFinishListener implements DialogInterface.OnClickListener {
    final PayRejectLogic logic;

    RejectFinishListener(PayRejectLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        DialogUtils.dismiss(dialog);
        if (this.logic.getGlobalContext().isMiniCashier()) {
            BaseFrame frame = this.logic.getGlobalContext().findTopFrame();
            // Only bank-pay and common-card frames are finished; any other top frame, or none,
            // stays open.
            if ((frame instanceof BankPayFrame) || (frame instanceof CommonCardPayFrame)) {
                frame.finishImmediate();
            }
        } else {
            if (this.logic.getLocalFragment() instanceof BankPayFragment) {
                // The bank card in the cashier bundle is cleared before the pop, so a card chosen
                // on that screen does not carry over.
                this.logic.getGlobalContext().getCashierBundle().clearBankCard();
            }
            this.logic.getLocalFragment().getFragmentManager().popBackStack();
        }
    }
}
