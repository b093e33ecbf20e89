/*
 * A selectable payment row built on BasePayView. groupView holds a radio icon, a centre block
 * (name, optional notice, right-aligned activity and tips lines) and a check indicator. childView
 * holds extra content from a layout resource and is visible only while the row is checked. The
 * constructor hands fragment and payTypeInfo to the superclass, then builds the views. setChecked
 * keeps both icons and the child's visibility in step with the selection, and subclasses can
 * override onShowView and setChecked.
 */
package com.lantalio.pay.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.tools.ViewUtils;

public class PayExpandableView extends BasePayView {

    public TextView tvName;
    public TextView tvNotice;
    public TextView tvTips;
    public TextView tvActivity;
    public LinearLayout llRight;
    public ImageView indicator;
    public ImageView cb;
    private boolean expandable = true;

    /**
     * res is the layout for the child content, and 0 means none. initView uses context, groupView
     * and childView from BasePayView.
     */
    public PayExpandableView(SelectPayFragment fragment, int res, PayInfo.PayTypeInfo payTypeInfo) {
        super(fragment, payTypeInfo);
        initView(fragment, res);
    }

    /**
     * Views are added left to right in the order radio icon, center block, indicator. The center
     * block's width of 0 with weight 1 lets it fill the space between them.
     */
    private void initView(SelectPayFragment fragment, int res) {
        // Starts with the unchecked drawable; setChecked swaps it.
        cb = new ImageView(context);
        cb.setBackgroundResource(R.drawable.pub_pay_radiobutton_off);
        groupView.addView(cb);
        LinearLayout layout_center = new LinearLayout(context);
        LinearLayout.LayoutParams layout_center_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout_center.setLayoutParams(layout_center_lp);
        layout_center.setGravity(Gravity.CENTER_VERTICAL);
        layout_center.setOrientation(LinearLayout.HORIZONTAL);
        groupView.addView(layout_center);
        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvName.setTextColor(Color.BLACK);
        // A long name stays on one line and is cut off with an ellipsis at the end.
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setSingleLine(true);
        // The name and tvNotice both have width 0 and weight 1, so they split the centre space
        // left after llRight. While the notice is GONE, the name takes all of it.
        LinearLayout.LayoutParams tvNameLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        tvNameLayoutParams.setMargins(BitmapHelper.dip2px(10), 0, 0, 0);
        tvName.setLayoutParams(tvNameLayoutParams);
        layout_center.addView(tvName);
        LinearLayout.LayoutParams paramsNotice = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        tvNotice = new TextView(context);
        tvNotice.setLayoutParams(paramsNotice);
        tvNotice.setPadding(BitmapHelper.dip2px(5), 0, 0, 0);
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvNotice.setTextColor(Color.BLACK);
        tvNotice.setGravity(Gravity.LEFT);
        tvNotice.setVisibility(View.GONE);
        layout_center.addView(tvNotice);
        llRight = new LinearLayout(context);
        llRight.setOrientation(LinearLayout.VERTICAL);
        // A vertical column: the activity line sits above the tips line, and both are
        // right-aligned.
        llRight.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llRight.setLayoutParams(params);
        tvActivity = new TextView(context);
        tvActivity.setPadding(BitmapHelper.dip2px(5), 0, 0, 0);
        tvActivity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvActivity.setTextColor(Color.RED);
        tvActivity.setSingleLine(true);
        tvActivity.setGravity(Gravity.RIGHT);
        tvActivity.setVisibility(View.GONE);
        llRight.addView(tvActivity);
        tvTips = new TextView(context);
        tvTips.setPadding(BitmapHelper.dip2px(5), 0, 0, 0);
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvTips.setTextColor(Color.RED);
        tvTips.setVisibility(View.GONE);
        tvTips.setGravity(Gravity.RIGHT);
        llRight.addView(tvTips);
        layout_center.addView(llRight);
        indicator = new ImageView(context);
        indicator.setBackgroundResource(R.drawable.pub_pay_check_off);
        groupView.addView(indicator);
        // invisible placeholder keeps the child content aligned with the group row
        ImageView cb = new ImageView(context);
        cb.setBackgroundResource(R.drawable.pub_pay_radiobutton_off);
        cb.setVisibility(View.INVISIBLE);
        childView.addView(cb);
        // The child layout is inflated into childView through BasePayView's initView(int,
        // ViewGroup) overload, and only when a resource was given.
        if (res != 0) {
            initView(res, childView);
        }
        // onShowView runs once the child content exists. The payTypeInfo texts are applied after
        // it, so they overwrite whatever onShowView put in tvActivity or tvName.
        onShowView();
        if (payTypeInfo != null) {
            ViewUtils.setOrGone(tvActivity, payTypeInfo.activityTitle);
            tvName.setText(payTypeInfo.menu);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked) {
            cb.setBackgroundResource(R.drawable.pub_pay_radiobutton_on);
            indicator.setBackgroundResource(R.drawable.pub_pay_check_on);
            childView.setVisibility(View.VISIBLE);
        } else {
            cb.setBackgroundResource(R.drawable.pub_pay_radiobutton_off);
            indicator.setBackgroundResource(R.drawable.pub_pay_check_off);
            childView.setVisibility(View.GONE);
        }
    }
}
