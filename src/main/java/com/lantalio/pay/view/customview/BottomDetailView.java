/*
 * An abstract overlay that starts hidden and toggles between shown and hidden when a separate
 * click area is tapped, but only while a subclass has turned support on through setSupport. The
 * arrow field is the image refreshed after every change, and support gates both the click and
 * whether the arrow shows. setClickView and setSupport can come in either order, because each ends
 * by refreshing the arrow, and that refresh does nothing until an arrow is set.
 */
package com.lantalio.pay.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantalio.pay.R;
import com.lantalio.pay.view.common.QSlidingUpPanelLayout;

/**
 * 底部栏上方的明细浮层：点底部栏左侧区域展开/收起，箭头随之翻转；不支持明细时箭头隐藏，点击无效
 */
public abstract class BottomDetailView extends FrameLayout {

    private ImageView arrow;
    private boolean support;

    public BottomDetailView(Context context, AttributeSet attrs, int layoutResID) {
        super(context, attrs);
        // The subclass layout is inflated straight into this frame, so findViewById on this view
        // reaches its text fields.
        LayoutInflater.from(context).inflate(layoutResID, this, true);
        setVisibility(GONE);
    }

    /**
     * @param clickView     点击展开/收起明细的区域
     * @param arrow         区域里的箭头
     * @param slidingLayout 收银台的上滑面板，明细浮在其上；银行卡页为null
     */
    public void setClickView(View clickView, ImageView arrow, QSlidingUpPanelLayout slidingLayout) {
        this.arrow = arrow;
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (support) {
                    // The current visibility decides the toggle: a visible detail hides, and any
                    // other state shows it.
                    showDetail(getVisibility() != VISIBLE);
                }
            }
        });
        refreshArrow();
    }

    protected void setSupport(boolean support) {
        this.support = support;
        // Turning support off also closes an open detail; turning it on does not open the detail.
        if (!support) {
            setVisibility(GONE);
        }
        refreshArrow();
    }

    private void showDetail(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        refreshArrow();
    }

    private void refreshArrow() {
        if (arrow != null) {
            arrow.setVisibility(support ? VISIBLE : GONE);
            // The arrow shows the down drawable while the detail is visible and the up drawable
            // while it is hidden.
            arrow.setImageResource(getVisibility() == VISIBLE ? R.drawable.pub_pay_train_arrow_down_bg
                    : R.drawable.pub_pay_train_arrow_up_bg);
        }
    }
}
