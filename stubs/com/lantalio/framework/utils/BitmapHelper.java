/*
 * Stand-in for the host framework's BitmapHelper: converts dp to pixels with the application's
 * display density.
 */
package com.lantalio.framework.utils;

import com.lantalio.core.basectx.application.QApplication;

public class BitmapHelper {

    public static int dip2px(float dip) {
        float density = QApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /** Pixels of a length in dp, which may be a fraction. */
    public static int px(float dip) {
        float density = QApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
