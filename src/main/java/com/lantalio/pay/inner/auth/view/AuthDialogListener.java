package com.lantalio.pay.inner.auth.view;

/**
 * A button of AuthDialog was tapped; the dialog is already dismissed.
 */
public interface AuthDialogListener {
    void onButtonClick();
}
