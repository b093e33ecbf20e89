/*
 * Chooses a cashier, QR, wallet, browser, password, auth or debug flow from the URI's last path
 * segment and its parsed query map, then acts on the network results those flows produce.
 * handleUri starts requests with taskCallback; their answers come back through onMsgSearchComplete
 * or onNetError, which switch on the PayServiceMap key. The url and authParams fields are filled
 * in handleUri and read later when responses arrive, so they must be set before the matching
 * request goes out. Auth outcomes leave through finishWithResult. Third-party auth status is
 * polled every 500 ms until the shared AuthManager counter reaches 2.
 */
package com.lantalio.pay.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.activity.QFragmentActivity;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.module.auth.AuthDialogHelper;
import com.lantalio.pay.module.auth.AuthManager;
import com.lantalio.pay.core.model.AuthParams;
import com.lantalio.pay.core.paytask.PayTaskLauncher;
import com.lantalio.pay.core.navigation.H5Navigator;
import com.lantalio.pay.inner.activity.core.SchemeActivity;
import com.lantalio.pay.inner.activity.manager.account.FindPasswordActivity;
import com.lantalio.pay.inner.activity.qrcode.OrderValidateActivity;
import com.lantalio.pay.inner.activity.qrcode.QrScanActivity;
import com.lantalio.pay.inner.auth.fragment.AuthorizeFragment;
import com.lantalio.pay.inner.data.param.GetThirdAuthStatusParam;
import com.lantalio.pay.inner.data.param.QrCodeSchemaParam;
import com.lantalio.pay.inner.data.param.QrCodeUrlParam;
import com.lantalio.pay.inner.data.response.AuthContractResult;
import com.lantalio.pay.inner.data.response.GetThirdAuthInfoResult;
import com.lantalio.pay.inner.data.response.GetThirdAuthStatusResult;
import com.lantalio.pay.inner.data.response.QrCodeSchemaResult;
import com.lantalio.pay.inner.debug.simulation.SimulatePayInfoResult;
import com.lantalio.pay.inner.debug.simulation.SimulateRequest;
import com.lantalio.pay.inner.hybrid.HybridCashierLauncher;
import com.lantalio.pay.inner.hybrid.HybridPayInfoResult;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.inner.net.RequestBuilder;
import com.lantalio.pay.inner.utils.IntentUtils;
import com.lantalio.pay.inner.utils.UrlParamsParser;
import com.lantalio.pay.outer.activity.CashierActivity;
import com.lantalio.pay.outer.constants.Constants;
import com.lantalio.tools.log.QLog;

import java.net.URLDecoder;
import java.util.Map;

/**
 * @description 用于处理AtomPay scheme
 * 
 */
public final class CashierUriHandler extends BasePayNetListener implements NetworkListener
{

	/**
	 * Starts with loading cleared, while PayUriHandler sets it. The dialog helper is bound to the
	 * host context here so the auth retry dialog can be shown later from a network callback.
	 */
	public CashierUriHandler(IBaseActFrag host) {
		super(host);
		loading = false;
        dialogHelper =new AuthDialogHelper(host.getContext());
	}

	/**
	 * Saved by the simulateBooking branch so the SIMULATE_PAY_INFO response can rebuild a
	 * SimulateRequest for the same address; when it is empty the response is ignored.
	 */
	private String url;
	/**
	 * Read when AUTH_GET_AUTH_THIRD_INFO returns status "1" (source and businessType), so
	 * setAuthParams must run before that request is sent, as the directAuthType branch does.
	 */
	private AuthParams authParams;
	private AuthDialogHelper dialogHelper;
	/**
	 * 获取授权参数
	 */
	private void setAuthParams(Bundle bundle) {
		// The same object is registered with the AuthManager singleton, so this handler and
		// AuthManager share one set of auth parameters.
		authParams = new AuthParams().fromBundle(bundle);
		AuthManager.getInstance().setPayInfo(authParams);
	}

