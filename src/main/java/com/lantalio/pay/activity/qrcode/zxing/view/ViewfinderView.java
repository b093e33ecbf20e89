/*
 * Draws the overlay on top of the camera preview. Each onDraw fills the four bands around
 * CameraManager's framing rectangle. While lineShouldMove is true, it also draws a 4-pixel scan
 * line that moves down 4 pixels per frame. It then schedules a redraw of just the frame area after
 * ANIMATION_DELAY, and that redraw keeps the animation going. Nothing is drawn until
 * setCameraManager supplies a manager whose framing rectangle is non-null.
 */
package com.lantalio.pay.activity.qrcode.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lantalio.pay.R;
import com.lantalio.pay.module.camera.CameraManager;

/**
 * Laid over the camera preview: darkens the screen outside the framing rectangle and moves a scan
 * line through it while scanning.
 */
public final class ViewfinderView extends View {

	/**
	 * Milliseconds between animation frames, so at most about 50 scan-line steps per second.
	 */
	private static final long ANIMATION_DELAY = 20L;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CameraManager cameraManager;
	private boolean lineShouldMove = true;
	private int lineTop;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	/**
	 * A new preview has started: the scan line moves again.
	 */
	public void drawViewfinder() {
		lineShouldMove = true;
		invalidate();
	}

	public void setLineShouldMove(boolean lineShouldMove) {
		this.lineShouldMove = lineShouldMove;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a manager or a rectangle, nothing is drawn and no redraw is scheduled, so the
		// animation stays stopped until the next invalidate.
		Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		paint.setColor(getResources().getColor(R.color.pub_pay_viewfinder_mask));
		// The four rectangles are the full-width band above the frame, the strips left and right
		// of it, and the full-width band below it; together they cover everything outside the
		// frame.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		if (lineShouldMove) {
			// With frame.top 100 and frame.bottom 300, a lineTop of 0 jumps to 100, then steps
			// 104, 108 and so on, and at 296 it wraps back to 100; the same check also resets it
			// when the frame moves.
			lineTop = lineTop < frame.top || lineTop >= frame.bottom - 4 ? frame.top : lineTop + 4;
			paint.setColor(getResources().getColor(R.color.pub_pay_scan_color));
			canvas.drawRect(frame.left, lineTop, frame.right, lineTop + 4, paint);
			// Only the frame area is redrawn, because the mask outside it does not change between
			// frames.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
		}
	}
}
