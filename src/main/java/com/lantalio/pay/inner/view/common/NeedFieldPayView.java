/*
 * Builds a vertical form from a PayNeedItems: setBankNeedFields clears the view, adds one EditText
 * per non-null item in a fixed order, then a row holding the SMS code input and a send button.
 * Tapping send puts the trimmed phone text into telCodeParam and starts a cancelable request
 * through the host activity's taskCallback. checkInput and getValues read the fields afterwards
 * and pass over those that were not built.
 */
package com.lantalio.pay.inner.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lantalio.patch.BaseActivity;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.pay.data.param.PayVerifyCodeParam;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.inner.data.response.core.PayNeedItems;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;

/**
 * The fields a bank needs to bind a card, one input each, and the SMS code with its send button.
 * setInputWatcher, setSendVcodeInfo and setTelCodeParam come before setBankNeedFields, which builds
 * the inputs.
 */
public class NeedFieldPayView extends LinearLayout {

    /**
     * Attached to each input addInput builds, the SMS code input included; inputs built before it
     * was set get none.
     */
    private TextWatcher inputWatcher;
    private PayInfo.SendVcode sendVcodeInfo;
    /**
     * Reused on every tap of send; each send overwrites its mobile field.
     */
    private PayVerifyCodeParam telCodeParam;

    /**
     * Each stays null when its PayNeedItems entry is null, and checkInput and getValues treat null
     * as a field not shown.
     */
    private EditText cardHolderName;
    private EditText idType;
    private EditText cardHolderId;
    private EditText cvv2;
    private EditText expiredDate;
    private EditText phone;
    private EditText telCode;

    public NeedFieldPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setInputWatcher(TextWatcher inputWatcher) {
        this.inputWatcher = inputWatcher;
    }

    public void setSendVcodeInfo(PayInfo.SendVcode sendVcodeInfo) {
        this.sendVcodeInfo = sendVcodeInfo;
    }

    public void setTelCodeParam(PayVerifyCodeParam telCodeParam) {
        this.telCodeParam = telCodeParam;
    }

    public void setBankNeedFields(PayNeedItems needFields) {
        // Clearing first means a second call replaces the form rather than appending to it; fields
        // missing from the new items become null again.
        removeAllViews();
        cardHolderName = addInput(needFields.cardHolderName, this);
        idType = addInput(needFields.idType, this);
        cardHolderId = addInput(needFields.cardHolderId, this);
        cvv2 = addInput(needFields.cvv2, this);
        expiredDate = addInput(needFields.expiredDate, this);
        phone = addInput(needFields.phone, this);
        LinearLayout telCodeRow = new LinearLayout(getContext());
        addView(telCodeRow);
        // The SMS code input is always built, from a fresh item with only its name set, so it
        // starts with no text and is editable.
        PayNeedItems.NeedItem telCodeItem = new PayNeedItems.NeedItem();
        telCodeItem.name = "短信验证码";
        telCode = addInput(telCodeItem, telCodeRow);
        Button send = new Button(getContext());
        send.setText("获取验证码");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTelCode();
            }
        });
        telCodeRow.addView(send);
    }

    private EditText addInput(PayNeedItems.NeedItem item, LinearLayout parent) {
        if (item == null) {
            // A null item means the bank does not need the field: no input is made, and the
            // caller's field becomes null.
            return null;
        }
        EditText input = new EditText(getContext());
        input.setSingleLine();
        input.setHint(item.name);
        input.setText(item.cAutoFill);
        // A read-only item keeps its prefilled text but is disabled; its value still counts in
        // checkInput and getValues.
        input.setEnabled(!item.cReadOnly);
        if (inputWatcher != null) {
            input.addTextChangedListener(inputWatcher);
        }
        // Full width in this list; beside the send button in the code's row.
        parent.addView(input, parent == this ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return input;
    }

    /** Sends the code to the phone typed in, as the cashier sends its pay code. */
    private void sendTelCode() {
        // If the bank did not ask for a phone, mobile becomes null. The view's context must be a
        // BaseActivity, and both send info and param must be set before the tap.
        telCodeParam.mobile = textOf(phone);
        NetworkParam networkParam = Request.getRequest(telCodeParam, PayServiceMap.GET_PAY_VERIFY_CODE);
        networkParam.progressMessage = "正在获取验证码...";
        networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam, sendVcodeInfo.url, true);
        Request.startRequest(((BaseActivity) getContext()).taskCallback, networkParam, RequestFeature.CANCELABLE);
    }

    /** Every input shown must be filled; the first empty one is marked. */
    public boolean checkInput() {
        // The order decides which field is marked: with both name and phone empty, only the name
        // gets the error and focus.
        for (EditText input : new EditText[] {cardHolderName, idType, cardHolderId, cvv2, expiredDate, phone, telCode}) {
            if (input != null && TextUtils.isEmpty(textOf(input))) {
                // The hint is the item's name, so the message names the field.
                input.setError("请填写" + input.getHint());
                input.requestFocus();
                return false;
            }
        }
        return true;
    }

    public NeedFieldValues getValues() {
        NeedFieldValues values = new NeedFieldValues();
        values.cardHolderName = textOf(cardHolderName);
        values.idType = textOf(idType);
        values.cardHolderId = textOf(cardHolderId);
        values.cvv2 = textOf(cvv2);
        values.expiredDate = textOf(expiredDate);
        values.phone = textOf(phone);
        values.telCode = textOf(telCode);
        return values;
    }

    private static String textOf(EditText input) {
        // Trimmed, so an input holding only spaces counts as empty in checkInput.
        return input == null ? null : input.getText().toString().trim();
    }
}
