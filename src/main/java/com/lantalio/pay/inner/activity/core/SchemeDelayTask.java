package com.lantalio.pay.inner.activity.core;

import android.text.TextUtils;

import com.lantalio.pay.module.auth.AuthManager;

/**
 * Runs the delayed third-party auth status query after onResume.
 */
final class SchemeDelayTask implements Runnable {
    final SchemeActivity activity;

    SchemeDelayTask(SchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skips the query when no handler exists or an auth type is already set.
        if (activity.payHandler != null && TextUtils.isEmpty(activity.authType)) {
            AuthManager.getInstance().getThirdAuthStatus(activity.payHandler.getTaskCallback(),
                    activity.authType);
        }
    }
}
