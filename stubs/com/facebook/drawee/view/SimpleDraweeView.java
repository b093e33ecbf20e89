/*
 * Stand-in for fresco's SimpleDraweeView (fresco is not served whole): an ImageView that layouts
 * name by its class; the image is loaded into it like into any ImageView.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
