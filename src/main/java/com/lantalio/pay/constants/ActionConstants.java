/*
 * Defines the integer codes stored under the "action" bundle key when the pay flow hands a result
 * back, plus two codes that separate bank-card payment from bank-card recharge.
 */
package com.lantalio.pay.constants;

public final class ActionConstants {
    /**
     * Bundle key under which BasePayController.qBackForResult stores one of the ACTION_ codes.
     */
    public static final String ACTION = "action";
    public static final int ACTION_PAY_SUCCESS = 1;
    public static final int ACTION_PAY_DELAY = 2;
    public static final int ACTION_ORDER_LIST = 3;
    public static final int ACTION_EXIT_PAY = 4;
    public static final int ACTION_PAYMENT_PROCESSING = 5;
    public static final int ACTION_RESELECT_FLIGHT = 6;
    public static final int ACTION_GUARANTEE_SUCCESS = 7;
    public static final int ACTION_GUARANTEE_PROCESSING = 8;
    public static final int ACTION_DETAIL_REFRESH = 9;

    public static final int TYPE_FOR_BANK_PAY = 1;
    public static final int TYPE_FOR_BANK_RECHARGE = 2;


}
