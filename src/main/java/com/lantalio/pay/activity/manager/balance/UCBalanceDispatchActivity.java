/*
 * Shows one of three fragments in a single container: balance account details, balance account
 * activation, or the bank card list. The screen is chosen in one of two ways. A launch click type
 * can start a network request, whose answer arrives in onMsgSearchComplete or onNetError and is
 * routed by status code. Otherwise, an intent can carry a fragment tag and an already-fetched
 * serialized result. While a request runs, loadingState swaps between the loading and failed
 * views, and each handled response rewires the failed view's button. The title bar is rebuilt
 * whenever a fragment is shown.
 */
package com.lantalio.pay.activity.manager.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.activity.manager.account.FindPasswordActivity;
import com.lantalio.pay.activity.manager.bank.UCBankListFragment;
import com.lantalio.pay.data.param.TTSBalanceInfoParam;
import com.lantalio.pay.data.param.UCBankListParam;
import com.lantalio.pay.data.response.TTSBalanceInfoResult;
import com.lantalio.pay.data.response.UCBankListResult;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.tools.ArrayUtils;

import java.io.Serializable;

/**
 * <p/>
 * 钱包分发
 * <p/>
 */
public class UCBalanceDispatchActivity extends BasePayActivity {
	/**
	 * Bundle key set by qStartActivity and read in onCreate. Only TYPE_BALANCE and TYPE_BANKLIST
	 * start a request; any other value, including the 0 that getInt gives for a missing key, falls
	 * back to handleIntent.
	 */
	public static final String CLICK_TYPE = "click_type";

	public static final int TYPE_BALANCE = 100;
	public static final int TYPE_BANKLIST = 101;

	/**
	 * Intent extra naming which fragment to show; its values are the TAG_ constants, which also
	 * serve as FragmentManager tags so the same fragment is not added twice.
	 */
	public static final String FRAGMENT_TO = "fragment_to";

	public static final String TAG_BALANCE_CREATE = "tag_balance_create";
	public static final String TAG_BALANCE_DETAILS = "tag_balance_details";
	public static final String TAG_BANK_LIST = "tag_bank_list";

	private RelativeLayout loadingView;
	private LinearLayout failedView;
	private FrameLayout container;
	private TextView failedTv;
	private Button retryBtn;

	private TitleBarItem findPayPasswordItem;

	/**
	 * Kept after onCreate because the retry handler in onNetError reissues the request that
	 * matches the launch type.
	 */
	private int clickType;
	private String title = "余额账户";

	/**
	 * Set only by startFragmentToBalanceAccount and read by onClick to get the find-password URL.
	 */
	private TTSBalanceInfoResult mBalanceInfoResult;

	/**************************************Init*************************************************/
	@Override
	protected void initViewById() {
		loadingView = (RelativeLayout) findViewById(R.id.pub_pay_rl_uc_dispatch_loading);
		failedView = (LinearLayout) findViewById(R.id.pub_pay_ll_uc_dispatch_failed);
		container = (FrameLayout) findViewById(R.id.pub_pay_fl_dispath_container);

		failedTv = (TextView) findViewById(R.id.pub_pay_tv_net_fail);
		retryBtn = (Button) findViewById(R.id.pub_pay_btn_retry);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_pay_layout_activity_ucbalancedispatch);

		clickType = myBundle.getInt(CLICK_TYPE);
		if (clickType == TYPE_BANKLIST) {
			title = "银行卡";
		}
		// Sets the title with no items; the bank list type has already switched the title before
		// this first call.
		setTitleBar(title, true, new TitleBarItem[]{});

		// Both request paths first show the loading view and finish later in onMsgSearchComplete
		// or onNetError.
		if (clickType == TYPE_BALANCE) {
			doRequestForBalance();
		} else if (clickType == TYPE_BANKLIST) {
			doRequestForMyBankCards();
		} else {
			handleIntent(getIntent());
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Routes a new intent the same way as a launch without a click type; clickType is not
		// changed, so later retries still follow the original launch type.
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// Each early return leaves the screen unchanged: null intent, no extras, empty tag, or,
		// below, a missing serialized result.
		if (intent == null) {
			return;
		}

		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}

