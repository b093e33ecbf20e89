package com.lantalio.pay.inner.auth.view;

/**
 * The withholding account row of AccountInfoAdapter was tapped.
 */
public interface AccountSelectListener {
    void onSelect();
}
