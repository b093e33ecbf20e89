/*
 * Handles messages on the decode thread. A decode message carries one preview frame, which is
 * decoded inside the camera's framing rectangle, and the outcome is posted back to the activity's
 * handler as either a success with the text or a failure. A quit message stops the handler and
 * ends the thread's message loop.
 */
package com.lantalio.pay.activity.qrcode.zxing.decode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lantalio.pay.R;
import com.lantalio.pay.activity.qrcode.zxing.CaptureActivity;
import com.lantalio.tools.log.QLog;

final class DecodeHandler extends Handler {

    private static final String logTag = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    /**
     * Cleared on quit, so any messages still queued after it are ignored.
     */
    private boolean running;
    private final BarcodeDecoder decoder;

    DecodeHandler(CaptureActivity captureActivity) {
        decoder = new BarcodeDecoder();
        running = true;
        activity = captureActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.pub_pay_decode) {
            byte[] data = (byte[]) message.obj;
            // The frame width and height travel in arg1 and arg2, and the bytes in obj.
            int dataWidth = message.arg1;
            int dataHeight = message.arg2;
            QLog.i(logTag, "decode...", new Object[0]);
            Rect crop = activity.getCameraManager().getFramingRectInPreview();
            // With no framing rectangle no reply is sent, so this path requests no further frame.
            if (crop != null) {
                String result = decoder.decodeFrame(data, dataWidth, dataHeight, crop);
                Handler handler = activity.getHandler();
                if (result != null) {
                    // The handler is null while the activity is paused, and the result is then
                    // dropped.
                    if (handler != null) {
                        Message msg = Message.obtain(handler, R.id.pub_pay_decode_succeeded, result);
                        Bundle bundle = new Bundle();
                        msg.setData(bundle);
                        msg.sendToTarget();
                    }
                } else if (handler != null) {//decode fail,continue previewing
                    Message.obtain(handler, R.id.pub_pay_decode_failed).sendToTarget();
                }
            }

        } else if (message.what == R.id.pub_pay_quit) {
            running = false;
            // Ends Looper.loop in DecodeThread.run so the thread finishes, which is what
            // quitSynchronously's join waits for.
            Looper.myLooper().quit();
        }
    }

}
