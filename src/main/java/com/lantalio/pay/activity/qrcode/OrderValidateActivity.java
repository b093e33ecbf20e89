/*
 * Asks the user to re-enter the phone number on an order. When it matches the number passed at
 * launch, it opens the launch schema and closes itself on the next resume. The button stays
 * disabled until the field holds exactly 11 characters. A click then checks emptiness, phone
 * format and equality in that order, showing an error tip or an alert at the first check that
 * fails.
 */
package com.lantalio.pay.activity.qrcode;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.constants.Constants;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.view.common.InputView;

public class OrderValidateActivity extends BasePayActivity
{
    public static final String ORDER_PHONE = "order_phone";
    public static final String SCHEMA = "schema";

    private InputView phoneInputView;
    private Button validateBtn;

    private String orderPhone;
    private String schema;

    /**
     * Set once the schema has been opened; the next onResume, when the user comes back to this
     * screen, finishes the activity.
     */
    private boolean onResumeShouldFinished = false;

    /**
     * A null orderPhone means no input can match, so every valid number gets the not-same alert. A
     * null or empty schema means a matching number opens nothing.
     */
    public static void startActivity(IBaseActFrag context, String orderPhone, String schema)
    {
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_PHONE, orderPhone);
        bundle.putString(SCHEMA, schema);
        context.qStartActivity(OrderValidateActivity.class, bundle);
    }

    @Override
    protected void initViewById()
    {
        phoneInputView = (InputView) findViewById(R.id.pub_pay_phone_inputview);
        validateBtn = (Button) findViewById(R.id.pub_pay_bt_order_validate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_layout_activity_ordervalidate);
        setTitleBar("订单验证", true, new TitleBarItem[0]);

        orderPhone = myBundle.getString(ORDER_PHONE);
        schema = myBundle.getString(SCHEMA);
        initEvent();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (onResumeShouldFinished)
        {
            finish();
        }
    }

    private void initEvent()
    {
        validateBtn.setEnabled(false);
        validateBtn.setOnClickListener(new QOnClickListener(this));
        phoneInputView.getInputEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInputView.getInputEditText().addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Counts raw characters, including spaces, so the button can enable before the
                // trimmed value is checked on click.
                validateBtn.setEnabled(s.toString().length() == 11);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                //do nothing
            }
        });

        openSoftinput(phoneInputView.getInputEditText());
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v != null && v.equals(validateBtn))
        {
            // The trimmed text is what gets validated and compared, so surrounding spaces never
            // cause a mismatch with orderPhone.
            String phone = phoneInputView.getInputEditText().getText().toString().trim();
            if (TextUtils.isEmpty(phone))
            {
                showErrorTip(phoneInputView.getInputEditText(),
                        getString(R.string.pub_pay_can_not_be_empty, getString(R.string.pub_pay_phone_num)));
            }
            else if (!BusinessUtils.checkPhoneNumber(phone))
            {
                showErrorTip(phoneInputView.getInputEditText(), R.string.pub_pay_tip_phone_number_error);
            }
            else if (phone.equals(orderPhone))
            {
                //有可能schema是http:// 的
                if (!TextUtils.isEmpty(schema) &&
                        (schema.startsWith(Constants.SCHEME_QUNARAPHONE() + "://")
                                || schema.startsWith(Constants.SCHEME_HTTP() + "://")))
                {
                    StartComponent.gotoScheme(this, schema);
                    onResumeShouldFinished = true;
                }
            }
            else
            {
                qShowAlertMessage(R.string.pub_pay_tp_info_title, R.string.pub_pay_tip_phone_number_notsame);
            }
        }
    }
}
