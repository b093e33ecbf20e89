/*
 * Stand-in for the host framework's TitleBarItem: a text button that sits at the end of the title bar.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.widget.TextView;

public class TitleBarItem extends TextView {

    public TitleBarItem(Context context) {
        super(context);
    }

    public void setTextTypeItem(int textResId) {
        setText(textResId);
    }
}
