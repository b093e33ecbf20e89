/*
 * Request parameters for the unified payment call, covering the order, vendor, card, holder,
 * verification and card-reader details. Every field except payToken starts as an empty string, so
 * an unset field is empty rather than null; payToken stays null until set. The JSONType list
 * follows declaration order except that payForm comes right after phone, ahead of telCode.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * 统一支付请求参数
 * 
 *
 */
@JSONType(orders = {"domain", "business", "order", "amount", "venderId", "venderOrderId", "payType", "bankId", "cardNo", "expiredDate", "cvv2", "idType", "cardHolderId",
        "cardHolderName", "phone", "payForm", "telCode", "payWrapperId", "bindCard", "userId", "credit", "password", "cardInfo", "isAppSupportBind", "payToken"})
public class TTSPayParam extends BaseParam {

	private static final long serialVersionUID = 1L;

	// 支付参数中的domain
	public String domain = "";

	// business必填, 业务类型(如:tts/flight/hotel...),
	public String business = "";

	// 支付参数中的order
	public String order = "";

	// 支付金额
	public String amount = "";

	// 供应商id,传pay_vender表中的一条数据
	public String venderId = "";

	// The vendor-side order number, written right after venderId.
	public String venderOrderId = "";

	// This field has no comment of its own; it is written after venderOrderId.
	public String payType = "";

	// 银行卡银行id
	public String bankId = "";

	// 银行卡卡号
	public String cardNo = "";

	// 有效期
	public String expiredDate = "";

	// 卡验证码，信用卡必填
	public String cvv2 = "";

	// 证件类型，信用卡必填
	public String idType = "";

	// 证件号，信用卡必填
	public String cardHolderId = "";

	// 户主姓名
	public String cardHolderName = "";

	// 手机号
	public String phone = "";

	// 验证码
	public String telCode = "";

	/**
	 * 支付表单
	 */
	public String payForm = "";

	/**
	 * 国家id
	 */
	public String payWrapperId = "";

	/**
	 * 是否绑卡
	 */
	public String bindCard = "";

	/**
	 * 用户id
	 */
	public String userId = "";

	/**
	 * 是否使用Q券
	 */
	public String credit = "";

	/**
	 * 密码
	 */
	public String password = "";

	/**
	 * 针对有组合卡的支付方式附加的卡信息，添加刷卡器支付时必填
	 */
	public String cardInfo = "";

	/**
	 * 添加刷卡器支付时是否走绑卡接口：1为走绑卡；0为不走绑卡
	 */
	public String isAppSupportBind = "";

	/**
	 * 在pay统一下单传来的payToken
	 */
	public String payToken;

}
