package com.lantalio.pay.inner.utils;

import android.app.Activity;

public class ActivityHelper {

    /**
     * Finishes the page, if it is still there.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
