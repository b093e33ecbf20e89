/*
 * Owns one android.hardware.Camera and its preview lifecycle, and delegates size and parameter
 * choices to CameraConfigManager. Callers run openDriver, then startPreview, then
 * requestPreviewFrame for each frame they want; stopPreview and closeDriver tear things down.
 * Every method that touches the camera or the rectangles synchronizes on this object. The class
 * also computes an on-screen framing rectangle and maps it into preview coordinates, caching both
 * until closeDriver clears them.
 */
package com.lantalio.pay.module.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.lantalio.tools.log.QLog;

import java.io.IOException;

public final class CameraManager
{
    private static final String tag = CameraManager.class.getSimpleName();
    private final CameraConfigManager configManager;
    private final PreviewCallback previewCallback;
    private Camera camera;
    private int cameraId;
    private AutoFocusManager autoFocusManager;
    /**
     * Set on the first open that gets past setPreviewDisplay and never cleared, so the screen and
     * camera resolutions are computed once per instance.
     */
    private boolean initialized;
    private boolean previewing;
    private Rect framingRect;
    private Rect framingRectInPreview;
    /**
     * A framing size requested before initialization is stored here and applied on the first open.
     */
    private int requestedFramingWidth;
    private int requestedFramingHeight;
    private final Context context;

    public CameraManager(Context context)
    {
        this.context = context;
        this.configManager = new CameraConfigManager(context);
        this.previewCallback = new PreviewCallback(this.configManager);
    }

