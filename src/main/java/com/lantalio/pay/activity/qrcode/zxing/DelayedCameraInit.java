/*
 * Deferred camera start posted by CaptureActivity.surfaceCreated. When it runs it rechecks
 * readiness and opens the camera on the given surface only if the activity is ready; otherwise it
 * does nothing.
 */
package com.lantalio.pay.activity.qrcode.zxing;

import android.view.SurfaceHolder;

import com.lantalio.pay.utils.ActivityUtils;

final class DelayedCameraInit implements java.lang.Runnable {
	final CaptureActivity activity;
    final SurfaceHolder holder;

	DelayedCameraInit(CaptureActivity captureActivity, SurfaceHolder surfaceHolder) {
		activity = captureActivity;
        holder = surfaceHolder;
	}
	
    @Override
	public final void run() {
		if (ActivityUtils.isActivityReady(activity)) {
			activity.initCamera(holder);
        }
	}
}
