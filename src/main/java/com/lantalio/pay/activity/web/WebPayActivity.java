/*
 * Loads the bundle's "url" in a WebView with JavaScript enabled and watches every navigation. The
 * first navigation whose URL starts with a non-empty entry of "pay_url_list" is not loaded;
 * instead the page ends with RESULT_OK and an empty Bundle. The back key walks the web history
 * first and ends the page with RESULT_CANCELED once there is no history left.
 */
package com.lantalio.pay.activity.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;

import java.util.ArrayList;

/**
 * 网页支付页面：页面跳转到 pay_url_list 中的链接时支付完成，返回 RESULT_OK
 */
public class WebPayActivity extends BasePayActivity
{
    private WebView webView;

    @Override
    protected void initViewById()
    {
        webView = (WebView) findViewById(R.id.pub_pay_webview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_browser);
        setTitleBar("支付", true, new TitleBarItem[0]);
        // A missing list turns interception off, so every URL loads normally.
        final ArrayList<String> payUrlList = myBundle.getStringArrayList("pay_url_list");
        if (myBundle.getBoolean("clear_cache_history", false)) {
            webView.clearCache(true);
            webView.clearHistory();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (payUrlList != null && url != null) {
                    for (String payUrl : payUrlList) {
                        // Empty entries are skipped because every URL starts with "", which would
                        // end the page on its first navigation.
                        if (payUrl != null && payUrl.length() > 0 && url.startsWith(payUrl)) {
                            qBackForResult(Activity.RESULT_OK, new Bundle());
                            // Returning true stops the WebView from loading the matched URL.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        webView.loadUrl(myBundle.getString("url"));
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through the pages the user visited before it leaves the payment.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
