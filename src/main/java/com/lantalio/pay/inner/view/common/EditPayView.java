/*
 * Wraps one single-line ClearableEditText in a horizontal row, made in the constructor; callers
 * reach it through getEditView and add watchers through addTextWatcher.
 */
package com.lantalio.pay.inner.view.common;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lantalio.pay.view.common.ClearableEditText;

/**
 * A one-line input of a pay form.
 */
public class EditPayView extends LinearLayout {

    private final ClearableEditText editView;

    public EditPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editView = new ClearableEditText(context);
        editView.setSingleLine();
        // Zero width with weight 1 makes the field fill the room the row's other children leave;
        // setContentWeight changes that share later, and requestLayout is needed for the new
        // weight to take effect.
        addView(editView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** The input's share of the row's width. */
    public void setContentWeight(float weight) {
        ((LayoutParams) editView.getLayoutParams()).weight = weight;
        editView.requestLayout();
    }

    public void addTextWatcher(TextWatcher watcher) {
        editView.addTextChangedListener(watcher);
    }

    public EditText getEditView() {
        return editView;
    }
}