		String fragmentTo = bundle.getString(FRAGMENT_TO);
		if (TextUtils.isEmpty(fragmentTo)) {
			return;
		}

		if (fragmentTo.equals(TAG_BANK_LIST)) {
			// The bank list route reads "MyBankCardsResult"; both balance tags read
			// "TTSBalanceResult" instead.
			Serializable ucBankListResult = bundle.getSerializable("MyBankCardsResult");

			if (ucBankListResult != null) {
				startFragmentToBankList((UCBankListResult) ucBankListResult);
			}

			return;
		}

		Serializable balanceInfoResult = bundle.getSerializable("TTSBalanceResult");

		if (balanceInfoResult == null) {
			return;
		}

		TTSBalanceInfoResult ttsBalanceInfoResult = (TTSBalanceInfoResult) balanceInfoResult;

		// A tag matching none of the three constants ends here with no fragment shown.
		if (fragmentTo.equals(TAG_BALANCE_CREATE)) {
			startFragmentToBalanceCreate(ttsBalanceInfoResult);
		} else if (fragmentTo.equals(TAG_BALANCE_DETAILS)) {
			startFragmentToBalanceAccount(ttsBalanceInfoResult);
		}
	}

	/**************************************启动Activity*************************************************/
	public static void qStartActivity(IBaseActFrag context, int clickType) {
		Bundle bundle = new Bundle();
		bundle.putInt(CLICK_TYPE, clickType);
		context.qStartActivity(UCBalanceDispatchActivity.class, bundle);
	}

	/**************************************网络数据请求*************************************************/
	/**
	 * 余额账户情况
	 */
	public void doRequestForBalance() {
		loadingState(true, false);

		TTSBalanceInfoParam param = new TTSBalanceInfoParam();
		// Both requests send the same three identity fields, taken from the UCUtils singleton.
		param.uuid = UCUtils.getInstance().getUuid();
		param.userid = UCUtils.getInstance().getUserid();
		param.uname = UCUtils.getInstance().getUsername();

		Request.startRequest(taskCallback, param, PayServiceMap.TTS_ACCOUNT_BALANCE);
	}

	/**
	 * 我的银行卡
	 */
	public void doRequestForMyBankCards() {
		loadingState(true, false);

		UCBankListParam ucBankListParam = new UCBankListParam();
		ucBankListParam.userName = UCUtils.getInstance().getUsername();
		ucBankListParam.uuid = UCUtils.getInstance().getUuid();
		ucBankListParam.userId = UCUtils.getInstance().getUserid();

		// Screen size in pixels as "width,height"; for example, a 1080 by 1920 display gives
		// "1080,1920".
		ucBankListParam.imgSize = getResources().getDisplayMetrics().widthPixels + ","
				+ getResources().getDisplayMetrics().heightPixels;

		Request.startRequest(taskCallback, ucBankListParam, PayServiceMap.MY_BANK_CARDS);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		// Each failure branch below sets a new listener on the failed view's button, so what the
		// button does depends on the last response handled.
		switch ((PayServiceMap) param.key) {
			case TTS_ACCOUNT_BALANCE:
				TTSBalanceInfoResult balanceInfoResult = (TTSBalanceInfoResult) param.result;
				// Status 0 shows account details and 2 shows activation. 500, 42 and 43 clear the
				// cookie and show the login state, whose button returns to the user center. Any
				// other code shows the network-failed state, whose button retries the balance
				// request.
				if (balanceInfoResult.bstatus.code == 0) {
					startFragmentToBalanceAccount(balanceInfoResult);
				} else if (balanceInfoResult.bstatus.code == 2) {
					startFragmentToBalanceCreate(balanceInfoResult);
				} else if (balanceInfoResult.bstatus.code == 500
						|| balanceInfoResult.bstatus.code == 42
						|| balanceInfoResult.bstatus.code == 43) {
					UCUtils.getInstance().removeCookie();
					showToast(balanceInfoResult.bstatus.des);
					final UCBalanceDispatchActivity activity = this;
					// Passing true sets the login-invalid message and the login label on the
					// button.
					loadingState(false, true);
					failedView.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(new QOnClickListener(
							new View.OnClickListener() {
								@Override public void onClick(View v) {
									StartComponent.backToUserCenter(activity);
								}
							}));
				} else {
					showToast(balanceInfoResult.bstatus.des);
					loadingState(false, false);
					failedView.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(new QOnClickListener(
							new View.OnClickListener() {
								@Override public void onClick(View v) {
									doRequestForBalance();
								}
							}));
				}
				break;
			case MY_BANK_CARDS:
				UCBankListResult ucBankListResult = (UCBankListResult) param.result;
				if (ucBankListResult != null) {
					if (ucBankListResult.bstatus.code == 0) {
						// With status 0, the data's userStatus picks the path: 0 and 2 each have
						// their own rules, and any other value only shows an alert.
						switch (ucBankListResult.data.userStatus) {
							case 0:
								// No cards and no online UnionPay: the failed view gets a custom
								// message and a button that goes back. The setText calls come
								// after loadingState so they replace the defaults it writes.
								if (ArrayUtils.isEmpty(ucBankListResult.data.bankCards) && !ucBankListResult.data.unionPayOnline) {
									loadingState(false, false);
									failedTv.setText("系统维护中，给您带来的不变敬请谅解");
									retryBtn.setText("知道了");
									failedView.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(new QOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											onBackPressed();
										}
									}));
								} else {
									startFragmentToBankList(ucBankListResult);
								}
								break;
							case 2:
								// With no cards, a valid user with all three cookies is sent on to
								// the balance request instead of the list. Otherwise the cookie is
								// cleared and the login state is shown.
								if (ArrayUtils.isEmpty(ucBankListResult.data.bankCards)) {
									if (UCUtils.getInstance().userValidate()
											&& !TextUtils.isEmpty(UCUtils.getInstance().getQcookie())
											&& !TextUtils.isEmpty(UCUtils.getInstance().getTcookie())
											&& !TextUtils.isEmpty(UCUtils.getInstance().getVcookie())) {
										// clickType stays TYPE_BANKLIST here, so if this balance
										// request hits a network error, retry asks for bank cards
										// again.
										doRequestForBalance();
									} else {
										showToast(getString(R.string.pub_pay_login_lose_efficacy));
										UCUtils.getInstance().removeCookie();
										loadingState(false, true);
										final UCBalanceDispatchActivity activity = this;
										failedView.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(new QOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												StartComponent.backToUserCenter(activity);
											}
										}));
									}
								} else {
									startFragmentToBankList(ucBankListResult);
								}
								break;
							default:
								// The loading view is not hidden on this path; only an alert is
								// shown.
								qShowAlertMessage(R.string.pub_pay_notice, ucBankListResult.bstatus.des);
								break;
						}
					} else if (ucBankListResult.bstatus.code == 600) {
						UCUtils.getInstance().removeCookie();
						loadingState(false, true);
						final UCBalanceDispatchActivity activity = this;
						failedView.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(new QOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								StartComponent.backToUserCenter(activity);
							}
						}));
					} else {
						qShowAlertMessage(R.string.pub_pay_notice, ucBankListResult.bstatus.des);
					}
				}
				break;
			default:
				break;
		}
	}

	/**************************************内部逻辑*****************************************************/
	/**
	 * 跳到余额账户
	 *
	 * @param balanceInfoResult
	 */
	private void startFragmentToBalanceAccount(TTSBalanceInfoResult balanceInfoResult) {
		// The bundle is used only when no fragment with this tag exists; a fragment already
		// present keeps its earlier arguments.
		Bundle bundle = new Bundle();
		bundle.putSerializable("TTSBalanceResult", balanceInfoResult);
		// Stored before the title bar is built, because the visibility check and onClick read the
		// password URL from it.
		mBalanceInfoResult = balanceInfoResult;

		if (getSupportFragmentManager().findFragmentByTag(TAG_BALANCE_DETAILS) == null) {
			UCBalanceAccountFragment fragment = new UCBalanceAccountFragment();
			fragment.setArguments(bundle);

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.pub_pay_fl_dispath_container, fragment, TAG_BALANCE_DETAILS);
			// commitAllowingStateLoss lets the replace run even after the activity's state is
			// saved, for example when a response arrives in the background; the change may then be
			// missing after a restore.
			ft.commitAllowingStateLoss();
		}

		// A new item is made on each call; onClick compares the clicked view against this latest
		// instance.
		findPayPasswordItem = new TitleBarItem(this);
		findPayPasswordItem.setTextTypeItem(R.string.pub_pay_pay_find_pay_password);
		findPayPasswordItem.setOnClickListener(new QOnClickListener(this));

		setTitleBar("余额账户", true, new TitleBarItem[]{findPayPasswordItem});

		// The find-password item is shown only when the user is validated and the URL is
		// non-empty.
		boolean isPswUrlEmpty = TextUtils.isEmpty(mBalanceInfoResult.data.balanceThrough.findTradePassword);
		if (UCUtils.getInstance().userValidate() && !isPswUrlEmpty) {
			findPayPasswordItem.setVisibility(View.VISIBLE);
		} else {
			findPayPasswordItem.setVisibility(View.GONE);
		}
	}

	/**
	 * 跳到余额账户激活
	 *
	 * @param ttsBalanceInfoResult
	 */
	private void startFragmentToBalanceCreate(TTSBalanceInfoResult ttsBalanceInfoResult) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("TTSBalanceResult", ttsBalanceInfoResult);

		if (getSupportFragmentManager().findFragmentByTag(TAG_BALANCE_CREATE) == null) {
			UCBalanceAccountActiveFragment fragment = new UCBalanceAccountActiveFragment();
			fragment.setArguments(bundle);

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.pub_pay_fl_dispath_container, fragment, TAG_BALANCE_CREATE);
			ft.commitAllowingStateLoss();
		}

		// The empty item array drops any find-password item left over from the details screen.
		setTitleBar("余额账户", true, new TitleBarItem[]{});
	}

	/**
	 * 跳到银行卡列表
	 *
	 * @param ucBankListResult
	 */
	private void startFragmentToBankList(UCBankListResult ucBankListResult) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("MyBankCardsResult", ucBankListResult);

		if (getSupportFragmentManager().findFragmentByTag(TAG_BANK_LIST) == null) {
			UCBankListFragment fragment = new UCBankListFragment();
			fragment.setArguments(bundle);

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.pub_pay_fl_dispath_container, fragment, TAG_BANK_LIST);
			ft.commitAllowingStateLoss();
		}

		setTitleBar("我的银行卡", true, new TitleBarItem[]{});
	}

	/**
	 * 界面状态
	 */
	private void loadingState(boolean isLoading, boolean isLoginInValid) {
		// Only the loading and failed views are toggled; the fragment container's visibility is
		// never changed.
		if (isLoading) {
			loadingView.setVisibility(View.VISIBLE);
			failedView.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.GONE);
			failedView.setVisibility(View.VISIBLE);
			if (isLoginInValid) {
				failedTv.setText(getResources().getString(R.string.pub_pay_login_lose_efficacy));
				retryBtn.setText("登录");
			} else {
				failedTv.setText(getResources().getString(R.string.pub_pay_network_failed));
				retryBtn.setText("重试");
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param) {
		// Only this screen's two requests get the inline failed view; any other key goes to the
		// base class handling.
		if (param.key instanceof PayServiceMap) {
			switch ((PayServiceMap) param.key) {
				case TTS_ACCOUNT_BALANCE:
				case MY_BANK_CARDS:
					loadingState(false, false);
					failedView.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(new QOnClickListener(
							new View.OnClickListener() {
								@Override public void onClick(View v) {
									// The retry choice depends on clickType; for a screen opened
									// by intent with another click type, the click does nothing.
									if (clickType == TYPE_BALANCE) {
										doRequestForBalance();
									} else if (clickType == TYPE_BANKLIST) {
										doRequestForMyBankCards();
									}
								}
							}));
					break;
				default:
					super.onNetError(param);
					break;
			}
		} else {
			super.onNetError(param);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first. The password link then uses the URL from the
		// result stored when the item was created.
		super.onClick(v);

		if (v.equals(findPayPasswordItem)) {
			FindPasswordActivity.qStartActivity(this
					, mBalanceInfoResult.data.balanceThrough.findTradePassword
					, UCUtils.getInstance().getUserid());
		}
	}
}
