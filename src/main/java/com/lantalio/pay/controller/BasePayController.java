/*
 * Provides the shared skeleton of a pay-flow controller. Subclasses supply parameter assembly,
 * pre- and post-pay network calls, business views and back-press handling through the abstract on*
 * hooks, and the public methods here forward to those hooks and add common steps. The constructor
 * builds payCommonInfo from payData.payInfo and lets the subclass fill in more fields, and
 * beforePayResult keeps its payToken in step with the server. afterPayResult and dealPayResult map
 * server status codes to one of three outcomes: return a result bundle to the host, prompt to open
 * the order list, or show an alert.
 */
package com.lantalio.pay.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lantalio.framework.view.AlertDialog;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.IServiceMap;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.CashierActivity;
import com.lantalio.pay.activity.pay.PayFragment;
import com.lantalio.pay.constants.ActionConstants;
import com.lantalio.pay.data.BasePayData;
import com.lantalio.pay.data.BaseResultData;
import com.lantalio.pay.data.BeforePayNecessaryInfo;
import com.lantalio.pay.data.param.core.TTSPayCommonInfo;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.pay.data.response.TTSPostPayResult;
import com.lantalio.pay.data.response.TTSPrePayResult;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.utils.AfterPayState;
import com.lantalio.pay.utils.GuaranteeState;
import com.lantalio.pay.utils.PayState;
import com.lantalio.pay.utils.PayUtils;

import java.util.Map;

public abstract class BasePayController {

	public static final String TAG = "BasePayController";

	protected final IBaseActFrag actFrag;
	protected final BasePayData payData;
	protected final Context context;
	/**
	 * Public and mutable. beforePayResult overwrites its payToken when the pre-pay response
	 * carries a different one.
	 */
	public TTSPayCommonInfo payCommonInfo;

	public BasePayController(IBaseActFrag actFrag, BasePayData payData) {
		this.actFrag = actFrag;
		this.payData = payData;
		this.context = actFrag.getContext();
		// assemblePayParam calls the abstract onAssemblePayParam while this constructor is still
		// running. A subclass override therefore runs before the subclass's own field initializers
		// and constructor body.
		this.payCommonInfo = assemblePayParam();
	}

	public TTSPayCommonInfo assemblePayParam() {
		// 根据下发的reqHttpFlag决定是否开启安全HTTP
		if (payData.payInfo.payThrough != null
				&& !TextUtils.isEmpty(payData.payInfo.payThrough.reqHttpFlag)) {
			// Writes a static flag read by PayDataBuilder, shared across all controllers. A
			// missing or empty reqHttpFlag leaves the earlier value in place; any value other than
			// ON, ignoring case, turns it off.
			PayDataBuilder.SECURE_HTTP_OPEN_STATUS = "ON"
					.equalsIgnoreCase(payData.payInfo.payThrough.reqHttpFlag);
		}

		TTSPayCommonInfo tmpPayCommonInfo = new TTSPayCommonInfo();
		tmpPayCommonInfo.domain = payData.payInfo.domain;
		tmpPayCommonInfo.wrapperIdforVerifyCodeForPay = payData.payInfo.payWrapperId;
		tmpPayCommonInfo.payToken = payData.payInfo.payToken;
		// The boolean returned by the hook is ignored; the object is returned whatever the hook
		// reports.
		onAssemblePayParam(tmpPayCommonInfo);
		return tmpPayCommonInfo;
	}

	public boolean containsBeforePayRequest(IServiceMap serviceMap) {
		return onContainsBeforePayRequest(serviceMap);
	}

	public BaseResultData beforePayRequest(PatchTaskCallback tCallback,
			BeforePayNecessaryInfo necessaryInfo) {
		return onBeforePayRequest(tCallback, necessaryInfo);
	}

	public BaseResultData beforePayResult(NetworkParam params,
			PayFragment payFragment) {
		// 返回的payToken可能与当前的不一致，以返回的为准
		if (params.result instanceof TTSPrePayResult) {
			final TTSPrePayResult prePayResult = (TTSPrePayResult) params.result;
			// Only a non-empty token that differs from the current one replaces it; null data or
			// an empty token keeps the current token. The subclass hook then sees the updated
			// token.
			if (prePayResult.data != null
					&& !TextUtils.isEmpty(prePayResult.data.payToken)
					&& !prePayResult.data.payToken
							.equals(payCommonInfo.payToken)) {
				payCommonInfo.payToken = prePayResult.data.payToken;
			}
		}
		return onBeforePayResult(params, payFragment);
	}

	public boolean containsAfterPayRequest(IServiceMap serviceMap) {
		return onContainsAfterPayRequest(serviceMap);
	}

