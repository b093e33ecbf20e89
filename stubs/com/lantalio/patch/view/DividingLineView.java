/*
 * Stand-in for the host framework's DividingLineView: a thin grey line between rows.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class DividingLineView extends View {

    public DividingLineView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
    }
}
