/*
 * Shows one switchable coupon method whose chosen coupon is an index into the coupon list of its
 * pay-type info. The index is restored from the coupon number cached on the activity before
 * display, and it changes through a single-choice dialog or by copying another coupon view. Each
 * time a coupon is rendered, its number is written back to the activity, and the current coupon
 * feeds both the standalone pay parameters and the combined-pay entry.
 */
package com.lantalio.pay.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.param.core.CombineInfo;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.tools.ArrayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponPayOnOffView extends PayOnOffView implements View.OnClickListener {
    public CouponPayOnOffView(SelectPayFragment actFrag, PayInfo.PayTypeInfo payTypeInfo) {
        // The cast in getCouponPayTypeInfo requires payTypeInfo to be a PayInfo.CouponPayTypeInfo.
        super(actFrag, 0, payTypeInfo);
    }

    @Override
    protected HashMap<String, String> onAssemblePayParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        // All three parameters come from the coupon at selectedIndex. The amount sent is the
        // coupon's available amount, not its face value.
        map.put("pay_amount", getCurrentCoupon().availableAmount);
        map.put("coupon_no", getCurrentCoupon().couponNo);
        map.put("vender_id", getCurrentCoupon().venderId);
        return map;
    }

    @Override
    public Map<String, Object> assembleCombinePayParam() {
        Map<String, Object> result = super.assembleCombinePayParam();
        if (result.containsKey("combine_pay_param")) {
            CombineInfo combineInfo = (CombineInfo) result.get("combine_pay_param");

            // The base class's combined-pay entry is reused and only the coupon number is added.
            // If the base class produced no entry, nothing is added.
            combineInfo.couponNo = getCurrentCoupon().couponNo;
        }
        return result;
    }

    /**
     * Starts at 0, so the first coupon is shown until a cached number, the dialog or copy picks
     * another.
     */
    private int selectedIndex; // 选中下标

    @Override
    public void beforeShowView() {
        super.beforeShowView();
        // Restores the coupon the user last saw, using the number setCouponDisplay saved. An
        // unknown number keeps the current index.
        if (!TextUtils.isEmpty(activity.selectCouponNo)) {
            int index = getIndexOfCoupon(activity.selectCouponNo);
            if (index != -1) {
                selectedIndex = index;
            }
        }
    }

    @Override
    public void onShowView() {
        if (payTypeInfo == null) {
            return;
        }
        // Missing coupons, or an index past the end of the list, leave the view as it was rather
        // than throwing.
        if (ArrayUtils.isEmpty(getCouponPayTypeInfo().couponList)) {
            return;
        }
        if (selectedIndex >= getCouponPayTypeInfo().couponList.size()) {
            return;
        }
        PayInfo.Coupon coupon = getCouponPayTypeInfo().couponList.get(selectedIndex);
        // A null entry at the index clears the child area, hides it and unchecks this method.
        if (coupon == null) {
            childView.removeAllViews();
            childView.setVisibility(View.GONE);
            setChecked(false);
        } else {
            // The name text is the trigger for the selection dialog handled in onClick.
            tvName.setOnClickListener(new QOnClickListener(this));
            setCouponDisplay(coupon);
        }
    }

    private void setCouponDisplay(PayInfo.Coupon coupon) {
        // Compound drawables come in left, top, right, bottom order, so only the right-hand arrow
        // is replaced and the other three are kept.
        Drawable[] drawables = tvName.getCompoundDrawables();
        if (getCouponPayTypeInfo().couponList.size() == 1) {
            // With only one coupon there is nothing to choose, so the arrow uses its hidden image;
            // onClick also ignores taps in that case.
            tvName.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    getResources().getDrawable(R.drawable.pub_pay_coupon_arrow_hide), drawables[3]);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    getResources().getDrawable(R.drawable.pub_pay_coupon_arrow), drawables[3]);
        }
        tvName.setText(coupon.couponName + "¥" + coupon.couponAmount);
        // Every rendered coupon updates the cache, so the next beforeShowView selects it again.
        activity.selectCouponNo = coupon.couponNo; // 展示一个,保存一个
    }

    /**
     * 同步另一个红包组件当前选中的红包
     *
     * @param item 被复制的组件
     */
    @Override
    public void copy(BasePayView item) {
        super.copy(item);
        if (item instanceof CouponPayOnOffView) {
            CouponPayOnOffView view = (CouponPayOnOffView) item;
            // The copy matches by coupon number rather than by index. If the number is not in this
            // view's list, the current selection stays.
            PayInfo.Coupon coupon = view.getCurrentCoupon();
            if (coupon != null) {
                int index = getIndexOfCoupon(coupon);
                if (index != -1) {
                    selectedIndex = index;
                    setCouponDisplay(coupon);
                }
            }
        }
    }

    private int getIndexOfCoupon(PayInfo.Coupon coupon) {
        if (coupon == null) {
            return -1;
        }
        List<PayInfo.Coupon> couponList = getCouponPayTypeInfo().couponList;
        // Returns -1 for a null coupon, an empty list or no match, and the caller then leaves
        // selectedIndex alone.
        if (couponList == null || couponList.size() <= 0) {
            return -1;
        }
        String couponNo = coupon.couponNo;
        for (int i = 0; i < couponList.size(); i++) {
            String temNo = couponList.get(i).couponNo;
            if (couponNo.equals(temNo)) {
                return i;
            }
        }
        return -1;
    }

    private int getIndexOfCoupon(String cacheCouponNo) {// 根据本地缓存的couponNo取对应帅选的list index
        // Same lookup keyed by a cached number string; an empty string returns -1 at once.
        if (TextUtils.isEmpty(cacheCouponNo)) {
            return -1;
        }
        List<PayInfo.Coupon> couponList = getCouponPayTypeInfo().couponList;
        if (couponList == null || couponList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < couponList.size(); i++) {
            String temNo = couponList.get(i).couponNo;
            if (cacheCouponNo.equals(temNo)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected boolean onValidateValue() {
        // Valid as long as the list entry at the current index is not null.
        return getCurrentCoupon() != null;
    }

    @Override
    protected boolean onStrictValidateValue() {
        // No extra strict rule exists for a coupon, so strict validation matches the normal one.
        return onValidateValue();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvName)) {
            // A single coupon gets no dialog.
            if (getCouponPayTypeInfo().couponList.size() == 1) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("请选择红包").setSingleChoiceItems(
                    new CouponAdapter(getContext(), getCouponPayTypeInfo().couponList), selectedIndex,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-rendering only on a real change avoids rebuilding the display
                            // when the same item is tapped again.
                            if (selectedIndex != which) {
                                selectedIndex = which;
                                onShowView();
                            }
                            // Choosing a coupon implies using it, so the method is checked before
                            // the fragment applies its click rules.
                            if (!isChecked()) {
                                setChecked(true);
                            }
                            // Hands this view to the fragment so the shared selection and price
                            // display can follow the new coupon.
                            fragment.performClickAction(CouponPayOnOffView.this);
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    private PayInfo.CouponPayTypeInfo getCouponPayTypeInfo() {
        // Unchecked cast: works only if payTypeInfo really is a CouponPayTypeInfo.
        return (PayInfo.CouponPayTypeInfo) payTypeInfo;
    }

    private PayInfo.Coupon getCurrentCoupon() {
        // Reads the list directly without bounds or null checks, so callers rely on selectedIndex
        // being in range.
        return getCouponPayTypeInfo().couponList.get(selectedIndex);
    }

    private final static class CouponAdapter extends QSimpleAdapter<PayInfo.Coupon> {
        public CouponAdapter(Context context, List<PayInfo.Coupon> objects) {
            super(context, objects);
        }

        @Override
        protected View newView(Context context, ViewGroup parent) {
            // The holder caches both text views on the row tag, so bindView avoids repeated
            // lookups.
            View view = inflate(R.layout.pub_pay_item_pay_coupon_selected, parent);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.couponCountName = (TextView) view.findViewById(R.id.pub_pay_tv_pay_coupon_countname);
            viewHolder.couponTime = (TextView) view.findViewById(R.id.pub_pay_tv_pay_coupon_time);
            view.setTag(viewHolder);
            return view;
        }

        @Override
        protected void bindView(View view, Context context, PayInfo.Coupon item, int position) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.couponCountName.setText(item.couponAmount + "元 " + item.couponName);
            viewHolder.couponTime.setText(item.useEndDate + "前有效");
        }

        static class ViewHolder {
            TextView couponCountName;
            TextView couponTime;
        }
    }
}
