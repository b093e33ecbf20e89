package com.lantalio.pay.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a card number in fours while typing, e.g. "6222021234567" becomes "6222 0212 3456 7".
 * The cursor stays after the same character it followed before the regroup.
 */
public class CardNoWatcher implements TextWatcher {

    private static final int GROUP = 4;

    private final EditText editText;

    public CardNoWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        String grouped = formatCardNo(text);
        // setText below re-enters this callback with text that is already grouped, so the nested
        // call does nothing and the recursion stops.
        if (grouped.equals(text)) {
            return;
        }
        // The edit ends at start + count; that is where the cursor was. Count the characters
        // (spaces aside) before it and put the cursor after the same number in the grouped text.
        int kept = countNonSpace(text, Math.min(start + count, text.length()));
        editText.setText(grouped);
        editText.setSelection(Math.min(positionAfter(grouped, kept), editText.getText().length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Strips all whitespace and puts one space after every fourth character. A full last group
     * gets no trailing space: "62220212" stays "6222 0212".
     */
    private static String formatCardNo(String content) {
        String digits = content.replaceAll("\\s", "");
        StringBuilder sb = new StringBuilder(digits.length() + digits.length() / GROUP);
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % GROUP == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    private static int countNonSpace(String text, int end) {
        int n = 0;
        for (int i = 0; i < end; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                n++;
            }
        }
        return n;
    }

    /** The index just after the n-th non-space character of text (0 for n = 0). */
    private static int positionAfter(String text, int n) {
        if (n <= 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i)) && ++seen == n) {
                return i + 1;
            }
        }
        return text.length();
    }
}
