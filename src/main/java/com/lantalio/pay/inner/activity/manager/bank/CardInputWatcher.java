package com.lantalio.pay.inner.activity.manager.bank;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The submit button can be used once a field has been typed into; the fields are checked on submit.
 */
final class CardInputWatcher implements TextWatcher {
    final RedPacNativeCardSubmitFragment fragment;

    CardInputWatcher(RedPacNativeCardSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.submitButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
