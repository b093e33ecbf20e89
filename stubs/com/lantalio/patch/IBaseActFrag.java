/*
 * Stand-in for the host framework's IBaseActFrag: what the module's screens and handlers call on
 * the activity or fragment that hosts them.
 */
package com.lantalio.patch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public interface IBaseActFrag {

    Context getContext();

    void showToast(String message);

    void qStartActivity(Class<?> cls);

    void qStartActivity(Class<?> cls, Bundle bundle);

    void qStartActivity(Intent intent);

    void qStartActivityForResult(Class<?> cls, Bundle bundle, int requestCode);

    FragmentManager getV4FragmentManager();

    void qShowAlertMessage(String title, String message);

    /** Finishes the screen with the result code and the bundle as the result's extras. */
    void qBackForResult(int resultCode, Bundle bundle);
}
