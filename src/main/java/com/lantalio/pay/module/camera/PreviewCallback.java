package com.lantalio.pay.module.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands one preview frame to the handler set last, as message what with the preview width in arg1,
 * the height in arg2 and the frame in obj; then forgets the handler until it is set again.
 */
final class PreviewCallback implements Camera.PreviewCallback
{
    private final CameraConfigManager configManager;
    private Handler previewHandler;
    private int previewMessage;

    PreviewCallback(CameraConfigManager configManager)
    {
        this.configManager = configManager;
    }

    final void setHandler(Handler previewHandler, int previewMessage)
    {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        Point cameraResolution = this.configManager.getCameraResolution();
        Handler thePreviewHandler = this.previewHandler;
        if (cameraResolution != null && thePreviewHandler != null)
        {
            Message message = thePreviewHandler.obtainMessage(this.previewMessage,
                    cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            this.previewHandler = null;
        }
    }
}
