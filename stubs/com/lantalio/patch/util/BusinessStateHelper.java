/*
 * Stand-in for the host framework's BusinessStateHelper: shows one of a screen's states (content,
 * loading, network failed, login error) and hides the others.
 */
package com.lantalio.patch.util;

import android.app.Activity;
import android.view.View;

public class BusinessStateHelper {

    public static final int STATE_CONTENT = 1;
    public static final int STATE_NET_FAILED = 3;
    public static final int STATE_LOADING = 5;
    public static final int STATE_LOGIN_ERROR = 7;

    private final View[] views;
    private static final int[] STATES = { STATE_CONTENT, STATE_LOADING, STATE_NET_FAILED, STATE_LOGIN_ERROR };

    public BusinessStateHelper(Activity activity, View content, View loading, View netFailed, View loginError) {
        views = new View[] { content, loading, netFailed, loginError };
    }

    public void setViewShown(int state) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(STATES[i] == state ? View.VISIBLE : View.GONE);
            }
        }
    }
}
