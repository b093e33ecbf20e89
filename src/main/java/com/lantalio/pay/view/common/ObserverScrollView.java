/*
 * Forwards each scroll position change to one listener after the ScrollView has handled it; l and
 * t are the new scroll x and y, oldl and oldt the previous ones.
 */
package com.lantalio.pay.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的ScrollView
 */
public class ObserverScrollView extends ScrollView {

    public interface onScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private onScrollListener scrollListener;

    public ObserverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds one listener at a time; passing null stops the calls.
     */
    public void setOnScrollListener(onScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