	public BaseResultData afterPayRequest(PatchTaskCallback tCallback) {
		return onAfterPayRequest(tCallback);
	}

	public BaseResultData afterPayResult(NetworkParam params) {
		return onAfterPayResult(params);
	}

	protected BaseResultData onAfterPayResult(NetworkParam params) {
		// flag starts at 1 and becomes 0 only on a success status, so pending and failed both
		// report 1.
		BaseResultData baseResultData = new BaseResultData();
		baseResultData.flag = 1;
		final TTSPostPayResult postPayResult = (TTSPostPayResult) params.result;

		// The host passed to the constructor must be a CashierActivity, or this cast throws
		// ClassCastException.
		final CashierActivity cashierActivity = (CashierActivity) actFrag;
		// Guarantee cashiers compare the status code against GuaranteeState and others against
		// PayState. Any code matching neither success nor pending counts as failed.
		final boolean isGuaranteeCashier = PayUtils
				.isGuaranteeCashier(cashierActivity.combinePayManager);

		AfterPayState afterPayState;

		if (isGuaranteeCashier) {
			if (postPayResult.bstatus.code == GuaranteeState.GUARANTEE_SUCCESS
					.getCode()) {
				//担保支付成功
				afterPayState = AfterPayState.GUA_SUCCESS;
				baseResultData.flag = 0;
			} else if (postPayResult.bstatus.code == GuaranteeState.GUARANTEE_ONPAY
					.getCode()) {
				//担保支付处理中
				afterPayState = AfterPayState.GUA_ONPAY;
			} else {// 担保支付失败
				afterPayState = AfterPayState.GUA_FAILED;
			}
		} else {
			if (postPayResult.bstatus.code == PayState.SUCCESS.getCode()) {
				afterPayState = AfterPayState.PAY_SUCCESS;
				baseResultData.flag = 0;
			} else if (postPayResult.bstatus.code == PayState.ONPAY.getCode()) {
				afterPayState = AfterPayState.PAY_ONPAY;
			} else {// 支付失败
				afterPayState = AfterPayState.PAY_FAILED;
			}
		}

		handleAfterPayState(afterPayState, postPayResult);

		return baseResultData;
	}

	protected void handleAfterPayState(final AfterPayState afterPayState,
			final TTSPostPayResult postPayResult) {
		// action stays 0 for states other than the two successes, but it is read only on the
		// success branch below.
		int action = 0;
		switch (afterPayState) {
		case PAY_SUCCESS:
			action = ActionConstants.ACTION_PAY_SUCCESS;
			break;
		case GUA_SUCCESS:
			action = ActionConstants.ACTION_GUARANTEE_SUCCESS;
			break;
		default:
			break;
		}
		if (afterPayState.equals(AfterPayState.PAY_SUCCESS)
				|| afterPayState.equals(AfterPayState.GUA_SUCCESS)) {
			// On success the post-pay response is wrapped as a TTSPayResult and returned with
			// RESULT_OK. Pending and failed states both just show bstatus.des in an alert, without
			// the order-list prompt that onDealPayResult uses.
			final Bundle bundle = new Bundle();
			bundle.putSerializable("TTSPayResult", new TTSPayResult(
					postPayResult));
			qBackForResult(ActionConstants.ACTION, action,
					Activity.RESULT_OK, bundle);
		} else {
			actFrag.qShowAlertMessage(
					context.getString(R.string.pub_pay_notice),
					postPayResult.bstatus.des);
		}
	}

	public Map<String, View> businessInfoView() {
		return onBusinessInfoView();
	}

	/**
	 * Defaults for optional UI. Subclasses override these to keep the pay area expanded or to
	 * supply price and rule views; null means no view.
	 */
	public boolean alwaysExpandPayArea() {
		return false;
	}

	public View businessPriceInfoView() {
		return null;
	}

	public View businessRuleInfoView() {
		return null;
	}

	public String getGuaranteePriceHintText() {
		return "支付金额";
	}

	public void dealPayResult(int type, int status, Bundle extraData) {
		onDealPayResult(type, status, extraData);
	}

