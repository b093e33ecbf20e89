/*
 * Background task that sleeps five minutes and then finishes the timer's activity, unless it is
 * interrupted first.
 */
package com.lantalio.pay.activity.qrcode.zxing.decode;

import com.lantalio.libtask.AsyncTask;
import com.lantalio.tools.log.QLog;

final class InactivityTask extends AsyncTask<Object, Object, Object> {

	final InactivityTimer timer;

	private InactivityTask(InactivityTimer inactivityTimer) {
		timer = inactivityTimer;
	}

	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	InactivityTask(InactivityTimer inactivityTimer, byte unused) {
		this(inactivityTimer);
	}

	@Override
	protected final Object doInBackground(Object... args) {
		try {
			// 300000 ms is five minutes. cancel(true) from InactivityTimer interrupts the sleep,
			// and the catch below then skips finish.
			Thread.sleep(300000L);
			QLog.i(InactivityTimer.logTag, "Finishing activity due to inactivity", new Object[0]);
			timer.activity.finish();
		} catch (InterruptedException ioe) {
			// continue without killing
		}
		return null;
	}
}
