/*
 * Plain holder for the name, value, arrow and divider views of one account row; its
 * package-private fields are set by whoever creates it.
 */
package com.lantalio.pay.inner.auth.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.patch.view.DividingLineView;

/**
 * The views of an AccountInfoAdapter row.
 */
final class AccountItemHolder {
    TextView nameView;
    TextView valueView;
    ImageView arrowView;
    DividingLineView dividerView;
}
