/*
 * Runs on the thread that created it and drives the scan loop. It starts the camera preview,
 * starts a DecodeThread, and asks the camera for one preview frame at a time, sent to that
 * thread's handler. Decode replies come back as messages. A failure asks for the next frame right
 * away, while a success hands the text to the activity and waits for a restart message before
 * asking again.
 */
package com.lantalio.pay.activity.qrcode.zxing.decode;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lantalio.pay.R;
import com.lantalio.pay.module.camera.CameraManager;
import com.lantalio.pay.activity.qrcode.zxing.CaptureActivity;
import com.lantalio.tools.log.QLog;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 *
 */
public final class CaptureActivityHandler extends Handler {

	private static final String logTag = CaptureActivityHandler.class.getSimpleName();

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;
	private final CameraManager cameraManager;

	private static enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(CaptureActivity captureactivity, CameraManager camera) {
		activity = captureactivity;
		decodeThread = new DecodeThread(captureactivity);
		decodeThread.start();
		// Starts in SUCCESS so the restartPreviewIfReady call below passes its check and requests
		// the first frame.
		state = State.SUCCESS;
		cameraManager = camera;
		cameraManager.startPreview();
		restartPreviewIfReady();
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == R.id.pub_pay_restart_preview) {
			QLog.d(logTag, "Got restart preview message", new Object[0]);
			restartPreviewIfReady();
		} else if (message.what == R.id.pub_pay_decode_succeeded) {
			QLog.d(logTag, "Got decode succeeded message", new Object[0]);
			QLog.d(logTag, "message == " + message.obj.toString(), new Object[0]);
			state = State.SUCCESS;
			activity.handleDecodeResult(message.obj.toString());
			activity.getViewfinder().setLineShouldMove(false);
		} else if (message.what == R.id.pub_pay_decode_failed) {
			state = State.PREVIEW;

			// Immediately asks for the next frame, which keeps the loop going while nothing is
			// found.
			cameraManager.requestPreviewFrame(decodeThread.awaitHandler());
		} else if (message.what == R.id.pub_pay_return_scan_result) {
			QLog.d(logTag, "Got return scan result message", new Object[0]);
			activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
			activity.finish();
		}
	}

	public final void quitSynchronously() {
		// DONE stops restartPreviewIfReady from requesting more frames.
		state = State.DONE;
		cameraManager.stopPreview();
		Message quit = Message.obtain(decodeThread.awaitHandler(), R.id.pub_pay_quit);
		quit.sendToTarget();
		try {
		    // Waits at most 500 ms for the decode thread to leave its loop; an interrupt is
		    // ignored.
		    decodeThread.join(500L);
		} catch (InterruptedException e) {}
		// Drops replies already queued, so a late result is not delivered after shutdown.
		removeMessages(R.id.pub_pay_decode_succeeded);
		removeMessages(R.id.pub_pay_decode_failed);
	}

	private void restartPreviewIfReady() {
		// Passes only at start or after a success. In PREVIEW a frame is already requested, and in
		// DONE the loop is stopped.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.awaitHandler());
			activity.onPreviewStarted();
		}
	}
}
