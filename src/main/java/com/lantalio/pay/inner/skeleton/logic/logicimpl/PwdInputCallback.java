/*
 * Handles the result of the password-input dialog. Both outcomes close the dialog; only a
 * submitted token moves payment on.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.app.AlertDialog;

import com.lantalio.pay.inner.view.PwdInputListener;

final class PwdInputCallback implements PwdInputListener {
    final PwdInputLogic logic;
    final AlertDialog dialog;

    PwdInputCallback(PwdInputLogic logic, AlertDialog dialog) {
        this.logic = logic;
        this.dialog = dialog;
    }

    @Override
    public final void onPwdInput(String pwdToken) {
        this.dialog.dismiss();

        // The token is stored in the cashier bundle before continueToPay, so the payment step that
        // follows can read it.
        this.logic.getGlobalContext().getCashierBundle().setPwdToken(pwdToken);

        this.logic.getLocalFragment().continueToPay();
    }

    @Override
    public final void onCancel() {
        // A cancel only closes the dialog: no token is stored and payment does not continue.
        this.dialog.dismiss();
    }
}
