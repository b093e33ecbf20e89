/*
 * Shows a swipeable pager of two fragment pages when the activity starts. After the layout is set,
 * initViewById binds the pager, and onCreate then attaches an inner adapter over the fixed
 * fragment array. A page listener hides the soft keyboard each time a page is selected. The window
 * is also set to keep the keyboard hidden.
 */
package com.lantalio.pay.activity.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lantalio.pay.R;
import com.lantalio.pay.config.SchemeFragment;

/**
 * Entry point of plugin
 */
public class LauncherActivity extends BasePayActivity
{
    
    private ViewPager mViewPager;
    
    /**
     * Both pages are separate SchemeFragment instances made with the activity, and the adapter
     * hands out these same objects rather than building new ones.
     */
    private final Fragment[] sections = { new SchemeFragment(), new SchemeFragment() };
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void initViewById()
    {
        // Called from setContentView in onCreate, so mViewPager is set before the adapter is
        // attached below.
        mViewPager = (ViewPager) findViewById( R.id.pub_pay_pager );
    }
    
    private PagerAdapter pagerAdapter;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.pub_pay_launcher );
        // 设置软键盘行为：始终隐藏
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
        
        // Uses the support fragment manager, which matches the support-library Fragment types in
        // sections.
        pagerAdapter = new PagerAdapter( getSupportFragmentManager() );
        mViewPager.setAdapter( pagerAdapter );
        mViewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected( int position )
            {
                try
                {
                    InputMethodManager imm = (InputMethodManager) LauncherActivity.this
                            .getSystemService( Context.INPUT_METHOD_SERVICE );
                    // If no view has focus, getCurrentFocus returns null, and the exception that
                    // follows is swallowed by the empty catch, so a page change never fails.
                    imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS );
                }
                catch ( Exception e )
                {
                }
            }
            
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
            {
            }
            
            @Override
            public void onPageScrollStateChanged( int state )
            {
            }
        } );
        // Selects the first page, index 0 of sections.
        mViewPager.setCurrentItem( 0 );
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick( View v )
    {
        super.onClick( v );
    }
    
    // ------------------------- Private Class --------------------
    
    private class PagerAdapter extends FragmentPagerAdapter
    {
        
        public PagerAdapter( FragmentManager fm )
        {
            super( fm );
        }
        
        @Override
        public Fragment getItem( int position )
        {
            // Position comes from the pager and stays between 0 and sections.length minus one,
            // here 0 or 1.
            return sections[position];
        }
        
        @Override
        public int getCount()
        {
            return sections.length;
        }
        
        @Override
        public CharSequence getPageTitle( int position )
        {
            // Returns the fully qualified class name, so both pages get the same title because
            // both are SchemeFragment.
            return getItem( position ).getClass().getName();
        }
    }
    
}
