/*
 * Wraps a ZXing MultiFormatReader whose hints limit it to QR Code and Data Matrix, and decodes
 * single camera preview frames. decodeFrame rotates the frame's luminance plane a quarter turn,
 * crops it to the given rectangle, binarizes it and runs the reader. The reader is reset after
 * every attempt, so no decoding state carries from one frame to the next.
 */
package com.lantalio.pay.activity.qrcode.zxing.decode;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class BarcodeDecoder {

    private MultiFormatReader reader;

    public BarcodeDecoder() {
        EnumSet<BarcodeFormat> productFormats = EnumSet.of(BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8,
                BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED);
        EnumSet<BarcodeFormat> oneDFormats = EnumSet.of(BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.ITF,
                BarcodeFormat.CODABAR);
        oneDFormats.addAll(productFormats);

        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>(3);
        Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>(2);
        formats.clear();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        // These two are the only formats passed as hints, so the reader tries just QR Code and
        // Data Matrix.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new NoOpResultPointCallback(this));
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    /**
     * Rotates the preview frame by 90 degrees and decodes the part of it inside the crop rectangle.
     *
     * @param data   A preview frame.
     * @param width  the picture width
     * @param height the picture height
     * @param crop   the area to decode, in rotated frame coordinates
     * @return the decoded text, or null if nothing was found.
     */
    public final String decodeFrame(byte[] data, int width, int height, Rect crop) {
        com.google.zxing.Result rawResult = null;
        // A null crop or null data returns null without decoding.
        if (crop != null && data != null) {
            // The buffer has the same size as the input, but only the first width*height bytes,
            // the luminance plane, are filled; the rest stays zero.
            byte[] rotatedData = new byte[data.length];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++)
                    rotatedData[j * height + height - i - 1] = data[i * width + j];
            }
            // Swap so width and height describe the rotated frame, which is the frame the crop
            // coordinates refer to.
            int tmp = width;
            width = height;
            height = tmp;
            PlanarYUVLuminanceSource planarYUVLuminanceSource = new PlanarYUVLuminanceSource(rotatedData, width, height,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource));
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Reset after every attempt, whether it succeeded or failed.
                reader.reset();
            }
            return rawResult == null ? null : rawResult.getText();
        }
        return null;
    }
}
