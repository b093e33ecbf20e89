/*
 * Chooses a camera preview size and applies the focus mode, preview size and display orientation
 * for one camera. initFromCamera must run first: it records the screen size and picks
 * cameraResolution. setDesiredCameraParameters then writes that size to the camera, and corrects
 * it in place if the driver reports a different size. A size is chosen by dropping small sizes and
 * those whose aspect ratio is far from the screen's, preferring an exact screen match, else the
 * first remaining size in comparator order. setDesiredCameraParameters casts the context to
 * Activity to read the display rotation, so the context must be an Activity.
 */
package com.lantalio.pay.module.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.lantalio.tools.log.QLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class CameraConfigManager
{
    private final Context context;
    private Point cameraResolution;
    private Point screenResolution;

    CameraConfigManager(Context context)
    {
        this.context = context;
    }

    @SuppressLint("NewApi")
    final void initFromCamera(Camera camera)
    {
        Camera.Parameters parameters = camera.getParameters();
        WindowManager windowManager = (WindowManager) context
                .getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // Display.getSize exists from API 13, so older releases fall back to the deprecated width
        // and height getters.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            point.set(display.getWidth(), display.getHeight());
        } else
        {
            display.getSize(point);
        }
        this.screenResolution = point;
        QLog.i("CameraConfiguration",
                "Screen resolution: " + this.screenResolution, new Object[0]);
        Point screenResolutionForCamera = new Point();
        screenResolutionForCamera.x = this.screenResolution.x;
        screenResolutionForCamera.y = this.screenResolution.y;
        // The camera target is always landscape (x >= y). A 1080x1920 screen gives a 1920x1080
        // target, while screenResolution keeps the original orientation.
        if (this.screenResolution.x < this.screenResolution.y)
        {
            screenResolutionForCamera.x = this.screenResolution.y;
            screenResolutionForCamera.y = this.screenResolution.x;
        }
        this.cameraResolution = findBestPreviewSize(parameters,
                screenResolutionForCamera);
        QLog.i("CameraConfiguration",
                "Camera resolution: " + this.cameraResolution, new Object[0]);
    }

    final Point getCameraResolution()
    {
        return this.cameraResolution;
    }

    final Point getScreenResolution()
    {
        return this.screenResolution;
    }

    /**
     * Filters a sorted copy of the supported sizes, so the list returned by the driver is never
     * modified. It returns an exact screen match if one exists, otherwise the first remaining
     * size, otherwise the current preview size.
     */
    private Point findBestPreviewSize(Camera.Parameters parameters,
            Point screenResolution)
    {
        List<Size> supportedPreviewSizes = parameters
                .getSupportedPreviewSizes();
        if (supportedPreviewSizes != null)
        {
            List<Size> newSizes = new ArrayList<Size>(supportedPreviewSizes);
            Collections.sort(newSizes, new PreviewSizeComparator(this));
            // The target ratio comes from the landscape target, e.g. 1920/1080 ≈ 1.778.
            double targetRatio = (double) screenResolution.x
                    / (double) screenResolution.y;
            Iterator<Size> iterator = newSizes.iterator();
            while (iterator.hasNext())
            {
                Size size = iterator.next();
                int width = size.width;
                int height = size.height;
                // Sizes under 153600 pixels are dropped, e.g. 320x240 (76800).
                if (width * height < 153600)
                {
                    iterator.remove();
                } else
                {
                    // Portrait candidates are flipped before comparison, so 720x1280 is judged as
                    // 1280x720.
                    boolean isCandidatePortrait = width < height;
                    int maybeFlippedWidth = (isCandidatePortrait) ? height
                            : width;
                    int maybeFlippedHeight = (isCandidatePortrait) ? width
                            : height;
                    double aspectRatio = (double) maybeFlippedWidth
                            / (double) maybeFlippedHeight;
                    // Ratios more than 0.15 from the target are dropped. Against 1.778, 1280x720
                    // (1.778) stays, but 640x480 (1.333, off by 0.444) is removed.
                    if (Math.abs(aspectRatio - targetRatio) > 0.15)
                    {
                        iterator.remove();
                    } else
                    {
                        // An exact match ends the search at once and returns the size unflipped,
                        // as the driver listed it.
                        if (maybeFlippedWidth == screenResolution.x
                                && maybeFlippedHeight == screenResolution.y)
                        {
                            Point exactPoint = new Point(width, height);
                            QLog.i(
                                    "CameraConfiguration",
                                    "Found preview size exactly matching screen size: "
                                            + exactPoint, new Object[0]);
                            return exactPoint;
                        }
                    }
                }
            }
            // The first remaining size in PreviewSizeComparator's order is used. If every size was
            // filtered out, the camera's current preview size is kept.
            if (!newSizes.isEmpty())
            {
                Size largestPreview = newSizes.get(0);
                Point largestSize = new Point(largestPreview.width, largestPreview.height);
                QLog.i("CameraConfiguration",
                        "Using largest suitable preview size: " + largestSize,
                        new Object[0]);
                return largestSize;
            } else
            {
                Size defaultPreview = parameters.getPreviewSize();
                Point defaultSize = new Point(defaultPreview.width, defaultPreview.height);
                QLog.i("CameraConfiguration",
                        "No suitable preview sizes, using default: " + defaultSize,
                        new Object[0]);
                return defaultSize;
            }
        } else
        {
            QLog.w("CameraConfiguration",
                    "Device returned no supported preview sizes; using default",
                    new Object[0]);
            Size defaultPreview = parameters.getPreviewSize();
            Point defaultSize = new Point(defaultPreview.width, defaultPreview.height);
            return defaultSize;
        }
    }

    /**
     * Returns the first entry of desiredValues, in the caller's order, that appears in
     * supportedValues. It returns null when nothing matches or supportedValues is null.
     */
    private static String findSettableValue(Collection<String> supportedValues,
            String... desiredValues)
    {
        QLog.i("CameraConfiguration", "Supported values: " + supportedValues,
                new Object[0]);
        String result = null;
        if (supportedValues != null)
        {
            for (int j = 0; j < desiredValues.length; j++)
            {
                String desiredValue = desiredValues[j];
                if (supportedValues.contains(desiredValue))
                {
                    result = desiredValue;
                    break;
                }
            }
        }
        QLog.i("CameraConfiguration", "Settable value: " + result, new Object[0]);
        return result;
    }

    final void setDesiredCameraParameters(Camera camera, int cameraId,
            boolean safeMode)
    {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null)
        {
            QLog.w("CameraConfiguration",
                    "Device error: no camera parameters are available. Proceeding without configuration.",
                    new Object[0]);
        } else
        {
            QLog.i("CameraConfiguration",
                    "Initial camera parameters: " + parameters.flatten(),
                    new Object[0]);
            if (safeMode)
                QLog.w("CameraConfiguration",
                        "In camera config safe mode -- most settings will not be honored",
                        new Object[0]);
            PreferenceManager.getDefaultSharedPreferences(this.context);
            // "auto" is tried in every mode, and only outside safe mode are "macro" and then
            // "edof" tried as fallbacks. For example, with supported [continuous-picture, macro],
            // "auto" gives null and the fallback gives "macro".
            String focusMode = findSettableValue(
                    parameters.getSupportedFocusModes(),
                    "auto");
            if (!safeMode && focusMode == null)
            {
                focusMode = findSettableValue(
                        parameters.getSupportedFocusModes(),
                        "macro", "edof");
            }
            // When no mode matches, the focus mode is left as the driver had it.
            if (focusMode != null)
            {
                parameters.setFocusMode(focusMode);
            }
            // cameraResolution must already be set by initFromCamera, or this line throws
            // NullPointerException.
            parameters.setPreviewSize(this.cameraResolution.x, this.cameraResolution.y);
            camera.setParameters(parameters);
            // The parameters are read back because the driver may report a different preview size.
            // The stored Point is then updated in place, so anyone already holding the object from
            // getCameraResolution sees the new size.
            Camera.Parameters afterParameters = camera.getParameters();
            Size afterSize = afterParameters.getPreviewSize();
            if (afterSize != null && (this.cameraResolution.x != afterSize.width || this.cameraResolution.y != afterSize.height))
            {
                QLog.w(
                        "CameraConfiguration",
                        "Camera said it supported preview size " + this.cameraResolution.x + "x"
                                + this.cameraResolution.y
                                + ", but after setting it, preview size is " + afterSize.width + "x"
                                + afterSize.height, new Object[0]);
                this.cameraResolution.x = afterSize.width;
                this.cameraResolution.y = afterSize.height;
            }
            // A non-Activity context would throw ClassCastException here.
            Activity activity = (Activity) this.context;
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(cameraId, info);
            // Converts the display rotation to degrees. Any rotation value outside the four
            // constants leaves it at 0.
            int degrees = 0;
            switch (activity.getWindowManager().getDefaultDisplay().getRotation())
            {
                case Surface.ROTATION_0: degrees = 0; break;
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
            }
            int result;
            // Front camera example: sensor 270 at rotation 0 gives 270, which the mirror step
            // turns into 90.
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else
            {
                // Back camera: adding 360 keeps the result non-negative, e.g. sensor 90 at
                // rotation 270 gives (90 - 270 + 360) % 360 = 180.
                result = (info.orientation - degrees + 360) % 360;
            }
            camera.setDisplayOrientation(result);
        }
    }
}
