package com.lantalio.pay.inner.auth.view;

import android.widget.TextView;

/**
 * The views of an AuthInfoAdapter row.
 */
final class AuthInfoHolder {
    TextView nameView;
    TextView valueView;
}
