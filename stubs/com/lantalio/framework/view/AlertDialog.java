/*
 * Stand-in for the host framework's AlertDialog: its Builder is the platform's
 * android.app.AlertDialog.Builder.
 */
package com.lantalio.framework.view;

import android.content.Context;

public class AlertDialog {

    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
