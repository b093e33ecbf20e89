/*
 * Mixed static helpers for the pay module: mapping the first pay type of a PayInfo to a module
 * type, prefix and OS substring checks, passenger ID lookup by document type and name, collecting
 * supported bank names, and image loading through Picasso that tries the cache first. Loading the
 * class runs initCalculateUtils through the static block, which fills CalculateUtils.DATA and
 * calls its init while holding the Utils.class lock. The user-agent fields stay null until
 * initDefaultUserAgent is called.
 */
package com.lantalio.pay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.pay.R;
import com.lantalio.pay.constants.Constants;
import com.lantalio.pay.data.response.CardBinResult;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.tools.ArrayUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * containsOS matches these names as case-sensitive substrings, so adding an entry widens what
     * counts as a match.
     */
    public final static String[] OS_LIST = new String[] { "Android", };

    public static String DEFAULT_USER_AGENT1;
    public static String DEFAULT_USER_AGENT2;
    public static String DEFAULT_USER_AGENT3;
    public static String DEFAULT_USER_AGENT4;

    public Utils() {}

    static {
        // Runs once when Utils is first initialized, so touching any member of this class also
        // sets up CalculateUtils.
        initCalculateUtils();
    }

    /**
     * Only the first entry of payTypeList decides; a null PayInfo, an empty list or an unlisted
     * type leaves -1. This is an instance method, so callers need a Utils object.
     */
    public int getModuleType(PayInfo payInfo) {
        int moduleType = -1;
        if (payInfo != null && !ArrayUtils.isEmpty(payInfo.payTypeList)) {
            switch (payInfo.payTypeList.get(0).type) {
                case PayInfo.PayTypeInfo.TYPE_PAY_BANK_CARD:
                case PayInfo.PayTypeInfo.TYPE_PAY_COMMON_CARD:
                case PayInfo.PayTypeInfo.TYPE_PAY_ACCOUNT_BALANCE:
                case PayInfo.PayTypeInfo.TYPE_PAY_ALIPAY:
                case PayInfo.PayTypeInfo.TYPE_PAY_WEIXIN:
                    moduleType = Constants.MODULE_TYPE_PAY;
                    break;
                case PayInfo.PayTypeInfo.TYPE_GUARANTEE_CREDIT:
                case PayInfo.PayTypeInfo.TYPE_GUARANTEE_COMMON_CARD:
                case PayInfo.PayTypeInfo.TYPE_GUARANTEE_ALIPAY:
                case PayInfo.PayTypeInfo.TYPE_GUARANTEE_WEIXIN:
                    moduleType = Constants.MODULE_TYPE_GUARANTEE;
                    break;
            }
        }
        return moduleType;
    }

    public static boolean containsByStartsWith(String title, ArrayList<String> prefixList) {
        boolean result = false;
        if (!ArrayUtils.isEmpty(prefixList)) {
            for (String prefix : prefixList) {
                // Null or empty prefixes are skipped, because every string starts with the empty
                // string. title must be non-null or startsWith throws.
                if (!TextUtils.isEmpty(prefix) && title.startsWith(prefix)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static String getUserAgent(String originUA) {
        return originUA;
    }

    public static boolean containsOS(String content) {
        for (int i = 0; i < OS_LIST.length; i++) {
            // content must be non-null, and matching is case-sensitive, so "android" does not
            // match "Android".
            if (content.contains(OS_LIST[i])) {
                return true;
            }
        }
        return false;
    }

    public static void initDefaultUserAgent() {
        Utils.DEFAULT_USER_AGENT1 = "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 5 Build/KVT49L) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
        Utils.DEFAULT_USER_AGENT2 = "Mozilla/5.0 (Linux; U; Android 4.0.4; zh-cn; HUAWEI C8950D Build/HuaweiC8950D) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
        Utils.DEFAULT_USER_AGENT3 = "Mozilla/5.0 (Linux; U; Android 4.3; zh-cn; M35h Build/12.1.A.0.266) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
        Utils.DEFAULT_USER_AGENT4 = "Mozilla/5.0 (Linux; Android 4.4.2; GT-I9500 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
    }

    public static void initCalculateUtils() {
        synchronized (Utils.class) {
            // Two slices of Constants.DATA are joined; DATA must be at least 570 characters long
            // or substring throws StringIndexOutOfBoundsException.
            CalculateUtils.DATA = Constants.DATA.substring(195, 386) + Constants.DATA.substring(488, 570);
            CalculateUtils.init();
        }
    }

    public static String getID(String cardType, String name, ArrayList<PayInfo.Passenger> list) {
        String result = "";
        // Any blank argument yields the empty string rather than null.
        if (TextUtils.isEmpty(cardType) || TextUtils.isEmpty(name) || ArrayUtils.isEmpty(list)) {
            return result;
        }
        for (PayInfo.Passenger passenger : list) {
            // The first passenger whose name matches exactly and whose ID type matches under
            // isIdTypeEquals wins; later duplicates are ignored.
            if (isIdTypeEquals(cardType, passenger.iDType) && name.equals(passenger.customerName)) {
                result = passenger.iDCard;
                break;
            }
        }
        return result;
    }

    private static boolean isIdTypeEquals(String type1, String type2) {
        if (TextUtils.isEmpty(type1) || TextUtils.isEmpty(type2)) {
            return false;
        }
        // Only a short code paired with its long name matches, in either order: ("NI",
        // "IDENTITYCARD") and ("PASSPORT", "PP") give true, while identical values such as ("NI",
        // "NI") or ("PASSPORT", "PASSPORT") give false.
        if ("NI".equals(type1)) {
            return "IDENTITYCARD".equals(type2);
        } else if ("PP".equals(type1)) {
            return "PASSPORT".equals(type2);
        } else if ("NI".equals(type2)) {
            return "IDENTITYCARD".equals(type1);
        } else if ("PP".equals(type2)) {
            return "PASSPORT".equals(type1);
        } else {
            return false;
        }
    }

    public static List<String> assembleSupportBankName(
            List<CardBinResult.SupportBank> supportBanks) {
        List<String> supportBankNames = new ArrayList<String>();
        if (!ArrayUtils.isEmpty(supportBanks)) {
            for (CardBinResult.SupportBank bank : supportBanks) {
                // Null entries and blank names are dropped and input order is kept; an empty or
                // null input gives an empty list, never null.
                if (bank != null && !TextUtils.isEmpty(bank.bankName)) {
                    supportBankNames.add(bank.bankName);
                }
            }
        }
        return supportBankNames;
    }

    public static boolean fillImage(Context context, String url, ImageView imageView) {
        // Zero sizes make the full overload skip resizing.
        return fillImage(context, url, imageView, 0, 0);
    }

    public static boolean fillImage(Context context, String url, ImageView imageView, int widthDp, int heightDp) {
        boolean result = true;
        // Returns false only for a blank url; true means a cached bitmap was set or a load was
        // started, not that the image has finished loading.
        if (!TextUtils.isEmpty(url)) {
            RequestCreator requestCreator = Picasso.with(context).loadByKey(url);
            // Resizing applies only when both sizes are positive; dp values are converted to
            // pixels with BitmapHelper.dip2px.
            if (widthDp > 0 && heightDp > 0) {
                requestCreator.resize(BitmapHelper.dip2px(widthDp), BitmapHelper.dip2px(heightDp));
            }
            requestCreator.placeholder(R.drawable.pub_pay_placeholder);
            Bitmap bitmap = null;
            try {
                // The first request is used only to look up a cached bitmap; an IOException here
                // is treated like a cache miss.
                bitmap = requestCreator.getOnlyFromCache();
            } catch (IOException e) {
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // On a miss, a second request loads the url into the view with the same resize and
                // placeholder.
                RequestCreator requestCreator2 = Picasso.with(context).load(url);
                if (widthDp > 0 && heightDp > 0) {
                    requestCreator2.resize(BitmapHelper.dip2px(widthDp), BitmapHelper.dip2px(heightDp));
                }
                requestCreator2.placeholder(R.drawable.pub_pay_placeholder).into(imageView);
            }
        } else {
            result = false;
        }
        return result;
    }

}
