/*
 * Stand-in for the host framework's QOnClickListener: hands each click on to the wrapped listener.
 */
package com.lantalio.framework.view.listener;

import android.view.View;

public class QOnClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;

    public QOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
