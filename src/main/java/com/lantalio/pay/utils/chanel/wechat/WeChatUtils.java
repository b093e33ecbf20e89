/*
 * Holds shared WeChat response constants and reads the WeChat app ID from the global environment
 * singleton on each call.
 */
package com.lantalio.pay.utils.chanel.wechat;

import com.lantalio.atomenv.GlobalEnv;

public class WeChatUtils{
 
    public static final String ERR_CODE = "err_code";
    
    public static final int SUCCESS_CODE = 0;
    
    public static String getWechatAppID(){
        return GlobalEnv.getInstance().getWXAppId();
    }
    
    

}
