package com.lantalio.pay.activity.core;

/**
 * 网络接口 基类
 */
public abstract class BasePayNetwork
{
    
}
