package com.lantalio.pay.activity.core;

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
        if ( !TextUtils.isEmpty( schemeString ) )
        {
            Uri uri = Uri.parse( schemeString );
            Scheme scheme = null;
            // The comparison ignores case; a scheme matching neither constant leaves scheme null,
            // so nothing is dispatched.
            if ( uri.getScheme().equalsIgnoreCase( Constants.SCHEME_HTTP() ) )
            {
                scheme = new HttpScheme( this );
                // finish() only requests closing after onCreate returns, so scheme.go below still
                // runs with this activity.
                finish();
            }
            else if ( uri.getScheme().equalsIgnoreCase( Constants.SCHEME_QUNARAPHONE() ) )
            {
                scheme = new QunaraphoneScheme( this );
            }
            
            if ( scheme != null )
            {
                scheme.go( uri );
            }
        }
    }
}
