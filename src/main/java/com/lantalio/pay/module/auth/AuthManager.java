/*
 * Coordinates a third-party authorization flow for the whole process. It opens WeChat or Alipay to
 * authorize, sends four kinds of auth requests to the pay backend and logs each step as a cashier
 * event. setPayInfo must run before getAuthPage, getThirdAuthInfo, getThirdAuthStatus or
 * authContract, because each of them reads the merchant code, token and version from payInfo.
 * logCashierEvent also reads the order number from payInfo, but it catches the failure. The public
 * in-progress flags and authStatus are shared mutable state that callers read and write directly;
 * goWechat and goAlipay raise authInProgress.
 */
package com.lantalio.pay.module.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.hy.util.HyWebSynCookieUtil;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.activity.core.PayApplication;
import com.lantalio.pay.constants.ConfigConstants;
import com.lantalio.pay.constants.Constants;
import com.lantalio.pay.inner.data.param.GetThirdAuthInfoParam;
import com.lantalio.pay.inner.data.param.GetThirdAuthStatusParam;
import com.lantalio.pay.inner.data.param.NaquhuaAuthContractParam;
import com.lantalio.pay.inner.data.param.NaquhuaAuthInfoParam;
import com.lantalio.pay.inner.data.response.NaquhuaAuthInfoResult;
import com.lantalio.pay.inner.net.CookieSyncHelper;
import com.lantalio.pay.inner.utils.LogEngine;
import com.lantalio.pay.module.data.AuthParams;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.qav.trigger.QTrigger;
import com.lantalio.tools.log.QLog;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AuthManager
{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AuthManager instance;
    private Context appContext;

    /**
     * registerWxApp creates it and unregisterWxApp clears it. While it is null, getAuthPage
     * reports WeChat as not installed and goWechat tries to register on demand.
     */
    private IWXAPI wxApi;

    public boolean alipayAuthInProgress;
    public boolean wechatAuthInProgress;
    public boolean authInProgress;
    public int authStatus;

    private NaquhuaAuthInfoResult authInfoResult;
    private AuthParams payInfo;

    private AuthManager()
    {
        this.authStatus = 0;
        this.alipayAuthInProgress = false;
        this.wechatAuthInProgress = false;
        this.authInProgress = false;
        // This context is reused for on-demand WeChat registration, the Alipay install check and
        // the log trigger.
        this.appContext = PayApplication.getInstance();
    }

    public static AuthManager getInstance()
    {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (instance == null)
        {
            synchronized (AuthManager.class)
            {
                if (instance == null)
                {
                    instance = new AuthManager();
                }
            }
        }

        return instance;
    }

    public final void registerWxApp(Context context)
    {
        try
        {
            // Only Error is caught here (for example NoClassDefFoundError). Exceptions thrown by
            // the SDK calls propagate to the caller.
            this.wxApi = WXAPIFactory.createWXAPI(context,
                    GlobalEnv.getInstance()
                            .getWXAppId());
            this.wxApi.registerApp(GlobalEnv.getInstance()
                    .getWXAppId());
        } catch (Error e)
        {
            QLog.e(e);
        }
    }

    public final void unregisterWxApp()
    {
        if (this.wxApi != null)
        {
            try
            {
                // unregisterApp runs before detach, and the field is nulled only if both succeed.
                // After an exception the old instance stays set.
                this.wxApi.unregisterApp();
                this.wxApi.detach();
                this.wxApi = null;
            } catch (Exception e)
            {
                QLog.e(e);
            }
        }
    }

    public final void goWechat(String url)
    {
        OpenWebview.Req req = new OpenWebview.Req();
        req.url = url;
        // Registers on demand with the application context. If registration fails the field stays
        // null and the request is dropped without any signal to the caller.
        if (this.wxApi == null && appContext != null)
        {
            registerWxApp(appContext);
        }
        if (this.wxApi != null)
        {
            try
            {
                AuthManager.getInstance()
                        .logCashierEvent("auth_goWechat", null);

                // getInstance() is this same object, so this sets this.authInProgress. The flag is
                // raised before sendReq, so it stays set even if sendReq throws.
                AuthManager.getInstance().authInProgress = true;

                this.wxApi.sendReq(req);
            } catch (Exception e)
            {
                QLog.e(e);
            }
        }
    }

    /**
     * Logs the event, then opens the URL with a VIEW intent. The flag is set only after
     * startActivity returns, so an ActivityNotFoundException leaves it unchanged.
     */
    public static void goAlipay(Activity activity, String url)
    {
        AuthManager.getInstance()
                .logCashierEvent("auth_goAlipay", null);

        Uri uri = Uri.parse(url);
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));

        AuthManager.getInstance().authInProgress = true;
    }

    /**
     * Alipay counts as installed when some activity resolves a VIEW intent for its platform URI. A
     * null context gives false.
     */
    public static boolean isAlipayInstalled(Context context)
    {
        if (context != null)
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("alipays://platformapi/startApp"));
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            if (componentName != null)
            {
                return true;
            }
        }
        return false;
    }

    public final void getAuthPage(PatchTaskCallback callback)
    {
        // If this cookie is empty, cookies are synced before the request is built.
        String authCookie = HyWebSynCookieUtil.getCookie("QN241");
        if (TextUtils.isEmpty(authCookie))
        {
            CookieSyncHelper.syncCookies();
        }

        NaquhuaAuthInfoParam mParam = new NaquhuaAuthInfoParam();

        mParam.merchantCode = payInfo.merchantCode;
        mParam.token = payInfo.token;
        mParam.version = payInfo.version;

        String tempUnInstalledstr = "";

        String alipay = "";
        String wechat = "";
        // notInstalledApp names each missing app, and stays empty when both are installed.
        if (!isAlipayInstalled(appContext))
        {
            alipay = "ALI_PAY";
        }

        IWXAPI iwxapi = wxApi;
        // WeChat also counts as not installed whenever wxApi has not been registered, whether or
        // not the app is present.
        boolean wechatIsInstalled = (iwxapi != null && iwxapi.isWXAppInstalled());
        if (!wechatIsInstalled)
        {
            wechat = "WECHAT";
        }

        StringBuilder sb = new StringBuilder(tempUnInstalledstr);

        sb.append(alipay);
        // The comma is added only when both parts are present. Both missing gives
        // "ALI_PAY,WECHAT"; only WeChat missing gives "WECHAT".
        if (!TextUtils.isEmpty(alipay) && (!TextUtils.isEmpty(wechat)))
        {
            sb.append(",");
        }
        sb.append(wechat);

        QLog.e("notInstalledApp", sb.toString(), new Object[0]);
        //如果微信和支付宝，都安装了,参数就设置为空，没安装一个添加一个

        mParam.notInstalledApp = sb.toString();

        // The request parameters are bound to the service key, and the data builder ties them to
        // the backend path under getPayUrl().
        NetworkParam param = Request.getRequest(mParam, PayServiceMap.AUTH_PAGE);
        param.progressMessage = "正在获取数据...";
        param.dataBuilder = PayDataBuilder.createDataBuilder(param, ConfigConstants.getPayUrl() + "/api/protocolAuth/getAuthPage", true);
        startAuthRequest(callback, param);

        AuthManager.getInstance().logCashierEvent("getAuthPage", null);
    }

    public final void getThirdAuthInfo(PatchTaskCallback callback, String authType)
    {
        GetThirdAuthInfoParam mParam = new GetThirdAuthInfoParam();
        mParam.token = payInfo.token;
        mParam.version = payInfo.version;
        mParam.merchantCode = payInfo.merchantCode;
        mParam.authType = authType;

        // appId depends on authType: WECHAT sends the WeChat app id, and ALI_PAY sends the
        // Constants scheme followed by ://pay/alipayauth. Any other type leaves appId unset.
        if ("WECHAT".equals(authType))
        {
            mParam.appId = GlobalEnv.getInstance()
                    .getWXAppId();
        }
        else if ("ALI_PAY".equals(authType))
        {
            mParam.appId = Constants.SCHEME_QUNARAPHONE() + "://pay/alipayauth";
        }

        NetworkParam param = Request.getRequest(mParam, PayServiceMap.AUTH_GET_AUTH_THIRD_INFO);
        param.progressMessage = "正在获取数据...";
        param.dataBuilder = PayDataBuilder.createDataBuilder(param, ConfigConstants.getPayUrl() + "/api/protocolAuth/getOuterAuthUrl", true);
        startAuthRequest(callback, param);

        // The event name carries the auth type, e.g. "getThirdAuthUrl = WECHAT".
        AuthManager.getInstance().logCashierEvent("getThirdAuthUrl = " + authType, null);
    }

    /**
     * Asks the backend for the contract result of authType. The outcome arrives through callback,
     * like the other requests.
     */
    public final void getThirdAuthStatus(PatchTaskCallback callback, String authType)
    {
        GetThirdAuthStatusParam mParam = new GetThirdAuthStatusParam();
        mParam.token = payInfo.token;
        mParam.version = payInfo.version;
        mParam.merchantCode = payInfo.merchantCode;
        mParam.authType = authType;

        NetworkParam param = Request.getRequest(mParam, PayServiceMap.AUTH_GET_AUTH_THIRD_STATUS);
        param.progressMessage = "正在获取数据...";
        param.dataBuilder = PayDataBuilder.createDataBuilder(param, ConfigConstants.getPayUrl() + "/api/protocolAuth/getAuthContractResult", true);
        startAuthRequest(callback, param);

        AuthManager.getInstance().logCashierEvent("getThirdAuthResult = " + authType, null);
    }

    /**
     * Password-only variant: both optional selections are passed as null and so are never copied
     * into the request.
     */
    public final void authContractWithPwd(PatchTaskCallback callback, String pwdToken, String authType,
                                          String confirmedPwd)
    {
        authContract(callback, pwdToken, authType, confirmedPwd, null, null);
    }

    /**
     * Builds the contract request from payInfo plus the caller's values. Unlike the other
     * requests, it also sends the business order number and the direct-pay status.
     */
    public final void authContract(PatchTaskCallback callback, String pwdToken, String authType, String confirmedPwd,
                                   String selectRealName, String selectActiveNQH)
    {
        NaquhuaAuthContractParam mParam = new NaquhuaAuthContractParam();
        //payInfo
        mParam.merchantCode = payInfo.merchantCode;
        mParam.pwdToken = pwdToken;
        mParam.token = payInfo.token;
        mParam.busiOrderNo = payInfo.busiOrderNo;
        mParam.version = payInfo.version;
        mParam.directPayStatus = payInfo.directPayStatus;

        //api params
        mParam.authType = authType;
        mParam.confirmedPwd = confirmedPwd;

        // Optional selections are copied only when non-empty, so null and "" both leave the
        // request fields at their initial values.
        if (!TextUtils.isEmpty(selectRealName))
        {
            mParam.selectRealName = selectRealName;
        }

        if (!TextUtils.isEmpty(selectActiveNQH))
        {
            mParam.selectActiveNQH = selectActiveNQH;
        }

        NetworkParam param = Request.getRequest(mParam, PayServiceMap.AUTH_CONTRACT);
        param.progressMessage = "正在获取数据...";
        param.dataBuilder = PayDataBuilder.createDataBuilder(param, ConfigConstants.getPayUrl() + "/api/protocolAuth/authContract", true);
        startAuthRequest(callback, param);

        AuthManager.getInstance().logCashierEvent("authContractConfirm = " + authType, null);
    }

    /**
     * All four auth requests go through here, so they share the same BLOCK and ADD_CANCELSAMET
     * features.
     */
    private static void startAuthRequest(PatchTaskCallback callback, NetworkParam param)
    {
        Request.startRequest(callback, param, new RequestFeature[]{RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET});
    }

    /**
     * Maps the two known auth types to their Chinese display names. Null, empty or any other value
     * gives an empty string.
     */
    public static String getAuthTypeName(String authType)
    {
        if (!TextUtils.isEmpty(authType))
        {
            if ("WECHAT".equals(authType))
            {
                return "微信";
            }
            if ("ALI_PAY".equals(authType))
            {
                return "支付宝";
            }
        }

        return "";
    }

    public final NaquhuaAuthInfoResult getAuthInfoResult()
    {
        return authInfoResult;
    }

    public final void setAuthInfoResult(NaquhuaAuthInfoResult authInfoResult)
    {
        this.authInfoResult = authInfoResult;
    }

    public final void setPayInfo(AuthParams payInfo)
    {
        this.payInfo = payInfo;
    }

    public final void logAuthEvent(String name)
    {
        logCashierEvent(name, null);
    }

    /**
     * Turns a numeric result code into a readable event name. Codes 0 to 5 get fixed labels, and
     * any other code is logged as its number, e.g. 7 gives "onAuthResult = 7".
     */
    public final void onAuthResult(int result)
    {
        switch (result)
        {
            case 0:
                logCashierEvent("onAuthResult = SUCCEED", null);
                break;

            case 1:
                logCashierEvent("onAuthResult = FAILED", null);
                break;

            case 2:
                logCashierEvent("onAuthResult = CANCEL", null);
                break;

            case 3:
                logCashierEvent("onAuthResult = UNLOGIN", null);
                break;

            case 4:
                logCashierEvent("onAuthResult = NO_CHANNELS", null);
                break;

            case 5:
                logCashierEvent("onAuthResult = NONSUPPORT_CHANNEL", null);
                break;

            default:
                logCashierEvent("onAuthResult = " + result, null);
                break;
        }
    }

    /**
     * Builds an env block with user and device ids, the current time, the order number and fixed
     * mode fields. It serializes the block with fastjson, writes it to the debug log and hands it
     * to the trigger under the key cashierLogContent.
     */
    public final void logCashierEvent(String type, Object data)
    {
        // The whole body is caught, so a logging failure never reaches the caller. If payInfo is
        // still null, the NullPointerException at orderNo ends up here and the event is dropped.
        try
        {
            LogEngine.CashierLogContent logContent = new LogEngine.CashierLogContent();
            LogEngine.Env env = new LogEngine.Env();

            env.userId = UCUtils.getInstance().getUserid();
            env.did = GlobalEnv.getInstance().getUid();
            env.gid = GlobalEnv.getInstance().getGid();
            env.vid = GlobalEnv.getInstance().getVid();
            // The time is stored as a string of epoch milliseconds.
            env.time = "" + System.currentTimeMillis();
            env.orderNo = payInfo.busiOrderNo;
            env.sourceMode = "native";
            env.payMode = "0";
            env.cashierMode = "0";
            env.actType = "";

            logContent.env = env;
            logContent.dataIndex = type;
            logContent.data = data;

            String contentStr = JSON.toJSONString(logContent);
            QLog.d("AuthUtils", contentStr, new Object[0]);

            QTrigger.newLogTrigger(this.appContext).log("cashierLogContent", contentStr);
        } catch (Exception e)
        {
            QLog.e(e);
        }
    }
}
