/*
 * Base row for a payment option on the cashier screen: a vertical layout holding a clickable
 * horizontal group row, a child panel that starts hidden, and a thin divider. Subclasses fill in
 * the protected on* hooks, and the public validateValue, strictValidateValue and assemblePayParam
 * wrappers call them. By default, both checks pass and the parameter map is null. setChecked
 * copies the flag into the PayTypeInfo as isCheckedLocal. The NetworkListener callbacks are all
 * empty here.
 */
package com.lantalio.pay.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.view.DividingLineView;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.CashierActivity;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.param.core.CombineInfo;
import com.lantalio.pay.data.response.core.PayInfo;

import java.util.HashMap;
import java.util.Map;

public class BasePayView extends LinearLayout implements NetworkListener {
    protected final CashierActivity activity;
    protected final SelectPayFragment fragment;
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final PayInfo.PayTypeInfo payTypeInfo;
    protected boolean isChecked;
    protected BasePayView basePayViewParent;
    public LinearLayout groupView;
    public LinearLayout childView;

    public BasePayView(SelectPayFragment fragment, PayInfo.PayTypeInfo payTypeInfo) {
        super(fragment.getContext());
        // The fragment's host must be a CashierActivity, or this cast throws.
        this.activity = (CashierActivity) fragment.getActivity();
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.payTypeInfo = payTypeInfo;

        this.inflater = LayoutInflater.from(this.context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.pub_pay_round_body_bg);
        groupView = new LinearLayout(this.context);
        groupView.setClickable(true);
        groupView.setOrientation(HORIZONTAL);
        groupView.setGravity(Gravity.CENTER_VERTICAL);
        groupView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 10dp of vertical padding on the group row, converted to pixels.
        groupView.setPadding(0, BitmapHelper.dip2px(10), 0, BitmapHelper.dip2px(10));
        addView(groupView);

        childView = new LinearLayout(this.context);
        // Starts hidden; showing it is left to subclasses.
        childView.setVisibility(GONE);
        addView(childView);
        LinearLayout.LayoutParams lps;
        // A divider 0.5 units high (converted by BitmapHelper.px). It is added last, so it sits
        // below the group and child rows.
        lps = new LayoutParams(LayoutParams.MATCH_PARENT, BitmapHelper.px(0.5f));
        DividingLineView line = new DividingLineView(activity);
        line.setLayoutParams(lps);
        addView(line);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        // When payTypeInfo is null, only the view's own flag changes.
        if (payTypeInfo != null) {
            payTypeInfo.isCheckedLocal = isChecked;
        }
    }

    public PayInfo.PayTypeInfo getPayTypeInfo() {
        return payTypeInfo;
    }

    public BasePayView getBasePayViewParent() {
        return basePayViewParent;
    }

    public void setBasePayViewParent(BasePayView basePayViewParent) {
        this.basePayViewParent = basePayViewParent;
    }

    protected void initView(int layoutResID, ViewGroup root) {
        // Passing true attaches the inflated layout to root, so the ids exist by the time
        // initViewById runs on the next line.
        inflater.inflate(layoutResID, root, true);
        initViewById();
    }

    protected void initViewById() {
    }

    public void onShowView() {
    }

    public void copy(BasePayView item) {
    }

    public boolean validateValue() {
        return onValidateValue();
    }

    protected boolean onValidateValue() {
        return true;
    }

    public  boolean strictValidateValue() {
        return onStrictValidateValue();
    }

    protected boolean onStrictValidateValue() {
        return true;
    }

    public HashMap<String, String> assemblePayParam() {
        return onAssemblePayParam();
    }

    protected HashMap<String, String> onAssemblePayParam() {
        // Callers of assemblePayParam get null for views that don't override this.
        return null;
    }

    public Map<String, Object> assembleCombinePayParam() {
        // This reads the view tag, not the payTypeInfo field, so the tag must hold a PayTypeInfo.
        // A missing tag causes a NullPointerException on the next field read. The amount comes
        // from priceLocal, and the CombineInfo goes in under combine_pay_param.
        PayInfo.PayTypeInfo payTypeInfo = (PayInfo.PayTypeInfo) getTag();
        Map<String, Object> param = new HashMap<>();
        CombineInfo item = new CombineInfo();
        item.type = payTypeInfo.type;
        item.payAmount = payTypeInfo.priceLocal;
        item.venderId = payTypeInfo.venderId;
        item.payType = payTypeInfo.payType;
        param.put("combine_pay_param", item);
        return param;
    }

    /**
     * This does nothing by default; subclasses react here when a row is clicked.
     */
    public void performClickAction(BasePayView currView) {

    }

    public void performDisplayAction() {

    }

    /**
     * Empty by default; a subclass that makes requests overrides the callbacks it needs.
     */
    @Override
    public void onNetStart(NetworkParam netParams) {

    }

    @Override
    public void onNetEnd(NetworkParam netParams) {

    }

    @Override
    public void onNetError(NetworkParam netParams) {

    }

    @Override
    public void onMsgSearchComplete(NetworkParam netParams) {

    }

    public void onCacheHit(NetworkParam netParams) {

    }

    @Override
    public void onNetCancel(NetworkParam netParams) {
    }

    public void onShowProgress(NetworkParam params) {

    }

    public void onCloseProgress(NetworkParam params) {
    }

}
