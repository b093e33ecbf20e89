/*
 * Stand-in for the host framework's ViewUtils.
 */
package com.lantalio.tools;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /** Shows the text, or hides the view when the text is empty. */
    public static void setOrGone(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
