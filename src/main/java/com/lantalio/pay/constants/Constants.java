/*
 * Collects string keys for payment form and coupon parameters and for dialog and price extras.
 * Also holds integer codes for module type, back-press handling and paged request modes. Two
 * static methods return URL scheme strings; one of them is chosen from the running app's package
 * name.
 */
package com.lantalio.pay.constants;

import com.lantalio.pay.global.Globals;

public class Constants {
	public static final String KEY_CERT_TYPE = "cert_type";//证件类型
	public static final String KEY_CVV2 = "cvv2";//CVV
	public static final String KEY_VALIDATE_DATE = "validate_date";//有效期
	public static final String KEY_VERIFY_CODE = "verify_code";//短信验证码
	public static final String KEY_PASSWORD = "password";//交易密码
	
	public static final String KEY_COMBINE_PAY_PARAM = "combine_pay_param";
	public static final String KEY_COMBINE_PAY_PARAM_JSON = "combine_pay_param_json";
	public static final String KEY_COMMON_PAY_BANK_CARD = "common_pay_bank_card";
	public static final String KEY_COMMON_PAY_CREDIT = "common_pay_credit";
	public static final String KEY_COMMON_PAY_BANK_ID = "common_pay_bank_id";
	public static final String KEY_COMMON_PAY_PBANK_ID = "common_pay_pbank_id";
	
	public static final String KEY_COUPON_NO = "coupon_no";
	public static final String KEY_COUPON_PAY_AMOUNT = "pay_amount";
	public static final String KEY_COUPON_VENDER_ID = "vender_id";
	public static final String KEY_CARD_NO = "bank_card_no";
	public static final String KEY_CARD_HOLDER_NAME = "card_holder_name";
	public static final String KEY_CARD_HOLDER_ID = "card_holder_id";
	public static final String KEY_PHONE = "phone";

	public static final String EMPTY_STRING = "";

	public static final String CHANGED_PRICE = "changed_price";

	public static final String DIALOG_LEFT_BUTTON_TEXT = "dialog_left_button_text";

	public static final String MOBILE_ZH = "86";

	/**
	 * MODULE_TYPE_ values separate ordinary payment from guarantee. BACKPRESS_ values are four
	 * distinct codes, 0 to 3, for back-press handling.
	 */
	public static final int MODULE_TYPE_PAY = 0;
	public static final int MODULE_TYPE_GUARANTEE = 1;
	public static final int BACKPRESS_SHOW_MESSAGE = 0;
	public static final int BACKPRESS_UNSHOW_MESSAGE  = 1;
	public static final int BACKPRESS_PAY = 2;
	public static final int BACKPRESS_GUARANTEE = 3;

	/**
	 * Written as a method rather than a constant, so callers receive the value at run time instead
	 * of a compile-time constant inlined into their own code.
	 */
	static public final String SCHEME_HTTP() {
		return "http";
	}

	/**
	 * 构造scheme参数，如果是去哪儿主客，返回qunaraphone，如果是生活，返回qunaraphonelife，默认返回qunaraphone
	 */
	static public final String SCHEME_QUNARAPHONE() {
		// Reads the package name on every call and compares it ignoring case. Any package that
		// matches neither name gets the same value as the first branch, so only the second name
		// changes the result.
		String packageName = Globals.getInstance().getContext().getPackageName();
		return "com.Qunar".equalsIgnoreCase(packageName) ? "qunaraphone"
				: "com.qunarglory".equalsIgnoreCase(packageName) ? "qunaraphonelife"
						: "qunaraphone";
	}
	public final static int PAGE_REQUEST_TYPE_REFRESH = 0; //下拉刷新
	public final static int PAGE_REQUEST_TYPE_LOADMORE = 1; // 加载更多
	public final static int PAGE_REQUEST_TYPE_NORMAL = 2; //常规加载

	/**
	 * Public and non-final, so any caller can reassign it at run time.
	 */
	public static String DATA="90235440622488113394816096006994792761491130189955606024545221407525540814927778179535531357637863204030091287456734324210106124494399572447721470265879056304852587906095319104482846453022234711416724850611885898601975283767251904714608599941275439567503728576547219325010733220468535301569962150898068866695998357232713235998743039408243215739153152237540812302797634362604938567306381367853191749428039105390334685193560367386444287991245137839607652276578949870411092871611262749240027059521315928106854356638859313576356015147613924611356791374579814614038315906204799705965971192484832807599785294881834757786101";

}
