/*
 * Finishes the activity whether the dialog is cancelled or any button is clicked. CaptureActivity
 * uses it on its camera error dialog for both the OK button and cancel.
 */
package com.lantalio.pay.activity.qrcode.zxing.decode;

import android.app.Activity;
import android.content.DialogInterface;

import com.lantalio.asm.dispatcher.QASMDispatcher;

/**
 * Simple listener that finishes the activity when the dialog is clicked or cancelled.
 *
 */
public final class FinishOnDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
  
  private final Activity activity;
  
  public FinishOnDialogListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    activity.finish();
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Same dispatcher call as the other dialog click listeners, made before finishing.
    QASMDispatcher.dispatchVirtualMethod(this, dialogInterface, Integer.valueOf(i),
        "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
    activity.finish();
  }
  
}