	protected void onDealPayResult(int type, int status, Bundle extraData) {
		// extraData must be non-null. payResult is dereferenced only on the pending and failure
		// branches, so it must be present there.
		final TTSPayResult payResult = (TTSPayResult) extraData
				.get("TTSPayResult");
		// type follows getPayType: 2 is direct payment and 3 is guarantee. Any other value skips
		// the status checks and only shows an alert.
		if (type == 2) {
			// 直接支付的
			if (status == PayState.SUCCESS.getCode()) {
				// 支付成功
				qBackForResult(ActionConstants.ACTION,
						ActionConstants.ACTION_PAY_SUCCESS, Activity.RESULT_OK,
						extraData);
			} else if (status == PayState.ONPAY.getCode()) {
				// 支付处理中
				qBackToOrderList(payResult.statusmsg);
			} else {
				actFrag.qShowAlertMessage(
						context.getString(R.string.pub_pay_notice),
						payResult.statusmsg);
			}
		} else if (type == 3) {
			// 担保支付的
			if (status == GuaranteeState.GUARANTEE_SUCCESS.getCode()) {
				// 担保支付成功
				qBackForResult(ActionConstants.ACTION,
						ActionConstants.ACTION_GUARANTEE_SUCCESS,
						Activity.RESULT_OK, extraData);
			} else if (status == GuaranteeState.GUARANTEE_ONPAY.getCode()) {
				// 担保支付处理中
				qBackToOrderList(payResult.statusmsg);
			} else {
				actFrag.qShowAlertMessage(
						context.getString(R.string.pub_pay_notice),
						payResult.statusmsg);
			}
		} else {
			actFrag.qShowAlertMessage(context.getString(R.string.pub_pay_notice),
					payResult.statusmsg);
		}
	}

	protected void qBackForResult(String extraNameForAction,
			int extraValueForAction, int resultCode, Bundle extraData) {
		// Puts the action code into the caller's own bundle, so the Bundle passed in is changed
		// before it is handed to the host.
		extraData.putInt(extraNameForAction, extraValueForAction);
		actFrag.qBackForResult(resultCode, extraData);
	}

	protected void qBackToOrderList(String message) {
		// The dialog cannot be cancelled and ignores outside touches, so its only exit is the
		// button. The button returns ACTION_ORDER_LIST with an otherwise empty bundle.
		AlertDialog.Builder ab = new AlertDialog.Builder(context)
				.setTitle(R.string.pub_pay_notice).setMessage(message)
				.setCancelable(false)
				.setPositiveButton("查看订单列表", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						final Bundle bundle = new Bundle();
						qBackForResult(ActionConstants.ACTION,
								ActionConstants.ACTION_ORDER_LIST, Activity.RESULT_OK,
								bundle);
					}
				});
		AlertDialog alertDialog = ab.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	public BaseResultData backPressed() {
		return onBackPressed();
	}

	protected abstract boolean onAssemblePayParam(
			TTSPayCommonInfo tmpPayCommonInfo);

	protected abstract boolean onContainsBeforePayRequest(
			IServiceMap serviceMap);

	protected abstract BaseResultData onBeforePayRequest(
			PatchTaskCallback tCallback, BeforePayNecessaryInfo necessaryInfo);

	protected abstract BaseResultData onBeforePayResult(NetworkParam params,
			PayFragment payFragment);

	protected abstract boolean onContainsAfterPayRequest(
			IServiceMap serviceMap);

	protected abstract BaseResultData onAfterPayRequest(
			PatchTaskCallback tCallback);

	public static final String BUSINESS_INFO_HEAD_VIEW = "business_info_head_view";
	public static final String BUSINESS_INFO_VIEW = "business_info_view";

	protected abstract Map<String, View> onBusinessInfoView();

	protected abstract BaseResultData onBackPressed();

	// 返回2为直接支付，3为担保支付
	protected int getPayType(){
		// Defaults to 2 (direct). Only the guarantee types map to 3, and an unlisted type keeps 2.
		// For example, TYPE_GUARANTEE_WEIXIN shares the case with the two labels above it and
		// yields 3.
		int type = 2;
		// Only the first entry of payTypeList is read. The list must be non-null and non-empty, or
		// this line throws.
		final PayInfo.PayTypeInfo payTypeInfo = payData.payInfo.payTypeList.get(0);
		switch (payTypeInfo.type) {
		case PayInfo.PayTypeInfo.TYPE_PAY_BANK_CARD:
			type = 2;
			break;
		case PayInfo.PayTypeInfo.TYPE_PAY_COMMON_CARD:
			type = 2;
			break;
		case PayInfo.PayTypeInfo.TYPE_PAY_ACCOUNT_BALANCE:
			type = 2;
			break;
		case PayInfo.PayTypeInfo.TYPE_PAY_ALIPAY:
			type = 2;
			break;
		case PayInfo.PayTypeInfo.TYPE_GUARANTEE_CREDIT:
			type = 3;
			break;
		case PayInfo.PayTypeInfo.TYPE_GUARANTEE_COMMON_CARD:
		case PayInfo.PayTypeInfo.TYPE_GUARANTEE_ALIPAY:
		case PayInfo.PayTypeInfo.TYPE_GUARANTEE_WEIXIN:
			type = 3;
			break;
		case PayInfo.PayTypeInfo.TYPE_PAY_WEIXIN:
			type = 2;
			break;
		default:
			break;
		}
		return type;
	}
}
