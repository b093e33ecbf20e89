/*
 * Routes an incoming URI to an in-app screen. The last path segment picks the action and the query
 * parameters, split by IntentUtils.splitParams2, supply its arguments. Unknown types and unmatched
 * module values do nothing, and every launch goes through the mContext held by Scheme.
 */
package com.lantalio.pay.schema;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantalio.patch.IBaseActFrag;
import com.lantalio.pay.activity.manager.account.FindPasswordActivity;
import com.lantalio.pay.activity.manager.account.RedPacketListActivity;
import com.lantalio.pay.activity.manager.balance.UCBalanceDispatchActivity;
import com.lantalio.pay.activity.qrcode.QrScanActivity;
import com.lantalio.pay.activity.web.WebPayActivity;
import com.lantalio.pay.utils.IntentUtils;
import com.lantalio.tools.log.QLog;

import java.util.ArrayList;
import java.util.Map;

public class HttpScheme extends Scheme {

    public HttpScheme(IBaseActFrag context) {
        super(context);
    }

    @Override
    protected void onGo(Uri uri) {
        deal(uri.getLastPathSegment(), IntentUtils.splitParams2(uri));
    }

    private void deal(String type, Map<String, String> map) {
        // A URI without path segments gives a null type and is ignored.
        if (type == null) {
            return;
        }
        // Types are compared ignoring case, but module values must match exactly.
        if (type.equalsIgnoreCase("qr")) {
            String module = map.get("module");
            if ("scan".equals(module)) {
                mContext.qStartActivity(QrScanActivity.class);
            }
        } else if (type.equalsIgnoreCase("findPayPassword")) {
            String payPasswordUrl = map.get("payPasswordUrl");
            String userId = map.get("userId");
            String requestCodeStr = map.get("requestCode");
            // 0xFFFF is the request code used when requestCode is absent or not an integer; a
            // parse failure is only logged.
            int requestCode = 0xFFFF;
            try {
                if(!TextUtils.isEmpty(requestCodeStr)) {
                    requestCode =Integer.valueOf(requestCodeStr);
                }
            } catch (Exception e) {
                QLog.e(e);
            }
            // Nothing is started unless both payPasswordUrl and userId are non-empty.
            if (!TextUtils.isEmpty(payPasswordUrl)&&!TextUtils.isEmpty(userId)) {
                FindPasswordActivity.qStartActivityForResult(mContext, payPasswordUrl, userId, requestCode);
            }
        } else if (type.equalsIgnoreCase("redPacket")) {
            RedPacketListActivity.qStartActivity(mContext);
        }
        else if(type.equalsIgnoreCase("wallet")){
            String module = map.get("module");
            if ("balance".equals(module)) {
                UCBalanceDispatchActivity.qStartActivity(mContext, UCBalanceDispatchActivity.TYPE_BALANCE);
            } else if ("bank".equals(module)) {
                UCBalanceDispatchActivity.qStartActivity(mContext, UCBalanceDispatchActivity.TYPE_BANKLIST);
            }
        } else if (type.equalsIgnoreCase("web")) {
            String  url = map.get("url");
            String  jumpUpUrl = map.get("jumpUpUrl");
            // The list always holds one entry, which is null when jumpUpUrl is absent.
            ArrayList<String> payJumpUrlList = new ArrayList<>();
            payJumpUrlList.add(jumpUpUrl);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pay_url_list",payJumpUrlList);
            bundle.putBoolean("clear_cache_history",false);
            bundle.putString("url", url);
            bundle.putInt("from",  274);
            // url is passed on even when it is absent, and the result comes back under request
            // code 100.
            mContext.qStartActivityForResult(WebPayActivity.class, bundle, 100);
        }
    }

}
