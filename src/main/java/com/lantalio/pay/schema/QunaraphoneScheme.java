/*
 * Handles URIs for QR, user-center and browser actions and, unlike HttpScheme, finishes the
 * hosting Activity after acting, so mContext must be an Activity. The cashier QR path is
 * asynchronous: deal starts a blocking, cancelable QR_CODE_SCHEMA request through taskCallback.
 * onMsgSearchComplete then opens an order check page, follows the returned scheme, or shows the
 * server's message and restarts scanning. Network errors go to mContext when it is a
 * NetworkListener and to a dialog here otherwise; start, end and cancel handling come from Scheme.
 */
package com.lantalio.pay.schema;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.manager.balance.UCBalanceDispatchActivity;
import com.lantalio.pay.activity.qrcode.OrderValidateActivity;
import com.lantalio.pay.activity.qrcode.QrScanActivity;
import com.lantalio.pay.constants.Constants;
import com.lantalio.pay.data.param.QrCodeSchemaParam;
import com.lantalio.pay.data.param.QrCodeUrlParam;
import com.lantalio.pay.data.response.QrCodeSchemaResult;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.IntentUtils;
import com.lantalio.pay.utils.PayUtils;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public class QunaraphoneScheme extends Scheme implements NetworkListener {

    public QunaraphoneScheme(IBaseActFrag context) {
        super(context);
    }

    private Activity getSchemeActivity() {
        // Throws ClassCastException if mContext is not an Activity.
        return (Activity) mContext;
    }

    @Override
    protected void onGo(Uri uri) {
        deal(uri.getLastPathSegment(), IntentUtils.splitParams2(uri));
    }

    private void deal(String type, final Map<String, String> map) {
        if ("qr".equalsIgnoreCase(type)) {
            String module = map.get("module");
            // The whole query map is bound onto QrCodeUrlParam. The cashier test reads the bound
            // bean, while the scan test reads the raw map.
            QrCodeUrlParam qrCodeUrlParam = JSON.toJavaObject((JSONObject)JSON.toJSON(map),
                    QrCodeUrlParam.class);
            if ("cashier".equals(qrCodeUrlParam.module)) {
                QrCodeSchemaParam qrSchemaParam = new QrCodeSchemaParam();
                qrSchemaParam.userId = UCUtils.getInstance().getUserid();
                qrSchemaParam.token = qrCodeUrlParam.token;
                qrSchemaParam.mobile = UCUtils.getInstance().getPhone();
                NetworkParam networkParam = Request.getRequest(qrSchemaParam, PayServiceMap.QR_CODE_SCHEMA);
                // The builder gets the path taken from the URI's parameters.
                networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam, qrCodeUrlParam.path, true);
                networkParam.progressMessage = "正在请求数据";
                // The Activity is not finished here; it stays open until the result or a dialog in
                // onMsgSearchComplete finishes it.
                Request.startRequest(taskCallback, networkParam,
                        new RequestFeature[]{ RequestFeature.BLOCK, RequestFeature.CANCELABLE });
            } else if ("scan".equals(module)) {
                mContext.qStartActivity(QrScanActivity.class);
                // Finishing right after starting the scanner removes this routing screen from the
                // back stack.
                getSchemeActivity().finish();
            }
        } else if ("uc".equalsIgnoreCase(type)) {
            String module = map.get("module");
            if ("balance".equals(module)) {
                // With an invalid session, the cookie is cleared and the user is sent to the user
                // center instead of the balance screen.
                if (UCUtils.getInstance().userValidate()) {
                    UCBalanceDispatchActivity.qStartActivity(mContext, UCBalanceDispatchActivity.TYPE_BALANCE);
                } else {
                    UCUtils.getInstance().removeCookie();
                    StartComponent.backToUserCenter((Activity) mContext);
                }
            }
            // The Activity is finished whatever the module value, including unknown ones.
            getSchemeActivity().finish();
        } else if ("browser".equalsIgnoreCase(type)) {
            String module = map.get("module");
            // The Activity is finished only from the dialog buttons. Other browser modules, other
            // qr modules and unknown types leave it open.
            if ("jump".equals(module)) {
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) mContext);
                builder.setTitle(R.string.pub_pay_notice).setMessage(R.string.pub_pay_tip_jump_browser);
                builder.setPositiveButton(R.string.pub_pay_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The url is read from the final map only when the button is pressed.
                        String url = map.get("url");
                        startBrowser(url);
                        dialog.dismiss();
                        // Scanning restarts only when PayUtils.isTestSchema() is true.
                        if (PayUtils.isTestSchema())
                            QrScanActivity.restartQrcodeScan((Activity) mContext);
                        getSchemeActivity().finish();
                    }

                }).setNegativeButton(R.string.pub_pay_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (PayUtils.isTestSchema())
                            QrScanActivity.restartQrcodeScan((Activity) mContext);
                        getSchemeActivity().finish();
                    }
                }).show();
            }
        }

    }

    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        // Only QR_CODE_SCHEMA results are handled; any other key is ignored.
        if (param.key instanceof PayServiceMap) {
            switch ((PayServiceMap) param.key) {
                case QR_CODE_SCHEMA:
                    QrCodeSchemaResult schemaResult = ((QrCodeSchemaResult) param.result);
                    if ("0".equals(schemaResult.status)) {
                        QrCodeSchemaResult.SchemaData schemaData = schemaResult.data;
                        // When isShowChkPage is false, the scheme is followed only if it starts
                        // with one of the two prefixes from Constants. Any other scheme is
                        // dropped, but the Activity is still finished.
                        if (schemaData.isShowChkPage) {
                            OrderValidateActivity.startActivity(mContext, schemaData.mobile, schemaData.scheme);
                        } else {
                            String schema = schemaData.scheme;
                            if (schema.startsWith(Constants.SCHEME_QUNARAPHONE() + "://") || schema.startsWith(Constants.SCHEME_HTTP() + "://")) {
                                StartComponent.gotoScheme((Activity) mContext, schema);
                            }
                        }
                        getSchemeActivity().finish();
                    } else {
                        // A non-zero status shows statusmsg. Both the button and cancelling
                        // restart scanning and finish the Activity.
                        Activity activity = (Activity) mContext;
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle(R.string.pub_pay_notice)
                                .setMessage(schemaResult.statusmsg)
                                .setNegativeButton(R.string.pub_pay_sure, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        QrScanActivity.restartQrcodeScan((Activity)mContext);
                                        getSchemeActivity().finish();
                                    }
                                }).show();
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                QrScanActivity.restartQrcodeScan((Activity)mContext);
                                getSchemeActivity().finish();
                            }
                        });
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onNetError(final NetworkParam param) {

        // A host that is itself a NetworkListener handles the error. Otherwise a dialog appears
        // only for blocking requests.
        if (mContext instanceof NetworkListener) {
            ((NetworkListener) mContext).onNetError(param);
        } else {
            if(param.block) {
                // errCode -2 selects the request-failed message; every other code selects the
                // service-error message.
                AlertDialog dialog = new AlertDialog.Builder(mContext.getContext())
                        .setTitle("提示")
                        .setMessage(param.errCode == -2 ? R.string.pub_pay_net_request_failed
                                : R.string.pub_pay_net_service_error)
                        .setPositiveButton(R.string.pub_pay_button_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                QrScanActivity.restartQrcodeScan((Activity)mContext);
                            }
                        }).show();
                // The cancel listener is empty, so dismissing the dialog by cancel does not
                // restart scanning, unlike the OK button.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                // The progress dialog is closed here as well, for the blocking request that
                // failed.
                onCloseProgress(param);
            }
        }
    }

    private void startBrowser(String url) {
        if(!TextUtils.isEmpty(url)) {
            try {
                // The url is decoded once before parsing; if decoding throws, the undecoded url is
                // used.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checks that some Activity can handle ACTION_VIEW for the url; if none can, only a
            // toast is shown.
            List<ResolveInfo> resInfo = ((Context) mContext).getPackageManager().queryIntentActivities(intent,
                    PackageManager.GET_INTENT_FILTERS);
            if (resInfo.isEmpty()) {
                mContext.showToast("未在本机发现安装浏览器软件");
            } else {
                mContext.qStartActivity(intent);
            }
        }
    }
}
