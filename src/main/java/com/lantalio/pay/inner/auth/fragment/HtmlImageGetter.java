/*
 * Treats each Html image source as a drawable resource id parsed from the string, so a non-numeric
 * source throws NumberFormatException. The image is sized to the tips text size; for example, text
 * size 40 gives bounds from (0,-4) to (44,40).
 */
package com.lantalio.pay.inner.auth.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class HtmlImageGetter implements Html.ImageGetter {
    final AuthorizeFragment fragment;

    HtmlImageGetter(AuthorizeFragment authorizeFragment) {
        fragment = authorizeFragment;
    }

    @Override
    public final Drawable getDrawable(String str) {
        int textSize = (int) fragment.tipsText.getTextSize();
        Drawable drawable = fragment.getResources().getDrawable(Integer.parseInt(str));
        drawable.setBounds(0, -4, textSize + 4, textSize);
        return drawable;
    }
}
