/*
 * Changes state by visibility alone, with no drag motion: a state change hides or shows every
 * panel child after the drag view and tells the listener with offset 0 or 1. Two children must
 * exist after inflation, the second a ViewGroup, since onFinishInflate finds the drag view by
 * position. Taps switch state only while canSlideDown is true and alwaysExpanded is false;
 * canSlideDown starts false, so taps do nothing until setCanSlideDown(true).
 */
package com.lantalio.pay.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 上滑面板：第一个子View是详情，第二个子View是面板，面板的第一个子View是拖动条。
 * 面板展开（ANCHORED）时显示全部内容；收起（COLLAPSED）时只留拖动条，详情占满其余空间。
 * 点拖动条在两种状态间切换；setAlwaysExpanded(true)后面板一直展开（EXPANDED）。
 */
public class QSlidingUpPanelLayout extends LinearLayout {

    public enum SlideState {
        EXPANDED, COLLAPSED, ANCHORED
    }

    public interface PanelSlideListener {
        void onPanelSlide(SlideState state, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelAnchored(View panel);
    }

    public static class SimplePanelSlideListener implements PanelSlideListener {
        @Override
        public void onPanelSlide(SlideState state, float slideOffset) {
        }

        @Override
        public void onPanelCollapsed(View panel) {
        }

        @Override
        public void onPanelAnchored(View panel) {
        }
    }

    /**
     * Starts ANCHORED with the panel's children as inflated; only a tap or setAlwaysExpanded calls
     * setSlideState.
     */
    private SlideState slideState = SlideState.ANCHORED;
    private boolean alwaysExpanded;
    private boolean canSlideDown;
    private PanelSlideListener panelSlideListener;

    public QSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getDragView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once alwaysExpanded is set, the state is EXPANDED and stays so, since taps are
                // ignored.
                if (alwaysExpanded || !canSlideDown) {
                    return;
                }
                // A tap from EXPANDED or ANCHORED collapses; only COLLAPSED goes back, to
                // ANCHORED.
                setSlideState(slideState == SlideState.COLLAPSED ? SlideState.ANCHORED : SlideState.COLLAPSED);
            }
        });
    }

    private ViewGroup getPanel() {
        return (ViewGroup) getChildAt(1);
    }

    private View getDragView() {
        return getPanel().getChildAt(0);
    }

    private void setSlideState(SlideState state) {
        slideState = state;
        // Collapsed keeps only the drag view of the panel; the detail then takes the room.
        ViewGroup panel = getPanel();
        for (int i = 1; i < panel.getChildCount(); i++) {
            // EXPANDED and ANCHORED both show every child; they differ only in the callbacks.
            panel.getChildAt(i).setVisibility(state == SlideState.COLLAPSED ? GONE : VISIBLE);
        }
        if (panelSlideListener != null) {
            // EXPANDED reports offset 1 but calls neither onPanelCollapsed nor onPanelAnchored.
            panelSlideListener.onPanelSlide(state, state == SlideState.COLLAPSED ? 0f : 1f);
            if (state == SlideState.COLLAPSED) {
                panelSlideListener.onPanelCollapsed(panel);
            } else if (state == SlideState.ANCHORED) {
                panelSlideListener.onPanelAnchored(panel);
            }
        }
    }

    public void setAlwaysExpanded(boolean alwaysExpanded) {
        this.alwaysExpanded = alwaysExpanded;
        if (alwaysExpanded) {
            // Turning it off leaves the state EXPANDED; the next tap, if canSlideDown, collapses.
            setSlideState(SlideState.EXPANDED);
        }
    }

    public void setCanSlideDown(boolean canSlideDown) {
        this.canSlideDown = canSlideDown;
    }

    public boolean isCollapsed() {
        return slideState == SlideState.COLLAPSED;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    /**
     * 面板收起时露出的高度（拖动条的高度）
     */
    public void setPanelHeight(int panelHeight) {
        // Sets a minimum only, so a taller drag view keeps its height.
        getDragView().setMinimumHeight(panelHeight);
    }
}
