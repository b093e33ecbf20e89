/*
 * Application subclass that, at startup, sets up image loading, the hybrid browser and two global
 * pay plugins, and loads a font from assets. In the development environment it also fills
 * DevelopSetting and QAV with fixed test ids, a pay URL and schemes. It keeps itself in a static
 * field so getInstance and getResString work from anywhere, and holds a tag-keyed map of Project
 * objects plus one PatchTaskCallback. queryOrderResult sends an order-status request through that
 * callback, and the NetworkListener methods receive the outcome, where only success or failure log
 * events are written.
 */
package com.lantalio.pay.inner.activity.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.atomenv.env.debug.DevelopSetting;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.hy.Project;
import com.lantalio.hy.browser.QBrowserInit;
import com.lantalio.hy.plugin.PluginManager;
import com.lantalio.imagecache.ImageLoader;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.pay.inner.data.param.QueryOrderResultParam;
import com.lantalio.pay.inner.data.response.BasePayResult;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.inner.net.RequestBuilder;
import com.lantalio.pay.module.plugin.PayGlobalPlugin;
import com.lantalio.pay.module.plugin.PayGlobalPluginExt;
import com.lantalio.qav.QAV;
import com.lantalio.qav.trigger.QTrigger;

import java.util.HashMap;
import java.util.Map;

public class PayApplication extends QApplication implements NetworkListener {

    /**
     * Set in attachBaseContext, which runs before onCreate; until then it is null and getResString
     * would throw a NullPointerException.
     */
    private static PayApplication instance;

    /**
     * Created in onCreate with this application as its argument; queryOrderResult needs it to be
     * non-null, so that call only works after onCreate.
     */
    private PatchTaskCallback taskCallback;
    /**
     * Null when pay.ttf could not be loaded; getTypeface then tries to load it again on each call.
     */
    private Typeface typeface;

    /**
     * Projects by tag; created in onCreate, but putProject also creates it if it is still null.
     */
    private Map<String, Project> projects;

    @Override
    public void onCreate() {
        super.onCreate();

        ImageLoader.getInstance(this);
        taskCallback = new PatchTaskCallback(this);
        projects = new HashMap<String, Project>();
        QBrowserInit.init();
        PluginManager.addGlobalPlugin(PayGlobalPlugin.class.getName());
        PluginManager.addGlobalPlugin(PayGlobalPluginExt.class.getName());

        loadTypeface();

        // Development-only defaults: these fixed ids, pay URL and schemes apply only when
        // GlobalEnv reports a dev build.
        if (GlobalEnv.getInstance().isDev()) {
            DevelopSetting.getInstance().setVid("60001206");
            DevelopSetting.getInstance().setPid("10010");
            DevelopSetting.getInstance().setUid("1111");
            DevelopSetting.getInstance().setPayUrl("https://paybeta.example");
            DevelopSetting.getInstance().setSchemeWap("qunaraphonewap");
            DevelopSetting.getInstance().setScheme("qunaraphone");

            QAV.make(getBaseContext()).setPid("10010", "C10000");
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    public static PayApplication getInstance() {
        return instance;
    }

    /**
     * A repeated tag replaces the earlier project. A null or empty tag is stored, but getProject
     * returns null for it, so such a project cannot be read back.
     */
    public final void putProject(String tag, Project project) {
        if (projects == null) {
            projects = new HashMap<String, Project>();
        }
        projects.put(tag, project);
    }

    public final Project getProject(String tag) {
        // Returns null when the map is missing or the tag is null or empty; otherwise it returns
        // the stored project, or null for an unknown tag.
        return (projects == null || TextUtils.isEmpty(tag)) ? null : projects.get(tag);
    }


    /**
     * A null param is ignored without a request or a log event. The request is keyed
     * QUERY_ORDER_RESULT so that onMsgSearchComplete can find its branch, and its URL is the
     * global pay URL plus /queryorderstatus.
     */
    public final void queryOrderResult(QueryOrderResultParam param) {
        if (param != null) {
            NetworkParam netParam = Request.getRequest(param, PayServiceMap.QUERY_ORDER_RESULT);
            netParam.dataBuilder = RequestBuilder.create(netParam, GlobalEnv.getInstance().getPayUrl() + "/queryorderstatus");
            Request.startRequest(taskCallback, netParam, new RequestFeature[0]);
        }
    }



    @Override
    public void onMsgSearchComplete(NetworkParam netParam) {
        // Results whose key is not a PayServiceMap, or is another PayServiceMap value, are
        // ignored.
        if (netParam.key instanceof PayServiceMap) {
            switch ((PayServiceMap) netParam.key) {
                case QUERY_ORDER_RESULT:
                    BasePayResult result = (BasePayResult) netParam.result;
                    // Only the status string "0" logs success; any other value, including a null
                    // status, logs the failure event.
                    if ("0".equals(result.status)) {
                        QTrigger.newLogTrigger(getContext()).log("PayApplication", "order_status_request_success");
                    } else {
                        QTrigger.newLogTrigger(getContext()).log("PayApplication", "order_status_request_fail");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onNetStart(NetworkParam netParam) {

    }

    @Override
    public void onNetEnd(NetworkParam netParam) {

    }

    @Override
    public void onNetError(NetworkParam netParam) {
        // Logs the order-status failure event for every network error, whatever request failed.
        QTrigger.newLogTrigger(getContext()).log("PayApplication", "order_status_request_fail");
    }

    @Override
    public void onNetCancel(NetworkParam netParam) {

    }

    @Override
    public void onCacheHit(NetworkParam netParam) {

    }

    public static String getResString(int res) {
        return instance.getString(res);
    }

    /**
     * Lazy retry: a font that failed in onCreate is loaded again here, so the result can still be
     * null if the asset stays unreadable.
     */
    public final Typeface getTypeface() {
        if (null == typeface) {
            loadTypeface();
        }
        return typeface;
    }

    /**
     * Catches any exception so a missing or broken pay.ttf leaves the font null instead of
     * stopping startup.
     */
    private void loadTypeface() {

        try {
            typeface = Typeface.createFromAsset(getAssets(), "pay.ttf");
        } catch (Exception e) {
            typeface = null;
            e.printStackTrace();
        }
    }
}
