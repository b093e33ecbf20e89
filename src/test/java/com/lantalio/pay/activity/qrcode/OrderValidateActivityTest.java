/*
 * Checks that OrderValidateActivity passes the scheme on only for the order's own phone: the
 * validate button turns on for an eleven-digit entry, a different number raises the mismatch alert
 * and starts nothing, and the matching number starts an ACTION_VIEW intent carrying the scheme
 * URL.
 */
package com.lantalio.pay.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.view.common.InputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrderValidateActivityTest {

    private static final String SCHEME = "http://pay.example/cashier?orderNo=42";

    @Test
    public void onlyTheOrdersPhoneHandsTheSchemeOn() {
        Intent intent = new Intent().putExtra(OrderValidateActivity.ORDER_PHONE, "13800138000")
                .putExtra(OrderValidateActivity.SCHEMA, SCHEME);
        ActivityController<OrderValidateActivity> controller = Robolectric
                .buildActivity(OrderValidateActivity.class, intent).setup();
        OrderValidateActivity activity = controller.get();
        EditText phone = ((InputView) activity.findViewById(R.id.pub_pay_phone_inputview)).getInputEditText();
        Button validate = (Button) activity.findViewById(R.id.pub_pay_bt_order_validate);

        // The ten-digit entry keeps the button disabled, and the eleven-digit one enables it.
        phone.setText("1390013900");
        assertFalse(validate.isEnabled());
        phone.setText("13900139000");
        assertTrue(validate.isEnabled());
        validate.performClick();
        assertEquals(activity.getString(R.string.pub_pay_tip_phone_number_notsame), Screens.alertMessage());
        // A mismatch starts nothing, so the user stays on this screen and can correct the number.
        assertNull(shadowOf(activity).getNextStartedActivity());

        phone.setText("13800138000");
        validate.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(SCHEME, sent.getDataString());
        // Finishing is checked only after a pause and resume, the round trip that starting the
        // next page causes.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
