package com.lantalio.pay.activity.qrcode.zxing.decode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * On battery the inactivity countdown starts again; while the device is plugged in it is
 * cancelled, so the activity stays open.
 */
final class PowerStatusReceiver extends BroadcastReceiver {

	final InactivityTimer timer;

	PowerStatusReceiver(InactivityTimer inactivityTimer, byte unused) {
		timer = inactivityTimer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
			if (onBattery) {
				timer.resetInactivityTimer();
			} else {
				timer.cancelInactivityTask();
			}
		}
	}
}
