/*
 * Keeps an amount field to one decimal point and at most two decimal places by rewriting the text
 * from inside onTextChanged. lastLength stores the length last written, so the change event fired
 * by its own setText is ignored.
 */
package com.lantalio.pay.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class AmountWatcher implements TextWatcher {
    private final EditText editText;
    private int lastLength;

    public AmountWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String numbers = editText.getText().toString().trim();
        // Skip the change caused by our own setText call
        if (lastLength == numbers.length() || numbers.length() < 1) {
            return;
        }
        // This is the text before the edit point. For example, typing a dot into "1.5" at index 3
        // gives "1.5.", and oldNumber "1.5" restores it.
        String oldNumber = numbers.substring(0, start);
        // Reject a second decimal point
        if (numbers.indexOf(".") != numbers.lastIndexOf(".")) {
            lastLength = oldNumber.length();
            editText.setText(oldNumber);
            editText.setSelection(lastLength);
            return;
        }
        // Keep at most two digits after the decimal point
        int lastDot = numbers.lastIndexOf(".");
        int scale = 0;
        if (lastDot != -1) {
            // Example: "12.345" has lastDot 2 and scale 6-2-1=3, which is more than 2, so it is
            // cut to substring(0,5) = "12.34".
            scale = numbers.length() - lastDot - 1;
        }
        if (scale > 2) {
            numbers = numbers.substring(0, lastDot + 3);
        }
        // This is set before setText, so the nested onTextChanged that setText triggers sees an
        // equal length and returns at once.
        lastLength = numbers.length();
        editText.setText(numbers);
        editText.setSelection(lastLength);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
