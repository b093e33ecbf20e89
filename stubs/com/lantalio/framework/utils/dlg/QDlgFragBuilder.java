/*
 * Stand-in for the host framework's QDlgFragBuilder: builds a message dialog with one or two buttons.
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

    /** A dialog with a positive and a negative button. */
    public static AlertDialog newInstance(Context context, String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).create();
    }
}
