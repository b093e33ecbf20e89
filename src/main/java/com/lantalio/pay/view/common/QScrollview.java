/*
 * Both touch hooks return false while scroll is false, so the view neither takes a drag from its
 * children nor consumes touches; the flag can change at any time.
 */
package com.lantalio.pay.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可关闭手势滚动的ScrollView：setScroll(false)后不再随手指滚动，smoothScrollTo仍可用
 */
public class QScrollview extends ScrollView {

    private boolean scroll = true;

    public QScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the children, so buttons inside still get taps.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