	@Override
	protected final void handleUri(Uri uri)
	{
		// The last segment picks the branch and the query string becomes a key/value map. For
		// example, a URI ending in /qr?module=scan opens the scanner and then finishes this
		// activity.
		String path = uri.getLastPathSegment();
		String strParams = IntentUtils.getUriParams(uri);
		Map<String, String> paramsMap = UrlParamsParser.parse(strParams);

		// Up to the browser branch the literal is the receiver, so a null path reaches the null
		// branch without a NullPointerException. That branch must stay ahead of the later
		// path.equalsIgnoreCase calls.
		if ("qr".equalsIgnoreCase(path)) {
			// Converts the map to JSON and then to QrCodeUrlParam so token, path and module are
			// read by field name. The cashier test reads module from this bean; the scan and
			// result tests read it from the raw map.
			QrCodeUrlParam param = JSON.toJavaObject((JSONObject) JSON.toJSON(paramsMap), QrCodeUrlParam.class);
			String module = paramsMap.get("module");
			if ("cashier".equals(param.module)) {
				QrCodeSchemaParam schemaParam = new QrCodeSchemaParam();
				schemaParam.userId = UCUtils.getInstance().getUserid();
				schemaParam.token = param.token;
				schemaParam.mobile = UCUtils.getInstance().getPhone();
				// Builds a QR_CODE_SCHEMA request carrying the logged-in user id, phone and the QR
				// token, sent as BLOCK and CANCELABLE. Its answer is handled in the QR_CODE_SCHEMA
				// case of onMsgSearchComplete.
				NetworkParam netParam = Request.getRequest(schemaParam, PayServiceMap.QR_CODE_SCHEMA);
				netParam.dataBuilder = RequestBuilder.build(netParam, param.path);
				netParam.progressMessage = "正在请求数据";
				Request.startRequest(taskCallback, netParam, new RequestFeature[] { RequestFeature.BLOCK, RequestFeature.CANCELABLE });
			}
			else if ("scan".equals(module)) {
				host.qStartActivity(QrScanActivity.class);
				getHostActivity().finish();
			}
			else if ("result".equalsIgnoreCase(module)) {
				Bundle bundle = new Bundle();
				bundle.putInt("needResult", 1);
				// Request code 1024 with needResult=1. This activity is not finished here, so it
				// stays open to receive the scan result.
				host.qStartActivityForResult(QrScanActivity.class, bundle,
						1024);
				loading = false;
			}
		}
		else if ("redenvelope".equalsIgnoreCase(path)) {
			openCouponListPage();
			getHostActivity().finish();
		}
		else if ("bankcard".equalsIgnoreCase(path)) {
			openCardListPage();
			getHostActivity().finish();
		}
		else if ("uc".equalsIgnoreCase(path)) {
			String module = paramsMap.get("module");
			if ("balance".equals(module)) {
				if (UCUtils.getInstance().userValidate()) {
					openWithdrawPage();
				}
				else {
					UCUtils.getInstance().removeCookie();
					H5Navigator.openLogin((Activity) host);
				}
			}
			getHostActivity().finish();
		}
		else if ("browser".equalsIgnoreCase(path)) {
			String module = paramsMap.get("module");
			// Only module=jump shows the confirm dialog; the positive button receives the full
			// parameter map. Any other module leaves the activity open with nothing shown.
			if ("jump".equals(module)) {
				AlertDialog.Builder builder = new AlertDialog.Builder((Context) host);
				builder.setTitle(1862860897)
						.setMessage(1862860956);
				builder.setPositiveButton(1862860955, new UrlClickListener(this, paramsMap))
						.setNegativeButton(1862860820,
								new DismissFinishListener(this)).show();
			}
		}
		else if (path == null) {
			((SchemeActivity) host).finish();
		}
		else if (path.equalsIgnoreCase("findPassword")) {
			String userId = paramsMap.get("userId");
			String prephone = paramsMap.get("prephone");
			String phone = paramsMap.get("phone");
			String aim = paramsMap.get("aim");
			// Both userId and phone must be non-empty; otherwise nothing starts and loading is
			// unchanged. aim may be null.
			if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(phone)) {
				FindPasswordActivity.FindPassword findPassword = new FindPasswordActivity.FindPassword();
				findPassword.userId = userId;
				findPassword.phone = phone;
				findPassword.aim = aim;
				FindPasswordActivity.start(host,findPassword);
				loading = false;
			}
		}
		else if (path.equalsIgnoreCase("hybridCashier")) {
			// The launcher receives this handler's taskCallback; HYBRID_PAYINFO responses below
			// create the same launcher type with the returned data.
			HybridCashierLauncher launcher=new HybridCashierLauncher(taskCallback,host);
			launcher.launch(paramsMap,null);
			loading =false;
		}
		else if (path.equalsIgnoreCase("simulateBooking")) {
			// Stored before the release check so the SIMULATE_PAY_INFO case can reuse it after the
			// request returns.
			url = paramsMap.get("url");

			// simulate booking only outside release builds
			if (!GlobalEnv.getInstance().isRelease()) {
				// An empty url starts nothing and leaves the activity open.
				if(!TextUtils.isEmpty(url)) {
					SimulateRequest request = new SimulateRequest(taskCallback, host, url);
					request.startRequest(null);
					loading = false;
				}
			} else {
				getHostActivity().finish();
			}
		} else if (path.equalsIgnoreCase("authcontract")) {
			// Logged before the login check, so rejected attempts are recorded too.
			AuthManager.getInstance().logAuthEvent("authContractEnter");

			if(!UCUtils.getInstance().userValidate()) {
				// Returns code 3 to the caller without building any auth parameters.
				finishWithResult(3, "用户未登录", null);
				return ;
			}
			// 设置授权参数
            Bundle bundle = new Bundle();
            // Copies eight query values into the bundle; a key missing from the URI is stored as
            // null.
            bundle.putString("source", paramsMap.get("source"));
            bundle.putString("businessType", paramsMap.get("businessType"));
            bundle.putString("version", paramsMap.get("version"));
            bundle.putString("merchantCode", paramsMap.get("merchantCode"));
            bundle.putString("token", paramsMap.get("token"));
			bundle.putString("busiOrderNo", paramsMap.get("busiOrderNo"));
			bundle.putString("viewHeight", paramsMap.get("viewHeight"));
			bundle.putString("directPayStatus", paramsMap.get("directPayStatus"));

			// directPayStatus "2" takes precedence over directAuthType and opens the password auth
			// page with a fixed "2" and an empty fourth argument.
			if ("2".equals(paramsMap.get("directPayStatus"))) {
				AuthManager.getInstance().logAuthEvent("directPayStatus = "+ paramsMap.get("directPayStatus"));
				setAuthParams(bundle);
				H5Navigator.openAuthPage(getHostActivity(), authParams.source, authParams.businessType, "2", "",
						"AuthorizeFragment");
				AuthManager.getInstance().logAuthEvent("auth_showPswPage");
            } else if(!TextUtils.isEmpty(paramsMap.get("directAuthType")))  {//跳转指定三方授权
				AuthManager.getInstance().logAuthEvent("directAuthType = "+ paramsMap.get("directAuthType"));
				//判断支付宝是否可用
				if(paramsMap.get("directAuthType").equals("ALI_PAY") || paramsMap.get("directAuthType").equals("WECHAT")) {
					// ALI_PAY without Alipay installed returns code 5. WECHAT skips this check.
					if (paramsMap.get("directAuthType").equals("ALI_PAY") && !AuthManager.getInstance().isAlipayInstalled(getHostActivity())) {
						finishWithResult(5, "未安装支付宝", null);
						return;
					}
					((SchemeActivity) getHostActivity()).setToken(paramsMap.get("directAuthType"));
					// authParams is set before the info request because its
					// AUTH_GET_AUTH_THIRD_INFO response reads authParams.source and businessType.
					setAuthParams(bundle);
					AuthManager.getInstance().getThirdAuthInfo(taskCallback, paramsMap.get("directAuthType"));
					// Returning here keeps the AuthorizeFragment fallback below from also
					// starting. Other directAuthType values fall through to that fragment with
					// request code 1024.
					return;
				}

				((QFragmentActivity) host).startTransparentFragmentForResult(AuthorizeFragment.class, bundle, 1024);
			} else {
				((QFragmentActivity) host).startTransparentFragmentForResult(AuthorizeFragment.class, bundle, 1024);
			}

		} else if(path.equalsIgnoreCase("dynamicStart")) {
			// 动态启动本地类, 仅限非正式环境
			if (!GlobalEnv.getInstance().isRelease()) {
				// The class named by the name parameter is loaded reflectively. If the class is
				// not found, the error is only logged and the activity stays open.
				String cls = paramsMap.get("name");
				try {
					Class clz = Class.forName(cls);
					((QFragmentActivity) host).startTransparentFragmentForResult(clz, null, 1024);
				} catch (ClassNotFoundException e) {
					QLog.e(e);
				}
			} else {
				// In release builds dynamicStart only closes the activity.
				getHostActivity().finish();
			}
		} else if(path.equalsIgnoreCase("payTask")) {
			String payUrl=paramsMap.get("payUrl");
			PayTaskLauncher payTaskLauncher =new PayTaskLauncher((Activity) host);
			payTaskLauncher.launch(payUrl);
			loading =false;
		}else if(path.equalsIgnoreCase("authbindcard")) {
			// The bind-card address comes from the launching intent's "bindcardurl" extra, not
			// from the URI. A missing intent, extras or URL finishes the activity; otherwise the
			// H5 page starts with request code 15.
			String bindCardUrl="";
			if(getHostActivity().getIntent()!=null&&getHostActivity().getIntent().getExtras()!=null){
				bindCardUrl= getHostActivity().getIntent().getExtras().getString("bindcardurl");
				if(!TextUtils.isEmpty(bindCardUrl)){
					H5Navigator.startForResult((SchemeActivity) host,bindCardUrl,15);
				}else{
					((SchemeActivity) host).finish();
				}
			}else{
				((SchemeActivity) host).finish();
			}

		}else if(path.equalsIgnoreCase("realnameauth")) {
			String realNameUrl="";
			if(getHostActivity().getIntent()!=null&&getHostActivity().getIntent().getExtras()!=null){
				realNameUrl= getHostActivity().getIntent().getExtras().getString("realnameurl");
				if(!TextUtils.isEmpty(realNameUrl)){
					// Same pattern as bind-card, reading the "realnameurl" extra and using request
					// code 16.
					H5Navigator.startForResult((SchemeActivity) host,realNameUrl,16);
				}else{
					((SchemeActivity) host).finish();
				}
			}else{
				((SchemeActivity) host).finish();
			}
		}else if(path.equalsIgnoreCase("signalipayauth")) {
			// Passes is_success and trade_status back unchanged to CashierActivity, flagged with
			// authAliPayKey=true.
			String is_success=paramsMap.get("is_success");
			String trade_status=paramsMap.get("trade_status");
			Bundle bundle=new Bundle();
			bundle.putBoolean("authAliPayKey",true);
			bundle.putString("authAliPayAuthResult",is_success);
			bundle.putString("authAliPayTradeResult",trade_status);
			host.qBackToActivity(CashierActivity.class,bundle);
		}else{
			((SchemeActivity) host).finish();
		}
	}

	@Override
	public final void onMsgSearchComplete(NetworkParam param)
	{
        // Responses whose key is not a PayServiceMap value are ignored.
        if(param.key instanceof PayServiceMap){
		switch ((PayServiceMap) param.key) {
			case QR_CODE_SCHEMA:
				QrCodeSchemaResult result = (QrCodeSchemaResult) param.result;
				// Status "0" means success. If isShowChkPage is set, the order-validation page
				// opens with mobile and scheme. Otherwise the scheme opens only when it starts
				// with one of the two configured schemes followed by "://". In either case the
				// activity then finishes.
				if ("0".equals(result.status)) {
					QrCodeSchemaResult.SchemaData data = result.data;
					if (data.isShowChkPage) {
						OrderValidateActivity.start(host, data.mobile, data.scheme);
					}
					else {
						String scheme = data.scheme;
						if (scheme.startsWith(Constants.SCHEME_QUNARAPHONE() + "://")
								|| scheme.startsWith(Constants.SCHEME_HTTP() + "://")) {
							H5Navigator.openScheme((Activity) host, scheme);
						}
					}
					getHostActivity().finish();
				}
				else {
					// On failure the server's statusmsg is shown with confirm and cancel
					// listeners, and the activity is not finished here.
					Activity activity = (Activity) host;
					new AlertDialog.Builder(activity).setTitle(1862860897)
						.setMessage(result.statusmsg)
						.setNegativeButton(1862860955, new QrScanConfirmListener(this)).show()
						.setOnCancelListener(new QrScanCancelListener(this));
				}
				break;
			case HYBRID_PAYINFO:
				HybridPayInfoResult data = (HybridPayInfoResult) param.result;
				HybridCashierLauncher launcher = new HybridCashierLauncher(taskCallback, host);
				launcher.launch(data);
				break;
			case SIMULATE_PAY_INFO:
				// Relies on url saved by the simulateBooking branch; a fresh SimulateRequest
				// processes the result.
				if(!TextUtils.isEmpty(url)) {
					SimulateRequest request = new SimulateRequest(taskCallback, host, url);
					request.handleResult((SimulatePayInfoResult) param.result);
				}
				break;
			case AUTH_CONTRACT:
				// Code 0 returns the contract data string; any other code is passed back with its
				// description and no data.
				if (param.result.bstatus.code == 0) {
					finishWithResult(0, param.result.bstatus.des, ((AuthContractResult) (param.result)).data);
				} else {
					finishWithResult(param.result.bstatus.code, param.result.bstatus.des, null);
				}
				break;
			case AUTH_GET_AUTH_THIRD_INFO:
				// A missing result or status is reported as code 1.
				if (param.result == null || param.result.bstatus == null) {
					finishWithResult(1, "授权失败", null);
				} else {
					if (param.result.bstatus.code == 0) {
						GetThirdAuthInfoResult authInfo =
								(GetThirdAuthInfoResult) param.result;

						// authStatus "0" with a URL goes to Alipay. Status "1" with an empty URL
						// opens the password page using authParams. Any other combination returns
						// code 1.
						if (authInfo.data != null && "0".equals(authInfo.data.authStatus) &&
								!TextUtils.isEmpty(authInfo.data.url)) {
							AuthManager.getInstance().goAlipay(getHostActivity(), authInfo.data.url);
						} else if (authInfo.data != null && "1".equals(authInfo.data.authStatus) &&
								TextUtils.isEmpty(authInfo.data.url)) {
							AuthManager.getInstance().logAuthEvent("auth_showPswPage");
							H5Navigator.openAuthPage(getHostActivity(), authParams.source, authParams.businessType, "2", "",
									"AuthConstants");
						} else {
							finishWithResult(1, "授权失败", null);
						}
						return;
					} else {
						finishWithResult(param.result.bstatus.code, param.result.bstatus.des, null);
					}
				}
				break;
			case AUTH_GET_AUTH_THIRD_STATUS:
				// The auth type is taken from the original request param so each re-poll asks
				// about the same type.
				String authType = ((GetThirdAuthStatusParam)param.param).authType;
				// A missing result, status or description ends the flow: the poll progress is
				// dismissed and the activity finishes without a result bundle.
				if (param.result == null || param.result.bstatus == null || TextUtils.isEmpty(param.result.bstatus.des)) {

					super.dismissProgressByTag("AUTH_GET_AUTH_THIRD_STATUS");
					getHostActivity().finish();
					return;
				}
				final String des = param.result.bstatus.des;
				if(param.result.bstatus.code == 0) {
					// Status "1" means third-party auth is done. Progress is closed, the
					// password-free contract is requested with a null argument and "false", and
					// the poll counter is reset to 0.
					if (((GetThirdAuthStatusResult) param.result).data.authStatus.equals("1")) {
						AuthManager.getInstance().logAuthEvent("thirdAuthSuccess = " + authType);
						super.dismissProgressByTag("AUTH_GET_AUTH_THIRD_STATUS");
						//无密支付
						AuthManager.getInstance().authContractWithPwd(taskCallback, null, authType, "false");
						AuthManager.getInstance().authStatus = 0;
					} else {
						// While the shared counter is below 2 the status is polled again after 500
						// ms on a Handler bound to this thread's looper. For example, counter 0 or
						// 1 re-polls, and counter 2 resets to 0 and shows the retry dialog.
						if (AuthManager.getInstance().authStatus < 2) {
							new Handler().postDelayed(new AuthStatusPollTask(this, authType), 500);
						} else {
							super.dismissProgressByTag("AUTH_GET_AUTH_THIRD_STATUS");

							AuthManager.getInstance().authStatus = 0;
							showAuthRetryDialog(des, authType);
						}
					}
				} else {
					// A non-zero status code skips polling, resets the counter and offers a retry
					// with the server's description.
					super.dismissProgressByTag("AUTH_GET_AUTH_THIRD_STATUS");
					AuthManager.getInstance().authStatus = 0;
					showAuthRetryDialog(des, authType);
				}
				break;
			default:
				break;
		}
        }

	}

	/**
	 * Logs the auth type, then shows the retry dialog. Its confirm text names the auth type, its
	 * retry listener keeps that type, and its cancel listener gets this handler.
	 */
	private void showAuthRetryDialog(String message, String authType) {
		AuthManager.getInstance().logAuthEvent("auth_showRetryDialog = " + authType);
		dialogHelper.showAuthDialogWithListeners("重新开通",
				message,
				"开通"+ AuthManager.getAuthTypeName(authType) +"免密支付",
				new AuthRetryListener(this, authType),
				new AuthDialogCancelListener(this)
				);
	}

	@Override
	public final void onNetError(final NetworkParam param) {
		// Only the status poll has a tagged progress to close; other failed requests go straight
		// to the dialog.
		if (param.key.equals(PayServiceMap.AUTH_GET_AUTH_THIRD_STATUS)) {
			super.dismissProgressByTag("AUTH_GET_AUTH_THIRD_STATUS");
		}

		// The message resource depends on whether errCode is -2. The retry button gets the failed
		// param. Any exception while building or showing the dialog is logged and swallowed.
		try {
			new AlertDialog.Builder(host.getContext())
					.setTitle("提示")
					.setMessage(param.errCode == -2? 1862860889 : 1862860890)
					.setPositiveButton(1862860946, new PayServiceClickListener(this, param))
					.setNegativeButton(1862860820,
							new ErrorDialogClickListener(this, param)).show();
		} catch (Exception e) {
			QLog.e(e);
		}
	}

	/**
	 * AuthManager is told the code first. The bundle always carries code and msg, and data only
	 * when non-null. RESULT_OK is used even for failures, so callers must read "code"; for
	 * example, a logged-out user gets code 3.
	 */
	private void finishWithResult(int code, String msg, String data) {
		AuthManager.getInstance().onAuthResult(code);
		Bundle initBundle = new Bundle();
		initBundle.putInt("code", code);
		initBundle.putString("msg", msg);
		if (data != null) {
			initBundle.putString("data", data);
		}

		((SchemeActivity) getHostActivity()).qBackForResult(Activity.RESULT_OK, initBundle);
	}

	/**
	 * 解码地址后交给外部浏览器打开, 没有可用浏览器时提示
	 */
	static void openInBrowser(CashierUriHandler handler, String browserUrl) {
		// A null or empty address does nothing.
		if (!TextUtils.isEmpty(browserUrl)) {
			try {
				// Decodes once, so %2F becomes /. If decoding throws, the error is logged and the
				// undecoded string is used.
				browserUrl = URLDecoder.decode(browserUrl, "UTF-8");
			} catch (Exception e) {
				QLog.e(e);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl));
			// NEW_TASK lets the browser start in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no installed activity can handle the VIEW intent, a toast is shown instead of
			// starting one.
			if (((Context) handler.host).getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS).isEmpty()) {
				handler.host.showToast("未在本机发现安装浏览器软件");
			} else {
				handler.host.qStartActivity(intent);
			}
		}
	}
}
