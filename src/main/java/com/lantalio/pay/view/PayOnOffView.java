/*
 * A payment row whose selection is a toggle switch instead of a radio icon. The group row holds a
 * centre block (name, activity and tips lines) with an OnOffButton at the right, and child content
 * from res is shown while the toggle is on. The checked state is read from the toggle itself. When
 * the toggle changes, BasePayView's state and the child's visibility are updated and the fragment
 * is told through performClickAction. The constructor builds the group row, inflates the child,
 * then calls the beforeShowView hook and onShowView.
 */
package com.lantalio.pay.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.view.common.OnOffButton;
import com.lantalio.tools.ViewUtils;

public class PayOnOffView extends BasePayView implements OnOffButton.OnCheckedChangeListener {
    public TextView tvName;
    public TextView tvNotice;
    public TextView tvTips;
    public TextView tvActivity;
    public LinearLayout llRight;
    public OnOffButton onOffButton;

    public PayOnOffView(SelectPayFragment fragment, int res, PayInfo.PayTypeInfo payTypeInfo) {
        super(fragment, payTypeInfo);
        initGroupView();
        if (res != 0) {
            initView(res, childView);
        }
        // The hook runs inside the constructor. An override in a subclass therefore runs before
        // that subclass's own field initializers, and sees those fields at their default values.
        beforeShowView();
        onShowView();
    }

    public void beforeShowView() {
    }

    private void initGroupView() {
        LinearLayout layout_center = new LinearLayout(context);
        LinearLayout.LayoutParams layout_center_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout_center.setLayoutParams(layout_center_lp);
        layout_center.setGravity(Gravity.CENTER_VERTICAL);
        layout_center.setOrientation(LinearLayout.HORIZONTAL);
        groupView.addView(layout_center);
        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvName.setTextColor(Color.BLACK);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setSingleLine(true);
        LinearLayout.LayoutParams tvNameLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Zero margin, because no radio icon sits to the left of the name in this row.
        tvNameLayoutParams.setMargins(0, 0, 0, 0);
        tvName.setLayoutParams(tvNameLayoutParams);
        layout_center.addView(tvName);
        llRight = new LinearLayout(context);
        llRight.setOrientation(LinearLayout.VERTICAL);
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
        onOffButton = new OnOffButton(context);
        // The toggle has a fixed size of 80 x 30 dp at the right end of the group row.
        LinearLayout.LayoutParams onOffButtonParams = new LinearLayout.LayoutParams(BitmapHelper.dip2px(80),
                BitmapHelper.dip2px(30));
        onOffButton.setLayoutParams(onOffButtonParams);
        onOffButton.setOnCheckedChangeListener(this);
        groupView.addView(onOffButton);
        if (payTypeInfo != null) {
            ViewUtils.setOrGone(tvActivity, payTypeInfo.activityTitle);
            tvName.setText(payTypeInfo.menu);
        }
    }

    @Override
    public void onCheckedChanged(OnOffButton view, boolean isChecked) {
        // False only when view is null.
        if (view instanceof OnOffButton) {
            // The superclass gets the state read back from the toggle through isChecked(), while
            // child visibility uses the callback's parameter. The fragment is notified last, so it
            // sees both already updated.
            super.setChecked(isChecked());
            childView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            fragment.performClickAction(this);
        }
    }

    @Override
    public boolean isChecked() {
        return onOffButton.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        // The superclass receives the toggle's state before this call changes it, and the toggle
        // is set afterwards.
        super.setChecked(isChecked());
        onOffButton.setChecked(checked);
    }
}
