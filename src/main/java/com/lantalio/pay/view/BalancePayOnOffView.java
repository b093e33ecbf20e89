/*
 * Account balance payment option whose panel holds a trade password field and a find-password
 * button. onShowView puts the balance in the name label and links the field to the fragment's text
 * watcher. Both validation hooks only require a non-blank password, and onAssemblePayParam sends
 * it trimmed under "password". copy carries a typed password over from another
 * BalancePayOnOffView.
 */
package com.lantalio.pay.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.manager.account.FindPasswordActivity;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.response.core.PayInfo;

import java.util.HashMap;

public class BalancePayOnOffView extends PayOnOffView implements View.OnClickListener {
    public EditText et_balance_password;
    public Button btn_balance_find_password;

    public BalancePayOnOffView(SelectPayFragment fragment, PayInfo.AccountBalancePayTypeInfo payTypeInfo) {
        super(fragment, R.layout.pub_pay_pay_balance, payTypeInfo);
    }

    @Override
    protected void initViewById() {
        // BasePayView.initView calls this right after inflating a layout, so the ids resolve
        // against that inflated layout.
        et_balance_password = (EditText) findViewById(R.id.pub_pay_et_balance_password);
        btn_balance_find_password = (Button) findViewById(R.id.pub_pay_btn_balance_find_password);
    }

    @Override
    public void copy(BasePayView item) {
        super.copy(item);
        if (item instanceof BalancePayOnOffView) {
            BalancePayOnOffView balancePayOnOffView = (BalancePayOnOffView) item;
            // An empty source leaves any text already here untouched rather than clearing it.
            if (!TextUtils.isEmpty(balancePayOnOffView.et_balance_password.getText().toString())) {
                et_balance_password.setText(balancePayOnOffView.et_balance_password.getText());
            }
        }
    }

    @Override
    protected HashMap<String, String> onAssemblePayParam() {
        HashMap<String, String> param = new HashMap<>();
        param.put("password", et_balance_password.getText().toString().trim());
        return param;
    }

    @Override
    public void onShowView() {
        tvName.setText("我的余额\u00A5" + BusinessUtils.getBigDecimalStr(getAccountBalancePayTypeInfo().balance));
        et_balance_password.addTextChangedListener(fragment);
        // Clicks go through QOnClickListener to onClick below. That opens the find-password screen
        // with the payment info's findTradePassword and the current user id.
        btn_balance_find_password.setOnClickListener(new QOnClickListener(this));
    }

    @Override
    protected boolean onValidateValue() {
        return !TextUtils.isEmpty(et_balance_password.getText().toString().trim());
    }

    @Override
    protected boolean onStrictValidateValue() {
        return onValidateValue();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btn_balance_find_password)) {
            FindPasswordActivity.qStartActivity(activity, getAccountBalancePayTypeInfo().findTradePassword, UCUtils.getInstance().getUserid());
        }
    }

    private PayInfo.AccountBalancePayTypeInfo getAccountBalancePayTypeInfo() {
        // This cast relies on the AccountBalancePayTypeInfo passed to the constructor, which is
        // stored in payTypeInfo.
        return (PayInfo.AccountBalancePayTypeInfo) payTypeInfo;
    }
}
