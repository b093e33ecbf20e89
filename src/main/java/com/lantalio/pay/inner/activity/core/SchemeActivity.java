/*
 * Entry activity for pay URIs that arrive as the launching intent's data. onCreate skips a URL it
 * already handled before the activity was recreated, asks for the camera permission first for QR
 * scan URIs, and then dispatchScheme gives the URI to a PayUriHandler or a CashierUriHandler.
 * Results of screens the handler opens come back in onActivityResult: pay results are turned into
 * a hybrid JSON string, and auth results either go on to contract auth with a pwd token or finish
 * with an error code. Registration through registerWxApp is undone when the activity finishes, is
 * destroyed or returns a result.
 */
package com.lantalio.pay.inner.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.inner.skeleton.utils.permission.Permission;
import com.lantalio.pay.inner.skeleton.utils.permission.PermissionDescriber;
import com.lantalio.pay.inner.utils.IntentUtils;
import com.lantalio.pay.module.auth.AuthManager;
import com.lantalio.pay.dialog.BasePayNetListener;
import com.lantalio.pay.dialog.CashierUriHandler;
import com.lantalio.pay.dialog.PayUriHandler;
import com.lantalio.pay.module.scheme.SchemeSwitch;
import com.lantalio.pay.outer.constants.Constants;
import com.lantalio.pay.outer.response.TTSPayResult;
import com.lantalio.tools.log.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *用于处理支付相关的scheme
 */
public class SchemeActivity extends BasePayActivity {
    /**
     * Key under which the handled URL is saved in myBundle, so a recreated activity does not
     * dispatch the same URL twice.
     */
    private final String dataKey = "key_data_string";
    /**
     * Stays null when onCreate returns early; onDestroy relies on that null check.
     */
    private Uri uri;
    /**
     * Package-private so SchemeDelayTask can read it; null until dispatchScheme matches a scheme.
     */
    BasePayNetListener payHandler;

    @Override
    protected void initViewById() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty FrameLayout is the only content; progress dialogs and toasts are all that this
        // activity shows.
        FrameLayout framelayout = new FrameLayout(this);
        setContentView(framelayout);
        AuthManager.getInstance().registerWxApp(this);


        String url = getIntent().getDataString();
        String oldUrl = myBundle.getString(dataKey);

        // An empty URL or one equal to the saved URL returns early without dispatching or
        // finishing.
        if (TextUtils.isEmpty(url) || url.equals(oldUrl)) {
            return;
        }


