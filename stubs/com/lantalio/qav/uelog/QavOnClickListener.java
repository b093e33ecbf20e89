/*
 * Stand-in for the host framework's QavOnClickListener: the UE-log click wrapper. It hands each
 * click on to the wrapped listener; when built to throttle, it drops a click that follows the
 * last one it passed within half a second.
 */
package com.lantalio.qav.uelog;

import android.os.SystemClock;
import android.view.View;

public class QavOnClickListener implements View.OnClickListener {

    private static final long THROTTLE_MS = 500;

    private final View.OnClickListener listener;
    private final boolean throttle;
    private long lastClick;

    public QavOnClickListener(View.OnClickListener listener, boolean throttle) {
        this.listener = listener;
        this.throttle = throttle;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (throttle && lastClick != 0 && now - lastClick < THROTTLE_MS) {
            return;
        }
        lastClick = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
