/*
 * Runs a focus loop: the constructor starts the first focus, each finished focus posts run again
 * after the interval, and run asks the camera to focus. stop cancels pending posts and the focus
 * in progress. The methods are synchronized, so run, onAutoFocus and stop never overlap on the
 * stopped flag.
 */
package com.lantalio.pay.module.camera;

import android.hardware.Camera;
import android.os.Handler;

import com.lantalio.tools.log.QLog;

/**
 * Focuses the camera again every 2 s while the preview runs, when its focus mode is "auto" or
 * "macro"; stop ends it.
 */
final class AutoFocusManager implements Camera.AutoFocusCallback, Runnable
{
    private static final String tag = AutoFocusManager.class.getSimpleName();
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;
    private final Camera camera;
    private final boolean useAutoFocus;
    /**
     * Bound to the constructing thread, which therefore needs a Looper; the delayed runs are
     * posted there.
     */
    private final Handler handler = new Handler();
    private boolean stopped;

    AutoFocusManager(Camera camera)
    {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        // Any other focus mode leaves this false, so run never focuses and stop never cancels.
        this.useAutoFocus = "auto".equals(focusMode) || "macro".equals(focusMode);
        run();
    }

    @Override
    public final synchronized void onAutoFocus(boolean success, Camera theCamera)
    {
        if (!this.stopped)
        {
            // The next focus is scheduled whether or not this one succeeded.
            this.handler.postDelayed(this, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    @Override
    public final synchronized void run()
    {
        if (this.useAutoFocus && !this.stopped)
        {
            try
            {
                this.camera.autoFocus(this);
            } catch (RuntimeException re)
            {
                // No focus callback follows a thrown call, so nothing posts the next run.
                QLog.w(tag, "Unexpected exception while focusing", new Object[]{re});
            }
        }
    }

    final synchronized void stop()
    {
        this.stopped = true;
        this.handler.removeCallbacks(this);
        if (this.useAutoFocus)
        {
            try
            {
                this.camera.cancelAutoFocus();
            } catch (RuntimeException re)
            {
                QLog.w(tag, "Unexpected exception while cancelling focusing", new Object[]{re});
            }
        }
    }
}
