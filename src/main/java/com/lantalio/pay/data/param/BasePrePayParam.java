/*
 * Abstract base for pre-payment requests. It fills userId and the WeChat app id when an instance
 * is built, and the location only when getLocation is called.
 */
package com.lantalio.pay.data.param;

import android.location.Location;

import com.lantalio.patch.model.param.BaseCommonParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.utils.chanel.wechat.WeChatUtils;

import qunar.sdk.location.LocationFacade;

public abstract class BasePrePayParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    /**
     * Read once, when the object is built, so a later change of user is not reflected.
     */
    public String userId = UCUtils.getInstance().getUserid();


    /**
     * 经度,纬度格式
     */
    public String location;

    public String payToken;

    public String contactPhone;

    /**
     * 微信appid
     */
    public String appId = WeChatUtils.getWechatAppID();

    /**
     * Refreshes location from the newest cached location as "longitude,latitude", longitude first;
     * with no cached location it returns the earlier value, which is null if none was ever set.
     */
    public String getLocation() {
        Location lastLocation = LocationFacade.getNewestCacheLocation();
        if (lastLocation != null) {
            location = "" + lastLocation.getLongitude() + "," + lastLocation.getLatitude();
        }
        return location;
    }

}
