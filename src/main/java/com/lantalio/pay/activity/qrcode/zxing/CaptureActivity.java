/*
 * Base screen for camera scanning: it keeps the screen on in portrait, opens the camera once the
 * preview surface exists, and hands decoding to a CaptureActivityHandler, which passes decoded
 * text to subclasses through handleDecodeResult. Camera start-up is driven from two sides:
 * onResume opens the camera directly when the surface already exists, and otherwise surfaceCreated
 * does, possibly after a delay through DelayedCameraInit. onPause tears down in a set order: stop
 * the handler and its decode thread, unregister the power receiver, then close the camera. An
 * InactivityTimer, reset on each resume, finishes the screen after a stretch with no reset.
 */
package com.lantalio.pay.activity.qrcode.zxing;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.lantalio.pay.R;
import com.lantalio.pay.module.camera.CameraManager;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.activity.qrcode.zxing.decode.CaptureActivityHandler;
import com.lantalio.pay.activity.qrcode.zxing.decode.FinishOnDialogListener;
import com.lantalio.pay.activity.qrcode.zxing.decode.InactivityTimer;
import com.lantalio.pay.activity.qrcode.zxing.view.ViewfinderView;
import com.lantalio.pay.utils.ActivityUtils;
import com.lantalio.tools.log.QLog;

import java.io.IOException;

/**
 * The barcode reader activity itself.
 *
 */
public abstract class CaptureActivity extends BasePayActivity implements SurfaceHolder.Callback {
	/**
	 * Created in initCamera and set back to null in onPause, so it is null while paused or when
	 * the camera failed to open.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinder;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private InactivityTimer inactivityTimer;
	private CameraManager cameraManager;
	
	private static final String logTag = CaptureActivity.class.getSimpleName();
	
	/**
	 * True while a preview surface exists and camera start has been triggered. It is set in
	 * surfaceCreated, cleared in surfaceDestroyed, and read by onResume to choose between opening
	 * the camera now and waiting for the surface callback.
	 */
	private boolean cameraStarted;
	/**
	 * Whether the next surfaceCreated is the first one; the first one waits a fixed 100 ms before
	 * opening the camera. It is saved in onSaveInstanceState so a recreated activity keeps it.
	 */
	protected boolean surfaceCreatedFirst = true;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true when the key is absent.
        surfaceCreatedFirst = myBundle.getBoolean("SurfaceCreatedFirst", true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        cameraStarted = false;
        inactivityTimer = new InactivityTimer(this);
        cameraManager = new CameraManager(this);
    }
	
	@Override
	protected void initViewById() {
		viewfinder = (ViewfinderView) findViewById(R.id.pub_pay_viewfinder_view);
		surfaceView = (SurfaceView) findViewById(R.id.pub_pay_preview_view);
    }

	@Override
	protected void onResume() {
		super.onResume();
		inactivityTimer.resetInactivityTimer();
		viewfinder = (ViewfinderView) findViewById(R.id.pub_pay_viewfinder_view);
		viewfinder.setCameraManager(cameraManager);
		surfaceHolder = surfaceView.getHolder();
		// The surface survived the pause, so no new surfaceCreated will come; the camera is opened
		// here.
		if (cameraStarted) {
			initCamera(surfaceHolder);
		} else {
			// The surface is not there yet, so surfaceCreated will start the camera.
			surfaceHolder.addCallback(this);
			// Before Honeycomb a camera preview surface must be of push-buffer type.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		inactivityTimer.registerPowerReceiver();
	}
	
    public final ViewfinderView getViewfinder() {
		return viewfinder;
	}

	public Handler getHandler() {
        return handler;
    }

    public final CameraManager getCameraManager() {
        return cameraManager;
    }
    
    public final void onPreviewStarted() {
    	viewfinder.drawViewfinder();
    }
    
    void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null)
		    throw new IllegalStateException("No SurfaceHolder provided");
		
		// Guards against a second open when both onResume and a possibly delayed surface callback
		// reach this method.
		if (cameraManager.isOpen()) {
			QLog.w(logTag, "initCamera() while already open -- late SurfaceView callback?", new Object[0]);
            return;
        }
		
		try {
			cameraManager.openDriver(surfaceHolder);
			// The handler is built once per open cycle. onPause nulls it, so the next resume makes
			// a fresh one, and that one starts the preview and the first frame request.
			if (handler == null) {
			    handler = new CaptureActivityHandler(this, cameraManager);
			}
		} catch (IOException ioe) {
			// Either failure leaves handler null, so restartPreview does nothing and the user sees
			// only the error dialog. That dialog's button or cancel finishes the activity.
			QLog.w(logTag, new Object[]{ioe});
			showCameraError();
		} catch (RuntimeException e) {
			QLog.w(logTag, "Unexpected error initializing camera", new Object[]{e});
			showCameraError();
		}
	}

	private void showCameraError() {
		// On a finishing activity no dialog is shown; the method only logs and returns.
		if (isFinishing()) {
			QLog.w(logTag, "Activity is finishing, will stop showing alert dialog", new Object[0]);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.pub_pay_qrcode_alert);
        builder.setTitle(getString(R.string.pub_pay_scan_qrcode_warning));
        builder.setMessage(getString(R.string.pub_pay_scan_camera_error));
        builder.setPositiveButton(R.string.pub_pay_OK, new FinishOnDialogListener(this));
        builder.setOnCancelListener(new FinishOnDialogListener(this));
        builder.show();
	}

	public abstract void handleDecodeResult(String result);

	@Override
	protected void onPause() {
		// The decode loop is stopped before the camera driver is closed, because the handler's
		// quit stops the preview and joins the decode thread.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.unregisterPowerReceiver();
		cameraManager.closeDriver();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Reuses the onPause teardown; the null check on handler keeps the quit step from running
		// twice.
		onPause();
		inactivityTimer.stop();
		super.onDestroy();
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			QLog.e(logTag, "*** WARNING *** surfaceCreated() gave us a null surface!", new Object[0]);
		}
		
		// Repeated callbacks are ignored until surfaceDestroyed resets the flag.
		if (cameraStarted)
			return;
		cameraStarted = true;
		if (surfaceCreatedFirst) {
			// First surface of the activity: wait 100 ms, after which DelayedCameraInit opens the
			// camera only if the activity is ready by then.
			mHandler.postDelayed(new DelayedCameraInit(this, surfaceHolder), 100L);
			surfaceCreatedFirst = false;
		} else if (ActivityUtils.isActivityReady(this)) {
			initCamera(surfaceHolder);
		} else {
			// Activity not ready: retry once after 200 ms. If it is still not ready then, this
			// callback does not open the camera.
			mHandler.postDelayed(new DelayedCameraInit(this, surfaceHolder), 200L);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("SurfaceCreatedFirst", surfaceCreatedFirst);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Lets the next surfaceCreated, or onResume, open the camera again.
		cameraStarted = false;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	
	public final void restartPreview() {
		if (handler != null) {
			// Sent as a message so it runs on the handler's thread. The handler only requests a
			// frame if the last decode succeeded, so a restart while already previewing does
			// nothing.
			handler.sendEmptyMessageDelayed(R.id.pub_pay_restart_preview, 0L);
		}
	}
}
