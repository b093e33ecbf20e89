package com.lantalio.pay.utils;

import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.view.BasePayView;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class CombineUtils {


    public static final String COMBINE_MODE_A = "CombineModeA";
    public static final String COMBINE_MODE_B = "CombineModeB";
    public static final String COMBINE_MODE_C = "CombineModeC";
    public static final String COMBINE_MODE_D = "CombineModeD";
    public static final String UNCOMBINE_MODE = "unCombineMode";

    /**
     * 判断支付方式是否可以合并支付
     * @param payTypeList
     */
    public static void prePayCombineType(List<PayInfo.PayTypeInfo> payTypeList) {
        if (!ArrayUtils.isEmpty(payTypeList)) {
            for (PayInfo.PayTypeInfo item : payTypeList) {
                switch (item.type) {
                    // 以下支付方式不可以合并支付
                    case PayInfo.PayTypeInfo.TYPE_PAY_ALIPAY:
                    case PayInfo.PayTypeInfo.TYPE_PAY_WEIXIN:
                    case PayInfo.PayTypeInfo.TYPE_PAY_PAYPAL:
                        item.payCombineType = CombineUtils.UNCOMBINE_MODE;
                        break;
                }
            }
        }
    }

    public static PayInfo.PayTypeInfo getPayTypeInfo(List<PayInfo.PayTypeInfo> data, int type) {
        if (!ArrayUtils.isEmpty(data)) {
            for (PayInfo.PayTypeInfo item : data) {
                if (item.type == type) {
                    return item;
                }
            }
        }
        return null;
    }

    public static void setVisibility(List<BasePayView> payViewList, int visbility) {
        if (!ArrayUtils.isEmpty(payViewList)) {
            for (BasePayView item : payViewList) {
                item.setVisibility(visbility);
            }
        }
    }

    public static void setChecked(List<BasePayView> payViewList, boolean isChecked) {
        if (!ArrayUtils.isEmpty(payViewList)) {
            for (BasePayView item : payViewList) {
                item.setChecked(isChecked);
            }
        }
    }

    public static List<BasePayView> getPayViewsExceptItself(List<BasePayView> basePayViewList, int type) {
        List<BasePayView> result = new ArrayList<>();
        result.addAll(basePayViewList);
        BasePayView selected = null;

        for (BasePayView item : result) {
            if (item.getPayTypeInfo().type == type) {
                selected = item;
                break;
            }
        }

        if (selected != null) {
            result.remove(selected);
        }

        return result;
    }

    public static List<BasePayView> getPayViewsExceptCombineType(List<BasePayView> basePayViewList, String combineType) {
        List<BasePayView> result = new ArrayList<>();
        result.addAll(basePayViewList);
        for (BasePayView item : basePayViewList) {
            if (combineType != null && combineType.equals(item.getPayTypeInfo().payCombineType)) {
                result.remove(item);
            }
        }

        return result;
    }
}
