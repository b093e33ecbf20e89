/*
 * Keeps the list of pay types and a map from each type code to its data and view, and splits an
 * order price across a coupon, the account balance and whatever is left to pay. Callers register
 * each view with addPayTypeMap and set orderPrice, then call calculatePrice. calculatePrice reads
 * the isCheckedLocal flags in the list, writes priceLocal on the same entries and fills the three
 * public amount strings. isCanNotPay and the status helpers read that shared state afterwards. The
 * view helpers look types up in the map, so a type with no registered view yields null there.
 */
package com.lantalio.pay.controller;

import android.text.TextUtils;

import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.pay.data.response.core.PayInfo.AccountBalancePayTypeInfo;
import com.lantalio.pay.data.response.core.PayInfo.PayTypeInfo;
import com.lantalio.pay.utils.CalculateUtils;
import com.lantalio.pay.view.BasePayView;
import com.lantalio.pay.view.PayExpandableView;
import com.lantalio.tools.ArrayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组合支付管理器
 */
public class CombinePayManager {

    /**
     * Must be set before calculatePrice, since every comparison there and in isCanNotPay is made
     * against this value.
     */
    public double orderPrice = 0; // 订单价格
    /**
     * These three are results of calculatePrice, held as numeric strings so they can go through
     * CalculateUtils; each run resets all three to "0" first.
     */
    public String usedCouponPrice = "0";
    public String usedBlancePrice = "0";
    public String remainPayPrice = "0";

    /**
     * The entries are the caller's own objects, so calculatePrice changes their priceLocal where
     * the caller can see it; list order decides which entry wins in every lookup.
     */
    private List<PayTypeInfo> mPayTypeInfoList;
    /**
     * Holds one entry per type code; a later addPayTypeMap for the same type replaces the earlier
     * one.
     */
    private Map<Integer, PayTypeInfoSet> mPayTypeMap;

    public CombinePayManager(List<PayTypeInfo> payTypeInfoList) {
        this.mPayTypeInfoList = payTypeInfoList;
        mPayTypeMap = new HashMap<>();
    }

    /**
     * 根据本地选中情况，获取支付状态：1 选中一个，2 选中多个，3 未选中
     */
    public int getCheckedStatus() {
        // Counts flags in the list, not views. Example: two entries with isCheckedLocal give size
        // 2 and result 2, and none gives 3.
        int result = 1;
        List<BasePayView> checkedList = getCheckedBasePayViewList();
        if (checkedList.size() == 0) {
            result = 3;
        } else if (checkedList.size() != 1) {
            result = 2;
        }
        return result;
    }

    /**
     * The key comes from the type argument and is not checked against payTypeInfo.type.
     */
    public void addPayTypeMap(int type, PayTypeInfo payTypeInfo, BasePayView basePayView) {
        PayTypeInfoSet set = new PayTypeInfoSet();
        set.payTypeInfo = payTypeInfo;
        set.basePayView = basePayView;
        mPayTypeMap.put(type, set);
    }

    /**
     * Returns null both for a type that was never registered and for one registered with a null
     * view.
     */
    public BasePayView getBasePayView(int type) {
        PayTypeInfoSet set = mPayTypeMap.get(type);
        return set != null ? set.basePayView : null;
    }

    public PayTypeInfo getPayTypeInfo(int type) {
        PayTypeInfoSet set = mPayTypeMap.get(type);
        return set != null ? set.payTypeInfo : null;
    }

    public List<PayTypeInfo> getmPayTypeInfoList() {
        return mPayTypeInfoList;
    }

    /**
     * Returns the first checked entry in list order whose registered view is a PayExpandableView,
     * or null when no entry qualifies.
     */
    public PayTypeInfo getRemainPayTypeInfo() {
        PayTypeInfo remainPayTypeInfo = null;
        for (PayTypeInfo payTypeInfo : mPayTypeInfoList) {
            if (payTypeInfo.isCheckedLocal) {
                BasePayView basePayView = getBasePayView(payTypeInfo.type);
                if (basePayView instanceof PayExpandableView) {
                    remainPayTypeInfo = payTypeInfo;
                    break;
                }
            }
        }
        return remainPayTypeInfo;
    }

    /**
     * Adds one slot per list entry in list order, so the result can hold null for a type with no
     * registered view.
     */
    public List<BasePayView> getBasePayViewList() {
        List<BasePayView> list = new ArrayList<>();
        for (PayTypeInfo payTypeInfo : mPayTypeInfoList) {
            BasePayView basePayView = getBasePayView(payTypeInfo.type);
            list.add(basePayView);
        }
        return list;
    }

