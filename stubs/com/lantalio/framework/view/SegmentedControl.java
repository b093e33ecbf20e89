/*
 * Stand-in for the host framework's SegmentedControl: a row of tabs (SegmentedControlButton), one
 * checked at a time, that tells its listener when another tab gets checked.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SegmentedControl extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(LinearLayout group, int checkedId);
    }

    private final List<SegmentedControlButton> buttons = new ArrayList<SegmentedControlButton>();
    private OnCheckedChangeListener onCheckedChangeListener;
    private int checkedId = View.NO_ID;

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Makes one tab per title, none checked. */
    public void setTabArray(String[] titles) {
        removeAllViews();
        buttons.clear();
        checkedId = View.NO_ID;
        for (String title : titles) {
            final SegmentedControlButton button = new SegmentedControlButton(getContext());
            button.setId(View.generateViewId());
            button.setText(title);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(button.getId());
                }
            });
            buttons.add(button);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public List<SegmentedControlButton> getButtons() {
        return buttons;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /** Checks the tab at the index, as a tap on it does. */
    public void setCheck(int index) {
        check(buttons.get(index).getId());
    }

    private void check(int id) {
        if (id == checkedId) {
            return;
        }
        checkedId = id;
        for (SegmentedControlButton button : buttons) {
            button.setChecked(button.getId() == id);
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }
}
