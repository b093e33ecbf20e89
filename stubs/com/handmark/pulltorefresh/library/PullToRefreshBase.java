/*
 * Stand-in for Chris Banes' Android-PullToRefresh library (as modified for the host app, which
 * adds requestToRefresh): a view that wraps a scrolling view and, when the user pulls down from
 * its top, shows a label and asks its OnRefreshListener to refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final T refreshableView;
    private final int touchSlop;
    /** How far (in pixels) a pull must go before letting go refreshes. */
    private final int threshold;

    private OnRefreshListener<T> onRefreshListener;
    private String pullLabel = "下拉可以刷新";
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * density + 0.5f);

        header = new TextView(context);
        int pad = (int) (12 * density + 0.5f);
        header.setPadding(pad, pad, pad, pad);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Makes the wrapped view; called once, from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view is scrolled to its top, so a downward drag is a pull. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** The text shown while the user pulls, before the pull is far enough to refresh. */
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
        if (pulling) {
            header.setText(pullLabel);
        }
    }

    /** Shows the refreshing header and calls the listener's onRefresh, as a finished pull does. */
    public void requestToRefresh() {
        refreshing = true;
        pulling = false;
        header.setText("正在刷新…");
        header.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Ends a refresh: the header goes away. */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch, e.g. an empty list: keep the gesture if a
                // pull can start here.
                downY = ev.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && dy > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                if (pulling) {
                    header.setText(dy >= threshold ? "松开立即刷新" : pullLabel);
                    header.setVisibility(dy > 0 ? VISIBLE : GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling && dy >= threshold) {
                    requestToRefresh();
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
