package com.lantalio.pay.inner.view.nativeband;

/**
 * What the pay views of the red-packet page tell the page.
 */
public interface RedPacActionCallback {

    /**
     * The card number input became empty (false) or not (true).
     */
    void onInputChanged(boolean hasInput);
}
