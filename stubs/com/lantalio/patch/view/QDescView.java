/*
 * Stand-in for the host framework's QDescView: a centred message, e.g. the text shown in place of
 * an empty list.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class QDescView extends TextView {

    public QDescView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setData(String desc) {
        setText(desc);
    }
}
