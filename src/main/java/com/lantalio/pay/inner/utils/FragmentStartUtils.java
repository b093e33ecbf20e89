package com.lantalio.pay.inner.utils;

import android.app.Activity;

/**
 * What follows the start of a page that a fragment opened.
 */
public class FragmentStartUtils {

    /**
     * The new page shows at once, with no window animation, over the one that opened it.
     */
    public static void onFragmentStarted(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
