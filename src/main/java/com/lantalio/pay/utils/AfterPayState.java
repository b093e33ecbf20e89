package com.lantalio.pay.utils;

/**
 * 支付状态
 */
public enum AfterPayState {
    PAY_SUCCESS,//支付成功
    PAY_ONPAY,  //处理中
    PAY_FAILED,  //支付失败
    GUA_SUCCESS,//担保成功
    GUA_ONPAY,  //担保处理中
    GUA_FAILED  //担保失败
}
