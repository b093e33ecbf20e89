/*
 * Stand-in for the host framework's QApplication: keeps the application context for static access.
 */
package com.lantalio.core.basectx.application;

import android.app.Application;
import android.content.Context;

public class QApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
