/*
 * Base network listener for the payment flow. If the host is itself a NetworkListener, start, end
 * and cancel events are forwarded to it. Otherwise only requests marked block show a progress
 * indicator: BaseActivity hosts use their own progress methods, and other hosts get a dialog
 * fragment tagged with params.toString(). Subclasses implement handleUri, which is reached through
 * dispatchUri, and can open the withdraw, card-list and coupon pages through openH5Page.
 */
package com.lantalio.pay.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.pay.common.config.H5UrlConfig;
import com.lantalio.pay.common.util.DeviceInfoManager;
import com.lantalio.pay.common.util.H5Navigator;
import com.lantalio.pay.inner.utils.ActivityUtils;
import com.lantalio.patch.BaseActivity;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.tools.log.QLog;

import java.net.URLEncoder;

public abstract class BasePayNetListener implements NetworkListener {

    /**
     * Only read through isLoading; nothing in this class sets it, so subclasses own its value.
     */
    protected boolean loading;

    protected final IBaseActFrag host;

    protected final PatchTaskCallback taskCallback;
    
    public BasePayNetListener(IBaseActFrag host) {
        this.host = host;
        // Created with this listener. The progress dialog's cancel handler and the subclasses use
        // it to cancel or start requests.
        this.taskCallback = new PatchTaskCallback(this);
    }
    
    public final boolean isLoading() {
        return loading;
    }
    
    public final void dispatchUri(Uri uri){
        handleUri(uri);
    }
    
    /**
     * 处理传入的 scheme uri
     * @param uri 待处理的 uri
     */
    protected abstract void handleUri(Uri uri);

    /**
     * A NetworkListener host takes over completely and no progress is shown here. A non-blocking
     * request shows nothing.
     */
    public void onNetStart(final NetworkParam params) {
        if (host instanceof NetworkListener) {
            NetworkListener listener = (NetworkListener) host;
            listener.onNetStart(params);
        }
        else {
            if (params.block) {
                if (host instanceof BaseActivity) {
                    host.onShowProgress(params);
                }
                else {
                    // The tag is params.toString(), so a second start for the same params reuses
                    // the open dialog and only updates its message and cancelability instead of
                    // stacking another dialog.
                    final QProgressDialogFragment dialog = (QProgressDialogFragment) host.getV4FragmentManager().findFragmentByTag(params.toString());
                    if (dialog == null) {
                        QProgressDialogFragment.newInstance(params.progressMessage,
                                params.cancelAble, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (taskCallback != null) {
                                            // Cancelling the dialog cancels the request with the
                                            // same key.
                                            taskCallback.cancel(params.key);
                                        }
                                    }
                                }).show(host.getV4FragmentManager(), params.toString());
                    }
                    else {
                        dialog.setMessage(params.progressMessage);
                        dialog.setCancelable(params.cancelAble);
                    }
                }
            }
        }
    }

    /**
     * Same routing as onNetStart: a NetworkListener host handles the end itself; otherwise only
     * blocking requests have a progress indicator to close.
     */
    public void onNetEnd(final NetworkParam params) {
        if (host instanceof NetworkListener) {
            NetworkListener listener = (NetworkListener) host;
            listener.onNetEnd(params);
        }
        else {
            if (params.block) {
                closeProgress(params);
            }
        }
    }

    @Override
    public void onNetError(NetworkParam params) {
        
    }

    @Override
    public void onMsgSearchComplete(NetworkParam params) {
        
    }

    /**
     * Same routing as onNetEnd, applied to a cancelled request.
     */
    public void onNetCancel(final NetworkParam params) {
        if (host instanceof NetworkListener) {
            NetworkListener listener = (NetworkListener) host;
            listener.onNetCancel(params);
        }
        else {
            if (params.block) {
                closeProgress(params);
            }
        }
    }

    @Override
    public void onCacheHit(NetworkParam params) {
        
    }
    
    /**
     * Must mirror the choice made in onNetStart. BaseActivity hosts close progress through their
     * own method, and other hosts look up the dialog by the same params.toString() tag.
     */
    private void closeProgress(final NetworkParam params) {
        if (host instanceof BaseActivity) {
            host.onCloseProgress(params);
        }
        else {
            dismissProgressByTag(params.toString());
        }
    }
    
    /**
     * Does nothing if no fragment has that tag. Any exception thrown by dismiss is swallowed, so
     * it does not propagate out of an end or cancel event.
     */
    protected final void dismissProgressByTag(String tag) {
        QProgressDialogFragment dialog = (QProgressDialogFragment) host.getV4FragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Casts the host directly, so the host must be an Activity.
     */
    public final Activity getHostActivity() {
        return (Activity)host;
    }
    
    /**
     * Example: with version code 12 and addition "&type=navibar-none", it opens the H5 prefix,
     * then the UTF-8 URL-encoded url, then the unencoded addition. With version code 11, url plus
     * addition opens in a WebView. A version code that does not parse as an integer, or any other
     * exception, is logged and falls back to the WebView path.
     */
    private void openH5Page(String url, String addition) {
        try {
            // 版本号不低于 12 时经 H5 容器打开，否则直接用 WebView
            int clientVersionCode = Integer.parseInt(DeviceInfoManager.getInstance().getVersionCode());
            if (clientVersionCode >= 12) {
                String encodedUrl = URLEncoder.encode(url, "utf-8");
                String h5Url = H5UrlConfig.H5_URL_PREFIX + encodedUrl + addition;
                H5Navigator.open((Activity)host, h5Url);
            } else {
                host.qOpenWebView(url + addition);
            }
        } catch (Exception e) {
            QLog.e("handle H5 url error! reffered url:" + url, e);
            host.qOpenWebView(url + addition);
        }
    }
    
    public final  PatchTaskCallback getTaskCallback(){
        return taskCallback;
    }
    
    /**
     * Passes an empty addition, unlike the card-list and coupon pages.
     */
    protected final void openWithdrawPage() {
        String url = "https://cashier.example/m/member/asset/balance/withdraw.html";
        openH5Page(url, "");
    }
    
    protected final void openCardListPage() {
        String urlOnline = "https://cashier.example/lego/cardList/Account_bind/list";
        String urlQa = "https://wallet-qa.example/lego/cardList/default/list";
        // The QA URL is used only when the build is not a release and the online server is not
        // forced. Either condition alone selects the online URL.
        if(!GlobalEnv.getInstance().isRelease() && !ActivityUtils.useOnlineServer()) {
        	openH5Page(urlQa, "&type=navibar-none");
        }else{
        	openH5Page(urlOnline, "&type=navibar-none");
        }
    }
    
    protected final void openCouponListPage() {
        String urlOnline = "https://cashier.example/m/member/asset/coupon2/list.html";
        String urlQa = "https://assets-qa.example/m/member/asset/coupon2/list.html";
        // Same environment choice as openCardListPage.
        if(!GlobalEnv.getInstance().isRelease() && !ActivityUtils.useOnlineServer()) {
        	openH5Page(urlQa, "&type=navibar-none");
        }else{
        	openH5Page(urlOnline, "&type=navibar-none");
        }
    }
}
