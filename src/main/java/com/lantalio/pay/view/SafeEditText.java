/*
 * Adds only EditText's two constructors, so it behaves as a plain EditText and layouts can name it
 * by class.
 */
package com.lantalio.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 安全输入框：其内容由NumberKeyboardView的按键写入
 */
public class SafeEditText extends EditText {

    public SafeEditText(Context context) {
        super(context);
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
