/*
 * Base for cashier components. initialize stores the shared global context and logic manager.
 * Subclasses reach the data source, Android context, local fragment, pay selector, amount
 * calculator, UI and resources through getters, and every one of these reads from that global
 * context. onCashierCreate is the subclass hook, and onCashierDestroy drops the context again, so
 * the context-based getters only work between initialize and destroy.
 */
package com.lantalio.pay.cashier;

import android.content.Context;
import android.content.res.Resources;

import com.lantalio.pay.common.ui.CashierUi;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.pay.inner.controller.PayAmountCalculator;
import com.lantalio.pay.inner.controller.PayTypeSelector;
import com.lantalio.pay.inner.skeleton.global.DataSource;
import com.lantalio.pay.inner.skeleton.global.GlobalContext;
import com.lantalio.pay.inner.skeleton.global.LogicManager;
import com.lantalio.pay.inner.skeleton.global.PayFragmentManager;
import com.lantalio.pay.outer.fragment.PayFragment;

/** 收银台组件 */
public abstract class CashierComponent {
    
    private GlobalContext mGlobalContext;
    
    private LogicManager mLogicManager;
    
    /**
     * Final, so subclasses cannot skip storing both references. It must run before any getter that
     * reads the global context, because those getters dereference it without a null check.
     */
    public final void initialize(GlobalContext globalContext, LogicManager logicManager) {
        mGlobalContext = globalContext;
        mLogicManager = logicManager;
    }
    
    public abstract void onCashierCreate();
    
    /**
     * Clears only the global context. getLogicManager still returns its reference afterwards,
     * while the getters that read the context throw a NullPointerException.
     */
    public void onCashierDestroy() {
        mGlobalContext = null;
    }

    public GlobalContext getGlobalContext() {
        return mGlobalContext;
    }

    public LogicManager getLogicManager() {
        return mLogicManager;
    }
    
    /**
     * Always true in this base class; subclasses may override it.
     */
    public boolean isLogicExist() {
        return true;
    }

    protected DataSource getDataSource() {
        return getGlobalContext().getDataSource();
    }

    protected Context getContext() {
        return getGlobalContext().getContext();
    }

    /**
     * Does not store a callback of its own; it asks the local fragment each time.
     */
    protected PatchTaskCallback getTaskCallback() {
        return getLocalFragment().getTaskCallback();
    }

    public PayFragment getLocalFragment() {
        return mGlobalContext.getLocalFragment();
    }

    protected PayTypeSelector getPaySelector() {
        return mGlobalContext.getPaySelector();
    }

    protected PayAmountCalculator getPayCalculator() {
        return mGlobalContext.getPayCalculator();
    }

    public CashierUi getLocalUI() {
        return mGlobalContext.getLocalUI();
    }

    protected CashierUi getUI(String tag) {
        return mGlobalContext.getUI(tag);
    }

    /**
     * Resources come from the cashier activity held by the global context, not from getContext.
     */
    protected Resources getResources() {
        return mGlobalContext.getCashierActivity().getResources();
    }

    public PayFragmentManager getPayFragmentManager() {
        return mGlobalContext.getPayFragmentManager();
    }
    
    
}
