/*
 * A clickable span for an agreement link that opens the stored url through H5Navigator in the
 * fragment's activity, after first reporting the click to QASMDispatcher; it draws without the
 * usual underline.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.logic.helper.H5Navigator;

final class AgreementSpan extends ClickableSpan {
    final String url;
    final AuthorizeFragment fragment;

    AgreementSpan(AuthorizeFragment authorizeFragment, String str) {
        fragment = authorizeFragment;
        url = str;
    }

    @Override
    public final void onClick(View view) {
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        H5Navigator.openUrl(fragment.getActivity(), url);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Runs after super so the span keeps the default link drawing from ClickableSpan and only
        // drops the underline.
        textPaint.setUnderlineText(false);
    }
}
