/*
 * Reads the URI from its launch intent and picks a handler by the URI scheme. The scheme is
 * matched without regard to case against the http and qunaraphone constants. The chosen handler
 * receives the URI. After an http route the activity closes at once, unless a screen was started
 * for a result. Any result that comes back is copied to this activity's caller before it closes.
 */
package com.lantalio.pay.activity.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantalio.pay.constants.Constants;
import com.lantalio.pay.schema.HttpScheme;
import com.lantalio.pay.schema.QunaraphoneScheme;
import com.lantalio.pay.schema.Scheme;

/**
 * 解析scheme
 */
public class SchemeActivity extends BasePayActivity
{
    
    /** A screen was started for a result, which is passed on to this activity's caller. */
    private boolean waitingForResult;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void initViewById()
    {
        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        
        String schemeString = getIntent().getDataString();
        // With no data string, nothing is routed and the activity stays open.
        if ( !TextUtils.isEmpty( schemeString ) )
        {
            Uri uri = Uri.parse( schemeString );
            Scheme scheme = null;
            if ( uri.getScheme().equalsIgnoreCase( Constants.SCHEME_HTTP() ) )
            {
                scheme = new HttpScheme( this );
            }
            else if ( uri.getScheme().equalsIgnoreCase( Constants.SCHEME_QUNARAPHONE() ) )
            {
                scheme = new QunaraphoneScheme( this );
            }
            
            // An unmatched scheme leaves scheme null, so nothing is routed and the activity is not
            // finished here.
            if ( scheme != null )
            {
                // If go starts a screen through this activity's startActivityForResult,
                // waitingForResult is already set before the check below reads it.
                scheme.go( uri );
            }
            // An http route leaves at once, unless it waits for a result to pass on.
            if ( scheme instanceof HttpScheme && !waitingForResult )
            {
                finish();
            }
        }
    }
    
    @Override
    public void startActivityForResult( Intent intent, int requestCode )
    {
        // Only request codes from zero upward expect a result; a code of -1 leaves the flag false,
        // so the http route still finishes.
        waitingForResult = requestCode >= 0;
        super.startActivityForResult( intent, requestCode );
    }
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Passes the child's result code and data on unchanged, then closes.
        setResult( resultCode, data );
        finish();
    }
}
