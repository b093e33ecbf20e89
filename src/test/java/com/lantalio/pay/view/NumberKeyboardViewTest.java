/*
 * Shows NumberKeyboardView over a LauncherActivity and checks its layout. shownOn builds the
 * keyboard in normal mode, bound to a new SafeEditText, shows it and runs the main looper so
 * pending work finishes before anything is measured. One test checks that the first show sets the
 * page's height to the root height minus the keyboard window's height. The other, at xxhdpi,
 * checks a key's and the title's text sizes against BitmapHelper.dip2px.
 */
package com.lantalio.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.pay.activity.core.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NumberKeyboardViewTest {

    private static NumberKeyboardView shownOn(LauncherActivity activity) {
        NumberKeyboardView keyboard = new NumberKeyboardView(activity);
        keyboard.init(NumberKeyboardView.MODE_NORMAL, false, new SafeEditText(activity));
        keyboard.show();
        // Idling runs what show left pending, so the window is laid out and the page's layout
        // params are set before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return keyboard;
    }

    @Test
    public void firstShowLeavesThePageAboveTheKeyboard() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The first child of the content frame is the activity's page, whose height the keyboard
        // adjusts.
        View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        NumberKeyboardView keyboard = shownOn(activity);

        int keyboardHeight = keyboard.getWindow().getDecorView().getHeight();
        assertTrue(keyboardHeight > 0);
        // Example: with a 1920 px root and a 600 px keyboard window, the page's layout height must
        // be 1320.
        assertEquals(page.getRootView().getHeight() - keyboardHeight, page.getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void keyAndTitleTextAreSizedInDp() {
        NumberKeyboardView keyboard = shownOn(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        ViewGroup content = (ViewGroup) keyboard.findViewById(android.R.id.content);
        LinearLayout rows = (LinearLayout) content.getChildAt(0);
        // Row 1's second child is the title and row 2's first child is the "1" key; these indices
        // follow the keyboard's layout.
        TextView title = (TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(1);
        TextView key = (TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(0);

        assertEquals("1", key.getText().toString());
        // The 0.5 tolerance absorbs rounding between dip2px and the view's float text size.
        assertEquals(BitmapHelper.dip2px(16), key.getTextSize(), 0.5f);
        assertEquals(BitmapHelper.dip2px(12), title.getTextSize(), 0.5f);
    }
}
