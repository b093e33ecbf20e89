/*
 * Shows a title, a message and confirm/cancel buttons. onCreate inflates the layout and looks up
 * the views, so the text and visibility setters must only be called after the dialog has been
 * created (for example after show()); before that, their view fields are still null. Both buttons
 * share onClick through a ThrottledClickListener, and onClick dismisses the dialog and then calls
 * the listener for the button that was pressed.
 */
package com.lantalio.pay.inner.auth.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.pay.R;
import com.lantalio.pay.click.ThrottledClickListener;

/**
 * 签约的提示信息弹框
 */
public final class AuthDialog extends Dialog implements View.OnClickListener {
    private TextView messageView;
    private TextView titleView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Both listeners are optional; when one is null, its button only dismisses the dialog.
     */
    private AuthDialogListener confirmListener;
    private AuthDialogListener cancelListener;

    public AuthDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qapp_pay_sdk_auth_dialog);
        messageView = (TextView) findViewById(R.id.message);
        titleView = (TextView) findViewById(R.id.title);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        // The dialog itself handles both buttons, so onClick tells them apart by comparing the
        // clicked view.
        confirmButton.setOnClickListener(new ThrottledClickListener(this));
        cancelButton.setOnClickListener(new ThrottledClickListener(this));
    }

    @Override
    public final void onClick(View v) {
        // Passes this dialog, the clicked view and a signature string for OnClickListener.onClick
        // to QASMDispatcher before the dialog reacts to the click.
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(confirmButton)) {
            // Dismissing before the listener check means the dialog closes even when no listener
            // is set.
            dismiss();
            if (confirmListener != null)
                confirmListener.onButtonClick();
        } else if (v.equals(cancelButton)) {
            // Any view other than the two buttons falls through and is ignored.
            dismiss();
            if (cancelListener != null)
                cancelListener.onButtonClick();
        }
    }

    /**
     * 设置取消按钮点击事件监听器
     */
    public final void setCancelListener(AuthDialogListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 设置确认按钮点击事件监听器
     */
    public final void setConfirmListener(AuthDialogListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 设置提示信息
     */
    public final void setMessageText(String text) {
        messageView.setText(text);
    }

    /**
     * 设置标题文案
     */
    public final void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * 清空确定按钮文案
     */
    public final void clearConfirmText() {
        confirmButton.setText(null);
    }

    /**
     * 显示确定按钮
     */
    public final void showConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置取消按钮文案
     */
    public final void setCancelText(String text) {
        cancelButton.setText(text);
    }
}
