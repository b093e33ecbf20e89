/*
 * Finishes an activity if no reset comes within five minutes, using one InactivityTask at a time.
 * It also registers a receiver for battery change broadcasts. Each reset cancels the running task
 * and starts a new one; unregistering the receiver cancels the task, and registering it restarts
 * the task. The methods that touch the task or the receiver flag are synchronized on the timer.
 */
package com.lantalio.pay.activity.qrcode.zxing.decode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.lantalio.libtask.AsyncTask;
import com.lantalio.tools.log.QLog;

/**
 * Finishes an activity after a period of inactivity.
 *
 */
public final class InactivityTimer {

  static final String logTag = InactivityTimer.class.getSimpleName();  

  private final BroadcastReceiver powerReceiver;
  final Activity activity;
  /**
   * Keeps register and unregister balanced; a mismatched call only logs a warning.
   */
  private boolean receiverRegistered;
  private AsyncTask inactivityTask;

  public InactivityTimer(Activity activity) {
    this.activity = activity;
    powerReceiver = new PowerStatusReceiver(this, (byte) 0);
    receiverRegistered = false;
    // The timer starts counting as soon as the object is built.
    resetInactivityTimer();
  }
  
  @SuppressLint("NewApi")
  public final synchronized void resetInactivityTimer() {

    cancelInactivityTask();
    inactivityTask = new InactivityTask(this, (byte)0);
    inactivityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public final synchronized void unregisterPowerReceiver() {
    cancelInactivityTask();
    if (receiverRegistered) {
      activity.unregisterReceiver(powerReceiver);
      receiverRegistered = false;
    } else {
      QLog.w(logTag, "PowerStatusReceiver was never registered?", new Object[0]);
    }
  }

  public final synchronized void registerPowerReceiver() {
    if (receiverRegistered) {
      QLog.w(logTag, "PowerStatusReceiver was already registered?", new Object[0]);
    } else {
      activity.registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      receiverRegistered = true;
    }
    resetInactivityTimer();
  }

  final synchronized void cancelInactivityTask() {
    AsyncTask task = inactivityTask;
    if (task != null) {
      // Interrupts the sleeping task, so it exits without finishing the activity.
      task.cancel(true);
      inactivityTask = null;
    }
  }

  public final void stop() {
    // Only cancels the task; the receiver is left to unregisterPowerReceiver.
    cancelInactivityTask();
  }

}
