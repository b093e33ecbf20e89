/*
 * Bank card payment option with a card number field. onShowView sets the hint and attaches a
 * CardNoWatcher plus the fragment's watcher. The loose check only asks for non-blank text. The
 * strict check strips whitespace, runs CheckValidUtils.checkBankCardNo, and shows an error tip
 * beside the field when it fails. setChecked swaps the bank card drawables.
 */
package com.lantalio.pay.view;

import android.text.TextUtils;

import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.utils.CheckValidUtils;
import com.lantalio.pay.view.common.ClearableEditText;

import java.util.HashMap;

public class BankCardPayView extends PayExpandableView {
    public ClearableEditText etBankCardNo;

    public BankCardPayView(SelectPayFragment fragment, PayInfo.PayTypeInfo payTypeInfo) {
        super(fragment, R.layout.pub_pay_tts_payment_bank_card, payTypeInfo);
        cb.setBackgroundResource(R.drawable.pub_pay_bank_card_unchecked);
    }

    @Override
    protected void initViewById() {
        etBankCardNo = (ClearableEditText) findViewById(R.id.pub_pay_et_bank_card_no);
    }

    @Override
    public void copy(BasePayView item) {
        super.copy(item);
        if (item instanceof BankCardPayView) {
            BankCardPayView bankCardPayView = (BankCardPayView) item;
            // The source is trimmed before the emptiness test, so whitespace-only text is not
            // copied.
            if (!TextUtils.isEmpty(bankCardPayView.etBankCardNo.getText().toString().trim())) {
                etBankCardNo.setText(bankCardPayView.etBankCardNo.getText());
            }
        }
    }

    @Override
    public void onShowView() {
        // The hint asks for a credit or debit card number.
        etBankCardNo.setHint("请输入信用卡或储蓄卡卡号");
        etBankCardNo.addTextChangedListener(new CardNoWatcher(etBankCardNo));
        etBankCardNo.addTextChangedListener(fragment);
    }

    @Override
    protected HashMap<String, String> onAssemblePayParam() {
        // All whitespace is removed before sending under bank_card_no, e.g. "1234 5678" becomes
        // "12345678".
        String bankCardNo = etBankCardNo.getText().toString().trim().replaceAll("\\s", "");
        HashMap<String, String> param = new HashMap<>();
        param.put("bank_card_no", bankCardNo);
        return param;
    }

    @Override
    protected boolean onValidateValue() {
        return !TextUtils.isEmpty(etBankCardNo.getText().toString().trim());
    }

    @Override
    protected boolean onStrictValidateValue() {
        String bankCardNo = etBankCardNo.getText().toString().trim().replaceAll("\\s", "");
        if (!TextUtils.isEmpty(bankCardNo) && CheckValidUtils.checkBankCardNo(bankCardNo)) {
            return true;
        } else {
            // Failing shows the message "please enter a correct bank card number" against the
            // field and returns false.
            fragment.showErrorTip(etBankCardNo, "请输入正确的银行卡号");
            return false;
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
        if (isChecked) {
            cb.setBackgroundResource(R.drawable.pub_pay_bank_card_checked);
        } else {
            cb.setBackgroundResource(R.drawable.pub_pay_bank_card_unchecked);
        }
    }
}
