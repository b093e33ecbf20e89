/*
 * Updates the confirm button label when the finance checkbox toggles, using the FinanceDisplayInfo
 * given at construction. The label is rebuilt on every toggle from the checked state, that info's
 * confirmButtonText and the fragment's hasSuccessAuth, so the previous label never matters.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.R;
import com.lantalio.pay.inner.data.response.NaquhuaAuthInfoResult;

final class FinanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NaquhuaAuthInfoResult.FinanceDisplayInfo financeDisplayInfo;
    final AuthorizeFragment fragment;

    FinanceCheckListener(AuthorizeFragment fragment, NaquhuaAuthInfoResult.FinanceDisplayInfo financeDisplayInfo) {
        this.fragment = fragment;
        this.financeDisplayInfo = financeDisplayInfo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Because of the short-circuit on !z, financeDisplayInfo is read only when the box becomes
        // checked; unchecking always gives the used or plain text.
        QASMDispatcher.dispatchVirtualMethod(this, compoundButton, Boolean.valueOf(z),
                "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
        // Checked with a non-empty finance confirm text: the button shows that text. Otherwise it
        // falls back to the used or plain button text, chosen by hasSuccessAuth.
        fragment.confirmButton.setText((!z || TextUtils.isEmpty(financeDisplayInfo.confirmButtonText)) ? fragment.hasSuccessAuth ? fragment.getString(R.string.atom_pay_auth_button_text_used) : fragment.getString(R.string.atom_pay_auth_button_text) : financeDisplayInfo.confirmButtonText);
    }
}
