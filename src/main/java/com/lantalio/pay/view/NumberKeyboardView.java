/*
 * A dialog pinned to the bottom of the screen that works as an on-screen digit pad and writes into
 * a SafeEditText. init must run before show, dismiss or any click, because it stores the target
 * field and builds the content. The content is a separator line, a header row (logo, label, done
 * button) and four rows of three keys, filled from a digit order that is shuffled in MODE_RANDOM.
 * A click appends a digit or "X", or removes the last character, or dismisses the dialog, and the
 * cursor is then moved to the end. show and dismiss also hide the system soft keyboard, hand a
 * height to AndroidBug5497Workaround, and record or clear the showing instance in a static field.
 */
package com.lantalio.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.pay.R;
import com.lantalio.pay.utils.AndroidBug5497Workaround;

import java.security.SecureRandom;
import java.util.Random;

public class NumberKeyboardView extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * The field the keys write into; it stays null until init runs, and onClick, show and dismiss
     * all dereference it.
     */
    private SafeEditText mSafeEditText;

    /**
     * Keys laid out as a phone pad: 1 2 3 / 4 5 6 / 7 8 9 / blank-or-X, 0, delete.
     */
    public static final int MODE_NORMAL = 0;
    /**
     * Same grid as MODE_NORMAL, but the ten digits are shuffled over the nine upper keys and the
     * bottom-middle key each time the keyboard is built.
     */
    public static final int MODE_RANDOM = 1;

    private int mMode = MODE_NORMAL;

    /**
     * Ten digits in key order: indexes 0-8 fill the top three rows left to right, and index 9 goes
     * to the middle key of the bottom row.
     */
    private int[] mNumberBase;

    /**
     * When false, the bottom-left key is left blank; it still gets the click listener, but onClick
     * only moves the cursor for it.
     */
    private boolean mDisplayX;

    private LinearLayout contentView;

    /**
     * Set in show and cleared in dismiss. Being static, it is one slot shared by all instances, so
     * showing a second keyboard replaces the first in it.
     */
    public static NumberKeyboardView INSTANCE_SHOW;

    /**
     * Kept to build the AndroidBug5497Workaround in show and dismiss.
     */
    private Context mContext;

    public NumberKeyboardView(Context context) {
        super(context, R.style.pub_pay_dialog_fullscreen);
        mContext = context;
    }

    /**
     * The order matters: the mode and flag are stored before generateNumberKeyboard reads them,
     * and contentView is created before keys are added to it. Calling init again builds a fresh
     * content view that replaces the old one.
     */
    public void init(int mode, boolean displayX, SafeEditText safeEditText) {
        mMode = mode;
        mDisplayX = displayX;
        mSafeEditText = safeEditText;
        contentView = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentView.setLayoutParams(layoutParams);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setOnFocusChangeListener(this);
        contentView.setBackgroundColor(Color.RED);
        setContentView(contentView);
        generateNumberKeyboard();
        // Runs after setContentView, so the window attributes apply to the window that holds the
        // keyboard.
        initWindow();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Anchors the window at the bottom, full width and as tall as the keys. setFlags takes
     * (values, mask): LAYOUT_IN_SCREEN and NOT_FOCUSABLE are set, and DIM_BEHIND is cleared
     * because it is in the mask but not in the values. NOT_FOCUSABLE keeps input focus on the
     * window below.
     */
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Starts from 1..9 then 0, so in MODE_NORMAL index 9 (the bottom-middle key) holds 0.
     */
    private void generateNumberBase() {
        final int num = 10;
        int[] data = new int[num];
        data[0] = 1;
        data[1] = 2;
        data[2] = 3;
        data[3] = 4;
        data[4] = 5;
        data[5] = 6;
        data[6] = 7;
        data[7] = 8;
        data[8] = 9;
        data[9] = 0;
        // Each pass swaps slot i with a random slot at or below it (Fisher-Yates), so the result
        // is still a permutation of 0-9 with every digit present exactly once, and every order is
        // equally likely.
        if (mMode == MODE_RANDOM) {
            // scramble the digit order with a secure generator
            Random r = new SecureRandom();
            for (int i = 0; i < num; i++) {
                // j ranges over 0..i inclusive. On the first pass i = 0 and j = 0, so that swap
                // changes nothing.
                int j = r.nextInt(i + 1);
                int tmp = data[j];
                data[j] = data[i];
                data[i] = tmp;
            }
        }
        mNumberBase = data;
    }

    /**
     * Adds, top to bottom, a 1dp coloured separator, the header row and then the key rows.
     * generateNumberBase must run before the loop, because the loop reads mNumberBase.
     */
    private void generateNumberKeyboard() {
        View line = new LinearLayout(getContext());
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, BitmapHelper.dip2px(1)));
        line.setBackgroundResource(R.color.pub_pat_background_color_blue);
        contentView.addView(line);
        contentView.addView(generateTitle());
        generateNumberBase();
        // Four rows of three cells make 12 keys: nine digits in rows 0-2, then X-or-blank, the
        // last digit and delete in row 3.
        for (int i = 0; i < 4; i++) {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ll.setBackgroundColor(Color.parseColor("#e5e5e5"));
            for (int j = 0; j < 3; j++) {
                TextView tv = generateKeyButton();
                tv.setOnClickListener(this);
                if (i == 3) {
                    ImageView im = null;
                    switch (j) {
                        case 0:
                            if (mDisplayX) {
                                tv.setText("字母X");
                            }
                            break;
                        case 1:
                            // length - 1 is index 9. For example, if the shuffle left 4 in
                            // data[9], the bottom-middle key reads 4.
                            tv.setText(String.valueOf(mNumberBase[mNumberBase.length - 1]));
                            break;
                        case 2:
                            im = generateKeyDeleteButton();
                            im.setOnClickListener(this);
                            ll.addView(im);
                            // continue skips the ll.addView(tv) below, so the TextView made for
                            // this cell is dropped and the delete image takes its place.
                            continue;
                        default:
                            break;
                    }
                }
                else {
                    // Row i, column j maps to index i*3+j; for example, row 1, column 2 is index
                    // 5, which is 6 in MODE_NORMAL.
                    tv.setText(String.valueOf(mNumberBase[i * 3 + j]));
                }
                ll.addView(tv);
            }
            contentView.addView(ll);
        }
    }

    private TextView generateKeyButton() {
        TextView tv = new TextView(getContext());
        int margins = BitmapHelper.dip2px(1);
        // Width 0 with weight 1 gives each of the three keys an equal third of the row.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.00f);
        params.gravity = Gravity.CENTER;
        params.setMargins(margins, margins, margins, margins);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        // The size is in raw pixels from BitmapHelper.dip2px, so the system font-scale setting is
        // not applied on top.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapHelper.dip2px(16));
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    private ImageView generateKeyDeleteButton() {
        ImageView iv = new ImageView(getContext());
        int margins = BitmapHelper.dip2px(1);
        // MATCH_PARENT height makes the delete image as tall as the row, whose height comes from
        // the text keys beside it.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.00f);
        params.gravity = Gravity.CENTER;
        params.setMargins(margins, margins, margins, margins);
        iv.setLayoutParams(params);
        iv.setBackgroundColor(Color.WHITE);
        iv.setImageResource(R.drawable.pub_pay_btn_input_delete);
        iv.setScaleType(ScaleType.CENTER);
        // The image has no text, so this tag is the only thing onClick uses to recognise delete.
        iv.setTag("del");
        return iv;
    }

    /**
     * Header row: a 32dp logo, then a label with weight 1 that takes the free width and pushes the
     * done button to the right edge.
     */
    private LinearLayout generateTitle() {
        LinearLayout title = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        title.setLayoutParams(layoutParams);
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setBackgroundColor(Color.WHITE);
        title.setPadding(BitmapHelper.dip2px(15), BitmapHelper.dip2px(6), BitmapHelper.dip2px(15),
                BitmapHelper.dip2px(6));
        LayoutParams logoParams = new LayoutParams(BitmapHelper.dip2px(32), BitmapHelper.dip2px(32));
        ImageView iv = new ImageView(getContext());
        logoParams.gravity = Gravity.CENTER;
        iv.setLayoutParams(logoParams);
        iv.setImageResource(R.drawable.pub_pay_btn_logo);
        iv.setScaleType(ScaleType.CENTER);
        title.addView(iv);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.00f);
        labelParams.gravity = Gravity.CENTER;
        TextView tv_des = new TextView(getContext());
        tv_des.setPadding(BitmapHelper.dip2px(13), 0, 0, 0);
        tv_des.setLayoutParams(labelParams);
        tv_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapHelper.dip2px(12));
        tv_des.setText("安全输入");
        tv_des.setTextColor(getContext().getResources().getColor(R.color.pub_pat_background_color_blue));
        title.addView(tv_des);
        Button btn = new Button(getContext());
        btn.setBackgroundResource(R.drawable.pub_pay_button_blue_bg_selector);
        try {
            // Builds per-state text colours from the selector resource. If parsing throws, the
            // catch calls getColor with the same resource id.
            XmlResourceParser colors = getContext().getResources()
                    .getXml(R.color.pub_pay_button_orange_txcolor_selector);

            btn.setTextColor(ColorStateList.createFromXml(getContext().getResources(), colors));
        }
        catch (Exception e) {
            btn.setTextColor(getContext().getResources().getColor(R.color.pub_pay_button_orange_txcolor_selector));
        }

        // onClick looks for this tag. Button is a TextView, so a click on it enters the TextView
        // branch, and because its label is not digits it falls through to the done check.
        btn.setTag("done");
        btn.setText("　完成　");
        btn.setOnClickListener(this);
        title.addView(btn);
        return title;
    }

    @Override
    public void onClick(View v) {
        // Digit keys have no tag, so tag is null for them.
        String tag = (String) v.getTag();
        String value = mSafeEditText.getText().toString();
        // The branches are ordered so Button, being a TextView subclass, is handled inside the
        // TextView branch. The delete ImageView is not a TextView and reaches the else branch.
        if (v instanceof TextView) {
            String c = ((TextView) v).getText().toString();
            // The isEmpty check comes first because TextUtils.isDigitsOnly returns true for an
            // empty string. Without it, the blank bottom-left key would take this branch.
            if (!TextUtils.isEmpty(c) && TextUtils.isDigitsOnly(c)) {
                mSafeEditText.setText(value + c);
            }
            else if ("字母X".equalsIgnoreCase(c)) {
                // The key label is matched ignoring case, but a plain uppercase "X" is what gets
                // appended.
                mSafeEditText.setText(value + "X");
            }
            else if (v instanceof Button && "done".equals(tag)) {
                NumberKeyboardView.this.dismiss();
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mSafeEditText.getWindowToken(), 0);
            }
        }
        else if (v instanceof ImageView) {
            // Removes the last character, for example "123" becomes "12". On empty text nothing
            // changes.
            if ("del".equalsIgnoreCase(tag)) {
                if (!TextUtils.isEmpty(value)) {
                    mSafeEditText.setText(value.substring(0, value.length() - 1));
                }
            }
        }
        // Runs after every click, including delete and done, so the caret stays after the last
        // character. Text is always appended at the end whatever the cursor position.
        mSafeEditText.setSelection(mSafeEditText.getText().toString().length());
    }

    @Override
    public void show() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mSafeEditText.getWindowToken(), 0);
        super.show();
        // Posted, so it runs once the shown window's decor view is laid out and its height can be
        // passed on.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                new AndroidBug5497Workaround(mContext).possiblyResizeChildOfContent(getWindow().getDecorView().getHeight());
            }
        });
        INSTANCE_SHOW = this;
    }

    @Override
    public void dismiss() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mSafeEditText.getWindowToken(), 0);
        super.dismiss();
        new AndroidBug5497Workaround(mContext).possiblyResizeChildOfContent(0);
        INSTANCE_SHOW = null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
