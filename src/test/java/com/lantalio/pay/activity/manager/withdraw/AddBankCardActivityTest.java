/*
 * Follows the withdrawal path for a user with balance but no card. Tapping withdraw opens the add
 * card page, the test fills the card number, holder name and SMS code, and saving finishes that
 * page and starts the withdrawal page. That page then offers the new card by its last four digits.
 */
package com.lantalio.pay.activity.manager.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {

    @Rule
    public final ExternalResource session = Screens.session();

    @Test
    public void addedCardIsOfferedForTheWithdrawal() throws Exception {
        final PayServer.User user = Screens.openedAccount("500.00");
        // The user has no stored card, so tapping withdraw leads to the add card page and not to
        // the withdrawal page.
        final AddBankCardActivity add = Screens.next(WithdrawActivityTest.tapWithdraw(), AddBankCardActivity.class);

        Screens.type(add, R.id.pub_pay_et_bank_card_num, "6222020200998877665");
        // A 19-digit number is grouped in fours with the remainder last: "6222 0202 0099 8877
        // 665".
        assertEquals("6222 0202 0099 8877 665", Screens.text(add, R.id.pub_pay_et_bank_card_num));
        Screens.type(add, R.id.pub_pay_et_bank_card_name, "张三");
        add.findViewById(R.id.pub_pay_btn_bank_card_verify_code).performClick();
        Await.until(() -> user.lastSmsCode != null);
        Screens.type(add, R.id.pub_pay_et_bank_card_verify_code, user.lastSmsCode);
        add.findViewById(R.id.pub_pay_add_bank_card_save_btn).performClick();
        Await.until(() -> shadowOf(add).peekNextStartedActivity() != null);

        assertEquals("6222020200998877665", user.cards.get(0).bankCard);
        assertTrue(add.isFinishing());
        WithdrawActivity withdraw = Screens.next(add, WithdrawActivity.class);
        // The withdrawal page names the card by its last four digits, "7665" from the number
        // typed.
        assertTrue(Screens.text(withdraw, R.id.pub_pay_tv_withdraw_bank_name).endsWith("尾号7665"));
    }
}
