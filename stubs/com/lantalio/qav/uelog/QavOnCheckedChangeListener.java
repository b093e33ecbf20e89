/*
 * Stand-in for the host framework's QavOnCheckedChangeListener: the UE-log wrapper of a check
 * listener. It hands each change on to the wrapped listener.
 */
package com.lantalio.qav.uelog;

import android.widget.CompoundButton;

public class QavOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final CompoundButton.OnCheckedChangeListener listener;

    public QavOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onCheckedChanged(buttonView, isChecked);
    }
}
