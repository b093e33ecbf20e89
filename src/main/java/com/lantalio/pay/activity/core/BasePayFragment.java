package com.lantalio.pay.activity.core;

import android.os.Bundle;

import com.lantalio.patch.BaseFragment;

/**
 * Extended BaseFragment
 */
public abstract class BasePayFragment extends BaseFragment
{
    
    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // The fragment's view is already created by onActivityCreated, so lookups here can find
        // the inflated views.
        initViewById();
    }
    
    /**
     * Initialize view objects via findViewById; called in onActivityCreated
     */
    protected abstract void initViewById();
    
}
