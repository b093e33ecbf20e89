/*
 * Request parameters for a combined payment. They carry the order, the card, the holder, the
 * verification code and the token, all as strings. combineInfo holds the combined-payment details
 * and cardInfo the extra card data. The written order puts business before order and payForm
 * between phone and telCode, so it differs from declaration order. No field has a default, so an
 * unset field is null.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * 支付请求参数
 * 
 *
 */
@JSONType(orders = { "domain", "business", "order", "amount", "venderOrderId", "bankId", "cardNo", "pbankId", "expiredDate", "cvv2", "idType", "cardHolderId",
		"cardHolderName", "phone", "payForm", "telCode", "payWrapperId", "bindCard", "userId", "credit", "password", "cardInfo", "payToken", "combineInfo" })
public class CombinePayParam extends BaseParam {

	private static final long serialVersionUID = 1L;

	/**
	 * 支付参数中的domain
	 */
	public String domain;

	/**
	 * 支付参数中的order
	 */
	public String order;

	/**
	 * 支付参数中的business
	 */
	public String business;

	/**
	 * 支付金额
	 */
	public String amount;

	/**
	 * 供应商订单号
	 */
	public String venderOrderId;

	/**
	 * 银行卡银行Id
	 */
	public String bankId;

	/**
	 * 银行卡卡号
	 */
	public String cardNo;

	/**
	 * 针对信用卡的银行卡代支付
	 */
	public String pbankId;

	/**
	 * 有效期
	 */
	public String expiredDate;

	/**
	 * 卡验证码，信用卡必填
	 */
	public String cvv2;

	/**
	 * 证件类型，信用卡必填
	 */
	public String idType;

	/**
	 * 证件号，信用卡必填
	 */
	public String cardHolderId;

	/**
	 * 户主姓名
	 */
	public String cardHolderName;

	/**
	 * 手机号
	 */
	public String phone;

	/**
	 * 验证码
	 */
	public String telCode;

	/**
	 * 国家id
	 */
	public String payWrapperId;

	/**
	 * 是否绑卡
	 */
	public String bindCard;

	/**
	 * 用户id
	 */
	public String userId;

	/**
	 * 是否使用Q券
	 */
	public String credit;

	/**
	 * 密码
	 */
	public String password;

	/**
	 * 针对有组合卡的支付方式附加的卡信息
	 */
	public String cardInfo;

	/**
	 * 在pay统一下单传来的payToken
	 */
	public String payToken;

	/**
	 * 组合支付信息
	 */
	public String combineInfo;

	/**
	 * 支付插件所需参数
	 */
	public String payForm;

}
