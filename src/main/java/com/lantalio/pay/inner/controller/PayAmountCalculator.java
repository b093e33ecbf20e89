/*
 * Splits the order price, or the guarantee price for a guarantee cashier, across the pay types in
 * PayInfo. The constructor fixes an ordered list of pay type ids: only 17 for a guarantee cashier,
 * otherwise 16, 15, 4 and 28. recalculate then resets every CalAmt bucket, adjusts REMAIN using
 * results from other logic objects, and either spends REMAIN across those ids up to each type's
 * limit before handing any rest to one non-combinable type, or gives it all to the checked type.
 * The results are written into each PayTypeInfo's cAmount and reduce tips. The public getters
 * build new PayDecimal objects from the buckets.
 */
package com.lantalio.pay.inner.controller;

import android.text.TextUtils;

import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.pay.inner.data.model.PayDecimal;
import com.lantalio.pay.inner.data.response.core.LjPayModeInfo;
import com.lantalio.pay.inner.data.response.core.PayInfo;
import com.lantalio.pay.inner.skeleton.global.GlobalContext;
import com.lantalio.pay.inner.skeleton.logic.logicimpl.BankDiscountLogic;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayAmountCalculator {
    final GlobalContext globalContext;

    private final PayInfo payInfo;
    /**
     * This is PayInfo's own list, so cAmount, tips and selection changes made here are seen by
     * everything else that reads the same PayInfo.
     */
    private final ArrayList<PayInfo.PayTypeInfo> payTypeList;

    /**
     * Holds one PayDecimal per CalAmt. recalculate and applyReduce change these objects in place
     * through add, subtract and setAmount, so the private getAmount hands out the live object,
     * while the public getters wrap it in a new PayDecimal.
     */
    private final Map<CalAmt, PayDecimal> amountMap;
    private int[] payTypeIds;
    private CalAmt[] calcAmounts;
    private PayDecimal totalAmount;

    public PayAmountCalculator(GlobalContext globalContext) {
        this.globalContext = globalContext;
        payInfo = globalContext.getDataSource().getPayInfo();
        payTypeList = payInfo.payTypeList;
        amountMap = new HashMap<>();
        if (this.globalContext.isGuaranteeCashier()) {
            // The order matters, because recalculate uses up REMAIN in array order.
            payTypeIds = new int[] {
                17
            };
            calcAmounts = new CalAmt[] {
                CalAmt.LOAN
            };
        } else {
            payTypeIds = new int[] {
                16,
                    15,
                    4,
                    28
            };
            // getNonZeroAmounts reports these buckets, in this order.
            calcAmounts = new CalAmt[] {
                CalAmt.LOAN,
                    CalAmt.CAMELCARD,
                    CalAmt.BALANCE,
                    CalAmt.CTRIPCARD
            };
        }
        // This must run here so that every CalAmt has a map entry before any getter is called;
        // otherwise getAmount would return null.
        resetAmounts();
    }

    /**
     * 更新OrderPrice
     */
    public final void updateOrderPrice(double price) {
        // A guarantee cashier stores the price as a string, and other cashiers store it as a
        // double. Only the order info changes; the buckets pick up the new price on the next
        // recalculate.
        if (globalContext.isGuaranteeCashier())
            globalContext.getDataSource().getOrderInfo().guaranteePrice = new PayDecimal(price).toString();
        else {
            globalContext.getDataSource().getOrderInfo().orderPrice = price;
        }
    }

    private PayDecimal getAmount(CalAmt amt) {
        return amountMap.get(amt);
    }

    public final int[] getPayTypeIds() {
        return payTypeIds;
    }

    /**
     * 未处理的金额，返回副本
     */
    public final PayDecimal getRemainAmount() {
        // add changes the new object in place, so a caller that modifies the result cannot affect
        // the REMAIN bucket.
        return new PayDecimal().add(getAmount(CalAmt.REMAIN));
    }

    /**
     * 生成可以查询各项金额的对象
     */
    public final AmountQuery createAmountQuery() {
        return new AmountQuery(this);
    }

    /**
     * 减免的总额
     */
    public final PayDecimal getReduceAmount() {
        return new PayDecimal(0.0).add(getAmount(CalAmt.BASEREDUCE)).add(getAmount(CalAmt.SUPERREDUCE));
    }

    public final PayDecimal getNonReduceAmount() {
        PayDecimal payDecimal = new PayDecimal();
        // Adds every bucket except the two reduce buckets, and this includes REMAIN.
        for (CalAmt amt: amountMap.keySet()) {
            if (!amt.equals(CalAmt.BASEREDUCE) && !amt.equals(CalAmt.SUPERREDUCE)) {
                payDecimal.add(getAmount(amt));
            }
        }
        return payDecimal;
    }

    public final PayDecimal getOrderPrice() {
        return new PayDecimal(globalContext.getDataSource().getOrderInfo().orderPrice);
    }

    public final PayDecimal getGuaranteePrice() {
        return new PayDecimal(globalContext.getDataSource().getOrderInfo().guaranteePrice);
    }

    /**
     * 剩余应付
     */
    public final PayDecimal getPayableAmount() {
        // The result is the non-reduce sum plus SUPERREDUCE; BASEREDUCE is left out. For example,
        // REMAIN 80, LOAN 20, SUPERREDUCE 5 and BASEREDUCE 3 give 105.
        return new PayDecimal().add(getNonReduceAmount()).add(getAmount(CalAmt.SUPERREDUCE));
    }

    /**
     * 返回应付各项金额之中金额不为0的
     */
    public final List<PayDecimal> getNonZeroAmounts() {
        List<PayDecimal> result = new ArrayList<>();
        AmountQuery query = createAmountQuery();
        // The values are read through an AmountQuery, not taken straight from amountMap.
        for (int i = 0; i < calcAmounts.length; ++i) {
            PayDecimal payDecimal = query.getAmount(calcAmounts[i]);
            if (payDecimal.doubleValue() != 0)
                result.add(payDecimal);
        }
        return result;
    }

    private void resetAmounts() {
        // totalAmount is rebuilt from the price on every reset. REMAIN starts equal to it and
        // every other bucket starts at zero; for example, a price of 100 gives REMAIN 100.
        totalAmount = new PayDecimal();
        if (globalContext.isGuaranteeCashier()) {
            totalAmount.setAmount(globalContext.getDataSource().getOrderInfo().guaranteePrice);
        } else {
            totalAmount.setAmount(globalContext.getDataSource().getOrderInfo().orderPrice);
        }
        amountMap.clear();
        for (CalAmt calcAmount: CalAmt.values()) {
            PayDecimal payDecimal = new PayDecimal();
            if (calcAmount.equals(CalAmt.REMAIN)) {
                payDecimal.setAmount(totalAmount.doubleValue());
            }
            amountMap.put(calcAmount, payDecimal);
        }

        // Pay types that this round does not reach are left showing an amount of "0" and no tips.
        for (PayInfo.PayTypeInfo payTypeInfo: payTypeList) {
            payTypeInfo.cAmount = "0";
            payTypeInfo.cReduceTips = null;
        }
    }

    public final void recalculate() {
        // Every recalculation starts again from the full price; earlier results are discarded.
        resetAmounts();

        // 先计入 mHytiveLoanLogic 的计算结果
        PayDecimal hytiveLoanAmount = globalContext.getLogicManager().mHytiveLoanLogic.getCalculateResult();
        // A non-zero hytive loan result is added to REMAIN, which raises the amount to be split.
        if (!hytiveLoanAmount.equalsValue(new PayDecimal()))
            getAmount(CalAmt.REMAIN).add(hytiveLoanAmount);

        if (!globalContext.isGuaranteeCashier()) {
            // 订单价减去 应收账款部分
            LjPayModeInfo.LjMode arLjMode = globalContext.getLogicManager().mPayRejectLogic.getArLjMode();
            if (arLjMode != null) {
                // ljAmount is formatted to a string before it is turned into a PayDecimal.
                PayDecimal arReduce = new PayDecimal(BusinessUtils.formatDouble2String(arLjMode.ljAmount));
                getAmount(CalAmt.REMAIN).subtract(arReduce);
            }
            // 减去 分期减免的预算额
            LjPayModeInfo.LjSupportedPayMode loanLjPayMode = globalContext.getLogicManager().mNaquhuaReduceLogic.getLoanReduceSupportedPayMode();
            if (loanLjPayMode != null) {
                // Only the first supported vendor's ljAmount is subtracted; an empty value skips
                // this step.
                if (!TextUtils.isEmpty(loanLjPayMode.supportedVenders.get(0).ljAmount)) {
                    PayDecimal loanReduce = new PayDecimal(loanLjPayMode.supportedVenders.get(0).ljAmount);
                    getAmount(CalAmt.REMAIN).subtract(loanReduce);
                }
            }
        }

        if (globalContext.getPaySelector().supportsCombinePay(payInfo)) {

            List<Integer> usedPaytypes = new ArrayList<>();
            boolean eliminated = false;
            // Each listed type that exists in PayInfo has its reduces applied and then takes
            // REMAIN up to its limit. For example, with REMAIN 100, a type limited to 30 gets 30
            // and REMAIN becomes 70; a next type limited to 200 then gets 70, REMAIN becomes 0,
            // and the loop stops.
            for (int index = 0; index < payTypeIds.length; ++index) {
                int type = payTypeIds[index];
                PayInfo.PayTypeInfo payTypeInfo = PayTypeSelector.findPayTypeInfo(payInfo, type);
                if (payTypeInfo != null) {
                    usedPaytypes.add(type);
                    applyReduces(payTypeInfo);
                    PayTypeCalc payTypeCalc = new PayTypeCalc(this, payTypeInfo);
                    String eliminationRestriction = payTypeCalc.getEliminationRestriction();
                    PayDecimal payDecimal = payTypeCalc.getDeductAmount();
                    // Both values are compared as parsed doubles. When REMAIN is larger, the type
                    // gets its limit; otherwise it gets all of REMAIN.
                    if (BusinessUtils.parseDouble(getAmount(CalAmt.REMAIN).toString()) >
                                BusinessUtils.parseDouble(eliminationRestriction)) {
                        payDecimal.setAmount(eliminationRestriction);
                    } else {
                        payDecimal.setAmount(getAmount(CalAmt.REMAIN).toString());
                    }
                    payTypeInfo.cAmount = payDecimal.toString();
                    getAmount(CalAmt.REMAIN).subtract(payDecimal);
                    // Once the listed types cover the amount exactly, every pay type that the loop
                    // did not use is deselected. The third argument is true only for types that
                    // are combinable and have cIsAble set.
                    if (getAmount(CalAmt.REMAIN).doubleValue() == 0.0) {
                        eliminated = true;
                        for (PayInfo.PayTypeInfo otherPayTypeInfo: payTypeList) {
                            if (!usedPaytypes.contains(otherPayTypeInfo.type))
                                PayTypeSelector.setSelectState(otherPayTypeInfo, false,
                                        globalContext.getPaySelector().isCombinePayType(otherPayTypeInfo.type) && otherPayTypeInfo.cIsAble);
                        }
                        break;
                    }
                }
            }
            // When there is money left, the candidates are the non-combinable types not marked
            // "unCombineMode", kept in list order. A checked candidate is moved to the front and
            // stops the scan; for example, [A, B checked, C] becomes [B, A].
            if (!eliminated) {
                List<PayInfo.PayTypeInfo> payTypeInfos = new ArrayList<>();
                for (PayInfo.PayTypeInfo payTypeInfo: payTypeList) {
                    if ("unCombineMode".equals(payTypeInfo.payCombineType))
                        continue;
                    if (!globalContext.getPaySelector().isCombinePayType(payTypeInfo.type)) {
                        if (payTypeInfo.cIsChecked) {
                            payTypeInfos.add(0, payTypeInfo);
                            break;
                        }
                        payTypeInfos.add(payTypeInfo);
                    }
                }
                if (!ArrayUtils.isEmpty(payTypeInfos)) {
                    PayInfo.PayTypeInfo fallback = payTypeInfos.get(0);
                    // If no candidate was checked and this is not a mini cashier, the last pay
                    // type remembered by mCardMutexLogic is used instead of the first candidate,
                    // provided it is among the candidates.
                    if (!fallback.cIsChecked && !globalContext.isMiniCashier()) {
                        if (payTypeInfos.contains(globalContext.getLogicManager().mCardMutexLogic.getLastPayTypeInfo()))
                            fallback = globalContext.getLogicManager().mCardMutexLogic.getLastPayTypeInfo();
                    }
                    PayTypeSelector.setSelectState(fallback, true, true);
                    applyReduces(fallback);
                    // The bank discount is worked out on REMAIN after the reduces and subtracted
                    // before cAmount is written. It is only positive for types 1 and 3.
                    double bankDiscount = calcBankDiscount(fallback, getAmount(CalAmt.REMAIN).doubleValue());
                    if (bankDiscount > 0)
                        getAmount(CalAmt.REMAIN).subtract(new PayDecimal(bankDiscount));
                    fallback.cAmount = getAmount(CalAmt.REMAIN).toString();
                }
            }
        } else {
            // Without combine pay, the first checked type takes everything left after its reduces
            // and discount. If no type is checked, every cAmount stays at "0" from the reset.
            for (PayInfo.PayTypeInfo payTypeInfo: payTypeList) {
                if (payTypeInfo.cIsChecked) {
                    PayTypeSelector.setSelectState(payTypeInfo, true, true);
                    applyReduces(payTypeInfo);
                    double bankDiscount = calcBankDiscount(payTypeInfo, getAmount(CalAmt.REMAIN).doubleValue());
                    if (bankDiscount > 0)
                        getAmount(CalAmt.REMAIN).subtract(new PayDecimal(bankDiscount));
                    payTypeInfo.cAmount = getAmount(CalAmt.REMAIN).toString();
                    break;
                }
            }
        }
        // This runs after both branches, so the tips and the remembered pay type are always
        // updated.
        refreshReduceTips();
    }

    private void refreshReduceTips(){
        for (PayInfo.PayTypeInfo payTypeInfo : payTypeList) {
            // Unchecked types get their original tips back, while checked types keep the tips
            // applyReduce added. mCardMutexLogic then records the pay type after the tips are set.
            if (!payTypeInfo.cIsChecked && !ArrayUtils.isEmpty(payTypeInfo.cOriginalReduceTips)) {
                payTypeInfo.cReduceTips = new ArrayList<>();
                payTypeInfo.cReduceTips.addAll(payTypeInfo.cOriginalReduceTips);
            }
        }
        globalContext.getLogicManager().mCardMutexLogic.updateLastPayTypeInfo();
    }

    private double calcBankDiscount(PayInfo.PayTypeInfo payTypeInfo, double amount) {
        double bankDiscount = 0.0;
        BankDiscountLogic mBankDiscountLogic = globalContext.getLogicManager().mBankDiscountLogic;
        if (mBankDiscountLogic != null) {
            // Only types 1 and 3 can get a bank discount; every other type returns 0.
            boolean isCardType = payTypeInfo.type == 1 ||
                    payTypeInfo.type == 3;
            if (isCardType) {
                if (mBankDiscountLogic.containBankCardDiscountInfo() ||
                        mBankDiscountLogic.containCommonCardDiscountInfo()) {
                    bankDiscount = mBankDiscountLogic.calculateDiscount(payTypeInfo, amount);
                }
            }
        }
        return bankDiscount;
    }

    private void applyReduces(PayInfo.PayTypeInfo payTypeInfo) {
        applyReduce(payTypeInfo, "baseReduce");
        applyReduce(payTypeInfo, "superReduce");
    }

    private void applyReduce(PayInfo.PayTypeInfo payTypeInfo, String reduceName) {
        DiscountQuery discountQuery = new DiscountQuery(this, payTypeInfo, reduceName);
        if (discountQuery.isApplicable()) {
            PayDecimal reduceAmount = discountQuery.getReduceAmount();
            // The fallback to discount.amount is only taken when DiscountQuery reports an
            // applicable reduce whose reduceAmount is still zero.
            if (reduceAmount.doubleValue() == 0.0) {
                PayInfo.Discount discount = discountQuery.getDiscount();
                if (discount != null) {
                    String amount = discount.amount.trim();
                    if (!TextUtils.isEmpty(amount)) {
                        reduceAmount.setAmount(amount);
                        // A reduce smaller than REMAIN is subtracted in full. Otherwise REMAIN is
                        // cut to 1 if it was above 1; for example, REMAIN 50 with a reduce of 80
                        // gives a reduce of 49 and REMAIN 1. REMAIN 0.8 with a reduce of 5 gives a
                        // reduce of 0 and leaves REMAIN unchanged.
                        if (getAmount(CalAmt.REMAIN).compareTo(reduceAmount) > 0) {
                            getAmount(CalAmt.REMAIN).subtract(reduceAmount);
                        } else if (getAmount(CalAmt.REMAIN).compareTo(reduceAmount) <= 0) {
                            if (getAmount(CalAmt.REMAIN).doubleValue() > 1) {
                                reduceAmount.setAmount(getAmount(CalAmt.REMAIN).doubleValue() - 1);
                                getAmount(CalAmt.REMAIN).setAmount(1);
                            } else {
                                reduceAmount.setAmount(0);
                            }
                        }
                        // A tip is added only for superReduce on a checked super-reduce type.
                        // "@@@" in the title is replaced with SUPERREDUCE, plus BASEREDUCE when
                        // the type also has a base reduce; for example, 5 and 3 give a total of 8.
                        if ("superReduce".equals(reduceName) && payTypeInfo.cIsChecked) {
                            if (payTypeInfo.cIsSuperReduce) {
                                if(payTypeInfo.cReduceTips == null){
                                    payTypeInfo.cReduceTips = new ArrayList<>();
                                }
                                // 红包抵扣话术
                                PayInfo.Discount reduceDiscount = globalContext.getLogicManager().mBaseSuperDiscountLogic.getReduceDiscount("superReduce");
                                PayDecimal totalDiscountDecimal = new PayDecimal();
                                if (payTypeInfo.cIsBaseReduce) {
                                    totalDiscountDecimal.add(getAmount(CalAmt.BASEREDUCE));
                                }
                                totalDiscountDecimal.add(getAmount(CalAmt.SUPERREDUCE));
                                if (totalDiscountDecimal.doubleValue() != 0) {
                                    String baseSuperTip = reduceDiscount.reduceTip.title.replace("@@@", totalDiscountDecimal.toString());
                                    payTypeInfo.cReduceTips.add(baseSuperTip);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 未处理金额
     */
    public final PayDecimal getUnpaidAmount() {
        // The result is the total minus the non-reduce sum, which includes REMAIN. For example, a
        // total of 100 with REMAIN 70 and LOAN 30 gives 0.
        return new PayDecimal(totalAmount.doubleValue()).subtract(getNonReduceAmount());
    }

    /**
     * 处理过减免
     */
    public final boolean hasReduce() {
        // Returns true only when BASEREDUCE plus SUPERREDUCE is above zero.
        return getReduceAmount().doubleValue() > 0.0;
    }
}