    /**
     * Opens the first back-facing camera, or camera #0 if none faces back. On later calls the open
     * camera is reused, but the preview display is reset and parameters are reapplied each time.
     * The IOException is thrown through sneakyThrow and declared, so callers can catch it.
     */
    public final synchronized void openDriver(SurfaceHolder holder) throws IOException
    {
        // An already open camera is reused, so only the first open scans the devices.
        Camera theCamera = this.camera;
        if (theCamera == null)
        {
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras == 0)
            {
                QLog.w(tag, "No cameras!", new Object[0]);
                theCamera = null;
            } else
            {
                int i;
                // If no back camera is found, the loop ends with i == numberOfCameras, which
                // selects camera #0 below.
                for (i = 0; i < numberOfCameras; ++i)
                {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                    {
                        break;
                    }
                }
                if (i < numberOfCameras)
                {
                    QLog.i(tag, "Opening camera #" + i, new Object[0]);
                    theCamera = Camera.open(i);
                    this.cameraId = i;
                } else
                {
                    QLog.i(tag,
                            "No camera facing back; returning camera #0",
                            new Object[0]);
                    theCamera = Camera.open(0);
                    this.cameraId = 0;
                }
            }

            // When there are no cameras, theCamera is still null here, and the call ends in an
            // IOException raised through sneakyThrow.
            if (theCamera == null)
            {
                throw sneakyThrow(new IOException());
            }
            this.camera = theCamera;
        }
        try
        {
            // The preview display is reattached on every call, even when the camera was already
            // open.
            theCamera.setPreviewDisplay(holder);
        } catch (IOException e)
        {
            throw sneakyThrow(e);
        }
        // The resolutions must be computed before setDesiredCameraParameters, which reads
        // cameraResolution.
        if (!this.initialized)
        {
            this.initialized = true;
            this.configManager.initFromCamera(theCamera);
            if (this.requestedFramingWidth > 0
                    && this.requestedFramingHeight > 0)
            {
                this.setManualFramingRect(this.requestedFramingWidth,
                        this.requestedFramingHeight);
                // Both pending values go back to 0 so the stored request is not applied again.
                this.requestedFramingHeight = 0;
                this.requestedFramingWidth = this.requestedFramingHeight;
            }
        }
        // The flattened parameters are captured before configuration so they can be restored if
        // the driver rejects the new ones.
        Camera.Parameters parameters = theCamera.getParameters();
        String parameterString = parameters == null ? null : parameters
                .flatten();
        try
        {
            this.configManager
                    .setDesiredCameraParameters(theCamera, this.cameraId, false);
        } catch (RuntimeException re)
        {
            QLog.w(tag,
                    "Camera rejected parameters. Setting only minimal safe-mode parameters",
                    new Object[0]);
            QLog.i(tag,
                    "Resetting to saved camera params: " + parameterString,
                    new Object[0]);
            // Recovery restores the saved parameters, then retries in safe mode, where "auto" is
            // the only focus mode tried. A second rejection is only logged.
            if (parameterString != null)
            {
                parameters = theCamera.getParameters();
                parameters.unflatten(parameterString);
                try
                {
                    theCamera.setParameters(parameters);
                    this.configManager.setDesiredCameraParameters(theCamera, this.cameraId, true);
                } catch (RuntimeException re2)
                {
                    QLog.w(tag,
                            "Camera rejected even safe-mode parameters! No configuration",
                            new Object[0]);
                }
            }
        }
    }

    public final synchronized boolean isOpen()
    {
        return this.camera != null;
    }

    /**
     * Releases the camera and drops both cached rectangles. initialized stays true, so a later
     * open reuses the resolutions from the first one.
     */
    public final synchronized void closeDriver()
    {
        if (this.camera != null)
        {
            this.camera.release();
            this.camera = null;
            this.framingRect = null;
            this.framingRectInPreview = null;
        }
    }

    public final synchronized void startPreview()
    {
        Camera theCamera = this.camera;
        if (theCamera != null && !this.previewing)
        {
            theCamera.startPreview();
            this.previewing = true;
            // Each preview start creates a new AutoFocusManager, which stopPreview stops and
            // drops.
            this.autoFocusManager = new AutoFocusManager(this.camera);
        }
    }

    public final synchronized void stopPreview()
    {
        // The autofocus manager is stopped even when no preview is running.
        if (this.autoFocusManager != null)
        {
            this.autoFocusManager.stop();
            this.autoFocusManager = null;
        }
        if (this.camera != null && this.previewing)
        {
            try
            {
                this.camera.stopPreview();
            } catch (Exception e)
            {
                QLog.e(e);
            }
            this.previewCallback.setHandler(null, 0);
            this.previewing = false;
        }
    }

    /**
     * Arms a one-shot callback, so each call delivers at most one frame and the caller must ask
     * again for the next. Nothing happens unless the camera is open and previewing.
     */
    public final synchronized void requestPreviewFrame(Handler handler)
    {
        Camera theCamera = this.camera;
        if (theCamera != null && this.previewing)
        {
            this.previewCallback.setHandler(handler, 1862729786);
            theCamera.setOneShotPreviewCallback(this.previewCallback);
        }
    }

    /**
     * Lazily builds a square box whose side is 5/8 of the screen width, clamped to 240..1200,
     * centred and raised 80 pixels. For a 1080x1920 screen the side is 675, left is 202 and top is
     * 622 - 80 = 542, giving (202, 542, 877, 1217). Returns null while the camera is closed or
     * before the screen size is known.
     */
    public final synchronized Rect getFramingRect()
    {
        Rect result = null;
        if (this.framingRect == null)
        {
            if (this.camera == null)
            {
                return result;
            }
            Point screenResolution = this.configManager.getScreenResolution();
            if (screenResolution == null)
            {
                return result;
            } else
            {
                int width = screenResolution.x * 5 / 8;

                if (width < 240)
                {
                    width = 240;
                } else if (width > 1200)
                {
                    width = 1200;
                }
                int leftOffset = (screenResolution.x - width) / 2;
                int topOffset = (screenResolution.y - width) / 2;
                this.framingRect = new Rect(leftOffset, topOffset - 80,
                        leftOffset + width,
                        topOffset - 80 + width);
                QLog.d(tag,
                        "Calculated framing rect: " + this.framingRect,
                        new Object[0]);
            }
        }

        result = this.framingRect;
        return result;
    }

    /**
     * Maps the framing box into preview pixels: x scales by cameraResolution.y / screen x, and y
     * by cameraResolution.x / screen y. This pairs a landscape preview with a portrait screen.
     */
    public final synchronized Rect getFramingRectInPreview()
    {
        Rect result = null;
        if (this.framingRectInPreview == null)
        {
            Rect framingRect = this.getFramingRect();
            if (framingRect == null)
            {
                return result;
            }
            Rect rect = new Rect(framingRect);
            Point cameraResolution = this.configManager.getCameraResolution();
            Point screenResolution = this.configManager.getScreenResolution();
            if (cameraResolution == null || screenResolution == null)
            {
                return result;
            }

            // Multiplying before dividing keeps precision, and integer division truncates. With
            // camera 1280x720 and screen 1080x1920, (202, 542, 877, 1217) becomes (134, 361, 584,
            // 811).
            rect.left = rect.left * cameraResolution.y
                    / screenResolution.x;
            rect.right = rect.right * cameraResolution.y
                    / screenResolution.x;
            rect.top = rect.top * cameraResolution.x
                    / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x
                    / screenResolution.y;
            this.framingRectInPreview = rect;
            QLog.d(tag,
                    "Calculated framingRectInPreview rect: "
                            + this.framingRectInPreview,
                    new Object[0]);
            QLog.d(tag, "cameraResolution: " + cameraResolution,
                    new Object[0]);
            QLog.d(tag, "screenResolution: " + screenResolution,
                    new Object[0]);
        }

        result = this.framingRectInPreview;
        return result;
    }

    /**
     * Clamps the requested size to the screen, centres it and raises it 80 pixels, as
     * getFramingRect does. It then clears the preview rectangle so that one is recomputed. Before
     * initialization it only stores the request.
     */
    private synchronized void setManualFramingRect(int width, int height)
    {
        if (this.initialized)
        {
            Point screenResolution = this.configManager.getScreenResolution();
            if (width > screenResolution.x)
            {
                width = screenResolution.x;
            }
            if (height > screenResolution.y)
            {
                height = screenResolution.y;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            this.framingRect = new Rect(leftOffset, topOffset - 80, leftOffset
                    + width, topOffset - 80 + height);
            QLog.d(tag,
                    "Calculated manual framing rect: " + this.framingRect,
                    new Object[0]);
            this.framingRectInPreview = null;
        } else
        {
            this.requestedFramingWidth = width;
            this.requestedFramingHeight = height;
        }
    }

    // Rethrows a checked exception without declaring it on the caller
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to the erased T is unchecked, so no ClassCastException occurs and the checked
        // exception escapes as it is. The RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
