/*
 * Drives a combined-payment cashier screen on top of the per-method views held by a shared
 * CombinePayManager. A click goes through performClickAction, which updates check states under the
 * combine-group rules. performDisplayAction then reads the manager's prices and checked set to
 * hide, uncheck or auto-check views, and fills in the tip, amount and detail widgets and the pay
 * button. Validation and parameter assembly combine the results of every checked view. The five
 * widget setters must be called before performDisplayAction, which dereferences each of those
 * widgets without null checks.
 */
package com.lantalio.pay.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.controller.CombinePayManager;
import com.lantalio.pay.data.param.core.CombineInfo;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.utils.CalculateUtils;
import com.lantalio.pay.utils.CombineUtils;
import com.lantalio.pay.utils.PayUtils;
import com.lantalio.pay.view.customview.ComBinePayDetailView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CombinePayView extends BasePayView {
    /**
     * Values returned by getCheckedStatus, which comes straight from the manager, so these codes
     * must match the ones the manager produces.
     */
    public static final int CHECKED_SINGLE = 1;
    public static final int CHECKED_MUTIPLE = 2;
    public static final int CHECKED_NONE = 3;

    /**
     * Holds the state shared with the per-method views: the view lists, the checked set, and the
     * order, coupon, balance and remaining prices.
     */
    public CombinePayManager combinePayManager;

    public CombinePayView(SelectPayFragment actFrag, CombinePayManager combinePayManager) {
        super(actFrag, null);
        this.combinePayManager = combinePayManager;
    }

    /**
     * Set through the setters below; performDisplayAction and refreshBtnPay assume all of them are
     * non-null.
     */
    private TextView tvPayTip, tvPayPriceTip, tvPayTotalPrice;
    private ComBinePayDetailView comBinePayDetailView;
    private Button btnPay;

    public void setPayTip(TextView tvTip) {
        tvPayTip = tvTip;
    }

    public void setPayPriceTip(TextView tvPayPriceTip) {
        this.tvPayPriceTip = tvPayPriceTip;
    }

    public void setPayTotalPrice(TextView tvPayTotalPrice) {
        this.tvPayTotalPrice = tvPayTotalPrice;
    }

    public void setComBinePayDetailView(ComBinePayDetailView comBinePayDetailView) {
        this.comBinePayDetailView = comBinePayDetailView;
    }

    public void setBtnPay(Button btnPay) {
        this.btnPay = btnPay;
    }

    /**
     * 获取选中列表的状态 MUTIPLE：多个选中 SINGLE：单个选中 NONE：没有选中
     *
     * @return MUTIPLE：多个选中 SINGLE：单个选中 NONE：没有选中
     */
    public int getCheckedStatus() {
        return combinePayManager.getCheckedStatus();
    }

    /**
     * 只有一个支付方式被选中时，获取其支付方式信息，否则返回null
     */
    public PayInfo.PayTypeInfo getSinglePayTypeInfo() {
        // The first element of the checked list is the only element when the status is single, so
        // get(0) cannot pick a wrong view.
        return getCheckedStatus() == CHECKED_SINGLE ?
                combinePayManager.getCheckedBasePayViewList().get(0).getPayTypeInfo() : null;
    }

    /**
     * 获取合并支付信息列表
     */
    public List<CombineInfo> getCombineInfoList() {
        List<BasePayView> payViewList = combinePayManager.getCheckedBasePayViewList();
        List<CombineInfo> combineInfoList = new ArrayList<CombineInfo>();
        if (payViewList != null && payViewList.size() > 0) {
            for (BasePayView item : payViewList) {
                // Checked views whose local amount parses to zero or less are skipped, so a
                // checked method that pays nothing adds no entry to the combined list.
                if (BusinessUtils.parseDouble(item.payTypeInfo.priceLocal) > 0.0d) {
                    // Each view puts its entry under "combine_pay_param" in
                    // assembleCombinePayParam, and the value is cast to CombineInfo here.
                    CombineInfo combineInfo = (CombineInfo) item.assembleCombinePayParam().get("combine_pay_param");
                    combineInfoList.add(combineInfo);
                }
            }
        }
        return combineInfoList;
    }

    @Override
    protected boolean onValidateValue() {
        // Stays false when nothing is checked, so an empty selection never validates.
        boolean value = false;
        List<BasePayView> payViewList = combinePayManager.getCheckedBasePayViewList();
        if (payViewList != null && payViewList.size() > 0) {
            // 合并支付，在循环过程中，具有传递性
            boolean result = true;
            // The result is an AND over the checked views. Because of the short-circuit &&, once
            // one view fails, the views after it are not asked to validate.
            for (int i = 0; i < payViewList.size(); i++) {
                BasePayView payViewItem = payViewList.get(i);
                if (i == 0) {
                    result = payViewItem.onValidateValue();
                    continue;
                }
                if (result && payViewItem.onValidateValue()) {
                    result = true;
                } else {
                    result = false;
                }
            }
            // When the manager reports that payment is impossible, the per-view result is
            // discarded and false is returned.
            if (!combinePayManager.isCanNotPay()) {
                if (combinePayManager.containsCheckedType(10) && getCheckedStatus() ==
                        CHECKED_SINGLE
                        ) {
                    // 只用红包支付时，红包金额须等于订单金额
                    String orderPriceStr = BusinessUtils.formatDouble2String(combinePayManager.orderPrice);
                    // With the coupon (type 10) as the only checked method, the coupon must cover
                    // the order exactly, and the per-view result is ignored. For example, a coupon
                    // of 50.00 on an order of 50.00 gives 0 and passes, while 30.00 on 50.00
                    // fails.
                    if (CalculateUtils.subtract(combinePayManager.usedCouponPrice, orderPriceStr).doubleValue() == 0.0d) {
                        value = true;
                    }
                } else {
                    value = result;
                }
            }
        }
        return value;
    }

    @Override
    protected boolean onStrictValidateValue() {
        // Like onValidateValue but without the manager checks: it is true only if the checked list
        // is non-empty and every checked view passes its strict check.
        boolean value = false;
        List<BasePayView> payViewList = combinePayManager.getCheckedBasePayViewList();
        if (payViewList != null && payViewList.size() > 0) {
            // 合并支付，在循环过程中，具有传递性
            boolean result = true;
            for (int i = 0; i < payViewList.size(); i++) {
                BasePayView payViewItem = payViewList.get(i);
                if (i == 0) {
                    result = payViewItem.onStrictValidateValue();
                    continue;
                }
                if (result && payViewItem.onStrictValidateValue()) {
                    result = true;
                } else {
                    result = false;
                }
            }
            value = result;
        }
        return value;
    }

    @Override
    protected HashMap<String, String> onAssemblePayParam() {
        List<BasePayView> payViewList = combinePayManager.getCheckedBasePayViewList();
        HashMap<String, String> map = new HashMap<String, String>();
        List<CombineInfo> combineInfoList = new ArrayList<CombineInfo>();
        if (payViewList != null && payViewList.size() > 0) {
            for (BasePayView item : payViewList) {
                // Every checked view's own parameters are merged into one map, so when two views
                // use the same key, the view later in the checked list wins.
                HashMap<String, String> payParams = item.onAssemblePayParam();
                if (payParams != null) {
                    map.putAll(payParams);
                }
                // The same positive-amount filter as getCombineInfoList is applied, so views
                // paying nothing are left out of the JSON.
                if (BusinessUtils.parseDouble(item.payTypeInfo.priceLocal) > 0.0d) {
                    CombineInfo combineInfo = (CombineInfo) item.assembleCombinePayParam().get("combine_pay_param");
                    combineInfoList.add(combineInfo);
                }
            }
            if (combineInfoList.size() > 0) {
                // The key is added only when at least one entry exists. A selection where every
                // amount is zero sends no "combine_pay_param_json" at all.
                map.put("combine_pay_param_json", JSON.toJSONString(combineInfoList));
            }
        }
        return map;
    }

    @Override
    public void performClickAction(final BasePayView payView) {
        // Records the click through the base class before the check states change. The state
        // before the click is saved so the clicked view can be toggled relative to it.
        super.performClick();
        // 点击前勾选状态
        boolean checkstatus = payView.isChecked;
        final PayInfo.PayTypeInfo clickPayType = payView.getPayTypeInfo();
        // 点击的是不需要合并支付的
        if (clickPayType.payCombineType.equals("unCombineMode")) {
            // 取消其它所有PayView的勾选
            CombineUtils.setChecked(CombineUtils.getPayViewsExceptItself(combinePayManager.getBasePayViewList(),
                    payView.payTypeInfo
                    .type), false);
            // An uncombinable method is exclusive. Every other view is unchecked first, then this
            // one flips, so clicking a checked one leaves nothing selected.
            payView.setChecked(!checkstatus);
        } else { // 点击的是可合并支付的
            // 取消UnCombineModePayView
            CombineUtils.setChecked(CombineUtils.getPayViewsExceptItself(combinePayManager.getBasePayViewList
                    ("unCombineMode"),
                    payView.payTypeInfo.type), false);
            // 取消同一合并类型的其它PayView
            CombineUtils
                    .setChecked(
                            CombineUtils.getPayViewsExceptItself(
                                    combinePayManager.getBasePayViewList(clickPayType.payCombineType),
                                    payView.payTypeInfo.type), false);
            // For a combinable method, only uncombinable views and other members of the same
            // combine type are cleared, so views of different combine types stay checked together.
            // Only PayExpandableView toggles itself here.
            if (payView instanceof PayExpandableView) {
                payView.setChecked(!checkstatus);
            }

        }
    }

    @Override
    public void performDisplayAction() {

        // 担保收银台下，支付金额为担保金额
        if (PayUtils.isGuaranteeCashier(combinePayManager)) {
            // In guarantee mode the amount to collect is the guarantee price, parsed from a
            // string. Otherwise it is the plain order price.
            combinePayManager.orderPrice = BusinessUtils.parseDouble(activity.payController.payCommonInfo
                    .guaranteePrice);
        } else {
            combinePayManager.orderPrice = activity.payController.payCommonInfo.orderPrice;
        }
        // The order price is formatted once so that the string-based subtractions below compare
        // like with like.
        String orderPriceStr = BusinessUtils.formatDouble2String(combinePayManager.orderPrice);
        // Runs only after orderPrice has been assigned above.
        combinePayManager.calculatePrice();
        // Every view is first reset to visible, so each later block only ever hides views or
        // unchecks them.
        List<BasePayView> allPayViewList = combinePayManager.getBasePayViewList();
        // 所有PayView都显示
        CombineUtils.setVisibility(allPayViewList, View.VISIBLE);
        tvPayTip.setVisibility(View.VISIBLE);

        // 使用红包或余额时，取消并隐藏不可合并支付的方式
        if (combinePayManager.containsCheckedType(10)
                || combinePayManager.containsCheckedType
                (4)) {
            // Using the coupon (10) or balance (4) rules out uncombinable methods, so those are
            // unchecked and hidden.
            List<BasePayView> operationPayViewList = combinePayManager.getBasePayViewList
                    ("unCombineMode");
            CombineUtils.setChecked(operationPayViewList, false);
            CombineUtils.setVisibility(operationPayViewList, View.GONE);
        }

        // 当只使用红包支付，并且使用金额与订单金额相等时，则不显示其它支付方式
        if (combinePayManager.containsCheckedType(10) && CalculateUtils.subtract
                (combinePayManager.usedCouponPrice, orderPriceStr).doubleValue() == 0.0d) {
            // A coupon that covers the whole order leaves nothing for other methods, so every
            // other view is unchecked and hidden.
            List<BasePayView> operationPayViewList = CombineUtils.getPayViewsExceptItself(allPayViewList,
                    10);
            CombineUtils.setChecked(operationPayViewList, false);
            CombineUtils.setVisibility(operationPayViewList, View.GONE);
        }

        // 余额足够支付时，取消其它支付方式的勾选
        if (combinePayManager.containsCheckedType(4) && CalculateUtils.subtract
                (combinePayManager.usedBlancePrice, orderPriceStr).doubleValue() == 0.0d) {
            // A balance that covers the order unchecks everything else, but the coupon view stays
            // visible (only unchecked) so the user can still switch to it.
            List<BasePayView> operationPayViewList = CombineUtils.getPayViewsExceptItself(allPayViewList,
                    4);
            CombineUtils.setChecked(operationPayViewList, false);
            // 除红包外的其它支付方式隐藏
            CombineUtils.setVisibility(CombineUtils.getPayViewsExceptItself(operationPayViewList,
                    10), View.GONE);
        }

        // 余额和红包同时使用时，当使用总额等于订单金额时，则其它显示为GONE
        if (combinePayManager.containsCheckedType(10) && combinePayManager
                .containsCheckedType
                (4)
                && CalculateUtils.add(combinePayManager.usedCouponPrice, combinePayManager.usedBlancePrice)
                .doubleValue() == combinePayManager.orderPrice) {
            // When coupon plus balance exactly equal the order, every view other than those two is
            // unchecked and hidden. This check compares doubles, not formatted strings.
            List<BasePayView> operationPayViewList = CombineUtils.getPayViewsExceptItself(CombineUtils
                            .getPayViewsExceptItself(allPayViewList,
                                    4),
                    10);
            CombineUtils.setChecked(operationPayViewList, false);
            CombineUtils.setVisibility(operationPayViewList, View.GONE);
        }
        if ((combinePayManager.containsCheckedType(4) || combinePayManager
                .containsCheckedType(10))
                && BusinessUtils.parseDouble(combinePayManager.remainPayPrice) > 0.0d) {
            // 剩余金额由其它支付方式支付，没有选中的则自动勾选一个
            if (combinePayManager.getRemainPayTypeInfo() != null) {
                // Any remainder after the coupon or balance goes to the method the manager already
                // chose for it, by writing the amount into its local price.
                combinePayManager.getRemainPayTypeInfo().priceLocal = combinePayManager.remainPayPrice;
            } else {
                // Otherwise the first view that is neither unCombineMode nor type 4 or 10 is
                // picked; with none (a balance or coupon only cashier) nothing is.
                List<BasePayView> remainPayViewList = CombineUtils.getPayViewsExceptItself(CombineUtils.getPayViewsExceptItself
                                (CombineUtils.getPayViewsExceptCombineType(allPayViewList,
                                        "unCombineMode"), 4),
                        10);
                // The candidate keeps the order of the full view list minus the excluded ones, so
                // the first such view is the default for the remainder.
                BasePayView remainPayView = remainPayViewList.isEmpty() ? null : remainPayViewList.get(0);
                if (remainPayView != null) {
                    // Other views in the candidate's combine type are cleared first, keeping at
                    // most one checked per combine type.
                    CombineUtils.setChecked(CombineUtils.getPayViewsExceptItself(combinePayManager
                                            .getBasePayViewList(remainPayView.payTypeInfo.payCombineType),
                            remainPayView.payTypeInfo.type), false);
                    remainPayView.setChecked(true);
                    remainPayView.payTypeInfo.priceLocal = combinePayManager.remainPayPrice;
                }
            }
        }

        // The sum is built as a string and parsed back with BigDecimal before the double compare.
        // With order 100, coupon 20 and balance 0, used is 20, which is below 100, so the tip asks
        // for the remaining amount.
        String usedPriceStr = CalculateUtils.add(combinePayManager.usedCouponPrice, combinePayManager
                .usedBlancePrice).toString();
        double usedPrice = new BigDecimal(usedPriceStr).doubleValue();
        if (usedPrice == 0.0d) {
            // 担保收银台提示选择担保方式
            if (PayUtils.isGuaranteeCashier(combinePayManager)) {
                tvPayTip.setText("请选择担保方式");
            } else {
                tvPayTip.setText("请选择支付方式");
            }
        } else if (usedPrice < combinePayManager.orderPrice) {
            tvPayTip.setText("还需支付" + BusinessUtils.formatDouble2String(combinePayManager.remainPayPrice) + "元，请选择");
        } else if (combinePayManager.containsCheckedType(4)
                && combinePayManager.containsCheckedType(10)) {
            tvPayTip.setText("温馨提示：本次交易将优先使用红包金额");
        } else {
            // Reached only when used amounts cover the order and the coupon and balance are not
            // both checked, so no tip is needed.
            tvPayTip.setVisibility(View.GONE);
        }
        tvPayPriceTip.setText("支付金额¥");
        tvPayTotalPrice.setVisibility(View.VISIBLE);

        // The remaining amount after coupon and balance is shown as the amount to pay.
        String remainPayPrice = combinePayManager.remainPayPrice;

        tvPayTotalPrice.setText(BusinessUtils.formatDouble2String(remainPayPrice));
        // The detail breakdown is off by default and is turned on only when the coupon or balance
        // is in use.
        comBinePayDetailView.setComBinePaySupport(false);
        if (combinePayManager.containsCheckedType(4)
                || combinePayManager.containsCheckedType(10)) {
            comBinePayDetailView.setComBinePaySupport(true);
            // A zero amount becomes an empty string, so no line is shown for it; otherwise it is
            // prefixed with "-". For example, a balance of "30" shows as "-30".
            String usedBlancePrice = (BusinessUtils.parseDouble(combinePayManager.usedBlancePrice) == 0) ? "" :
                    ("-" + combinePayManager.usedBlancePrice);
            String couponPriceDetail = (BusinessUtils.parseDouble(combinePayManager.usedCouponPrice) == 0) ? ""
                    : ("-" + combinePayManager
                    .usedCouponPrice);
            comBinePayDetailView.setPriceDetails(
                    BusinessUtils.getBigDecimalStr(combinePayManager.orderPrice), usedBlancePrice,
                    couponPriceDetail, remainPayPrice);

            // Only the exact string "0" switches the footer to the "view details" label and hides
            // the amount.
            if ("0".equals(remainPayPrice)) {
                tvPayPriceTip.setText("查看支付明细");
                tvPayTotalPrice.setVisibility(View.GONE);
            }
        }

        // The button state is set last, after all automatic checking and unchecking above, so it
        // reflects the final selection.
        btnPay.setEnabled(validateValue());
        refreshBtnPay();
    }

    // 设置底部按钮的文字
    private void refreshBtnPay() {
        // The label depends on the checked set left by performDisplayAction: with one method it
        // depends on that method's type, with none on guarantee mode, and with several on whether
        // type 1 is among them.
        if (getCheckedStatus() == CHECKED_SINGLE) {

            PayInfo.PayTypeInfo payTypeInfo = getSinglePayTypeInfo();
            switch (payTypeInfo.type) {
                case 1:
                case 6:
                    btnPay.setText("下一步");
                    break;
                case 3:
                case 4:
                case 5:
                case 8:
                case 9:
                case 10:
                    btnPay.setText("立即支付");
                    break;
                case 7:
                case 12:
                case 13:
                    btnPay.setText("立即担保"); // 担保
                    break;
                // Types not listed keep whatever label the button already had.
                default:
                    break;
            }
        } else if (getCheckedStatus() == CHECKED_NONE) {
            // 没有选中时，担保收银台显示立即担保
            if (PayUtils.isGuaranteeCashier(combinePayManager)) {
                btnPay.setText("立即担保");
            } else {
                btnPay.setText("立即支付");
            }
        } else {
            // With several methods checked, type 1 alone decides "next step", matching its
            // single-selection label.
            if (combinePayManager.containsCheckedType(1)) {
                btnPay.setText("下一步");
            } else {
                btnPay.setText("立即支付");
            }
        }
    }

}