    /**
     * 获取选中的支付方式
     */
    public List<BasePayView> getCheckedBasePayViewList() {
        List<BasePayView> list = new ArrayList<>();
        for (PayTypeInfo payTypeInfo : mPayTypeInfoList) {
            if (payTypeInfo.isCheckedLocal) {
                BasePayView basePayView = getBasePayView(payTypeInfo.type);
                list.add(basePayView);
            }
        }
        return list;
    }

    /**
     * 获取指定组合类型的支付方式
     */
    public List<BasePayView> getBasePayViewList(String combineType) {
        // An entry with an empty payCombineType never matches, and a null combineType matches
        // nothing because equals(null) is false.
        List<BasePayView> list = new ArrayList<>();
        for (PayTypeInfo payTypeInfo : mPayTypeInfoList) {
            if (!TextUtils.isEmpty(payTypeInfo.payCombineType) && payTypeInfo.payCombineType.equals(combineType)) {
                BasePayView basePayView = getBasePayView(payTypeInfo.type);
                list.add(basePayView);
            }
        }
        return list;
    }

    /**
     * Searches the list, not the map, so a type counts here even when no view was registered for
     * it.
     */
    public boolean containsType(int payType) {
        return getPayTypeInfoByType(payType) != null;
    }

    public boolean containsCheckedType(int payType) {
        PayTypeInfo payTypeInfo = getPayTypeInfoByType(payType);
        return payTypeInfo != null && payTypeInfo.isCheckedLocal;
    }

    /**
     * Linear scan; with duplicate type codes the first entry wins.
     */
    public PayTypeInfo getPayTypeInfoByType(int payType) {
        PayTypeInfo payTypeInfo = null;
        for (PayTypeInfo tmpPayTypeInfo : mPayTypeInfoList) {
            if (tmpPayTypeInfo.type == payType) {
                payTypeInfo = tmpPayTypeInfo;
                break;
            }
        }
        return payTypeInfo;
    }

    private void setPayTypeInfoListPrice(String price) {
        for (PayTypeInfo payTypeInfo : mPayTypeInfoList) {
            payTypeInfo.priceLocal = price;
        }
    }

    /**
     * 价格计算
     */
    public void calculatePrice() {
        // Clearing first means an entry that is no longer checked ends with priceLocal "0" rather
        // than an amount from an earlier run.
        setPayTypeInfoListPrice("0");
        String orderPriceStr = BusinessUtils.formatDouble2String(orderPrice);
        usedCouponPrice = "0";
        usedBlancePrice = "0";
        remainPayPrice = "0";
        String couponPriceStr = "0";
        double couponPrice = 0;
        double balance = 0;
        // 10：券支付，4：余额支付
        PayTypeInfo couponPayTypeInfo = getPayTypeInfoByType(PayTypeInfo.TYPE_PAY_COUPON);
        PayTypeInfo balancePayTypeInfo = getPayTypeInfoByType(PayTypeInfo.TYPE_PAY_ACCOUNT_BALANCE);
        // The coupon amount is the "pay_amount" parameter of the coupon view. Example: order 100
        // and coupon 120 cap usedCouponPrice at the order price and return at once, leaving
        // balance and remainPayPrice at "0".
        if (couponPayTypeInfo != null && couponPayTypeInfo.isCheckedLocal) {
            // 判断券的输入值是否大于价格
            couponPriceStr = getBasePayView(couponPayTypeInfo.type).assemblePayParam().get("pay_amount");
            couponPrice = BusinessUtils.parseDouble(couponPriceStr);
            if (couponPrice >= orderPrice) {
                usedCouponPrice = orderPriceStr;
                couponPayTypeInfo.priceLocal = usedCouponPrice;
                return;
            }
            usedCouponPrice = couponPriceStr;
            couponPayTypeInfo.priceLocal = usedCouponPrice;
        }

        // The balance is capped at the order price on its own. Example: order 100 and balance 50
        // give "50", while balance 150 gives the order price.
        if (balancePayTypeInfo != null && balancePayTypeInfo.isCheckedLocal) {
            // 判断余额是否大于价格
            balance = ((AccountBalancePayTypeInfo) balancePayTypeInfo).balance;
            if (balance >= orderPrice) {
                usedBlancePrice = orderPriceStr;
                balancePayTypeInfo.priceLocal = usedBlancePrice;
            }
            else {
                usedBlancePrice = BusinessUtils.formatDouble2String(balance);
                balancePayTypeInfo.priceLocal = usedBlancePrice;
            }
        }

        // With both checked, the two amounts are worked out again together. Example: order 100,
        // coupon 30 and balance 80 sum to 110, so the balance used becomes 100 - 30 = 70 and the
        // method returns with remainPayPrice still "0"; with balance 50 the sum 80 falls short and
        // 30 and 50 are kept.
        if (couponPayTypeInfo != null && couponPayTypeInfo.isCheckedLocal && balancePayTypeInfo != null
                && balancePayTypeInfo.isCheckedLocal) {
            // 判断券和余额加起来是否大于价格
            // 券输入值
            couponPriceStr = getBasePayView(couponPayTypeInfo.type).assemblePayParam().get("pay_amount");
            couponPrice = BusinessUtils.parseDouble(couponPriceStr);

            // 余额
            balance = ((AccountBalancePayTypeInfo) balancePayTypeInfo).balance;
            String balanceStr = BusinessUtils.formatDouble2String(balance);

            // 加在一起
            double sum = CalculateUtils.add(balanceStr, couponPriceStr).doubleValue();
            if (sum >= orderPrice) {
                // 余额+券足够
                usedCouponPrice = couponPriceStr;
                usedBlancePrice = CalculateUtils.subtract(orderPriceStr, couponPriceStr).toString();
                couponPayTypeInfo.priceLocal = usedCouponPrice;
                balancePayTypeInfo.priceLocal = usedBlancePrice;
                return;
            }
            // 余额+券不够
            usedCouponPrice = couponPriceStr;
            usedBlancePrice = balanceStr;
            couponPayTypeInfo.priceLocal = usedCouponPrice;
            balancePayTypeInfo.priceLocal = usedBlancePrice;
        }

        // 计算需要支付价格
        String usedPriceStr = CalculateUtils.add(usedCouponPrice, usedBlancePrice).toString();
        BigDecimal usedPriceBigDecimal = new BigDecimal(usedPriceStr);
        double usedPrice = usedPriceBigDecimal.doubleValue();
        remainPayPrice = CalculateUtils.subtract(orderPriceStr, usedPriceStr).toString();
    }

