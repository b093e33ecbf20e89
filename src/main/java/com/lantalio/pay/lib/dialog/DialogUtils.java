package com.lantalio.pay.lib.dialog;

import android.content.DialogInterface;

public class DialogUtils {

    /**
     * Closes the dialog; a null one is left alone.
     */
    public static void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
