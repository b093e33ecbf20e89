/*
 * Shows the user's balance account from an inflated layout: account name, formatted balance, an
 * activation panel while the account still needs opening, and a withdrawal panel driven by the
 * result's withdrawMap. The balance result is read from myBundle in onActivityCreated, and
 * refresh() pushes it into the views. For accounts that are already active, onResume requests
 * fresh data, and a successful reply replaces the field and calls refresh() again. Buttons start
 * the activation request, a withdrawal-prepare request posted to a URL taken from the result, or
 * the withdrawal-record screen. onMsgSearchComplete routes each reply by its PayServiceMap key.
 */
package com.lantalio.pay.activity.manager.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayFragment;
import com.lantalio.pay.activity.manager.withdraw.AddBankCardActivity;
import com.lantalio.pay.activity.manager.withdraw.QueryUserWithdrawActivity;
import com.lantalio.pay.activity.manager.withdraw.WithdrawActivity;
import com.lantalio.pay.data.param.TTSAccountGetItemParam;
import com.lantalio.pay.data.param.TTSBalanceInfoParam;
import com.lantalio.pay.data.param.WithdrawPrepareParam;
import com.lantalio.pay.data.response.TTSAccountGetItemResult;
import com.lantalio.pay.data.response.TTSBalanceInfoResult;
import com.lantalio.pay.data.response.WithdrawPrepareResult;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.tools.ArrayUtils;

/**
 * 账户信息页
 */
public class UCBalanceAccountFragment extends BasePayFragment {

