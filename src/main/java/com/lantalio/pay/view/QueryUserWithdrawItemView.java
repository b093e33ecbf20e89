/*
 * One row of the withdrawal history list. The constructor inflates the row layout into this
 * LinearLayout and caches its text views. setData then fills the labels and values from a
 * WithdrawListItem, including the status text colours.
 */
package com.lantalio.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.pay.R;
import com.lantalio.pay.data.response.QueryUserWithdrawRecordResult;

public class QueryUserWithdrawItemView extends LinearLayout {
    private TextView tvCreateTimeName;
    private TextView tvCreateTime;
    private TextView tvWithdrawStatus;
    private TextView tvWithdrawOrderNoName;
    private TextView tvWithdrawOrderNo;
    private TextView tvBankCardNoName;
    private TextView tvBankCardNo;
    private TextView tvAmount;

    public QueryUserWithdrawItemView(Context context) {
        super(context);
        // Attaching to root puts the layout's views directly under this LinearLayout. initViewById
        // can run only after that, because it looks them up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.pub_pay_query_user_withdraw_list_item, this, true);
        initViewById();
    }

    private void initViewById() {
        tvCreateTimeName = (TextView) findViewById(R.id.pub_pay_tv_create_time_name);
        tvCreateTime = (TextView) findViewById(R.id.pub_pay_tv_create_time);
        tvWithdrawStatus = (TextView) findViewById(R.id.pub_pay_tv_withdraw_status);
        tvWithdrawOrderNoName = (TextView) findViewById(R.id.pub_pay_tv_withdraw_order_no_name);
        tvWithdrawOrderNo = (TextView) findViewById(R.id.pub_pay_tv_withdraw_order_no);
        tvBankCardNoName = (TextView) findViewById(R.id.pub_pay_tv_bank_card_no_name);
        tvBankCardNo = (TextView) findViewById(R.id.pub_pay_tv_bank_card_no);
        tvAmount = (TextView) findViewById(R.id.pub_pay_tv_amount);
    }

    public void setData(QueryUserWithdrawRecordResult.WithdrawListItem withdrawListItem) {
        // Three trailing spaces separate the label from the time shown next to it.
        tvCreateTimeName.setText(getResources().getString(R.string.pub_pay_create_time_name) + "   ");
        tvWithdrawOrderNoName.setText(R.string.pub_pay_withdraw_order_no_name);
        tvBankCardNoName.setText(R.string.pub_pay_bank_card_no_name);
        tvCreateTime.setText(withdrawListItem.createTime);
        tvWithdrawOrderNo.setText(withdrawListItem.orderNo);
        tvBankCardNo.setText(withdrawListItem.bankCardNo);
        // The amount is joined to the yuan sign by string concatenation, so it is shown exactly as
        // the record holds it.
        tvAmount.setText("¥" + withdrawListItem.amount);
        // Color.parseColor accepts forms such as #RRGGBB or a colour name and throws
        // IllegalArgumentException for an unknown colour, so a bad status colour in the record
        // makes setData fail.
        tvWithdrawStatus.setTextColor(Color.parseColor(withdrawListItem.statusFontColor));
        tvWithdrawStatus.setBackgroundColor(Color.parseColor(withdrawListItem.statusBgColor));
        tvWithdrawStatus.setText(withdrawListItem.statusMsg);
    }
}
