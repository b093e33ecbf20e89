/*
 * Checks WebPayActivity on its own. open builds the intent the web route uses, and the activity
 * loads its url extra into the WebView. The test simulates navigation by calling the client's
 * shouldOverrideUrlLoading: the listed paid URL with a query appended finishes the page with
 * RESULT_OK, while another URL returns false and leaves the page open. Back finishes it with
 * RESULT_CANCELED.
 */
package com.lantalio.pay.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantalio.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebPayActivityTest {

    /** Opens the page as the web route does: the URL that means paid in pay_url_list. */
    private static WebPayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPayActivity.class);
        intent.putStringArrayListExtra("pay_url_list", new ArrayList<>(Collections.singletonList("http://shop.example/paid")));
        intent.putExtra("clear_cache_history", false);
        intent.putExtra("url", "http://shop.example/pay?order=7");
        intent.putExtra("from", 274);
        return Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
    }

    @Test
    public void aPageSentToThePaidUrlReturnsOk() {
        WebPayActivity page = open();
        WebView web = (WebView) page.findViewById(R.id.pub_pay_webview);
        // The shadow WebView records the url extra as the last URL it loaded.
        assertEquals("http://shop.example/pay?order=7", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A URL outside the list returns false, which leaves the WebView to load it, and the page
        // stays open.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://shop.example/pay/step2"));
        assertFalse(page.isFinishing());
        // True means the client took over the URL and the page finished as paid.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://shop.example/paid?order=7"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void backLeavesUnpaid() {
        WebPayActivity page = open();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Leaving by back gives RESULT_CANCELED, the result the cashier's paid-button check starts
        // from.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
