/*
 * Request parameters for a card BIN lookup: the card number, vendor list, amount, order, user,
 * token, pay mode and password.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * fastjson writes the fields in this order, which matches their declaration order.
 */
@JSONType(orders = {"cardNo","venderList","amount","orderNo","wrapperId","domain","insurance","userId","payToken","payMode","password"})
public class CardBinParam extends BaseParam{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 卡号
	 */
	public String cardNo; 
	
	/**
	 * 银行列表
	 */
	public String venderList; 
	
	/**
	 * 金额
	 */
	public String amount; 
	
	/**
	 * 订单号
	 */
	public String orderNo; 
	
	/**
	 * 国家id
	 */
	public String wrapperId; 
	
	/**
	 * 域名
	 */
	public String domain; 
	
	/**
	 * 保险
	 */
	public String insurance; 
	
	/**
	 * 用户id 
	 */
	public String userId; 
	
	public String payToken;
	
	/**
	 * 支付方式，传“01”表示是联合支付
	 */
	public String payMode; 
	
	/**
	 * 密码
	 */
	public String password; 
	
	// These are static constants, not request values.
	public static final String TAG = "CardBinParam";
    public static final String TAG_EXT = "CardBinParam_ext";
    // The value payMode takes for a combined payment.
    public static final String PAY_MODE_COMBINE = "01";
}
