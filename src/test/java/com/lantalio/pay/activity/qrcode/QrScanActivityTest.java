/*
 * Drives QrScanActivity through Robolectric's camera shadow. openScanner registers one back
 * camera, builds the activity, fires the preview surface's callbacks and runs the main looper so
 * the camera opens, then reads CameraManager's private camera field by reflection. showCode draws
 * a QR code into a white NV21 frame inside the area the decoder reads and delivers it through the
 * camera's preview callback. The tests cover three outcomes: a server-issued token becomes an
 * app-scheme intent carrying the token and path, a web address opens as it is, and unknown text
 * raises an alert after which scanning resumes.
 */
package com.lantalio.pay.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.constants.Constants;
import com.lantalio.pay.module.camera.CameraManager;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QrScanActivityTest {

    @Rule
    public ExternalResource session = Screens.session();

    /**
     * Set by openScanner, which every test calls before showCode.
     */
    private QrScanActivity scanner;
    private Camera camera;

    /** Opens the scanner with one back camera; its surface comes up and the camera starts. */
    private void openScanner() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is the only camera, and it faces back.
        ShadowCamera.addCameraInfo(0, back);
        scanner = Robolectric.buildActivity(QrScanActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.pub_pay_preview_view);
        // The shadow SurfaceView never creates a surface by itself, so the test calls each
        // registered callback's surfaceCreated as the platform would.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Lets tasks posted during surfaceCreated run within 100 ms of looper time before the
        // camera is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // CameraManager keeps its Camera private; reflection gives the test the instance whose
        // shadow delivers frames.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        camera = (Camera) field.get(scanner.getCameraManager());
    }

    /** The camera delivers a preview frame (NV21) showing the QR code of the text inside the framing rectangle. */
    private void showCode(String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The decoder turns the frame a quarter turn clockwise: frame (row, col) is (height - 1 - row, col) there.
        Rect crop = scanner.getCameraManager().getFramingRectInPreview();
        // The code is 20 pixels smaller than the framing rectangle's short side, so it fits inside
        // with a margin.
        int side = Math.min(crop.width(), crop.height()) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // Example: with a preview height of 480, crop centerX 240 and side 200, top is 480 - 1 -
        // 240 - 100 = 139, so the code covers rows 139 to 338, centred on row 239, which is 479 -
        // 240.
        int top = size.height - 1 - crop.centerX() - side / 2;
        int left = crop.centerY() - side / 2;
        // An NV21 frame is a full-size luminance plane followed by half as many chroma bytes,
        // hence width * height * 3 / 2; only the luminance plane is drawn, and 255 there is white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Dark modules become luminance 0; a QR decoder does not depend on orientation, so
                // only the position is mapped and the code is not rotated.
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // Delivers the frame to the preview callback the scanner registered, as the camera would.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void anIssuedCodeHandsItsSchemeOn() throws Exception {
        PayServer server = PayServer.start();
        String token = server.issueQrToken("http://pay.example/cashier?orderNo=7", Screens.PHONE, false);
        openScanner();

        showCode(server.qrCodeText(token));

        // The intent appears some time after the frame, so the test polls for it.
        Await.until(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent sent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        Uri scheme = sent.getData();
        // The scanner does not pass on the decoded text itself: it builds an app-scheme URI whose
        // last segment is qr and whose query names the module, the token and the path of the
        // schema request that PayRequestTest sends.
        assertEquals(Constants.SCHEME_QUNARAPHONE(), scheme.getScheme());
        assertEquals("qr", scheme.getLastPathSegment());
        assertEquals("cashier", scheme.getQueryParameter("module"));
        assertEquals(token, scheme.getQueryParameter("token"));
        assertEquals(GlobalEnv.getInstance().getPayUrl() + "/scanqr/schema", scheme.getQueryParameter("path"));
    }

    @Test
    public void anotherWebAddressOpensAsAPage() throws Exception {
        PayServer.start();
        openScanner();

        showCode("https://shop.example/item/7");
        Await.until(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent sent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("https://shop.example/item/7", sent.getDataString());
    }

    @Test
    public void anUnknownCodeShowsTheMessageAndResumingScansAgain() throws Exception {
        PayServer.start();
        openScanner();

        showCode("not a pay code");
        Await.until(() -> Screens.alertMessage() != null);
        assertEquals("无法识别该二维码", Screens.alertMessage());
        // Confirming the alert resumes scanning; after the looper runs, no dialog is left and no
        // activity was started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Screens.alertMessage());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // The same text shown again brings back the same alert, which proves the second frame was
        // decoded.
        showCode("not a pay code");
        Await.until(() -> Screens.alertMessage() != null);
        assertEquals("无法识别该二维码", Screens.alertMessage());
    }
}
