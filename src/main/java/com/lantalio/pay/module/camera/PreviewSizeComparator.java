/*
 * Compares width times height, so sorting sizes with it puts 1920x1080 ahead of 1280x720; sizes
 * with equal pixel counts tie.
 */
package com.lantalio.pay.module.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders preview sizes by pixel count, largest first.
 */
final class PreviewSizeComparator implements Comparator<Camera.Size>
{
    final CameraConfigManager configManager;

    PreviewSizeComparator(CameraConfigManager configManager)
    {
        this.configManager = configManager;
    }

    @Override
    public int compare(Camera.Size a, Camera.Size b)
    {
        int aPixels = a.height * a.width;
        int bPixels = b.height * b.width;
        // A larger a gives -1, so it sorts first.
        return bPixels < aPixels ? -1 : (bPixels > aPixels ? 1 : 0);
    }
}
