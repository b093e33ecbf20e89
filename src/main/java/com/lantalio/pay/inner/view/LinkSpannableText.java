package com.lantalio.pay.inner.view;

import android.text.SpannableString;

/**
 * Text whose parts carry link and colour spans.
 */
public class LinkSpannableText extends SpannableString {

    public LinkSpannableText(CharSequence source) {
        super(source);
    }
}
