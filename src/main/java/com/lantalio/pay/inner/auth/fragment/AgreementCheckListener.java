/*
 * Keeps the fragment's confirm button enabled exactly while the agreement checkbox is checked.
 * Each toggle first passes the button and new state to QASMDispatcher, then copies the checked
 * state onto confirmButton.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.widget.CompoundButton;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AuthorizeFragment fragment;

    AgreementCheckListener(AuthorizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        QASMDispatcher.dispatchVirtualMethod(this, compoundButton, Boolean.valueOf(z),
                "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
        fragment.confirmButton.setEnabled(z);
    }
}
