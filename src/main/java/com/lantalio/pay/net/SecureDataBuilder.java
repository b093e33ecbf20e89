/*
 * Turns a NetworkParam into the request body for the secure protocol and parses the reply.
 * buildHttpEntityString converts param.param to a map through fastjson and URL-encodes each
 * non-null entry as a query pair. It also joins the raw values into a signing string, then appends
 * sign and the fixed device, channel, location and phone fields. buildHttpResultString decodes the
 * reply bytes as UTF-8 and binds them to the result class of param.key.
 */
package com.lantalio.pay.net;

import android.location.Location;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.tools.log.QLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import qunar.lego.utils.Goblin;
import qunar.sdk.location.LocationFacade;

/**
 * 安全通信协议的实现
 */
public class SecureDataBuilder implements NetworkParam.DataBuilder {

    @Override
    public String buildHttpEntityString(NetworkParam param) {
        // If JSON.toJSON returns null, the loop is skipped and the body holds only the trailing
        // fields.
        Map<String, String> map = (Map<String, String>) JSON.toJSON(param.param);
        StringBuffer sb = new StringBuffer();
        StringBuffer encrypt = new StringBuffer(); // 参与签名的内容

        String isAppSupportBind = null;
        if (map != null) {
            Iterator<String> iter = map.keySet().iterator();
            String name;
            while (iter.hasNext()) {
                name = iter.next();
                // isAppSupportBind is kept out of the signing string and added later without URL
                // encoding, after all other request parameters.
                if ("isAppSupportBind".equals(name)) {
                    isAppSupportBind = map.get(name);
                    continue;
                }
                String value = map.get(name);
                if (null != value) {
                    // Raw values are joined with no names or separators, in the same iteration
                    // order used for the query pairs. Null values are left out of both.
                    encrypt.append(value);
                    try {
                        // cardHolderName is encoded here and again below, so a space becomes + and
                        // then %2B.
                        if (name.equalsIgnoreCase("cardHolderName"))
                            value = URLEncoder.encode(value, "UTF-8");
                        sb.append("&").append(name).append("=").append(URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        QLog.e(e);
                    }
                }
            }
        }
        // get location
        Location loc = LocationFacade.getNewestCacheLocation();
        // Longitude comes first: longitude 10.5 and latitude 20.25 give "10.5,20.25". With no
        // cached location the field is sent empty.
        String coodinate = ""; // 坐标
        if (loc != null) {
            coodinate = loc.getLongitude() + "," + loc.getLatitude();
        }
        if(!TextUtils.isEmpty(isAppSupportBind)) {
            sb.append("&").append("isAppSupportBind").append("=").append(isAppSupportBind);
        }
        // Every pair, including the first, is prefixed with &, so the returned string begins with
        // &. The sign covers only the values gathered above, not anything appended after this
        // line.
        sb.append("&").append("sign").append("=").append(Goblin.es(encrypt.toString()));
        sb.append("&").append("did").append("=").append(GlobalEnv.getInstance().getUid());
        sb.append("&").append("gid").append("=").append(GlobalEnv.getInstance().getGid());
        sb.append("&").append("location").append("=").append(coodinate);
        sb.append("&").append("platform").append("=")
                .append(GlobalEnv.getInstance().getVid());
        sb.append("&").append("channel").append("=").append(GlobalEnv.getInstance().getCid());
        sb.append("&").append("avers").append("=").append(20130408);
        sb.append("&").append("registerPhone").append("=").append(UCUtils.getInstance().getPhone());
        sb.append("&").append("pid").append("=").append(GlobalEnv.getInstance().getPid());
        QLog.e("request","isRelease=" + GlobalEnv.getInstance().isRelease());
        // Outside release builds, the signing input, the sign and the full query are written to
        // the error log.
        if (!GlobalEnv.getInstance().isRelease()) {
            QLog.e("request", "SecureDataBuilder="+"encrypt:"+encrypt.toString()+" \n" +
            		"sign "+Goblin.es(encrypt.toString())+" \n" +
            		"url "+sb.toString());
        }

        return sb.toString();
    }

    @Override
    public BaseResult buildHttpResultString(NetworkParam param, byte[] result) {
        try {
            // A null reply array throws here and, like a decode or parse failure, is logged and
            // turned into a null result.
            String content = new String(result, 0, result.length, "utf-8");
            QLog.e("response","isRelease=" + GlobalEnv.getInstance().isRelease());
            if (!GlobalEnv.getInstance().isRelease()) {
                QLog.e("response", "SecureDataBuilder="+content);
            }
            return JSON.parseObject(content, param.key.getClazz());
            
        } catch (Exception e) {
            QLog.e(e);
        }

        return null;
    }
}
