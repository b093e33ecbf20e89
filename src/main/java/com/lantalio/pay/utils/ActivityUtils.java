package com.lantalio.pay.utils;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {

    /**
     * True while the activity is neither finishing nor destroyed, so work posted for it may still
     * touch it.
     */
    public static boolean isActivityReady(Activity activity) {
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }
}
