package com.lantalio.pay.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the wallet and bank-card forms. Layouts name it by its class; the forms use it
 * as a plain EditText (watchers, filters, selection).
 */
public class ClearableEditText extends EditText {

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