	private ViewGroup llActive; // 未开通
	private Button btnActive; // 立即开通
	private TextView tvAccount; // 账户信息
	private TextView tvBalance; // 账户余额
	private LinearLayout llWithdraw; // 提现
	private Button btnWithdraw; // 申请提现
	private Button btnWithdrawRecords; // 提现记录
	private TextView tvWithdrawTips; // 提现简介
	private Activity mActivity;
	private TTSBalanceInfoResult balanceInfoResult;
	/**
	 * Request codes handed to the withdrawal and add-card screens; onActivityResult here only
	 * delegates to the superclass.
	 */
	private static final int REQUEST_CODE_FOR_WITHDRAW = 18;
	private static final int REQUEST_CODE_FOR_WITHDRAW_RECORDS = 19;
	private static final int REQUEST_CODE_FOR_WITHDRAW_ADD_BANK_CARD = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root element's layout attributes from the XML are not
		// applied.
		return inflater.inflate(R.layout.pub_pay_uc_balance_account, null, false);
	}

	@Override
	protected void initViewById() {
		// Every lookup goes through getView(), so this only works once onCreateView has returned
		// the inflated layout.
		llActive = (ViewGroup) getView().findViewById(R.id.pub_pay_ll_active);
		btnActive = (Button) getView().findViewById(R.id.pub_pay_btn_active);
		tvAccount = (TextView) getView().findViewById(R.id.pub_pay_tv_account);
		tvBalance = (TextView) getView().findViewById(R.id.pub_pay_tv_balance);
		llWithdraw = (LinearLayout) getView().findViewById(R.id.pub_pay_ll_withdraw);
		btnWithdraw = (Button) getView().findViewById(R.id.pub_pay_btn_withdraw);
		btnWithdrawRecords = (Button) getView().findViewById(R.id.pub_pay_btn_withdraw_records);
		tvWithdrawTips = (TextView) getView().findViewById(R.id.pub_pay_tv_withdraw_tips);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 显示账户
		balanceInfoResult = (TTSBalanceInfoResult) myBundle.getSerializable("TTSBalanceResult");
		refresh();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only accounts that are already opened reload from the network, and this also runs on the
		// first resume, right after the bundled values were shown; an account still needing
		// activation keeps the bundle data.
		if (balanceInfoResult != null && balanceInfoResult.data != null && !balanceInfoResult.data.needActive) {
			doRequestForBalance();
		}
	}

	private void refresh() {
		// Needs both the result and its data; otherwise the page closes instead of showing stale
		// or empty fields.
		if (balanceInfoResult != null && balanceInfoResult.data != null) {
			if (balanceInfoResult.data.needActive) { // 是否需要开通
				llActive.setVisibility(View.VISIBLE);
				btnActive.setOnClickListener(new QOnClickListener(this));
			} else {
				llActive.setVisibility(View.GONE);
			}
			// 账户基本信息
			tvAccount.setText(balanceInfoResult.data.accountName);
			tvBalance.setText(BusinessUtils.getBigDecimalStr(balanceInfoResult.data.balance));
			// 是否显示提现
			if (balanceInfoResult.data.needActive
					|| balanceInfoResult.data.balanceThrough == null
					|| balanceInfoResult.data.balanceThrough.withdrawMap == null) {
				llWithdraw.setVisibility(View.GONE);
			} else {
				llWithdraw.setVisibility(View.VISIBLE);
				btnWithdraw.setOnClickListener(new QOnClickListener(this));
				btnWithdraw.setEnabled(balanceInfoResult.data.balanceThrough.withdrawMap.withdrawFlag);
				btnWithdrawRecords.setOnClickListener(new QOnClickListener(this));
				btnWithdrawRecords.setEnabled(balanceInfoResult.data.balanceThrough.withdrawMap.withdrawRecordFlag);
				tvWithdrawTips.setText(balanceInfoResult.data.balanceThrough.withdrawMap.withdrawNotice);
				// When withdrawing is off, the server notice set just above is replaced by the
				// local closed-withdrawal text.
				if (!balanceInfoResult.data.balanceThrough.withdrawMap.withdrawFlag) { // 非允许提现 显示提现关闭提示
					tvWithdrawTips.setText(getResources().getString(R.string.pub_pay_pay_withdraw_close));
				}
			}

		} else {
			// 没有包含结果 关闭当前页
			mActivity.finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Same key that onActivityCreated reads, so a recreated fragment shows the latest result,
		// including one refreshed from the network.
		myBundle.putSerializable("TTSBalanceResult", balanceInfoResult);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The activation button is matched by id and the withdrawal buttons by instance; refresh()
		// attaches listeners to the withdrawal buttons only when withdrawMap is non-null, so those
		// branches read it after that check.
		if (v.getId() == R.id.pub_pay_btn_active) {
			// 立即开通
			TTSAccountGetItemParam param = new TTSAccountGetItemParam();
			param.userid = UCUtils.getInstance().getUserid();
			param.uname = UCUtils.getInstance().getUsername();
			param.uuid = UCUtils.getInstance().getUuid();
			Request.startRequest(taskCallback, param, PayServiceMap.TTS_ACCOUNT_GET_ITEM, RequestFeature.BLOCK,
					RequestFeature.CANCELABLE);
		} else if (v.equals(btnWithdraw)) {
			// 申请提现
			WithdrawPrepareParam withdrawPrepareParam = new WithdrawPrepareParam();
			withdrawPrepareParam.userId = UCUtils.getInstance().getUserid();
			// The NetworkParam is built first so that a progress message and a data builder aimed
			// at reqWithdrawURL can be attached before the request starts.
			NetworkParam networkParam = Request.getRequest(withdrawPrepareParam, PayServiceMap.WITHDRAW_PREPARE);
			networkParam.progressMessage = "努力加载中...";
			networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam,
					balanceInfoResult.data.balanceThrough.withdrawMap.reqWithdrawURL, true);
			Request.startRequest(taskCallback, networkParam, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		} else if (v.equals(btnWithdrawRecords)) {
			// 提现记录
			QueryUserWithdrawActivity.startActivity(this, balanceInfoResult.data.balanceThrough.withdrawMap.withdrawRecordURL);

		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		// Keys that are not PayServiceMap values are ignored.
		if (param.key instanceof PayServiceMap) {
			WithdrawPrepareResult withdrawPrepareResult;
			switch ((PayServiceMap) param.key) {
			// 开通页面接口查询
			case TTS_ACCOUNT_GET_ITEM:

				TTSAccountGetItemResult getItemResult = (TTSAccountGetItemResult) param.result;
				if (getItemResult.bstatus.code == 0) { // 开通支付密码
					Bundle bundle = new Bundle();
					// Unlike the standalone activation page, this also forwards the needActive
					// flag to the password-creation screen.
					bundle.putBoolean("balance_account_is_need_active", balanceInfoResult.data.needActive);
					bundle.putSerializable("TTSAccountGetItemResult", getItemResult);
					qStartActivity(TTSPaymentBalancePswCreateActivity.class, bundle);
				} else if (getItemResult.bstatus.code == 42 || getItemResult.bstatus.code == 43
						|| getItemResult.bstatus.code == 500) { // 登陆超时 重新登录
					// Re-login codes clear the cookie, toast the server text and close the page
					// instead of showing a dialog.
					UCUtils.getInstance().removeCookie();
					showToast(getItemResult.bstatus.des);
					mActivity.finish();

				} else { // 其他提示信息
					qShowAlertMessage(R.string.pub_pay_notice, getItemResult.bstatus.des);
				}
				break;
			// 获取账户信息
			case TTS_ACCOUNT_BALANCE:

				TTSBalanceInfoResult balanceInfoResultNet = (TTSBalanceInfoResult) param.result;
				// 成功，重新显示
				if (balanceInfoResultNet.bstatus.code == 0) {
					// Replacing the field before refresh() also changes what the next onResume
					// checks and what onSaveInstanceState stores.
					balanceInfoResult = balanceInfoResultNet;
					refresh();
				} else if (balanceInfoResultNet.bstatus.code == 2 || balanceInfoResultNet.bstatus.code == 42
						|| balanceInfoResultNet.bstatus.code == 43
						|| balanceInfoResultNet.bstatus.code == 500) { // 登录超时，直接跳转
					showToast(balanceInfoResultNet.bstatus.des);
					mActivity.finish();
				} else {
					showToast(balanceInfoResultNet.bstatus.des);
				}
				break;
			case WITHDRAW_PREPARE:

				withdrawPrepareResult = (WithdrawPrepareResult) param.result;
				// Success needs both flag true and status equal to "0"; otherwise statusmsg is
				// shown.
				if (withdrawPrepareResult.flag && "0".equals(withdrawPrepareResult.status)) {
					if (withdrawPrepareResult.data.withdrawInfo != null) {
						// The count and limit arrive as strings and are parsed here; with
						// withdrawCount "3" and withdrawLimit "3" the daily-limit alert shows and
						// no screen opens.
						int withdrawCount = Integer.parseInt(withdrawPrepareResult.data.withdrawInfo.withdrawCount);
						int withdrawLimit = Integer.parseInt(withdrawPrepareResult.data.withdrawInfo.withdrawLimit);
						if (withdrawCount >= withdrawLimit) {
							qShowAlertMessage(getContext().getString(R.string.pub_pay_notice), "每日提现次数限制"
									+ withdrawPrepareResult.data.withdrawInfo.withdrawLimit + "次，请明天再试");
							return;
						}
						// A non-empty card list opens the withdrawal screen; a missing
						// withdrawInfo or an empty card list falls through to adding a bank card.
						if (!ArrayUtils.isEmpty(withdrawPrepareResult.data.withdrawInfo.withdrawCardList)) {
							WithdrawActivity.qStartActivityForResult(this, withdrawPrepareResult, balanceInfoResult,
									REQUEST_CODE_FOR_WITHDRAW);
							return;
						}
					}
					// 银行卡未添加，跳转添加银行卡
					AddBankCardActivity.startActivity(this, AddBankCardActivity.FROM_BALANCEACCOUNT_FRAGMENT,
							withdrawPrepareResult, balanceInfoResult, REQUEST_CODE_FOR_WITHDRAW_ADD_BANK_CARD);
				} else {
					qShowAlertMessage(getContext().getString(R.string.pub_pay_notice), withdrawPrepareResult.statusmsg);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the balance request with the same user id, name and uuid as activation, flagged
	 * ADD_INSERT2HEAD rather than BLOCK; the reply is handled in the TTS_ACCOUNT_BALANCE case.
	 */
	public void doRequestForBalance() {
		TTSBalanceInfoParam param = new TTSBalanceInfoParam();
		param.uuid = UCUtils.getInstance().getUuid();
		param.userid = UCUtils.getInstance().getUserid();
		param.uname = UCUtils.getInstance().getUsername();
		Request.startRequest(taskCallback, param, PayServiceMap.TTS_ACCOUNT_BALANCE, RequestFeature.ADD_INSERT2HEAD);
	}
}
