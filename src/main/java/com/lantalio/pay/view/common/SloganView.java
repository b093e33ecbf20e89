/*
 * Builds the bank-card list footer: a vertical, horizontally centred block padded on every side,
 * with one text line above a horizontal row of logo images. The constructor creates both children
 * once and keeps them in final fields. setData can be called again and again, because it clears
 * the logo row before refilling it and recomputes both visibilities on every call. Each logo
 * becomes its own ImageView, and its URL is handed to Utils.fillImage.
 */
package com.lantalio.pay.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.pay.utils.Utils;

/**
 * 银行卡列表底部的标语：一行文字（sloganTxt）和其下一排标志图片（sloganLogo 的图片地址）
 */
public class SloganView extends LinearLayout {

    private final TextView sloganText;
    private final LinearLayout logoContainer;

    public SloganView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The single value from BitmapHelper.dip2px(16) pads all four sides alike.
        int padding = BitmapHelper.dip2px(16);
        setPadding(padding, padding, padding, padding);

        sloganText = new TextView(context);
        sloganText.setGravity(Gravity.CENTER);
        addView(sloganText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        logoContainer = new LinearLayout(context);
        logoContainer.setOrientation(HORIZONTAL);
        logoContainer.setGravity(Gravity.CENTER);
        addView(logoContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the text and one image per non-empty logo URL; an empty text or an empty logo list
     * hides its part.
     */
    public void setData(String sloganTxt, String[] sloganLogo) {
        sloganText.setText(sloganTxt);
        // setText runs even for empty text, so an earlier slogan never lingers. TextUtils.isEmpty
        // treats null and "" alike, and both hide the text view.
        sloganText.setVisibility(TextUtils.isEmpty(sloganTxt) ? View.GONE : View.VISIBLE);

        // Clearing first stops repeated setData calls from piling up images from earlier calls.
        logoContainer.removeAllViews();
        // A null array is treated like an empty one: nothing is added, and the row is hidden
        // below.
        if (sloganLogo != null) {
            for (String logo : sloganLogo) {
                // Null and empty URLs are skipped with no placeholder, so an array such as {"",
                // null} adds no children.
                if (TextUtils.isEmpty(logo)) {
                    continue;
                }
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each logo gets a fixed 48 by 32 slot, and FIT_CENTER scales the picture to fit
                // inside that slot.
                LayoutParams params = new LayoutParams(BitmapHelper.dip2px(48), BitmapHelper.dip2px(32));
                // Side margins of 4 leave 8 between neighbouring logos; the top margin of 8
                // separates the row from the text, and the bottom margin is zero.
                params.setMargins(BitmapHelper.dip2px(4), BitmapHelper.dip2px(8), BitmapHelper.dip2px(4), 0);
                logoContainer.addView(imageView, params);
                // The URL is handed over only after the view has joined the row with its layout
                // params.
                Utils.fillImage(getContext(), logo, imageView);
            }
        }
        // Visibility follows the number of images actually added, not the array length, so an
        // array holding only empty URLs also hides the row.
        logoContainer.setVisibility(logoContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
