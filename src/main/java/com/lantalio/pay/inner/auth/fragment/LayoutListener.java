/*
 * On global layout, raises rootView's minimum height to tipsDivider's measured height when the
 * divider has been laid out and is the taller one. It then removes itself from rootView's
 * observer, so with that observer it runs once.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AuthorizeFragment fragment;

    LayoutListener(AuthorizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (fragment.tipsDivider.getHeight() > 0 && fragment.rootView.getMeasuredHeight() < fragment.tipsDivider.getMeasuredHeight()) {
            fragment.rootView.setMinimumHeight(fragment.tipsDivider.getMeasuredHeight());
        }
        fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
