/*
 * Login request settings. loginT, paramJson, phone and the activity texts describe how the user
 * logs in or registers. loginDisplayMode takes one of the two LOGIN_ constants and starts as
 * LOGIN_NORMAL, so a caller that never sets it gets the normal, type-controlled visibility.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseCommonParam;

public class UCLoginRequest extends BaseCommonParam  {
    public static final String TAG = "UCLoginRequest";

    private static final long serialVersionUID = 1L;
    /**
     * 1:一般项目登录或注册，用户的可见性根据type进行控制
     */
    public static final int LOGIN_NORMAL = 1;
    /**
     * 2:登录或注册用户可见性放开，统一可见
     */
    public static final int LOGIN_SIMPLE = 2;

    /**  
     * 登录的方式  
     */
    public int loginT;

    /** 
     * 注册渠道中，是否携带优惠券等 
     */
    public String paramJson;

    /** 
     * 是否注册
     */
    public boolean isRegistered;

    /**
     * 一键注册的手机号
     */
    public String phone;

    /** 
     * 活动规则 
     */
    public String rules;

    /** 
     * 活动提示
     */
    public String activityTip;

    /**
     * 登录页面展示模式
     */
    public int loginDisplayMode=LOGIN_NORMAL;
}
