/*
 * Stand-in for the host framework's SegmentedControlButton: one tab of a SegmentedControl, shown
 * checked while it is the control's checked tab.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.widget.RadioButton;

public class SegmentedControlButton extends RadioButton {

    public SegmentedControlButton(Context context) {
        super(context);
    }
}
