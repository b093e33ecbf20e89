package com.lantalio.pay.activity.qrcode.zxing;

import android.view.SurfaceHolder;

import com.lantalio.pay.utils.ActivityUtils;

/**
 * The first camera start of a surface, posted with a delay; it opens the camera if the activity is
 * still ready by then.
 */
final class InitialCameraInit implements java.lang.Runnable {
	final CaptureActivity activity;
    final SurfaceHolder holder;

	InitialCameraInit(CaptureActivity captureActivity, SurfaceHolder surfaceHolder) {
		activity = captureActivity;
        holder = surfaceHolder;
	}

    @Override
	public final void run() {
		if (ActivityUtils.isActivityReady(activity)) {
			activity.initCamera2(holder);
        }
	}
}
