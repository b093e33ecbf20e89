/*
 * Runs the screen for withdrawing balance to a bank card. It is launched with a withdraw-prepare
 * result and a balance-info result packed as serializable extras, and it closes at once if either
 * one is missing. refresh binds the card at selectedIndex and wires every listener. Each text
 * change runs a loose non-empty check that enables or disables the submit button. Submit checks
 * the amount against the limits and the available balance, then sends a withdraw request whose
 * answer arrives in onMsgSearchComplete. The SMS code button is locked by a 60-second countdown
 * that is cancelled when the request fails and in onDestroy.
 */
package com.lantalio.pay.activity.manager.withdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.activity.manager.account.FindPasswordActivity;
import com.lantalio.pay.data.param.WithdrawParam;
import com.lantalio.pay.data.param.WithdrawVerifyCodeParam;
import com.lantalio.pay.data.response.TTSBalanceInfoResult;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.pay.data.response.WithdrawPrepareResult;
import com.lantalio.pay.data.response.WithdrawPrepareResult.WithdrawCard;
import com.lantalio.pay.data.response.WithdrawResult;
import com.lantalio.pay.data.response.core.WarmTip;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.CheckValidUtils;
import com.lantalio.pay.utils.Utils;
import com.lantalio.pay.view.AmountWatcher;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
public class WithdrawActivity extends BasePayActivity implements TextWatcher
{
	/**
	 * Request codes that onActivityResult uses to tell which launched screen is returning: 17
	 * brings back new prepare data after a card is added, and 18 comes back from the withdraw
	 * records screen.
	 */
	private static final int REQUEST_CODE_FOR_WITHDRAW_ADD_BANK_CARD = 17;
	private static final int REQUEST_CODE_FOR_WITHDRAW_RECORDS = 18;
	private static final int REQUEST_CODE_FOR_FIND_PAY_PASSWORD = 19;
	/**
	 * Server prepare data (card list, amount limits, tips, mobile, URLs); replaced when the
	 * add-card screen returns RESULT_OK.
	 */
	private WithdrawPrepareResult withdrawPrepareResult;
	/**
	 * Used here only to read the withdraw records URL after a successful withdraw.
	 */
	private TTSBalanceInfoResult balanceInfoResult;
	private TextView tv_withdraw_tip1;
	private TextView tv_withdraw_tip2;
	private ImageView iv_withdraw_help;
	private LinearLayout ll_withdraw_bank_item;
	private ImageView iv_withdraw_bank_icon;
	private TextView tv_withdraw_bank_name;
	private TextView tv_withdraw_cardholder_name;
	private EditText et_withdraw_cardholder_name;
	private EditText et_withdraw_amount;
	private TextView tv_withdraw_account;
	private EditText et_withdraw_verify_code;
	private Button btn_withdraw_verify_code;
	private EditText et_withdraw_pay_password;
	private TextView tv_withdraw_add_bankcard;
	private TextView tv_find_pay_password;
	private Button tv_sure;
	/**
	 * At most one timer is live: any previous one is cancelled before a new one is created, and
	 * the field is nulled when a timer is stopped.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Kept so refresh can remove the previous watcher before attaching a new one, so watchers do
	 * not pile up on the amount field.
	 */
	private AmountWatcher amountWatcher;
	/**
	 * Index into withdrawCardList of the chosen card, shared by the picker dialog, refresh and
	 * doWithdraw; starts at 0 and is reset to 0 after a card is added.
	 */
	private int selectedIndex;
	/**
	 * The bundle keys must match the ones onCreate reads, or the screen finishes immediately.
	 */
	public static void startActivity(IBaseActFrag context, WithdrawPrepareResult withdrawPrepareResult,
			TTSBalanceInfoResult balanceInfoResult)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("WithdrawPrepareResult", withdrawPrepareResult);
		bundle.putSerializable("TTSBalanceResult", balanceInfoResult);
		context.qStartActivity(WithdrawActivity.class, bundle);
	}

	/**
	 * Same extras as startActivity, but the caller gets a result back under requestCode.
	 */
	public static void qStartActivityForResult(IBaseActFrag context, WithdrawPrepareResult withdrawPrepareResult,
			TTSBalanceInfoResult balanceInfoResult, int requestCode)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("WithdrawPrepareResult", withdrawPrepareResult);
		bundle.putSerializable("TTSBalanceResult", balanceInfoResult);
		context.qStartActivityForResult(WithdrawActivity.class, bundle, requestCode);
	}

	@Override
	protected void initViewById()
	{
		tv_withdraw_tip1 = (TextView) findViewById(R.id.pub_pay_tv_withdraw_tip1);
		tv_withdraw_tip2 = (TextView) findViewById(R.id.pub_pay_tv_withdraw_tip2);
		iv_withdraw_help = (ImageView) findViewById(R.id.pub_pay_iv_withdraw_help);
		ll_withdraw_bank_item = (LinearLayout) findViewById(R.id.pub_pay_ll_withdraw_bank_item);
		iv_withdraw_bank_icon = (ImageView) findViewById(R.id.pub_pay_iv_withdraw_bank_icon);
		tv_withdraw_bank_name = (TextView) findViewById(R.id.pub_pay_tv_withdraw_bank_name);
		tv_withdraw_cardholder_name = (TextView) findViewById(R.id.pub_pay_tv_withdraw_cardholder_name);
		et_withdraw_cardholder_name = (EditText) findViewById(R.id.pub_pay_et_withdraw_cardholder_name);
		et_withdraw_amount = (EditText) findViewById(R.id.pub_pay_et_withdraw_amount);
		tv_withdraw_account = (TextView) findViewById(R.id.pub_pay_tv_withdraw_account);
		et_withdraw_verify_code = (EditText) findViewById(R.id.pub_pay_et_withdraw_verify_code);
		btn_withdraw_verify_code = (Button) findViewById(R.id.pub_pay_btn_withdraw_verify_code);
		et_withdraw_pay_password = (EditText) findViewById(R.id.pub_pay_et_withdraw_pay_password);
		tv_withdraw_add_bankcard = (TextView) findViewById(R.id.pub_pay_tv_withdraw_add_bankcard);
		tv_find_pay_password = (TextView) findViewById(R.id.pub_pay_tv_find_pay_password);
		tv_sure = (Button) findViewById(R.id.pub_pay_pub_pay_tv_sure);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_pay_withdraw_submit);
		setTitleBar("提现", true, new TitleBarItem[0]);
		// Reads back the two results under the keys written by the static starters.
		withdrawPrepareResult = (WithdrawPrepareResult) myBundle.getSerializable("WithdrawPrepareResult");
		balanceInfoResult = (TTSBalanceInfoResult) myBundle.getSerializable("TTSBalanceResult");
		// refresh and the click handlers dereference both results, so the screen closes rather
		// than run without them.
		if (null == withdrawPrepareResult || null == balanceInfoResult)
		{
			finish();
			return;
		}
		else
		{
			refresh();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v != null)
		{
			if (v.equals(iv_withdraw_help))
			{
				// The help icon shows its tip only when the server sent a non-empty help message.
				if (!TextUtils.isEmpty(withdrawPrepareResult.data.withdrawInfo.helpMsg))
				{
					showTipText(withdrawPrepareResult.data.withdrawInfo.helpMsg);
				}
			}
			else if (v.equals(tv_withdraw_bank_name) || v.equals(ll_withdraw_bank_item))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				// The dialog pre-checks the current selectedIndex. Its positions follow
				// withdrawCardList order because the adapter wraps that same list, so which can be
				// used directly as the new index.
				builder.setTitle("请选择银行").setSingleChoiceItems(
						new WithdrawBanksAdapter(getContext(),
								withdrawPrepareResult.data.withdrawInfo.withdrawCardList), selectedIndex,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Picking the card already selected only dismisses the dialog;
								// picking another one rebinds the page, and refresh clears the
								// typed amount, code and password.
								if (selectedIndex != which)
								{
									selectedIndex = which;
									refresh();
								}
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
			else if (v.equals(btn_withdraw_verify_code))
			{
				// 获取校验码
				String phoneNum = withdrawPrepareResult.data.mobile.trim();
				// Checks the mobile number from the prepare data, not anything the user typed; an
				// invalid number stops here before any timer starts.
				if (!BusinessUtils.checkPhoneNumber(phoneNum))
				{
					qShowAlertMessage(getContext().getString(R.string.pub_pay_notice), "手机号码不正确");
					return;
				}
				// Cancels a running timer so repeated taps never leave two timers writing to the
				// same button.
				if (countDownTimer != null)
				{
					countDownTimer.cancel();
					countDownTimer = null;
				}
				// 60000 ms in total with 1000 ms ticks; each tick disables the button and shows
				// the whole seconds left, e.g. millisUntilFinished 42000 shows 42, and onFinish
				// restores the button.
				countDownTimer = new CountDownTimer(60000, 1000)
				{
					@Override
					public void onTick(long millisUntilFinished)
					{
						btn_withdraw_verify_code.setEnabled(false);
						btn_withdraw_verify_code.setText("重获验证码(" + millisUntilFinished / 1000 + ")");
					};

					@Override
					public void onFinish()
					{
						btn_withdraw_verify_code.setEnabled(true);
						btn_withdraw_verify_code.setText("获取验证码");
					};
				};
				// Started before the request is sent so the button stays locked while it is in
				// flight; the failure paths in onMsgSearchComplete and onNetError cancel the timer
				// and restore the button.
				countDownTimer.start();
				WithdrawVerifyCodeParam withdrawVerifyCodeParam = new WithdrawVerifyCodeParam();
				withdrawVerifyCodeParam.userId = UCUtils.getInstance().getUserid();
				withdrawVerifyCodeParam.mobile = phoneNum;
				withdrawVerifyCodeParam.vcodeBusiType = "1";

				NetworkParam networkParam = Request.getRequest(withdrawVerifyCodeParam, PayServiceMap.WITHDRAW_VERIFY_CODE);
				networkParam.progressMessage = "正在获取验证码...";
				networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam,
						withdrawPrepareResult.data.urls.sendVcodeInfo, true);
				// Tags the request as type "1"; both callbacks read ext back and restore the
				// button only for this type.
				networkParam.ext = "1";
				Request.startRequest(taskCallback, networkParam, new RequestFeature[]
				{ RequestFeature.CANCELABLE });
			}
			else if (v.equals(tv_withdraw_add_bankcard))
			{
				AddBankCardActivity.startActivity(this, AddBankCardActivity.FROM_WITHDRAW_ACTIVITY, withdrawPrepareResult,
						balanceInfoResult, REQUEST_CODE_FOR_WITHDRAW_ADD_BANK_CARD);
			}
			else if (v.equals(tv_find_pay_password))
			{
				FindPasswordActivity.qStartActivityForResult(this, withdrawPrepareResult.data.urls.findTradePassword,
						UCUtils.getInstance().getUserid(), REQUEST_CODE_FOR_FIND_PAY_PASSWORD);
			}
			else if (v.equals(tv_sure))
			{
				// tv_sure is enabled only after onValidateValue passes; this adds the range check
				// before the request is built.
				if (isInputAmountCorrect())
				{
					doWithdraw();
				}
				else
				{
					showToast("输入金额有误");
				}
			}
		}
	}

	public boolean isInputAmountCorrect()
	{
		// Passes when min <= input <= max and input <= withdrawBalance. For example, with min 1,
		// max 50000 and balance 200, an input of 150 passes and 300 fails because it exceeds the
		// balance.
		double intput = Double.parseDouble(et_withdraw_amount.getText().toString().trim());
		double availavle = Double.parseDouble(withdrawPrepareResult.data.withdrawInfo.withdrawBalance);
		double min = Double.parseDouble(withdrawPrepareResult.data.withdrawInfo.minAmount);
		double max = Double.parseDouble(withdrawPrepareResult.data.withdrawInfo.maxAmount);
		return intput >= min && intput <= max && intput <= availavle;
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		super.onMsgSearchComplete(param);
		// Only responses keyed by PayServiceMap are handled here; the base class has already seen
		// every response.
		if (param.key instanceof PayServiceMap)
		{
			switch ((PayServiceMap) param.key)
			{
			case WITHDRAW_VERIFY_CODE:
				TTSPayResult result = (TTSPayResult) param.result;
				String type = (String) param.ext;
				// The server message is toasted whether the code request succeeded or failed.
				showToast(result.statusmsg);
				// Any status other than "0" counts as a failure: the countdown is stopped and the
				// button is restored so the user can retry at once.
				if (!result.status.equals("0"))
				{
					if (type.equals("1"))
					{
						// type=1获取提现短信验证码
						if (countDownTimer != null)
						{
							countDownTimer.cancel();
							countDownTimer = null;
						}
						if (btn_withdraw_verify_code != null)
						{
							btn_withdraw_verify_code.setEnabled(true);
							btn_withdraw_verify_code.setText("获取验证码");
						}
					}
				}
				break;
			case WITHDRAW:
				WithdrawResult withdrawResult = (WithdrawResult) param.result;
				// Success needs both flag true and status "0". The records screen is then opened
				// with request code 18, and its RESULT_OK is passed back in onActivityResult.
				if (withdrawResult.flag && "0".equals(withdrawResult.status))
				{
					showToast(withdrawResult.statusmsg);
					QueryUserWithdrawActivity.qStartActivityForResult(WithdrawActivity.this,
							balanceInfoResult.data.balanceThrough.withdrawMap.withdrawRecordURL,
							REQUEST_CODE_FOR_WITHDRAW_RECORDS);
				}
				else
				{
					qShowAlertMessage(getContext().getString(R.string.pub_pay_notice), withdrawResult.statusmsg);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param)
	{
		// Network errors for the code request are handled here without calling super, so only the
		// button is restored; every other key goes to the base handler.
		if (param.key instanceof PayServiceMap)
		{
			switch ((PayServiceMap) param.key)
			{
			case WITHDRAW_VERIFY_CODE:
				String type = (String) param.ext;
				if (type.equals("1"))
				{
					// type=1获取提现短信验证码
					if (countDownTimer != null)
					{
						countDownTimer.cancel();
						countDownTimer = null;
					}
					if (btn_withdraw_verify_code != null)
					{
						btn_withdraw_verify_code.setEnabled(true);
						btn_withdraw_verify_code.setText("获取验证码");
					}
				}
				break;
			default:
				super.onNetError(param);
				break;
			}
		}
		else
		{
			super.onNetError(param);
		}
	}

	/**
	 * 刷新页面
	 */
	private void refresh()
	{
		// Rebinds the whole page for the card at selectedIndex. Each listener is removed before it
		// is added again, so calling refresh repeatedly does not register this activity twice on
		// one field.
		if (withdrawPrepareResult != null && withdrawPrepareResult.data != null
				&& withdrawPrepareResult.data.withdrawInfo != null)
		{
			// 2 设置暖心提示
			ArrayList<WarmTip> tips = withdrawPrepareResult.data.withdrawInfo.tips;
			// Tips are shown only when there are at least two; any extras are ignored, and with
			// fewer than two the tip views keep their layout text.
			if (!ArrayUtils.isEmpty(tips) && tips.size() >= 2)
			{
				setWarmTip(tv_withdraw_tip1, tips.get(0));
				setWarmTip(tv_withdraw_tip2, tips.get(1));
			}
			// 3 支持银行帮助按钮和选择银行项
			iv_withdraw_help.setOnClickListener(new QOnClickListener(this));
			ll_withdraw_bank_item.setOnClickListener(new QOnClickListener(this));
			// 4 银行信息
			WithdrawCard withdrawCard = withdrawPrepareResult.data.withdrawInfo.withdrawCardList.get(selectedIndex);
			Utils.fillImage(this, withdrawCard.picUrl, iv_withdraw_bank_icon);
			tv_withdraw_bank_name.setText(withdrawCard.bankName + "尾号" + withdrawCard.bankCardTail);
			tv_withdraw_bank_name.setOnClickListener(new QOnClickListener(this));
			// The bank label is watched too, so a change to its text re-runs the submit-button
			// check.
			tv_withdraw_bank_name.removeTextChangedListener(this);
			tv_withdraw_bank_name.addTextChangedListener(this);
			// 5 姓名信息
			if (!TextUtils.isEmpty(withdrawCard.displayCustomerName))
			{
				tv_withdraw_cardholder_name.setVisibility(View.VISIBLE);
				et_withdraw_cardholder_name.setVisibility(View.GONE);
				tv_withdraw_cardholder_name.setText(withdrawCard.displayCustomerName);
			}
			else
			{
				tv_withdraw_cardholder_name.setVisibility(View.GONE);
				et_withdraw_cardholder_name.setVisibility(View.VISIBLE);
				et_withdraw_cardholder_name.removeTextChangedListener(this);
				et_withdraw_cardholder_name.addTextChangedListener(this);
			}
			// 6 提现金额
			et_withdraw_amount.setText("");
			et_withdraw_amount.removeTextChangedListener(this);
			et_withdraw_amount.addTextChangedListener(this);
			// Removes the watcher from the previous refresh (null on the first call) before
			// binding a new one to the field.
			et_withdraw_amount.removeTextChangedListener(amountWatcher);
			amountWatcher = new AmountWatcher(et_withdraw_amount);
			et_withdraw_amount.addTextChangedListener(amountWatcher);
			// 仅仅允许输入数字和小数点
			KeyListener digits = DigitsKeyListener.getInstance("0123456789.");
			// 最多12个字符
			InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(12);
			// setFilters replaces any earlier filters. DigitsKeyListener is also an InputFilter,
			// so together the two filters allow only digits and '.', with at most 12 characters.
			et_withdraw_amount.setFilters(new InputFilter[]
			{ (InputFilter) digits, lengthFilter });

			// 7账号显示
			tv_withdraw_account.setText(withdrawPrepareResult.data.displayMobile);
			// 8 短信验证码
			et_withdraw_verify_code.setText("");
			et_withdraw_verify_code.removeTextChangedListener(this);
			et_withdraw_verify_code.addTextChangedListener(this);
			btn_withdraw_verify_code.setOnClickListener(new QOnClickListener(this));
			// 9支付密码
			et_withdraw_pay_password.setText("");
			et_withdraw_pay_password.removeTextChangedListener(this);
			et_withdraw_pay_password.addTextChangedListener(this);
			tv_withdraw_add_bankcard.setOnClickListener(new QOnClickListener(this));
			tv_find_pay_password.setOnClickListener(new QOnClickListener(this));
			// 10 提交
			tv_sure.setOnClickListener(new QOnClickListener(this));
			// Submit stays disabled until a text change finds every visible field non-empty.
			tv_sure.setEnabled(false);
		}
	}

	/**
	 * Colours each [start, end] pair from colorSpan red when start >= 0 and end is within the
	 * text. For a 10-character text, the pair {2,5} colours characters 2 to 4, while {3,12} is
	 * skipped.
	 */
	private void setWarmTip(TextView text, WarmTip warmTip)
	{
		if (text != null && warmTip != null && warmTip.colorSpan != null)
		{
			SpannableStringBuilder ssb = new SpannableStringBuilder(warmTip.text);
			for (int j = 0; j < warmTip.colorSpan.length; j++)
			{
				if (warmTip.colorSpan[j][0] > -1 && warmTip.colorSpan[j][1] <= ssb.length())
				{
					ssb.setSpan(new ForegroundColorSpan(Color.RED), warmTip.colorSpan[j][0], warmTip.colorSpan[j][1],
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			text.setText(ssb);
		}
		else
		{
			text.setText(warmTip.text);
		}
	}

	/**
	 * 宽松校验判断：可见的输入项均不为空
	 */
	private boolean onValidateValue()
	{
		// Hidden fields are swapped for a non-empty placeholder, so only visible fields can fail;
		// the result is true only when none of them is empty.
		return (TextUtils.isEmpty(tv_withdraw_bank_name.getVisibility() == View.VISIBLE ? tv_withdraw_bank_name
				.getText().toString().trim() : "y")
				|| TextUtils.isEmpty(et_withdraw_cardholder_name.getVisibility() == View.VISIBLE ? et_withdraw_cardholder_name
						.getText().toString().trim() : "1")
				|| TextUtils.isEmpty(et_withdraw_amount.getVisibility() == View.VISIBLE ? et_withdraw_amount.getText()
						.toString().trim() : "2")
				|| TextUtils.isEmpty(et_withdraw_verify_code.getVisibility() == View.VISIBLE ? et_withdraw_verify_code
						.getText().toString().trim() : "3") || TextUtils
					.isEmpty(et_withdraw_pay_password.getVisibility() == View.VISIBLE ? et_withdraw_pay_password
							.getText().toString().trim() : "4")) ? false : true;
	}

	/**
	 * 严格校验判断
	 */
	private boolean onStrictValidateValue()
	{
		// Checks the fields in order, shows an error on the first one that fails and returns
		// false; it returns true only when all of them pass.
		if (et_withdraw_cardholder_name.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(et_withdraw_cardholder_name.getText().toString().trim()))
		{
			this.showErrorTip(et_withdraw_cardholder_name, "姓名不能为空");
		}
		else if (et_withdraw_amount.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(et_withdraw_amount.getText().toString().trim()))
		{
			this.showErrorTip(et_withdraw_amount, "请输入正确的提现金额");
		}
		else if (et_withdraw_verify_code.getVisibility() == View.VISIBLE
				&& !CheckValidUtils.checkVerifyCode(et_withdraw_verify_code.getText().toString().trim()))
		{
			this.showErrorTip(et_withdraw_verify_code, "请输入正确的手机验证码");
		}
		else if (et_withdraw_pay_password.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(et_withdraw_pay_password.getText().toString().trim()))
		{
			this.showErrorTip(et_withdraw_pay_password, "余额账户交易密码不能为空");
		}
		else
		{
			return true;
		}
		return false;
	}

	private void doWithdraw()
	{
		// Combines the card at selectedIndex with the values typed on screen.
		WithdrawCard withdrawCard = withdrawPrepareResult.data.withdrawInfo.withdrawCardList.get(selectedIndex);
		WithdrawParam withdrawParam = new WithdrawParam();
		// Defaults to the card's customerName; a typed name is used only when the card has no
		// display name and the name field is visible.
		String customerName = withdrawCard.customerName;
		if (!TextUtils.isEmpty(withdrawCard.displayCustomerName))
		{
			customerName = withdrawCard.customerName;
		}
		else if (et_withdraw_cardholder_name.getVisibility() == View.VISIBLE)
		{
			customerName = et_withdraw_cardholder_name.getText().toString().trim();
		}
		withdrawParam.amount = et_withdraw_amount.getText().toString().trim();
		withdrawParam.customerName = customerName;
		withdrawParam.bankId = withdrawCard.bankId;
		withdrawParam.bankName = withdrawCard.bankName;
		// isBinded is a string: only "true" (case-insensitive) sends pbankId, and any other value,
		// including null, sends bankCard.
		if (Boolean.parseBoolean(withdrawCard.isBinded))
			withdrawParam.cardNo = withdrawCard.pbankId;
		else
			withdrawParam.cardNo = withdrawCard.bankCard;
		withdrawParam.isBinded = withdrawCard.isBinded;
		withdrawParam.userId = UCUtils.getInstance().getUserid();
		withdrawParam.password = et_withdraw_pay_password.getText().toString().trim();
		withdrawParam.telNo = withdrawPrepareResult.data.mobile;
		withdrawParam.telCode = et_withdraw_verify_code.getText().toString().trim();
		// 是否需要绑定银行卡
		withdrawParam.bindCard = withdrawCard.isNeedToBind;

		// Sent as blocking and cancelable; the answer is handled in the WITHDRAW case of
		// onMsgSearchComplete.
		NetworkParam networkParam = Request.getRequest(withdrawParam, PayServiceMap.WITHDRAW);
		networkParam.progressMessage = "正在提现中...";
		networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam,
				withdrawPrepareResult.data.urls.createUserWithdrawRecord, true);
		Request.startRequest(taskCallback, networkParam, new RequestFeature[]
		{ RequestFeature.BLOCK, RequestFeature.CANCELABLE });
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Any change in any watched field re-evaluates the loose check that enables or disables
		// submit.
		tv_sure.setEnabled(onValidateValue());
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK)
		{
			if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_FOR_WITHDRAW_ADD_BANK_CARD)
			{
				// The add-card screen returns fresh prepare data. The selection resets to 0
				// because the card list may have changed, and refresh rebinds and clears the
				// inputs.
				withdrawPrepareResult = (WithdrawPrepareResult) data.getExtras().getSerializable(
						"WithdrawPrepareResult");
				selectedIndex = 0;
				refresh();
			}
			if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_WITHDRAW_RECORDS)
			{
				// The records screen returned OK, so RESULT_OK is passed on to this screen's
				// caller through qBackForResult.
				qBackForResult(RESULT_OK, null);
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling here stops ticks from touching the button after the activity is destroyed.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds the picker dialog rows, each showing a bank name and the card's tail digits.
	 */
	private static final class WithdrawBanksAdapter extends QSimpleAdapter<WithdrawCard>
	{
		public WithdrawBanksAdapter(Context context, List<WithdrawCard> objects)
		{
			super(context, objects);
		}

		protected View newView(Context context, ViewGroup parent)
		{
			View view = inflate(R.layout.pub_pay_common_card_bank_item, parent);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) view.findViewById(R.id.pub_pay_tv_bank_name);
			viewHolder.tvTail = (TextView) view.findViewById(R.id.pub_pay_tv_bank_tail);
			// Adds 10 dp of padding above and below each row, converted to pixels.
			view.setPadding(0, BitmapHelper.dip2px(10), 0, BitmapHelper.dip2px(10));
			view.setTag(viewHolder);
			return view;
		}

		@Override
		protected void bindView(View view, Context context, WithdrawCard item, int position)
		{
			// The holder is set in newView, so bindView expects views created by newView.
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			viewHolder.tvName.setText(item.bankName);
			viewHolder.tvTail.setText("尾号" + item.bankCardTail);
		}

		static class ViewHolder
		{
			TextView tvName;
			TextView tvTail;
		}
	}
}
