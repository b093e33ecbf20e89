/*
 * Runs one payment at a time through a remote IAlixPay service. pay binds the service if needed,
 * then a worker thread waits on lock until onServiceConnected supplies the binder, registers the
 * callback, calls Pay with the order string and unbinds. The remote callback can ask this side to
 * launch an activity, which is started from the Activity passed to pay. The result string, or the
 * exception text on failure, is posted to the caller's Handler under the caller's what code, and
 * mbPaying blocks overlapping calls until the worker finishes.
 */
package com.lantalio.pay.utils.chanel.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public class AlipaySecurePayHelper {

    private ServiceConnection mAlipayConnection;
    private IRemoteServiceCallback mCallback;

    /**
     * Monitor shared by the connection callback and the worker thread; the worker waits on it
     * until mAlipay is set.
     */
    Integer lock = Integer.valueOf(0);
    IAlixPay mAlipay = null;
    /**
     * Set by pay and cleared by the worker on both success and failure, so a second pay before
     * completion returns false.
     */
    boolean mbPaying = false;
    Activity mActivity = null;

    public AlipaySecurePayHelper() {
        mAlipayConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder service) {
                synchronized (lock) {
                    // Assigning and notifying under the same lock as the worker's null check means
                    // the wakeup cannot fall between that check and the wait.
                    mAlipay = IAlixPay.Stub.asInterface(service);
                    lock.notify();
                }
            }
            public void onServiceDisconnected(ComponentName className) {
                mAlipay = null;
            }
        };
        mCallback = new IRemoteServiceCallback.Stub() {
            @Override
            public void startActivity(String packageName, String className, int iCallingPid, Bundle bundle)
                    throws RemoteException {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                // The remote side may pass no bundle, so a fresh one is created and the calling
                // pid can always be attached.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                try {
                    bundle.putInt("CallingPid", iCallingPid);
                    intent.putExtras(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.setClassName(packageName, className);
                // Uses the Activity from the most recent pay call and targets the package and
                // class that the remote service names.
                mActivity.startActivity(intent);
            }
        };
    }

    public boolean pay(final String orderInfo, final Handler callback, final int myWhat, Activity activity) {

        if (mbPaying)
            return false;

        mbPaying = true;

        mActivity = activity;

        // If a connection from an earlier call is still live, binding is skipped and the worker
        // uses the existing binder.
        if (mAlipay == null) {
            Intent intent = new Intent(IAlixPay.class.getName());

            // Android 5.0+ requires an explicit intent to bind a service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PackageManager pm = mActivity.getPackageManager();
                ResolveInfo resolveInfo = pm.resolveService(intent, PackageManager.GET_INTENT_FILTERS);
                // If nothing resolves, the intent stays implicit, and bindService throws on these
                // versions; the catch below clears mbPaying before rethrowing.
                if (resolveInfo != null) {
                    String packageName = resolveInfo.serviceInfo.packageName;
                    String className = resolveInfo.serviceInfo.name;
                    ComponentName component = new ComponentName(packageName, className);
                    intent.setComponent(component);
                }
            }

            try {
                mActivity.bindService(intent, mAlipayConnection, Context.BIND_AUTO_CREATE);
            } catch (RuntimeException e) {
                mbPaying = false;
                throw e;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        // The worker waits only if the binder has not arrived yet; notify from
                        // onServiceConnected ends the wait.
                        if (mAlipay == null)
                            lock.wait();
                    }

                    mAlipay.registerCallback(mCallback);

                    // Blocks this worker thread until the remote call returns its result string.
                    String strRet = mAlipay.Pay(orderInfo);

                    mAlipay.unregisterCallback(mCallback);
                    // Unbinding after every payment means the next pay binds again.
                    mActivity.unbindService(mAlipayConnection);
                    mAlipay = null;

                    mbPaying = false;

                    Message msg = new Message();
                    msg.what = myWhat;
                    msg.obj = strRet;
                    callback.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();

                    // Cleanup is best effort, and its failures are ignored so the caller still
                    // receives a message and mbPaying is reset.
                    try {
                        if (mAlipay != null)
                            mAlipay.unregisterCallback(mCallback);
                        mActivity.unbindService(mAlipayConnection);
                    } catch (Exception ignored) {
                    }
                    mAlipay = null;
                    mbPaying = false;

                    Message msg = new Message();
                    msg.what = myWhat;
                    // On failure the message carries the exception text under the same what code,
                    // so the handler tells success from failure only by the content.
                    msg.obj = e.toString();
                    callback.sendMessage(msg);
                }
            }
        }).start();

        // true only means the payment was started; the outcome arrives later through the Handler.
        return true;
    }
}
