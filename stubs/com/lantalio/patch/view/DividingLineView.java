/*
 * Stand-in for the host framework's DividingLineView: a thin grey line between rows.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class DividingLineView extends View {

    public DividingLineView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
    }

    /** As named in a layout. */
    public DividingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
    }
}
