/*
 * Runs a payment authorization page. On creation it checks the request parameters taken from
 * myBundle and the login state, then asks AuthManager for the page data. When the AUTH_PAGE
 * response arrives, it fills the title, tips, protocol, finance and order areas and the account
 * rows for the selected channel. The confirm button then branches by channel type: it may open the
 * H5 password page, show a bind-card or real-name dialog, sign the contract directly, or fetch a
 * WeChat/Alipay authorization URL and poll its status after the user returns. Network replies come
 * back through onMsgSearchComplete, and the password-page and channel-picker results through
 * onActivityResult. Shared state lives on the AuthManager singleton (progress flags and the
 * authStatus counter) and in currentAccount, authInfo and hasSuccessAuth.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.module.auth.AuthDialogHelper;
import com.lantalio.pay.module.auth.AuthManager;
import com.lantalio.pay.module.data.AuthParams;
import com.lantalio.pay.logic.helper.H5Navigator;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.patch.view.DividingLineView;
import com.lantalio.pay.click.ThrottledClickListener;
import com.lantalio.pay.global.Globals;
import com.lantalio.pay.inner.activity.core.QBasePayFragment;
import com.lantalio.pay.inner.auth.view.AccountInfoAdapter;
import com.lantalio.pay.inner.auth.view.AuthInfoAdapter;
import com.lantalio.pay.inner.data.response.GetThirdAuthInfoResult;
import com.lantalio.pay.inner.data.response.GetThirdAuthStatusResult;
import com.lantalio.pay.inner.data.response.NaquhuaAuthContractResult;
import com.lantalio.pay.inner.data.response.NaquhuaAuthInfoResult;
import com.lantalio.pay.inner.utils.FragmentStartUtils;
import com.lantalio.pay.inner.view.LinkSpannableText;
import com.lantalio.qav.uelog.QavOnCheckedChangeListener;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;

/**
 * 授权主流程页面
 */
public class AuthorizeFragment extends QBasePayFragment implements View.OnClickListener {
	/**
	 * Key for currentAccount. onSaveInstanceState writes it, and onActivityCreated reads it back
	 * from myBundle.
	 */
	private final String dataKey = "key_data_string";
	/**
	 * Request code passed to the channel picker started by openAuthTypeSelect; onActivityResult
	 * matches it in a case label, which is why it must be a constant.
	 */
	private final int authRequestCode = 276;

	/**
	 * 顶部title布局
	 */
	private ImageView closeButton;
	private TextView titleText;
	/**
	 * Filled by showTips with a highlight icon followed by the current account's tips, which may
	 * end in a link.
	 */
	TextView tipsText;
	View tipsDivider;

	/**
	 * 账号基本信息
	 */
	View rootView;
	private ListView accountList;

	/**
	 * 授权选中展示
	 */
	private LinearLayout defaultSelectLayout;
	private CheckBox defaultSelectCheck;
	private TextView defaultSelectText;

	/**
	 * 核对订单详情
	 */
	private ListView orderList;

	/**
	 * 营销活动展示
	 */
	private LinearLayout financeLayout;
	private CheckBox financeCheck;
	private TextView financeText;

	/**
	 * 协议
	 */
	private TextView protocolText;
	private CheckBox protocolCheck;

	/**
	 * Used in onMsgSearchComplete to size the spacer above the panel as (1 - ratio) of the screen
	 * height. The default 0.75 leaves a 25% spacer. requestData.displayRatio replaces it only when
	 * it parses and falls inside the range.
	 */
	private double protocolRatio = 0.75;//UI对界面的占比比例 [0.6,0.9]

	/**
	 * 底部单按钮
	 */
	Button confirmButton;

	/**
	 * 面板外的空白区域
	 */
	private View spacerView;
	private DividingLineView topDivider;
	private DividingLineView bottomDivider;

	private AuthDialogHelper authDialogHelper;

	/**
	 * Comes from myBundle when present, otherwise from findDefaultAccount after AUTH_PAGE
	 * succeeds. A valid picker result replaces it. Most handlers dereference it without a null
	 * check, so they rely on AUTH_PAGE having set it.
	 */
	NaquhuaAuthInfoResult.AuthAccount currentAccount;//当前选中的授权方式

	private AuthParams requestData;
	private NaquhuaAuthInfoResult authInfo;

