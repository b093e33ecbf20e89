/*
 * Stores the running instance in a static field when the framework calls onCreate. After that,
 * getInstance returns it and isUsed reports true. Before then, getInstance returns null.
 */
package com.lantalio.pay.activity.core;

import com.lantalio.core.basectx.application.QApplication;

/**
 * Launched application.
 * 为插件模拟Application
 */
public class PayApplication extends QApplication
{
    private static PayApplication INSTANCE;
    
    
    public static PayApplication getInstance()
    {
        return INSTANCE;
    }
    
    public static boolean isUsed()
    {
        return INSTANCE != null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so code that runs inside the parent's setup still sees null.
        INSTANCE=this;
    }
}