        uri = Uri.parse(url);
	    // When a permission request goes out, dispatching waits for onRequestPermissionsResult
	    // with request code 100.
	    if (null != uri && !checkCameraPermission()) {
		    dispatchScheme();
	    }

    }

	/**
	 *
	 * @return true表示会申请权限，false表示不用申请权限
	 */
	private boolean checkCameraPermission() {
		// Below Android 6 permissions are granted at install time, so no runtime request is
		// needed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		String module = uri.getLastPathSegment();
		Map<String, String> params = IntentUtils.parseParams(uri);
		boolean isScan = false;
		// Only a path ending in qr with module=scan (exact case) or module=result (any case) needs
		// the camera; for example module=SCAN does not.
		if ("qr".equalsIgnoreCase(module)) {
			String type = params.get("module");
			if ("scan".equals(type) || "result".equalsIgnoreCase(type)) {
				isScan = true;
			}
		}

		if (!isScan) {
			return false;
		}

		Permission[] permissions = new Permission[]{Permission.CAMERA};
		final String[] permissionDescribes = new String[permissions.length];
		List<String> needRequestPermissions = new ArrayList<String>();
		for (int i = 0; i < permissionDescribes.length; i++) {
			permissionDescribes[i] = permissions[i].getValue();
			// Only permissions that are currently denied go into the request.
			if (ContextCompat.checkSelfPermission(this, permissionDescribes[i]) == PackageManager.PERMISSION_DENIED) {
				needRequestPermissions.add(permissionDescribes[i]);
			}
		}
		if (!com.lantalio.tools.ArrayUtils.isEmpty(needRequestPermissions)) {
			try {
				ActivityCompat.requestPermissions(this,
						com.lantalio.tools.ArrayUtils.isEmpty(needRequestPermissions) ? null
								: needRequestPermissions.toArray(new String[needRequestPermissions.size()]), 100);
			} catch (Exception e) {
				QLog.e(e);
			}
			// Returns true once a request has been attempted, so onCreate does not dispatch now.
			return true;
		}
		return false;
	}

	private void dispatchScheme() {
		String scheme = null;
		if (null != uri) {
			scheme = uri.getScheme();
		}
		// Order of choice: an HTTP scheme gets PayUriHandler; the qunaraphone scheme, or any
		// scheme when SchemeSwitch is enabled, gets CashierUriHandler; otherwise there is no
		// handler and the activity finishes.
		if (Constants.SCHEME_HTTP().equalsIgnoreCase(scheme)) {
			payHandler = new PayUriHandler(this);
		} else if (Constants.SCHEME_QUNARAPHONE().equalsIgnoreCase(scheme) || SchemeSwitch.isEnabled()) {
			payHandler = new CashierUriHandler(this);
		}

		if (null != payHandler) {
			payHandler.dispatchUri(uri);
			// A handler clears its loading flag when it starts something for a result; then the
			// activity stays open for that result. With no handler, or the flag still set, it finishes.
			if (!payHandler.isLoading()) {
				return;
			}
		}
		finish();
	}

    @Override
    protected void onResume() {
        super.onResume();
        if (AuthManager.getInstance().authInProgress) {
            // The flag is cleared before posting, so a later onResume does not start a second
            // status query.
            AuthManager.getInstance().authInProgress = false;

            //延迟200ms查询第三方授权状态
            new Handler().postDelayed(new SchemeDelayTask(this), 200);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the launching URL so that onCreate in a recreated activity sees it as already
        // handled.
        String url = getIntent().getDataString();
        myBundle.putString(dataKey, url);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters only when the activity is really leaving, not on each stop.
        if (isFinishing()) {
            AuthManager.getInstance().unregisterWxApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AuthManager.getInstance().unregisterWxApp();
        // authInProgress is kept only when the URI's last path segment is "alipayauth".
        if (uri != null && !"alipayauth".equals(uri.getLastPathSegment())) {
            AuthManager.getInstance().authInProgress = false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QLog.d("result", "onActivityResult " + requestCode + " : " + resultCode, new Object[0]);
        // Request 723 is a pay result: its extras get the hybrid JSON, then the code below passes
        // it on and finishes.
        if (requestCode == 723 //支付结果
        ) {
            putHybridResult(data);

        } else if (requestCode == 275) { //授权结果
            // For request 275, a result that is not OK or has no extras skips the switch and is
            // passed through unchanged below.
            if (resultCode == Activity.RESULT_OK && null != data && null != data.getExtras()) {
                // -100 is used when auth_result is missing; it and any value outside 1–4 fall
                // through to setResult and finish.
                int result = data.getExtras().getInt("auth_result", -100);
                String resultMsg = data.getExtras().getString("auth_result_msg");
                switch (result) {
                    case 1://成功
                        String pwdToken = data.getExtras().getString("pwdToken"); //取pwdToken
                        // With a handler and a token, contract auth starts and the activity stays
                        // open; otherwise the message is shown and the result is passed on below.
                        if (payHandler != null && !TextUtils.isEmpty(pwdToken)) {
                            AuthManager.getInstance().authContractWithPwd(payHandler.getTaskCallback(), pwdToken, this.authType, "true");
                            return;

                        } else {
                            showToast(resultMsg);
                            AuthManager.getInstance().logAuthEvent("onPswResult = SUCCEED");
                        }

                        break;
                    case 2://失败
                        AuthManager.getInstance().logAuthEvent("onPswResult = FAILE");
                        // Cases 2, 3 and 4 become error codes 1, 2 and 3 and return early, so
                        // setResult below is not reached.
                        finishWithError(1, "失败");
                        return;
                    case 3://取消
                        AuthManager.getInstance().logAuthEvent("onPswResult = CANCEL");
                        finishWithError(2, "取消");
                        return;
                    case 4://未登录
                        AuthManager.getInstance().logAuthEvent("onPswResult = UNLOGIN");
                        finishWithError(3, "未登录");
                        return;
                }
            }
        }

        setResult(resultCode, data);
        finish();
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Any denied permission shows a toast and finishes; if all are granted, or
			// grantResults is empty, the URI is dispatched.
			case 100: {
				List<String> deniedPermissions = new ArrayList<String>();
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						deniedPermissions.add(permissions[i]);
					}
				}
				if (com.lantalio.tools.ArrayUtils.isEmpty(deniedPermissions)) {
					dispatchScheme();
				} else {
					showToast("请您开启" + PermissionDescriber.describe(deniedPermissions)
							+ ",否则无法使用扫一扫");
					finish();
				}
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

    /**
     * Action 98 makes putHybridResult write status 4.
     */
    public final void finishWithSuccess() {
        Bundle data = new Bundle();
        data.putInt("action", 98);
        Intent intent = new Intent();
        intent.putExtras(data);
        putHybridResult(intent);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Maps action to hybrid status: 98 gives 4; 1 or 7 gives 1; 3, 5 or 8 gives 2; anything else,
     * including a missing action (0), gives 3. For example, action 5 with a TTSPayResult gives
     * {"status":2,"price":…}. Does nothing when the intent or its extras are null.
     */
    private static void putHybridResult(Intent intent) {
        Bundle data = intent != null ? intent.getExtras() : null;
        if (data != null) {
            JSONObject obj = new JSONObject();
            int status = 3;
            switch (data.getInt("action", 0)) {
                case 98:
                    status = 4;
                    break;
                case 5:
                case 3:
                case 8:
                    status = 2;
                    break;
                case 1:
                case 7:
                    status = 1;
                    break;

            }
            obj.put("status", status);
            TTSPayResult result = (TTSPayResult) data.getSerializable("TTSPayResult");
            if (null != result) {
                obj.put("price", result.price);
            }
            data.putString("hybrid_pay_result", obj.toJSONString());
            // Intent.getExtras returns a copy, so the changed bundle must be put back for the
            // result to carry the JSON.
            intent.putExtras(data);
        }

    }

    /**
     * The third-party auth type (directAuthType) of this scheme. Package-private so SchemeDelayTask
     * can read it. It is set through setToken.
     */
    String authType;

    /**
     * The stored type is later passed to contract auth in onActivityResult and to the delayed
     * status query.
     */
    public final void setToken(String authType) {
        this.authType = authType;
    }

    private void finishWithError(int code, String msg) {
        // AuthManager is told the code before the result bundle is sent back.
        AuthManager.getInstance().onAuthResult(code);
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        // The failure shows only in code and msg.
        qBackForResult(Activity.RESULT_OK, bundle); //返回错误信息
    }

    @Override
    public void qBackForResult(int resultCode, Bundle data) {
        // Unregisters before returning, so a result never leaves this registration active.
        AuthManager.getInstance().unregisterWxApp();
        super.qBackForResult(resultCode, data);
    }

    @Override
    public void onShowProgress(NetworkParam netParam) {
        // The dialog tag is the param's toString, except for the auth-status query, which uses a
        // fixed tag so onNetError can close it by name.
        String sign = netParam.toString();
        if (netParam.key.equals(PayServiceMap.AUTH_GET_AUTH_THIRD_STATUS)) {
            sign = "AUTH_GET_AUTH_THIRD_STATUS";
        }
        QProgressDialogFragment fragment = (QProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(sign);
        SchemeCancelListener l = new SchemeCancelListener(this, netParam);
        // An existing dialog with the same tag is updated in place rather than showing a second
        // one.
        if (fragment == null) {
            fragment = QProgressDialogFragment.newInstance(netParam.progressMessage, netParam.cancelAble, l);
            fragment.show(getSupportFragmentManager(), sign);
        } else {
            fragment.setMessage(netParam.progressMessage);
            fragment.setCancelable(netParam.cancelAble);
            fragment.setCancelListener(l);
        }
    }

    @Override
    public void onNetError(NetworkParam netParam) {
        // A failed auth-status query closes its fixed-tag dialog and finishes with error code 1;
        // other errors use the base handling.
        if (netParam.key.equals(PayServiceMap.AUTH_GET_AUTH_THIRD_STATUS)) {
            super.onCloseProgress("AUTH_GET_AUTH_THIRD_STATUS");
            finishWithError(1, "网络请求失败");
        } else {
            super.onNetError(netParam);
        }
    }

    @Override
    public void onCloseProgress(NetworkParam netParam) {
        // Progress for the auth-status query is not closed here; onNetError closes that dialog by
        // its tag.
        if (!netParam.key.equals(PayServiceMap.AUTH_GET_AUTH_THIRD_STATUS)) {
            super.onCloseProgress(netParam);
        }
    }
}
