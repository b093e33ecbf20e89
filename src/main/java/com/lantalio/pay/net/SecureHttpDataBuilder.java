/*
 * Builds the encrypted form body for payment requests and decrypts the matching responses.
 * buildHttpEntityString makes a fresh 16-character random key and stores it, together with the
 * caller's original ext, in a DataContainer on networkParam.ext. It then flattens the request
 * param into URL-encoded pairs plus device and environment fields, AES-encrypts that string under
 * the key, wraps the key under two RSA public keys, and joins the parts into one reqData field.
 * buildHttpResultString must later receive the same NetworkParam: it reads the key back, restores
 * the original ext and decrypts respData into the result class of networkParam.key.
 */
package com.lantalio.pay.net;

import android.location.Location;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.data.DataContainer;
import com.lantalio.pay.utils.AESUtils;
import com.lantalio.pay.utils.Base64;
import com.lantalio.pay.utils.CalculateUtils;
import com.lantalio.pay.utils.RSAUtils;
import com.lantalio.tools.log.QLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import qunar.lego.utils.Goblin;
import qunar.sdk.location.LocationFacade;

public class SecureHttpDataBuilder implements NetworkParam.DataBuilder {

    /**
     * Delimiter between the five reqData parts: version, platform, the two RSA-wrapped keys, then
     * the AES body.
     */
    public static final String SEPARATING_CHARACTER = "0====0";
    public static final String NETWORKPARAM_EXT = "NETWORKPARAM_EXT";
    public static final String NETWORKPARAM_RANDOM = "NETWORKPARAM_RANDOM";

