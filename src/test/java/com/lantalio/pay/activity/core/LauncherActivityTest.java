/*
 * Robolectric tests for the launcher screen. One test checks that its pager holds two scheme
 * pages. The other checks the flow in which an entry picked from the list dialog fills page 0's
 * URI field, and the go button then sends that text as a VIEW intent. start builds and sets up the
 * activity, then idles the main looper so queued work has run before a test looks anything up.
 * page finds a pager fragment by the tag the support FragmentPagerAdapter gives it, made from the
 * pager id and the position.
 */
package com.lantalio.pay.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lantalio.pay.R;
import com.lantalio.pay.config.SchemeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private LauncherActivity start() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Idling runs work queued on the main looper during setup, so pages can be found as soon
        // as start returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Fragment page(LauncherActivity activity, int position) {
        // The tag reads "android:switcher:" plus the pager id, a colon and the position; position
        // 0 is the first page.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pub_pay_pager + ":" + position);
    }

    @Test
    public void opensWithTwoSchemePages() {
        LauncherActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pub_pay_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(page(activity, 0) instanceof SchemeFragment);
        assertTrue(page(activity, 1) instanceof SchemeFragment);
        // isShown is true only when the field and all its parents are visible and attached.
        assertTrue(activity.findViewById(R.id.pub_pay_et_schemego).isShown());
    }

    @Test
    public void pickerEntryFillsFieldAndGoSendsIt() {
        LauncherActivity activity = start();
        // Before any entry is picked, go starts no activity.
        activity.findViewById(R.id.pub_pay_btn_schemego).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This icon opens the list of preset URIs.
        activity.findViewById(R.id.pub_pay_iv_schemego).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SchemeFragment page = (SchemeFragment) page(activity, 0);
        // The picker is the fragment tagged SchemeListDialog, and the first child of its root view
        // is the list.
        ViewGroup dialogView = (ViewGroup) activity.getSupportFragmentManager()
                .findFragmentByTag("SchemeListDialog").getView();
        ListView list = (ListView) dialogView.getChildAt(0);
        // Picks the entry at position 1, id 1. A null view is enough for the click handler used
        // here.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The field is read from page 0, whose view holds the field the pick filled.
        EditText field = (EditText) page.getView().findViewById(R.id.pub_pay_et_schemego);
        assertEquals("http://pay.example/wallet?module=balance", field.getText().toString());

        page.getView().findViewById(R.id.pub_pay_btn_schemego).performClick();
        // Go sends the field's text unchanged, as the data of an ACTION_VIEW intent.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("http://pay.example/wallet?module=balance", sent.getDataString());
    }
}
