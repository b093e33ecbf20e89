package com.lantalio.pay.logic.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.lantalio.pay.activity.web.WebPayActivity;
import com.lantalio.pay.constants.ConfigConstants;
import com.lantalio.pay.constants.Constants;

/**
 * Opens the web pages of the auth screens.
 */
public class H5Navigator {

    /** The app's page that opens the bind-card page at the "bindcardurl" it is given. */
    public static final String BIND_CARD_SCHEME = Constants.SCHEME_QUNARAPHONE() + "://pay/authbindcard";

    /** The app's page that opens the real-name page at the "realnameurl" it is given. */
    public static final String REAL_NAME_SCHEME = Constants.SCHEME_QUNARAPHONE() + "://pay/realnameauth";

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebPayActivity.class).putExtra("url", url));
    }

    /**
     * Opens the pay server's password page for the order (domain, token) and the password type;
     * its result comes back to the fragment under request code 275.
     */
    public static void openPswPage(Fragment fragment, String domain, String token, String pwdType, String extra,
            String from) {
        String url = Uri.parse(ConfigConstants.getPayUrl() + "/auth/pswPage").buildUpon()
                .appendQueryParameter("domain", domain).appendQueryParameter("token", token)
                .appendQueryParameter("pwdType", pwdType).appendQueryParameter("extra", extra)
                .appendQueryParameter("from", from).build().toString();
        fragment.startActivityForResult(new Intent(fragment.getActivity(), WebPayActivity.class).putExtra("url", url), 275);
    }
}
