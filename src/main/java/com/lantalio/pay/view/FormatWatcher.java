/*
 * Reformats an EditText's content as the user types, regrouping phone numbers with spaces. It
 * strips existing whitespace, inserts spaces at fixed positions, writes the result back and moves
 * the cursor to the end. lastLength records the length last written, so the change event fired by
 * its own setText is ignored.
 */
package com.lantalio.pay.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class FormatWatcher implements TextWatcher {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ID = 1; // 目前身份证单独处理
    public static final int TYPE_PHONE = 2;

    /**
     * The watcher reads and rewrites this field directly instead of using the CharSequence passed
     * to the callback.
     */
    private final EditText editText;
    /**
     * Length of the last text this watcher wrote. Starts at 0 until the first rewrite.
     */
    private int lastLength;
    private int type;

    public FormatWatcher(EditText editText, int type) {
        this.editText = editText;
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ID input is left untouched.
        if (type != TYPE_ID) { // 不处理身份证
            String numbers = editText.getText().toString().trim();
            // The setText below triggers this callback again. The length then equals lastLength,
            // so the nested call stops instead of recursing.
            if (lastLength != numbers.length()) {
                // An emptied field is not rewritten, and lastLength keeps its previous value.
                if (numbers.length() >= 1) { // 如果输入框中有值，才进行格式化
                    String formatted;
                    switch (type) {
                        case TYPE_ID:
                            formatted = formatID(numbers);
                            break;
                        case TYPE_PHONE:
                            formatted = formatPhone(numbers);
                            break;
                        default:
                            formatted = numbers;
                            break;
                    }
                    // The trimmed result must be measured before setText so that the re-entrant
                    // call sees a matching length.
                    lastLength = formatted.trim().length();
                    // Replacing the text puts the cursor at the start, which is why the selection
                    // is moved to the end right after.
                    editText.setText(formatted.trim());
                    // 设置光标位置
                    editText.setSelection(lastLength);
                }
            }
        }
    }

    public void afterTextChanged(Editable s) {
    }

    /**
     * 为电话号码中间添加空格
     *
     * @param phone 用户输入的电话号码
     */
    private static String formatPhone(String phone) {
        List<Integer> formatList = new ArrayList<Integer>();
        // Positions refer to the digits with all spaces removed. For example, 13812345678 becomes
        // 138 1234 5678.
        formatList.add(3); // 电话号码应该在第3个字符位置插入空格
        formatList.add(7); // 电话号码应该在第7个字符位置插入空格
        return formatStringBySpace(phone, formatList);
    }

    /**
     * 为身份证号中间添加空格
     */
    private static String formatID(String id) {
        List<Integer> formatList = new ArrayList<Integer>();
        // Splits an ID after the 6th and 14th characters.
        formatList.add(6); // 身份证应该在第6个字符位置插入空格
        formatList.add(14); // 身份证应该在第14个字符位置插入空格
        return formatStringBySpace(id, formatList);
    }

    /**
     * 根据指定的位置将字符插入字符串中间
     *
     * @param content    输入的字符串
     * @param formatList 需要插入空格的位置
     */
    private static String formatStringBySpace(String content, List<Integer> formatList) {
        String s;
        String space = " ";
        if (!TextUtils.isEmpty(content)) {
            // Old spaces are removed first, so text that was already formatted is rebuilt from
            // plain characters rather than gaining extra spaces.
            StringBuilder contentSB = new StringBuilder(content.replaceAll("\\s", ""));
            if (!ArrayUtils.isEmpty(formatList)) {
                // 在位置较靠后的位置插入字符时，前面不会影响
                for (int i = formatList.size() - 1; i >= 0; i--) {
                    // Inserting from the last position backwards keeps earlier positions valid.
                    // For "13812345678", inserting at 7 gives "1381234 5678", then inserting at 3
                    // gives "138 1234 5678".
                    Integer insertLocation = formatList.get(i);
                    // A position must be strictly less than the current length, so "1381234"
                    // (length 7) gets only the split at 3, giving "138 1234" with no trailing
                    // space.
                    if (insertLocation != null && insertLocation < contentSB.length()) {
                        contentSB.insert(insertLocation, space);
                    }
                }
            }
            // The trim drops leading and trailing whitespace left in the rebuilt text.
            s = contentSB.toString().trim();
        } else {
            // Empty or null input becomes an empty string.
            s = "";
        }
        return s;
    }

}
