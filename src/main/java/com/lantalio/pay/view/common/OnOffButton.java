/*
 * A ToggleButton with its own listener, apart from CompoundButton's, that setChecked calls only
 * when the state flips. The labels are set in code, and the button starts showing the off label.
 */
package com.lantalio.pay.view.common;

import android.content.Context;
import android.widget.ToggleButton;

/**
 * 开关按钮：点击切换开/关，状态改变时通知OnCheckedChangeListener
 */
public class OnOffButton extends ToggleButton {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(OnOffButton view, boolean isChecked);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public OnOffButton(Context context) {
        super(context);
        setTextOn("开");
        setTextOff("关");
        setText(getTextOff());
    }

    /**
     * Holds one listener, and a second call replaces the first. A tap toggles through setChecked,
     * so taps reach it too.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // The listener hears only real changes, after the new state is set.
        if (changed && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }
}
