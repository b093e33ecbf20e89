/*
 * Horizontal row holding one single-line EditText at full width and wrap-content height, made in
 * the constructor; callers set text, hints and watchers through getInputEditText.
 */
package com.lantalio.pay.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 单行输入框
 */
public class InputView extends LinearLayout {

    private final EditText inputEditText;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputEditText = new EditText(context);
        inputEditText.setSingleLine();
        addView(inputEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputEditText() {
        return inputEditText;
    }
}