    @Override
    public String buildHttpEntityString(NetworkParam networkParam) {
        // The caller's ext is wrapped rather than replaced so buildHttpResultString can put it
        // back. The random key stored here is its only copy, so a response can be decrypted only
        // through this same NetworkParam.
        networkParam.ext = new DataContainer().putData(NETWORKPARAM_EXT, networkParam.ext).putData(NETWORKPARAM_RANDOM,
                newRandomKey());
        // If toJSON yields null, no param pairs are added, but the sign and environment fields
        // still are.
        Map<String, String> params = (Map) JSON.toJSON(networkParam.param);
        StringBuffer sb = new StringBuffer();
        StringBuffer encrypt = new StringBuffer();
        String isAppSupportBind = null;
        if (params != null) {
            Iterator<String> iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                // isAppSupportBind is kept out of the signed string and is appended later without
                // URL-encoding.
                if (!"isAppSupportBind".equals(name)) {
                    String value = params.get(name);
                    // A null value adds neither a pair nor anything to the signed string.
                    if(value!=null) {
                        // Raw, unencoded values are concatenated in map iteration order as the
                        // input for the sign field; values "a" then "b" give "ab".
                        encrypt.append(value);
                        try {
                            // cardHolderName is URL-encoded here and again on the next line, so a
                            // space in it becomes "+" and then "%2B".
                            if(name.equalsIgnoreCase("cardHolderName")) {
                                value= URLEncoder.encode(value, "UTF-8");
                            }
                            // Every pair starts with "&", so the body itself begins with "&".
                            sb.append("&").append(name).append("=").append(URLEncoder.encode(value, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            QLog.e(e);
                        }
                    }
                } else {
                    isAppSupportBind = params.get(name);
                }
            }
        }
        // Stays empty when no cached location exists; otherwise it is longitude first, e.g.
        // "116.3,39.9".
        String loc="";
        Location location = LocationFacade.getNewestCacheLocation();
        if (location != null) {
            loc=location.getLongitude() + "," + location.getLatitude();
        }
        if (!TextUtils.isEmpty(isAppSupportBind)) {
            sb.append("&").append("isAppSupportBind").append("=").append(isAppSupportBind);
        }
        // The sign value is Goblin.es applied to the concatenated raw values.
        sb.append("&").append("sign").append("=").append(Goblin.es( encrypt.toString()));
        sb.append("&").append("did").append("=").append(GlobalEnv.getInstance().getUid());
        sb.append("&").append("gid").append("=").append(GlobalEnv.getInstance().getGid());
        sb.append("&").append("location").append("=").append(loc);
        sb.append("&").append("platform").append("=").append(GlobalEnv.getInstance().getVid());
        sb.append("&").append("channel").append("=").append(GlobalEnv.getInstance().getCid());
        sb.append("&").append("avers").append("=").append(20130408);
        sb.append("&").append("registerPhone").append("=").append(UCUtils.getInstance().getPhone());
        sb.append("&").append("pid").append("=").append(GlobalEnv.getInstance().getPid());
        QLog.e("request", "isRelease=" + GlobalEnv.getInstance().isRelease(), new Object[0]);
        if (!GlobalEnv.getInstance().isRelease()) {
            QLog.e("request", "SecureHttpDataBuilder=encrypt:" + encrypt.toString() + " \nsign "
                    + Goblin.es( encrypt.toString()) + " \nurl " + sb.toString(), new Object[0]);
        }

        StringBuffer reqData = new StringBuffer();
        // s stays null if any step below throws, and the caller then gets null instead of a body.
        String s=null;
        try {
            // Reads back the key that was stored at the top of this method.
            String randomKey = String.valueOf(((DataContainer) networkParam.ext).getData(NETWORKPARAM_RANDOM));
            reqData.append(20130408).append(SEPARATING_CHARACTER);
            reqData.append(GlobalEnv.getInstance().getVid()).append(SEPARATING_CHARACTER);
            // Both keys use public exponent 65537 with key material from two different sources,
            // and each wraps the same 16 key bytes.
            RSAPublicKey keyone = RSAUtils.getPublicKey(Goblin.getPayKey(), "65537");
            reqData.append(RSAUtils.encryptByPublicKey(getSixteenBytes(randomKey), keyone)).append(
                    SEPARATING_CHARACTER);
            RSAPublicKey keytwo = RSAUtils.getPublicKey(CalculateUtils.DATA, "65537");
            reqData.append(RSAUtils.encryptByPublicKey(getSixteenBytes(randomKey), keytwo)).append(
                    SEPARATING_CHARACTER);

            // The plain body is AES-encrypted with the 16 key bytes and Base64-encoded; the whole
            // reqData string is then URL-encoded as a single form value.
            reqData.append(Base64.encode(AESUtils.encrypt(sb.toString(), getSixteenBytes(randomKey))));

            s="reqData=" + URLEncoder.encode(reqData.toString(), "UTF-8");
        } catch (Exception e) {
            QLog.e("error", e.getLocalizedMessage(), new Object[] { e });
        }
        return s;
    }

    @Override
    public BaseResult buildHttpResultString(NetworkParam networkParam, byte[] data) {
        try {
            // Casting to DataContainer fails unless buildHttpEntityString ran first on this param;
            // the exception is caught below and null is returned.
            String randomKey = String.valueOf(((DataContainer) networkParam.ext).getData(NETWORKPARAM_RANDOM));
            // The caller's ext is restored before the response is checked, so it is restored even
            // when the status check fails.
            networkParam.ext = ((DataContainer) networkParam.ext).getData(NETWORKPARAM_EXT);
            String dataStr = new String(data, 0, data.length, "utf-8");
            JSONObject result = new JSONObject(dataStr);
            // Success requires the strings flag "true" and status "0"; getString throws on a
            // missing key, which also ends in null.
            if ("true".equals(result.getString("flag")) && "0".equals(result.getString("status"))) {
                String respData = result.getString("respData");
                String respResult = AESUtils.decrypt(Base64.decode(respData), getSixteenBytes(randomKey));
                QLog.e("response", "isRelease=" + GlobalEnv.getInstance().isRelease(), new Object[0]);
                if (!GlobalEnv.getInstance().isRelease())
                    QLog.e("response", "SecureHttpDataBuilder=" + respResult, new Object[0]);
                return JSON.parseObject(respResult,
                        networkParam.key.getClazz());
            } else {
                QLog.e("The SecureHttpTask buildHttpResultString error!", dataStr, new Object[0]);
            }
        } catch (Exception e) {
            QLog.e("The SecureHttpTask buildHttpResultString paser data error!", new Object[] { e });
        }
        return null;
    }

    /**
     * Each of the 16 characters is drawn from 0-9 and a-z through Character.forDigit with radix
     * 36. All are ASCII, so the UTF-8 form is exactly 16 bytes and getSixteenBytes passes it
     * through unchanged.
     */
    private static String newRandomKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            key.append(Character.forDigit(random.nextInt(36), 36));
        }
        return key.toString();
    }

    /**
     * Input of 16 bytes or more keeps its last 16 bytes; shorter input is padded with zeros. "abc"
     * gives 61 62 63 followed by 13 zero bytes, and a 20-byte string keeps bytes 4 to 19.
     */
    private byte[] getSixteenBytes(String str) {
        byte[] bytes = str.getBytes(Charset.forName("UTF-8"));
        byte[] sixteenBytes = new byte[16];
        if (bytes.length >= 16) {
            System.arraycopy(bytes, bytes.length - 16, sixteenBytes, 0, 16);
        } else {
            System.arraycopy(bytes, 0, sixteenBytes, 0, bytes.length);
        }
        return sixteenBytes;
    }

}
