/*
 * Background thread with its own Looper that hosts the DecodeHandler. Callers get the handler
 * through awaitHandler, which blocks until run has created it.
 */
package com.lantalio.pay.activity.qrcode.zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.lantalio.pay.activity.qrcode.zxing.CaptureActivity;

import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {


    private final CaptureActivity activity;
    private final CountDownLatch readyLatch;
    private Handler handler;

    DecodeThread(CaptureActivity captureActivity) {
        activity = captureActivity;
        readyLatch = new CountDownLatch(1);
    }

    final Handler awaitHandler() {
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
        }
        // If the wait was interrupted, this can still be null.
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity);
        // Released only after the handler is assigned, so awaitHandler sees the assigned handler.
        readyLatch.countDown();
        Looper.loop();
    }
}
