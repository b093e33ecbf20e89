/*
 * Supplies the callback that BarcodeDecoder's constructor puts in its reader hints under
 * NEED_RESULT_POINT_CALLBACK, so the reader always has a callback to report points to.
 */
package com.lantalio.pay.activity.qrcode.zxing.decode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Ignores every candidate point the decoder reports.
 */
final class NoOpResultPointCallback implements ResultPointCallback {
	 final BarcodeDecoder decoder;

	NoOpResultPointCallback(BarcodeDecoder barcodeDecoder) {
		decoder = barcodeDecoder;
	}

	@Override
	public final void foundPossibleResultPoint(ResultPoint point) {
	}
}
