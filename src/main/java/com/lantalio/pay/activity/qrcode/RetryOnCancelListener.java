/*
 * When the dialog is cancelled instead of answered with a button, the scanner's preview is
 * restarted so scanning resumes.
 */
package com.lantalio.pay.activity.qrcode;

import android.content.DialogInterface;

final class RetryOnCancelListener implements DialogInterface.OnCancelListener {
	final QrScanActivity activity;

	RetryOnCancelListener(QrScanActivity qrScanActivity) {
		activity = qrScanActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.restartPreview();
	}
}
