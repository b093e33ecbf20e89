/*
 * Static helpers that open in-app screens from a scheme string through SchemeDispatcher, either
 * for a result from an Activity or Fragment or with the stack cleared. The gotoScheme overloads
 * take no request code and pass UNUSE_RESPONSE_CODE down to sendSchemeForResult. gotoSchemeOld
 * skips the dispatcher and starts a VIEW intent itself.
 */
package com.lantalio.pay.global;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lantalio.core.basectx.SchemeDispatcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StartComponent {

    /**
     * Request code sent by both gotoScheme overloads, which expose no code parameter.
     */
    private static final int UNUSE_RESPONSE_CODE = -1;

    /**
     * 带参数跳登录
     */
    public static void gotoLoginWithOtherRequest(Fragment fragment, String otherRequstUrl, int code) {
        // The target URL is URL-encoded as UTF-8 and carried in the param query parameter, so its
        // own & and = characters do not split the outer query. UTF-8 is always available in Java,
        // so the catch only prints the trace.
        try {
            SchemeDispatcher.sendSchemeForResult(fragment, "http://usercenter.example/login?param=" + URLEncoder.encode(otherRequstUrl, "UTF-8"), code);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 酒店跳到红包兑换
     * @param code 调用是为这个值
     */
    public static void gotoHotelRedEnvelopeExchangeActivity(Activity activity, int code){
        // Goes through the Activity gotoSchemeCore so the caller's code is passed to
        // sendSchemeForResult.
        StartComponent.gotoSchemeCore(activity, "http://lodging.example/hotelRedEnvelopeExchange", code);
    }

    /**
     * 返回到主界面
     */
    public static void backtoMainActivity(Activity activity) {
        // Uses the clear-stack dispatch, not the for-result one, so no request code applies.
        SchemeDispatcher.sendSchemeAndClearStack(activity, "http://home.example");
    }

    public static void backToUserCenter(Activity activity) {
        SchemeDispatcher.sendSchemeAndClearStack(activity, "http://usercenter.example");
    }

    /**
     * send scheme from an activity without a request code
     */
    public static void gotoScheme(Activity activity, String scheme){
        StartComponent.gotoSchemeCore(activity, scheme, UNUSE_RESPONSE_CODE);
    }

    /**
     * One private overload per caller type lets Activity and Fragment callers each reach the
     * matching sendSchemeForResult overload.
     */
    private static void gotoSchemeCore(Activity activity, String scheme, int code){
        SchemeDispatcher.sendSchemeForResult(activity, scheme, code);
    }

    /**
     * send scheme from a fragment without a request code
     */
    public static void gotoScheme(Fragment fragment, String scheme){
        StartComponent.gotoSchemeCore(fragment, scheme, UNUSE_RESPONSE_CODE);
    }

    private static void gotoSchemeCore(Fragment fragment, String scheme, int code){
        SchemeDispatcher.sendSchemeForResult(fragment, scheme, code);
    }

    public static void gotoSchemeOld(Object object, String scheme){
        // The attached Bundle is empty. CLEAR_TOP with SINGLE_TOP closes activities above an
        // existing instance of the target and hands it the intent instead of creating a new one.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(scheme));
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // An object that is neither a support Fragment nor an Activity is ignored and nothing
        // starts.
        if (object instanceof Fragment) {
            ((Fragment)object).startActivity(intent);
        } else if (object instanceof Activity) {
            ((Activity)object).startActivity(intent);
        }
    }

}
