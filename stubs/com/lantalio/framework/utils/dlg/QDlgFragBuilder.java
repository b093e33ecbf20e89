/*
 * Stand-in for the host framework's QDlgFragBuilder: builds a message dialog with one button.
 */
package com.lantalio.framework.utils.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class QDlgFragBuilder {

    /** iconResId is the title's icon; not positive for none. */
    public static AlertDialog newInstance(Context context, String title, String message, String buttonText,
            DialogInterface.OnClickListener listener, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener);
        if (iconResId > 0) {
            builder.setIcon(iconResId);
        }
        return builder.create();
    }
}
