/*
 * Dialog button listener that dismisses the dialog and restarts the scanner preview, so the user
 * can scan again.
 */
package com.lantalio.pay.activity.qrcode;

import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.lib.dialog.DialogUtils;

final class RetryOnClickListener implements DialogInterface.OnClickListener {
	final QrScanActivity activity;

	RetryOnClickListener(QrScanActivity qrScanActivity) {
		activity = qrScanActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Same dispatcher call as the other dialog click listeners, made before the dialog is
		// dismissed.
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		DialogUtils.dismissDialog(dialog);
		activity.restartPreview();
	}
}