    /**
     * 同步选中状态，本地选中状态同步后，支付页的UI状态也会同步
     */
    public void syncCheckStatus() {
        // Only switches views on; a view whose entry is unchecked keeps whatever state it shows.
        if (!ArrayUtils.isEmpty(mPayTypeInfoList)) {
            for (PayTypeInfo payTypeInfo : mPayTypeInfoList) {
                if (payTypeInfo.isCheckedLocal) {
                    BasePayView basePayView = getBasePayView(payTypeInfo.type);
                    basePayView.setChecked(payTypeInfo.isCheckedLocal);// 视图同步 为true
                }
            }
        }
    }

    /**
     * Returns unchanged if either list is empty or the other manager is null. Each registered view
     * is set from this manager's flag, then overwritten by the other manager's flag for the same
     * type if it has one. Only the views change; isCheckedLocal does not.
     */
    public void cloneCheckStatus(CombinePayManager combinePayManager) {
        if (ArrayUtils.isEmpty(mPayTypeInfoList) || combinePayManager == null || ArrayUtils.isEmpty(combinePayManager.mPayTypeInfoList)) {
            return;
        }
        for (PayTypeInfo payTypeInfo : mPayTypeInfoList) {
        	BasePayView basePayView1 = getBasePayView(payTypeInfo.type);
            if (basePayView1 == null) {
                continue;
            }
            basePayView1.setChecked(payTypeInfo.isCheckedLocal);// 视图同步
            for (PayTypeInfo other : combinePayManager.mPayTypeInfoList) {
                if (payTypeInfo.type == other.type) {
                    BasePayView basePayView2 = getBasePayView(payTypeInfo.type);
                    basePayView2.setChecked(other.isCheckedLocal);// 视图同步
                    break;
                }
            }
        }
    }

    /**
     * Pairs one pay type's data with the view shown for it, as stored by addPayTypeMap.
     */
    public static class PayTypeInfoSet {
        public PayTypeInfo payTypeInfo;
        public BasePayView basePayView;
    }

    /**
     * 是否PC余额不足
     */
    public boolean isCanNotPay() {
        // Uses the amounts from the last calculatePrice. True when coupon and balance together pay
        // something but less than the order, and neither card type is checked. Example: order 100
        // and 80 used with no card gives true; 0 used gives false.
        double payAmount = CalculateUtils.add(usedBlancePrice, usedCouponPrice).doubleValue();
        // 1、3 为可补足剩余金额的支付方式
        return payAmount > 0 && payAmount < orderPrice && !containsCheckedType(PayTypeInfo.TYPE_PAY_BANK_CARD)
                && !containsCheckedType(PayTypeInfo.TYPE_PAY_COMMON_CARD);
    }
}