	/**
	 * Set when any channel in the AUTH_PAGE reply has authStatus "1". It switches the title and
	 * button texts to their "used" variants and is never reset to false.
	 */
	boolean hasSuccessAuth = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AuthManager.getInstance().logAuthEvent("showAuthPage");
		return inflateLayout(inflater, R.layout.atom_pay_auth_fragment_authorize_layout);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() == null) {
			return;
		}
		// requestData is handed to AuthManager before any request is made, so later AuthManager
		// calls can use it.
		requestData = new AuthParams().fromBundle(myBundle);
		currentAccount = (NaquhuaAuthInfoResult.AuthAccount) myBundle.getSerializable(dataKey);
		AuthManager.getInstance().setPayInfo(requestData);
		//比例确定
		String protocolRatioStr = requestData.displayRatio;
		// A value that does not parse, or lies outside [0.6, 0.9], is dropped silently. For
		// example "0.5" and "abc" keep 0.75, while "0.8" is used.
		if (!TextUtils.isEmpty(protocolRatioStr)) {
			try {
				Double ratio = Double.parseDouble(protocolRatioStr);
				if (ratio >= 0.6 && ratio <= 0.9) {
					protocolRatio = ratio;
				}
			} catch (Exception e) {
			}
		}
		// The button's enabled state follows the protocol box. The box stays invisible until the
		// AUTH_PAGE reply brings protocol text.
		confirmButton.setEnabled(protocolCheck.isChecked());

		protocolCheck.setVisibility(View.INVISIBLE);
		authDialogHelper = new AuthDialogHelper(getActivity());
		//params valid
		boolean paramsValid = !TextUtils.isEmpty(requestData.domain) && !TextUtils.isEmpty(requestData.token) && !TextUtils.isEmpty(requestData.orderNo)
		        && !TextUtils.isEmpty(requestData.bizType) && !TextUtils.isEmpty(requestData.extParams) && !TextUtils.isEmpty(requestData.sign);
		// All six request fields must be non-empty, otherwise the page finishes with code 1. A
		// user who is not logged in finishes it with code 3. Only when both checks pass is the
		// page data requested.
		if (!paramsValid) {
			showToast("授权数据不完整");
			showResultAndFinish(1, "授权数据不完整", null);
		} else if (!UCUtils.getInstance().userValidate()) {
			showToast("未登录");
			showResultAndFinish(3, "未登录", null);
		} else {
			// registerWxApp comes before the page request. showResultAndFinish calls
			// unregisterWxApp, so every finish undoes this registration.
			AuthManager.getInstance().registerWxApp(getActivity());
			AuthManager.getInstance().getAuthPage(taskCallback);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (currentAccount != null) {
			//如果拉起成功后再返回，需要再次请求接口校验授权情况
			if (("WECHAT".equals(currentAccount.type) || "ALI_PAY".equals(currentAccount.type)) && AuthManager.getInstance().authInProgress) {
				AuthManager.getInstance().authInProgress = false;
				AuthManager.getInstance().getThirdAuthStatus(taskCallback, currentAccount.type);
			}
			// When an Alipay or WeChat authorization is under way and the current channel is the
			// card/real-name type with extra account rows, those rows are cleared and the view is
			// redrawn. The list then holds only the name row, which hides the default-select area.
			if ((AuthManager.getInstance().alipayAuthInProgress || AuthManager.getInstance().wechatAuthInProgress)
			        && currentAccount != null && "QUNAR".equals(currentAccount.type) && currentAccount != null && currentAccount.extInfo != null
			        && "QUNAR".equals(currentAccount.type) && currentAccount.extInfo.accountInfo != null
			        && !ArrayUtils.isEmpty(currentAccount.extInfo.accountInfo.infos)) {
				currentAccount.extInfo.accountInfo.infos.clear();
				refreshAccountView();
			}
		}
	}

	@Override
	protected final void findViews() {
		// Views are looked up through the activity rather than the fragment's root, so these ids
		// must be unique in the activity's layout.
		closeButton = (ImageView) getActivity().findViewById(R.id.atom_pay_auth_close);
		titleText = (TextView) getActivity().findViewById(R.id.atom_pay_auth_title);
		tipsText = (TextView) getActivity().findViewById(R.id.atom_pay_auth_tips);
		tipsDivider = getActivity().findViewById(R.id.atom_pay_auth_tips_divider);
		rootView = getActivity().findViewById(R.id.atom_pay_auth_content_layout);
		accountList = (ListView) getActivity().findViewById(R.id.atom_pay_selectable_account_info);
		defaultSelectLayout = (LinearLayout) getActivity().findViewById(R.id.atom_pay_default_select_layout);
		defaultSelectCheck = (CheckBox) getActivity().findViewById(R.id.atom_pay_default_select_check);
		defaultSelectText = (TextView) getActivity().findViewById(R.id.atom_pay_default_select_tip);
		orderList = (ListView) getActivity().findViewById(R.id.atom_pay_not_pay_book_info);
		financeLayout = (LinearLayout) getActivity().findViewById(R.id.atom_pay_finance_tip_layout);
		financeCheck = (CheckBox) getActivity().findViewById(R.id.atom_pay_finance_tip_selected);
		financeText = (TextView) getActivity().findViewById(R.id.atom_pay_finance_tip);
		protocolText = (TextView) getActivity().findViewById(R.id.atom_pay_auth_pswpay_tip);
		protocolCheck = (CheckBox) getActivity().findViewById(R.id.atom_pay_auth_pswpay_selected);
		confirmButton = (Button) getActivity().findViewById(R.id.atom_pay_auth_confirm);
		spacerView = getActivity().findViewById(R.id.atom_pay_auth_spacer);
		topDivider = (DividingLineView) getActivity().findViewById(R.id.atom_pay_top_divider);
		bottomDivider = (DividingLineView) getActivity().findViewById(R.id.atom_pay_bottom_divider);
	}

	@Override
	public void onClick(View v) {
		// Closing finishes with code 2 "授权取消", the same result as the back key.
		if (v.equals(closeButton)) {
			showResultAndFinish(2, "授权取消", null);
		} else if (v.equals(confirmButton)) {
			// jumpFrom is stored in myBundle, which openAuthTypeSelect later passes on to the
			// picker.
			myBundle.putString("jumpFrom", AuthorizeFragment.class.getSimpleName());
			NaquhuaAuthInfoResult.AuthAccount defaultChannel = findDefaultAccount();
			// Only logs a mismatch between the default channel and the chosen one; it does not
			// change the flow.
			if (defaultChannel != null && !defaultChannel.type.equals(currentAccount.type)) {//默认渠道与授权渠道不一致
				AuthManager.getInstance().logCashierEvent("ClickDefaultAuthChannel",
				        "defaultType=" + defaultChannel.type + ",currentType=" + this.currentAccount.type);
			}

			// The retry counter and the third-party flag are reset before every new attempt, so
			// status polling starts from zero.
			AuthManager.getInstance().authStatus = 0;
			AuthManager.getInstance().authInProgress = false;
			// Card/real-name type. Without the property (or without extInfo), an ongoing Alipay
			// authorization signs the contract directly. Otherwise a bindCardUrl brings up the
			// bind-card dialog, and with neither nothing happens.
			if (currentAccount.type.equals("QUNAR")) {
				if (currentAccount.extInfo == null || "false".equals(currentAccount.extInfo.haveQunarProperty)) {
					if (AuthManager.getInstance().alipayAuthInProgress) {
						AuthManager.getInstance().authContract(taskCallback, null, currentAccount.type, "false", getDefaultSelectFlag(), getFinanceSelectFlag());
					} else if (currentAccount != null && "QUNAR".equals(currentAccount.type) && currentAccount.extInfo != null
					        && !TextUtils.isEmpty(currentAccount.extInfo.bindCardUrl)) {//绑定银行卡
						AuthManager.getInstance().logAuthEvent("auth_goBindCard");
						String showMsg = getString(R.string.atom_pay_auth_bindcard_message);
						authDialogHelper.showAuthDialog("立即绑卡", showMsg, "银行卡授权", new BindCardListener(this));
					}
				} else if (AuthManager.getInstance().wechatAuthInProgress) {
					// An ongoing WeChat authorization signs the contract directly with the
					// password flag set to "false".
					AuthManager.getInstance().authContract(taskCallback, null, currentAccount.type, "false", getDefaultSelectFlag(), getFinanceSelectFlag());
				} else {
					// Visible but unchecked default-select leads to the real-name dialog. A
					// certified account, or visible and checked default-select, opens the password
					// page. Anything else falls back to the real-name dialog.
					if (defaultSelectLayout.getVisibility() == View.VISIBLE && !defaultSelectCheck.isChecked()) {
						showRealNameDialog();
					} else if ("true".equals(currentAccount.extInfo.certificated) || defaultSelectLayout.getVisibility() == View.VISIBLE) {
						AuthManager.getInstance().logAuthEvent("auth_showPswPage");
						// The password page's reply is read in onActivityResult under request code
						// 275, through the auth_result keys.
						H5Navigator.openPswPage(this, requestData.domain, requestData.token, "2", "", "AuthorizeFragment");
					} else {
						showRealNameDialog();
					}
				}
			} else if (currentAccount.type.equals("ALI_PAY") || currentAccount.type.equals("WECHAT")) {
				// authStatus "1" means the channel is already authorized, so the page goes
				// straight to password setting. Otherwise the third-party authorization URL is
				// fetched first.
				if ("1".equals(currentAccount.authStatus)) {
					AuthManager.getInstance().logAuthEvent("auth_showPswPage");
					H5Navigator.openPswPage(this, requestData.domain, requestData.token, "2", "", "AuthorizeFragment");
				} else {
					AuthManager.getInstance().getThirdAuthInfo(taskCallback, currentAccount.type);
				}
			}
		}
	}

	/**
	 * Acts only for the card/real-name type when it has a certificateUrl. In every other case no
	 * dialog appears and the click has no effect.
	 */
	private void showRealNameDialog() {
		if (currentAccount == null) {
			return;
		}
		if ("QUNAR".equals(currentAccount.type) && currentAccount.extInfo != null && !TextUtils.isEmpty(currentAccount.extInfo.certificateUrl)) {
			//实名认证
			AuthManager.getInstance().logAuthEvent("auth_goRealName");
			String certificationMessage = getString(R.string.atom_pay_auth_certification_message);
			authDialogHelper.showAuthDialog("立即实名", certificationMessage, "账号实名授权", new CertificateListener(this));
		}
	}

	@Override
	public final void showNetProgress(NetworkParam networkParam) {
		if (getFragmentManager() == null) {
			return;
		}
		// Status polls share one fixed tag, so repeated requests find and update the same dialog
		// instead of stacking new ones. Other requests are tagged by networkParam.toString().
		String progressTag = networkParam.toString();
		if (networkParam.key.equals(PayServiceMap.AUTH_GET_AUTH_THIRD_STATUS)) {
			progressTag = "AUTH_GET_AUTH_THIRD_STATUS";
		}
		progressDialog = (QProgressDialogFragment) getFragmentManager().findFragmentByTag(progressTag);
		CancelListener cancelListener = new CancelListener(this, networkParam);
		if (progressDialog == null) {
			progressDialog = QProgressDialogFragment.newInstance(networkParam.progressMessage, networkParam.cancelAble, cancelListener);
			progressDialog.show(getFragmentManager(), progressTag);
		} else {
			progressDialog.setMessage(networkParam.progressMessage);
			progressDialog.setCancelable(networkParam.cancelAble);
			progressDialog.setCancelListener(cancelListener);
		}
	}

	@Override
	public final void dismissNetProgress(NetworkParam networkParam) {
		// Status polls skip the normal dismissal, so the dialog stays up through the 500 ms gaps.
		// It is closed explicitly with dismissProgressByTag once polling ends or fails.
		if (networkParam.key.equals(PayServiceMap.AUTH_GET_AUTH_THIRD_STATUS)) {
			return;
		}
		if (getFragmentManager() == null) {
			return;
		}
		super.dismissNetProgress(networkParam);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam networkParam) {
		if (getActivity() == null) {
			return;
		}
		// Keys that are not PayServiceMap entries are ignored. For the rest, the base class runs
		// before the switch.
		if (!(networkParam.key instanceof PayServiceMap)) {
			return;
		}
		super.onMsgSearchComplete(networkParam);
		switch ((PayServiceMap) networkParam.key) {
		case AUTH_PAGE:
			if (networkParam.result.bstatus.code == 0) {
				authInfo = (NaquhuaAuthInfoResult) networkParam.result;
				// An account restored from myBundle takes priority over the default channel.
				if (currentAccount == null) {
					currentAccount = findDefaultAccount();
				}
				// No channel list, or no selectable channel, finishes the page with code 4.
				if (authInfo.data == null || ArrayUtils.isEmpty(authInfo.data.authChannels) || currentAccount == null) {
					showResultAndFinish(4, "无可用授权渠道", null);
					return;
				}
				for (NaquhuaAuthInfoResult.AuthAccount ac : authInfo.data.authChannels) {
					if ("1".equals(ac.authStatus)) {
						hasSuccessAuth = true;
					}
				}

				// Title priority: server title first, then the "used" title if any channel is
				// authorized, then the plain title.
				if (authInfo != null && authInfo.data != null) {//样式、文案汇总：只要有一种是授权过的就算是授过权了
					if (authInfo.data.displayInfo != null) {
						titleText.setText(!TextUtils.isEmpty(authInfo.data.displayInfo.title) ? authInfo.data.displayInfo.title : hasSuccessAuth ? getString(R.string.atom_pay_auth_title_used) : getString(R.string.atom_pay_auth_title));
						showTips();
						//协议区-自定义显示“《》”格式，其他内容展示纯文本
						//获取协议文案，使用URL地址来加载，根据后台的文案显示，程序不在主动添加
						String protocolTipStr = authInfo.data.displayInfo.protocolText;
						final String protocolUrl = authInfo.data.displayInfo.protocolUrl;
						// Empty protocol text hides the text and ticks the box. The check listener
						// is attached only later in this case, so this tick does not pass through
						// it.
						if (TextUtils.isEmpty(protocolTipStr)) {
							protocolText.setVisibility(View.GONE);
							protocolCheck.setChecked(true);
						} else {
							protocolCheck.setVisibility(View.VISIBLE);
							// The link range covers the first full-width bracket pair, or failing
							// that the "<<" ">>" pair. For "同意《协议》", start=2 and end=5+1=6, so the
							// span covers 《协议》. A missing closing mark gives end=0, which fails
							// the check, and the text shows plain.
							int start = protocolTipStr.indexOf("《");
							int end = protocolTipStr.indexOf("》") + 1;
							if (start == -1) {
								start = protocolTipStr.indexOf("<<");
								end = protocolTipStr.indexOf(">>") + 2;
							}
							if (start != -1 && end > start + 1) {
								protocolText.setText(protocolTipStr);
								protocolText.setMovementMethod(LinkMovementMethod.getInstance());
								protocolText.setText(buildLinkText(protocolTipStr, start, end, protocolUrl));
							} else {
								protocolText.setText(protocolTipStr);
							}
						}
					}
					// Account rows, finance area, default-select area and button text are all
					// rebuilt from currentAccount.
					refreshAccountView();//首次展示和切换选中方式都通过此方法刷新联动布局
					// Without order infos, the order list is hidden.
					if (authInfo.data.orderInfo != null && authInfo.data.orderInfo.infos != null && authInfo.data.orderInfo.infos.size() > 0) {
						AuthInfoAdapter authInfoAdapter = new AuthInfoAdapter(getActivity(), authInfo.data.orderInfo.infos);
						orderList.setAdapter(authInfoAdapter);
					} else {
						orderList.setVisibility(View.GONE);
					}
				}

				// setListener
				closeButton.setOnClickListener(new ThrottledClickListener(this));
				// Both buttons receive click listeners only after a successful page load, so
				// before that they do nothing. ThrottledClickListener forwards clicks to onClick.
				confirmButton.setOnClickListener(new ThrottledClickListener(this));
				double ratio = protocolRatio;
				// A second guard: any ratio outside [0.6, 0.9] falls back to 0.75 before it is
				// used.
				if (protocolRatio > 0.9 || protocolRatio < 0.6) {
					ratio = 0.75;
				}
				ViewGroup.LayoutParams layoutParams = spacerView.getLayoutParams();
				// Example: a screen height of 2000 px with ratio 0.75 gives a spacer of (1 - 0.75)
				// * 2000 = 500 px.
				layoutParams.height = Double.valueOf((1 - ratio) * Globals.getInstance().getDeviceInfo().screenHeight).intValue();
				spacerView.setLayoutParams(layoutParams);
				protocolCheck.setOnCheckedChangeListener(new QavOnCheckedChangeListener(new AgreementCheckListener(AuthorizeFragment.this)));
				rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
			} else {
				// Code 100010 finishes the page with the server's code and message. Any other
				// failure shows an error dialog that outside touches cannot dismiss, and its close
				// button is handled by ErrorDialogClickListener.
				if (networkParam.result.bstatus.code == 100010) {
					showResultAndFinish(networkParam.result.bstatus.code, networkParam.result.bstatus.des, "");
				} else {
					String des = networkParam.result.bstatus.des;
					final AlertDialog errorDialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.atom_pay_auth_title_error)).setMessage(des).setNegativeButton(getString(R.string.atom_pay_auth_error_close), new ErrorDialogClickListener(AuthorizeFragment.this)).show();
					errorDialog.setCanceledOnTouchOutside(false);
				}
			}
			break;
		case AUTH_CONTRACT:
			// A successful contract finishes with code 0 and passes the contract data back as
			// "data".
			if (networkParam.result.bstatus.code == 0) {
				showResultAndFinish(0, networkParam.result.bstatus.des, ((NaquhuaAuthContractResult) networkParam.result).data);
			} else {
				if (networkParam.result.bstatus.code == 100010) {
					showResultAndFinish(networkParam.result.bstatus.code, networkParam.result.bstatus.des, "");
				} else {
					showAuthErrorDialog(networkParam);
				}
			}
			break;
		case AUTH_GET_AUTH_THIRD_INFO:
			if (networkParam.result.bstatus.code == 0) {
				GetThirdAuthInfoResult authInfoResult = (GetThirdAuthInfoResult) networkParam.result;
				// Status "0" with a URL launches Alipay or WeChat according to the current type.
				// Status "1" with no URL opens the password page. Any other combination does
				// nothing.
				if (authInfoResult.data != null && "0".equals(authInfoResult.data.authStatus) && !TextUtils.isEmpty(authInfoResult.data.url)) {
					// A return here leaves onMsgSearchComplete entirely, not just the switch.
					if (currentAccount == null) {
						return;
					}
					if ("ALI_PAY".equals(currentAccount.type)) {
						AuthManager.getInstance().goAlipay(getActivity(), authInfoResult.data.url);
					} else if ("WECHAT".equals(currentAccount.type)) {
						AuthManager.getInstance().goWechat(authInfoResult.data.url);
					}
				} else if (authInfoResult.data != null && "1".equals(authInfoResult.data.authStatus) && TextUtils.isEmpty(authInfoResult.data.url)) {
					AuthManager.getInstance().logAuthEvent("auth_showPswPage");
					H5Navigator.openPswPage(this, requestData.domain, requestData.token, "2", "", "AuthorizeFragment");
				}
			} else {
				if (networkParam.result.bstatus.code == 100010) {
					showResultAndFinish(networkParam.result.bstatus.code, networkParam.result.bstatus.des, "");
				} else {
					showAuthErrorDialog(networkParam);
				}
			}
			break;
		case AUTH_GET_AUTH_THIRD_STATUS:
			if (networkParam.result.bstatus.code == 0) {
				GetThirdAuthStatusResult statusResult = (GetThirdAuthStatusResult) networkParam.result;

				// Polling: status "1" stops polling and signs the contract. Any other status
				// retries after 500 ms through RefreshRunnable while authStatus is below 2;
				// otherwise polling ends with a retry dialog. This method itself only resets
				// authStatus.
				if (statusResult.data != null && statusResult.data.authStatus != null) {
					if (currentAccount == null) {
						return;
					}
					if (statusResult.data.authStatus.equals("1")) {
						super.dismissProgressByTag("AUTH_GET_AUTH_THIRD_STATUS");
						AuthManager.getInstance().logAuthEvent("thirdAuthSuccess = " + currentAccount.type);
						AuthManager.getInstance().authStatus = 0;
						AuthManager.getInstance().authContract(taskCallback, null, currentAccount.type, "false", getDefaultSelectFlag(), getFinanceSelectFlag());
					} else {
						if (AuthManager.getInstance().authStatus < 2) {
							//wait 0.5s
							new Handler().postDelayed(new RefreshRunnable(this), 500);
						} else {
							super.dismissProgressByTag("AUTH_GET_AUTH_THIRD_STATUS");
							AuthManager.getInstance().authStatus = 0;
							AuthManager.getInstance().logAuthEvent("auth_showRetryDialog = " + currentAccount.type);
							authDialogHelper.showAuthDialog("重新开通", networkParam.result.bstatus.des, buildRetryTitle(), new ContractAuthListener(
									AuthorizeFragment.this));
						}
					}
				}
			} else {
				// On a failed status call the progress dialog is always closed. The retry dialog
				// appears only when the server message is non-empty and an account is selected,
				// and it uses ProtocolAuthListener instead of ContractAuthListener.
				super.dismissProgressByTag("AUTH_GET_AUTH_THIRD_STATUS");
				if (networkParam.result != null && networkParam.result.bstatus != null && !TextUtils.isEmpty(networkParam.result.bstatus.des)
						&& currentAccount != null) {
					AuthManager.getInstance().logAuthEvent("auth_showRetryDialog = " + currentAccount.type);
					authDialogHelper.showAuthDialog("重新开通", networkParam.result.bstatus.des, buildRetryTitle(), new ProtocolAuthListener(
							AuthorizeFragment.this));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam networkParam) {
		if (getActivity() == null) {
			return;
		}
		// Status polls are dismissed by their fixed tag here, because dismissNetProgress skips
		// them.
		if (networkParam.key.equals(PayServiceMap.AUTH_GET_AUTH_THIRD_STATUS)) {
			super.dismissProgressByTag("AUTH_GET_AUTH_THIRD_STATUS");
		}
		// Only blocking requests show the retry dialog. errCode -2 selects the timeout message,
		// and every other code selects the network-unavailable one.
		if (networkParam.block) {
			dismissNetProgress(networkParam);
			final int errorId = networkParam.errCode == -2 ? R.string.atom_pay_auth_network_timeout : R.string.atom_pay_auth_network_unavailable;
			final AlertDialog errorDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_pay_common_attention).setMessage(errorId)
					.setPositiveButton(R.string.atom_pay_auth_confirm_request_again, new RequestRetryListener(AuthorizeFragment.this, networkParam))
					.setNegativeButton(R.string.atom_pay_cashier_network_error_cancel, new RetryDialogListener(AuthorizeFragment.this, networkParam))
					.show();
			errorDialog.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 275://处理设置免密页面返回结果
			if (resultCode != Activity.RESULT_OK || data == null) {
				return;
			}
			if (data.getExtras() == null) {
				// 获取失败
				return;
			}
			// A missing auth_result defaults to -100, which reaches the default branch and does
			// nothing.
			int authRetCode = data.getExtras().getInt("auth_result", -100);
			String authDes = data.getExtras().getString("auth_result_msg");
			switch (authRetCode) {
			case 1: // 设置支付密码成功
				String pwdToken = data.getExtras().getString("pwdToken");
				if (!TextUtils.isEmpty(pwdToken)) {
					// With a pwdToken, the contract is signed with the password flag "true".
					// Without one, only the message is shown, yet the event is still logged as
					// SUCCEED.
					AuthManager.getInstance().authContract(taskCallback, pwdToken, currentAccount.type, "true", getDefaultSelectFlag(), getFinanceSelectFlag());
				} else {
					showToast(authDes);
				}
				AuthManager.getInstance().logAuthEvent("onPswResult = " + "SUCCEED");
				break;
			case 2: // 设置支付密码失败
				AuthManager.getInstance().logAuthEvent("onPswResult = " + "FAILE");
				showToast(authDes);
				break;
			case 3: // 取消授权
				AuthManager.getInstance().logAuthEvent("onPswResult = " + "CANCEL");
				showToast(authDes);
				break;
			case 4: // 未登录
				AuthManager.getInstance().logAuthEvent("onPswResult = " + "UNLOGIN");
				showToast(authDes);
				break;
			default:
				// do nothing
				break;
			}
			break;
		// The picker's selected type is resolved against authInfo. An unknown or empty type leaves
		// the current account, tips and rows unchanged.
		case authRequestCode:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					String selectType = data.getExtras().getString("auth_info_selected_tag");
					if (!TextUtils.isEmpty(selectType)) {
						NaquhuaAuthInfoResult.AuthAccount account = authInfo.getAuthInfoByType(selectType);
						if (account != null) {
							currentAccount = account;
							showTips();
							refreshAccountView();
						}
					}
				}
			}
			break;
		default:
			// do nothing
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the current account so that a re-created page keeps the user's choice instead of
		// falling back to the default.
		outState.putSerializable(dataKey, currentAccount);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onBackPressed() {
		// Back press finishes with code 2 and returns false.
		showResultAndFinish(2, "授权取消", null);
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AuthManager.getInstance().logAuthEvent("dismissAuthPage");
	}

	/**
	 * 页面刷新内容1：账号信息、选中说明（文案+选中状态+可用状态)、财务、选中类型改变对按钮的处理
	 */
	private void refreshAccountView() {
		// The button text is reset on every refresh. For the card/real-name type,
		// setupFinanceDisplay may then override it.
		confirmButton.setText(hasSuccessAuth ? getString(R.string.atom_pay_auth_button_text_used) : getString(R.string.atom_pay_auth_button_text));
		if (currentAccount != null) {
			ArrayList<NaquhuaAuthInfoResult.AccountInfoItem> infos = new ArrayList<>();
			// The first row is always the account name. The card/real-name type prefers
			// extInfo.accountName and otherwise falls back to name.
			if ("QUNAR".equals(currentAccount.type)) {
				if (currentAccount.extInfo != null && !TextUtils.isEmpty(currentAccount.extInfo.accountName)) {
					infos.add(new NaquhuaAuthInfoResult.AccountInfoItem(getString(R.string.atom_pay_auth_account_name_title), currentAccount.extInfo.accountName));
				} else {
					infos.add(new NaquhuaAuthInfoResult.AccountInfoItem(getString(R.string.atom_pay_auth_account_name_title), currentAccount.name));
				}
			} else {
				infos.add(new NaquhuaAuthInfoResult.AccountInfoItem(getString(R.string.atom_pay_auth_account_name_title), currentAccount.name));
			}

			// The finance area is hidden when there is no accountInfo. When accountInfo exists but
			// financeDisplayInfo is null, the area keeps whatever visibility it had before.
			if (currentAccount.extInfo == null || currentAccount.extInfo.accountInfo == null) {
				financeLayout.setVisibility(View.GONE);
			} else {
				if (!ArrayUtils.isEmpty(currentAccount.extInfo.accountInfo.infos)) {
					infos.addAll(currentAccount.extInfo.accountInfo.infos);
				}
				if (currentAccount.extInfo.financeDisplayInfo != null) {
					setupFinanceDisplay(currentAccount.extInfo.financeDisplayInfo);
				}
			}
			// The top divider shows only when the list holds just the name row.
			topDivider.setVisibility(infos.size() == 1 ? View.VISIBLE : View.GONE);
			bottomDivider.setBackgroundColor(0xFFEEEEEE);

			AccountInfoAdapter accountInfoAdapter = new AccountInfoAdapter(getActivity(), infos);
			accountInfoAdapter.setSelectListener(new ReloadListener(this));
			accountList.setAdapter(accountInfoAdapter);

			//账号信息阴影
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitmapHelper.dip2px(0.5f));
			// With one row, the list is transparent and unpadded and default-select is hidden.
			// With more rows it gets margins and a tint and shows default-select. For example, a
			// name plus two infos gives 3 rows and shows it.
			if (infos.size() <= 1) {
				accountList.setBackgroundColor(Color.TRANSPARENT);
				defaultSelectLayout.setVisibility(View.GONE);
				lp.setMargins(0, 0, 0, 0);
				accountList.setLayoutParams(lp);
			} else {
				lp.setMargins(BitmapHelper.dip2px(6.5f), 0, BitmapHelper.dip2px(5f), 0);
				accountList.setLayoutParams(lp);
				accountList.setBackgroundColor(Color.parseColor("#fffafafa"));
				defaultSelectLayout.setVisibility(View.VISIBLE);
				//默认选中
				defaultSelectCheck.setChecked("1".equals(currentAccount.extInfo.accountInfo.defaultSelect));
				defaultSelectText.setText(currentAccount.extInfo.accountInfo.checkText);
			}
		}
	}

	/**
	 * 账号信息的默认渠道查找
	 */
	private NaquhuaAuthInfoResult.AuthAccount findDefaultAccount() {
		// Two passes: first the selectable channel whose isDefault is "true" (case-insensitive),
		// then any selectable channel, otherwise null.
		if (authInfo != null && authInfo.data != null && !ArrayUtils.isEmpty(authInfo.data.authChannels)) {
			for (NaquhuaAuthInfoResult.AuthAccount account : authInfo.data.authChannels) {
				if (account.canSelect() && "true".equalsIgnoreCase(account.isDefault)) {
					return account;
				}
			}
			for (NaquhuaAuthInfoResult.AuthAccount account : authInfo.data.authChannels) {
				if (account.canSelect()) {
					return account;
				}
			}
		}
		return null;
	}

	/**
	 * 不同账号间切换的链接说明显示
	 */
	private void showTips() {
		// Empty tips return without touching tipsText, so after a channel switch the previous tips
		// stay on screen.
		if (TextUtils.isEmpty(currentAccount.tips)) {
			return;
		}
		if (!TextUtils.isEmpty(currentAccount.payPriorityText) && !TextUtils.isEmpty(currentAccount.payPriorityUrl)) {
			// The link is searched for in the joined string. Example: tips "abc" with link text
			// "xy" gives start=3 and end=5. If the link text also occurs inside tips, the earlier
			// occurrence is underlined instead.
			String fullString = currentAccount.tips + currentAccount.payPriorityText;
			int start = fullString.indexOf(currentAccount.payPriorityText);
			int end = start + currentAccount.payPriorityText.length();

			tipsText.setMovementMethod(LinkMovementMethod.getInstance());
			// The icon is inserted as an HTML img whose src is the drawable's resource id, which
			// HtmlImageGetter resolves.
			tipsText.setText(Html.fromHtml("<img src='" + R.drawable.atom_pay_auth_account_info_highlight_icon + "'/> ", createImageGetter(), null));
			LinkSpannableText linkSpannableText = new LinkSpannableText(fullString);
			if (start >= 0) {//拼接字符串
				linkSpannableText = buildLinkText(fullString, start, end, currentAccount.payPriorityUrl);
			}
			tipsText.append(linkSpannableText);
		} else {
			tipsText.setText(Html.fromHtml("<img src='" + R.drawable.atom_pay_auth_account_info_highlight_icon + "'/> ", createImageGetter(), null));
			tipsText.append(currentAccount.tips);
		}
	}

	/**
	 * 营销信息
	 */
	private void setupFinanceDisplay(NaquhuaAuthInfoResult.FinanceDisplayInfo displayInfo) {
		// Uses the same bracket rules as the protocol text. The phrases in needHandleTextList turn
		// red at their first occurrence. The check state, button text and listener are set only
		// when a link range is found.
		if (TextUtils.isEmpty(displayInfo.displayText)) {
			financeLayout.setVisibility(View.GONE);
		} else {
			financeLayout.setVisibility(View.VISIBLE);
			int start = displayInfo.displayText.indexOf("《");
			int end = displayInfo.displayText.indexOf("》") + 1;
			if (start == -1) {
				start = displayInfo.displayText.indexOf("<<");
				end = displayInfo.displayText.indexOf(">>") + 2;
			}
			if (start != -1 && end > start + 1) {
				financeText.setText(displayInfo.displayText);
				financeText.setMovementMethod(LinkMovementMethod.getInstance());
				LinkSpannableText sp = buildLinkText(displayInfo.displayText, start, end, displayInfo.protocolURL);
				//红色字段处理
				if (displayInfo.needHandleTextList != null && displayInfo.needHandleTextList.size() > 0) {
					for (String needHandleText : displayInfo.needHandleTextList) {
						int handleStart = displayInfo.displayText.indexOf(needHandleText);
						int handleEnd = handleStart + needHandleText.length();
						if (handleStart >= 0) {//改为红色
							sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), handleStart, handleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
				financeText.setText(sp);

				financeCheck.setChecked(displayInfo.selectActNQH);
				// The custom button text is used only for the card/real-name type while the
				// finance box is selected. Otherwise the normal or "used" text applies.
				confirmButton.setText(("QUNAR".equals(currentAccount.type) && displayInfo.selectActNQH && !TextUtils.isEmpty(displayInfo.confirmButtonText))
						? displayInfo.confirmButtonText
						: hasSuccessAuth ? getString(R.string.atom_pay_auth_button_text_used) : getString(R.string.atom_pay_auth_button_text));
				financeCheck.setEnabled(!displayInfo.isSelectLocked);
				// financeCheck is also disabled when the server locks the selection.
				financeCheck.setOnCheckedChangeListener(new QavOnCheckedChangeListener(new FinanceCheckListener(this, displayInfo)));
			} else {
				financeText.setText(displayInfo.displayText);
			}
		}
	}

	/**
	 * Puts a click span and a colour span over the same [start, end) range, so the linked text is
	 * both tappable and coloured.
	 */
	private LinkSpannableText buildLinkText(String content, int start, int end, final String url) {
		LinkSpannableText linkSpannableText = new LinkSpannableText(content);
		linkSpannableText.setSpan(new AgreementSpan(this, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		linkSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#11b4ca")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return linkSpannableText;
	}

	/**
	 * The order is: report the code to AuthManager, unregister the WeChat app, then finish with
	 * "code" and "msg". "data" is added only for a non-null contractId, so an empty string is
	 * still passed.
	 */
	private void showResultAndFinish(int code, String des, String contractId) {
		AuthManager.getInstance().onAuthResult(code);
		AuthManager.getInstance().unregisterWxApp();

		Bundle result = new Bundle();
		result.putInt("code", code);
		result.putString("msg", des);
		if (contractId != null) {
			result.putString("data", contractId);
		}
        this.finishForResult(result);
	}

	/**
	 * The auth page could not be had: the page finishes as failed (code 1) with the message.
	 */
	static void showAuthInfoError(AuthorizeFragment fragment, String des) {
		fragment.showResultAndFinish(1, des, null);
	}

	private Html.ImageGetter createImageGetter() {
		return new HtmlImageGetter(this);
	}

	/**
	 * Clears the third-party flag, passes the current type and hasSuccessAuth through myBundle,
	 * and shares authInfo through AuthManager. The picker's reply comes back under
	 * authRequestCode.
	 */
	public final void openAuthTypeSelect() {
		AuthManager.getInstance().authInProgress = false;
		myBundle.putString("auth_info_selected_tag", currentAccount.type);
		myBundle.putBoolean("has_success_auth", hasSuccessAuth);
		AuthManager.getInstance().setAuthInfoResult(authInfo);
		startTransparentFragmentForResult(AuthTypeSelectFragment.class, myBundle, authRequestCode);
		FragmentStartUtils.onFragmentStarted(getActivity());
	}

	private void showAuthErrorDialog(NetworkParam networkParam) {
		// With a single channel an error finishes the page with the server's code. With several, a
		// dialog keeps the page open so the user can pick another channel.
		if (1 == authInfo.data.authChannels.size()) {
			showResultAndFinish(networkParam.result.bstatus.code, networkParam.result.bstatus.des, null);
		} else {
			String des = networkParam.result.bstatus.des;
			new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_pay_auth_title_error).setMessage(des)
					.setPositiveButton(R.string.atom_pay_auth_error_confirm, null).show();
		}
	}

	private String buildRetryTitle() {
		// Example: for type WECHAT it yields "开通" + the name AuthManager gives for WECHAT +
		// "免密支付".
		return "开通" + AuthManager.getInstance().getAuthTypeName(currentAccount.type) + "免密支付";
	}

	/**
	 * Returns "true" or "false" while the default-select area is visible, and null when it is
	 * hidden. getFinanceSelectFlag works the same way for the finance area.
	 */
	private String getDefaultSelectFlag() {
		return (defaultSelectLayout.getVisibility() == View.VISIBLE) ? String.valueOf(defaultSelectCheck.isChecked()) : null;
	}

	private String getFinanceSelectFlag() {
		return (financeLayout.getVisibility() == View.VISIBLE) ? String.valueOf(financeCheck.isChecked()) : null;
	}

}
