/*
 * Builds and shows a non-cancelable AuthDialog on the Context given at construction. Both public
 * methods feed one private builder, which attaches any listeners supplied and then shows the
 * dialog. Only after that does it fill in the texts, and it reveals the confirm button only when a
 * confirm listener was passed.
 */
package com.lantalio.pay.module.auth;

import android.content.Context;
import android.text.TextUtils;

import com.lantalio.pay.inner.auth.view.AuthDialog;
import com.lantalio.pay.inner.auth.view.AuthDialogListener;
import com.lantalio.tools.log.QLog;

public final class AuthDialogHelper
{
    private Context context;

    public AuthDialogHelper(Context context)
    {
        this.context = context;
    }

    /**
     * Single-button variant: the confirm listener is passed as null, so showConfirmButton is never
     * called.
     */
    public final void showAuthDialog(String cancelBtnText, String titleText, String contentText, AuthDialogListener cancelListener)
    {
        // The builder takes the content text first and the cancel text third, the reverse of this
        // method's parameter order.
        buildAndShowDialog(contentText, titleText, cancelBtnText, cancelListener, null);
    }

    public final void showAuthDialogWithListeners(String cancelBtnText, String titleText, String contentText, AuthDialogListener cancelListener, AuthDialogListener confirmListener)
    {
        buildAndShowDialog(contentText, titleText, cancelBtnText, cancelListener, confirmListener);
    }

    private void buildAndShowDialog(String contentText, String titleText, String cancelBtnText, AuthDialogListener cancelListener, AuthDialogListener confirmListener)
    {
        // With a null context nothing is built and the call does nothing.
        if (this.context != null)
        {
            final AuthDialog dialog = new AuthDialog(this.context);
            dialog.setCancelable(false);
            if (cancelListener != null)
            {
                dialog.setCancelListener(cancelListener);
            }
            if (confirmListener != null)
            {
                dialog.setConfirmListener(confirmListener);
            }

            // A failure in show() is only logged, and the text setters below still run on the
            // dialog either way.
            try
            {
                dialog.show();
            } catch (Exception e)
            {
                QLog.e(e);
            }

            dialog.setMessageText(contentText);
            dialog.setTitleText(titleText);

            // A null or empty cancel text leaves the cancel label untouched.
            if (!TextUtils.isEmpty(cancelBtnText))
            {
                dialog.setCancelText(cancelBtnText);
            }

            if (confirmListener != null)
            {
                dialog.showConfirmButton();
            }
        }
    }
}
