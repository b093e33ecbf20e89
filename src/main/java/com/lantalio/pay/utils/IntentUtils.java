/*
 * Each name is read once, and getQueryParameter returns a name's first value, so "?a=1&a=2" maps a
 * to "1".
 */
package com.lantalio.pay.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Uri 参数工具
 */
public class IntentUtils
{

    /**
     * 把 uri 的查询参数拆成 map，值已解码
     */
    public static Map<String, String> splitParams2( Uri uri )
    {
        Map<String, String> params = new HashMap<String, String>();
        for ( String name : uri.getQueryParameterNames() )
        {
            params.put( name, uri.getQueryParameter( name ) );
        }
        return params;
    }
}
