/*
 * Cancel listener for the progress dialogs SchemeActivity shows. Cancelling the dialog cancels the
 * request through its conductor and then reports it through the activity's onNetCancel.
 */
package com.lantalio.pay.inner.activity.core;

import android.content.DialogInterface;

import com.lantalio.patch.task.NetworkParam;

final class SchemeCancelListener implements DialogInterface.OnCancelListener {
    final SchemeActivity activity;
    final NetworkParam param;

    SchemeCancelListener(SchemeActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        param.conductor.cancel();
        activity.onNetCancel(param);
    }
}
