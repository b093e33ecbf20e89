/*
 * Routes both setContentView overloads through initViewById, so each subclass looks up its views
 * in one place right after its layout is attached.
 */
package com.lantalio.pay.activity.core;

import android.view.View;

import com.lantalio.patch.BaseFlipActivity;

/**
 * Extended BaseActivity
 */
public abstract class BasePayActivity extends BaseFlipActivity
{
    
    @Override
    public void setContentView( int layoutResID )
    {
        super.setContentView( layoutResID );
        // Runs after super so findViewById can search the layout just set; calling it first would
        // find no views.
        initViewById();
    }
    
    @Override
    public void setContentView( View view )
    {
        super.setContentView( view );
        initViewById();
    }
    
    /**
     * Initialize view objects via findViewById; called after setContentView
     */
    protected abstract void initViewById();
    
}
