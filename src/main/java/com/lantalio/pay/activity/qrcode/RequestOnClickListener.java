/*
 * Dialog button listener that, once pressed, dismisses the dialog and then starts a network
 * request with the parameters captured at construction. The request reports back to the activity's
 * task callback.
 */
package com.lantalio.pay.activity.qrcode;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.pay.lib.dialog.DialogUtils;

final class RequestOnClickListener implements DialogInterface.OnClickListener {
	final QrScanActivity activity;
    final NetworkParam requestParam;

	RequestOnClickListener(QrScanActivity qrScanActivity, NetworkParam networkParam) {
		activity = qrScanActivity;
        requestParam = networkParam;
	}

    @Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dispatcher gets this listener, the dialog, the boxed button index and a string
		// naming the interface method. This happens before any of the listener's own work.
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		DialogUtils.dismissDialog(dialog);
        // The empty feature array means the request runs with no extra features.
        Request.startRequest(activity.taskCallback, requestParam, new RequestFeature[0]);
	}
}
