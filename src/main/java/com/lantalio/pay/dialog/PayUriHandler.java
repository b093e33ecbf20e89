/*
 * Handles pay-scheme URIs by their last path segment, with fewer routes than CashierUriHandler,
 * and its handleUri never finishes the host itself. Query parameters parsed from the URI pick the
 * page, launcher or scanner to open. Of the network responses, only HYBRID_PAYINFO is acted on;
 * other keys are ignored. A network error shows a dialog whose buttons are RetryListener and
 * CancelRetryListener, both holding this handler and the failed NetworkParam, so a retry resends
 * the identical request.
 */
package com.lantalio.pay.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.core.paytask.PayTaskLauncher;
import com.lantalio.pay.core.navigation.H5Navigator;
import com.lantalio.pay.inner.activity.manager.account.FindPasswordActivity;
import com.lantalio.pay.inner.activity.qrcode.QrScanActivity;
import com.lantalio.pay.inner.hybrid.HybridCashierLauncher;
import com.lantalio.pay.inner.hybrid.HybridPayInfoResult;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.inner.utils.IntentUtils;
import com.lantalio.pay.inner.utils.UrlParamsParser;

import java.util.ArrayList;
import java.util.Map;

public final class PayUriHandler extends BasePayNetListener implements NetworkListener
{
    public PayUriHandler(final IBaseActFrag host) {
        super(host);
        // Starts with loading set. Only branches that hand off to another screen or launcher clear
        // it.
        loading = true;
    }


    @Override
    protected final void handleUri(final Uri uri)
    {
        String path = uri.getLastPathSegment();
        String strParams = IntentUtils.getUriParams(uri);
        Map<String, String> paramsMap = UrlParamsParser.parse(strParams);
        // A null last segment returns before any path.equalsIgnoreCase call, so nothing opens and
        // the host stays as it is.
        if (path == null) {
            return;
        }
        // module=scan opens the scanner and leaves loading set. module=result asks for a result
        // with request code 1024 and needResult=1, and clears loading.
        if (path.equalsIgnoreCase("qr")) {
            String module = paramsMap.get("module");
            if ("scan".equals(module)) {
                host.qStartActivity(QrScanActivity.class);
            }
            else if ("result".equalsIgnoreCase(module)){
                Bundle bundle = new Bundle();
                bundle.putInt("needResult", 1);
                host.qStartActivityForResult(QrScanActivity.class, bundle,
                        1024);
                loading = false;
            }
        }
        else if (path.equalsIgnoreCase("findPassword")) {
            String userId = paramsMap.get("userId");
            String prephone = paramsMap.get("prephone");
            String phone = paramsMap.get("phone");
            String aim = paramsMap.get("aim");
            // Both userId and phone must be non-empty; otherwise nothing starts and loading stays
            // set.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(phone)) {
                FindPasswordActivity.FindPassword findPassword = new FindPasswordActivity.FindPassword();
                findPassword.userId = userId;
                findPassword.phone = phone;
                findPassword.aim = aim;
                FindPasswordActivity.start(host,findPassword);
                loading = false;
            }
        }
        else if (path.equalsIgnoreCase("redPacket")) {
            openCouponListPage();
        }
        else if (path.equalsIgnoreCase("wallet")) {
            String module = paramsMap.get("module");
            // Balance needs a valid session, otherwise the cookie is cleared and login opens.
            // module=bank opens the card list; other modules do nothing.
            if ("balance".equals(module)) {
                if (UCUtils.getInstance().userValidate()) {
                    openWithdrawPage();
                }
                else {
                    UCUtils.getInstance().removeCookie();
                    H5Navigator.openLogin((Activity) host);
                }
            }
            else if ("bank".equals(module)) {
                openCardListPage();
            }
        }
        else if (path.equalsIgnoreCase("web")) {
            String url = paramsMap.get("url");
            String jumpUpUrl = paramsMap.get("jumpUpUrl");
            ArrayList<String> list = new ArrayList<String>();
            list.add(jumpUpUrl);
            Bundle payBundle = new Bundle();
            payBundle.putStringArrayList("pay_url_list", list);
            payBundle.putBoolean("clear_cache_history", false);
            payBundle.putString("url", url);
            payBundle.putInt("from", 274);
        }
        else if (path.equalsIgnoreCase("hybridCashier")) {
            // The launcher gets this handler's taskCallback, and loading is cleared once it
            // starts.
            HybridCashierLauncher launcher=new HybridCashierLauncher(taskCallback,host);
            launcher.launch(paramsMap,null);
            loading =false;
        }
        else if (path.equalsIgnoreCase("payTask")) {
            // payUrl is passed as read from the query map, and loading is cleared after launch.
            String payUrl=paramsMap.get("payUrl");
            PayTaskLauncher payTaskLauncher =new PayTaskLauncher((Activity) host);
            payTaskLauncher.launch(payUrl);
            loading =false;
        }
    }

	@Override
	public final void onMsgSearchComplete(final NetworkParam param) {
        // Non-PayServiceMap keys and every PayServiceMap value except HYBRID_PAYINFO are ignored.
        if(param.key instanceof PayServiceMap){
        switch ((PayServiceMap) param.key) {
                case HYBRID_PAYINFO: {
                    // The hybrid pay info from the response is handed to a new launcher that
                    // shares this handler's taskCallback.
                    HybridPayInfoResult data = (HybridPayInfoResult) param.result;
                    HybridCashierLauncher launcher = new HybridCashierLauncher(taskCallback, host);
                    launcher.launch(data);
                    break;
                }
                default:
                    break;
            }
        }
	}


	@Override
	public final void onNetError(final NetworkParam param) {
		// The message resource depends on whether errCode is -2. Positive resends the same param
		// and negative closes the host. Unlike CashierUriHandler, dialog errors here are not
		// caught.
		new AlertDialog.Builder(host.getContext()).setTitle(1862860897)
			.setMessage(param.errCode == -2 ? 1862860888 : 1862860890)
			.setPositiveButton(1862860946, new RetryListener(this, param))
			.setNegativeButton(1862860820, new CancelRetryListener(this, param)).show();
	}
}
