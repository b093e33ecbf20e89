/*
 * Fills list rows with a user's bound cards. newView inflates a row and registers four child ids,
 * which bindView later reads back through getViewFromTag. For each card, bindView loads the icon,
 * then shows or hides the bank name, the card tail and the bind time depending on whether each
 * field is empty.
 */
package com.lantalio.pay.activity.manager.bank;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.pay.R;
import com.lantalio.pay.data.response.UCBankListResult;
import com.lantalio.pay.utils.Utils;

import java.util.ArrayList;

/**
 * 我的卡列表
 *
 */
public class UCBankListAdapter extends QSimpleAdapter<UCBankListResult.BankCard> {
    public UCBankListAdapter(Context context, ArrayList<UCBankListResult.BankCard> objects) {
        super(context, objects);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        // The ids registered here are the same four that bindView asks for; a child added to the
        // row layout needs a matching pair of calls.
        View v = inflate(R.layout.pub_pay_uc_bank_list_item_view, parent);
        setIdToTag(v, R.id.pub_pay_imgCard);
        setIdToTag(v, R.id.pub_pay_pub_pay_txBankName);
        setIdToTag(v, R.id.pub_pay_txCardLastNo);
        setIdToTag(v, R.id.pub_pay_txBindTime);
        return v;
    }

    @Override
    protected void bindView(View view, Context context, UCBankListResult.BankCard bankCard, int position) {
        ImageView imgCard = (ImageView) getViewFromTag(view, R.id.pub_pay_imgCard);
        TextView txBankName = (TextView) getViewFromTag(view, R.id.pub_pay_pub_pay_txBankName);
        TextView txCardLastNo = (TextView) getViewFromTag(view, R.id.pub_pay_txCardLastNo);
        TextView txBindTime = (TextView) getViewFromTag(view, R.id.pub_pay_txBindTime);
        // The icon is loaded for every card, with no empty check like the text fields have.
        Utils.fillImage( context , bankCard.icon,imgCard);


        // An empty field hides its view; a filled one shows it again, as a reused row may have
        // hidden it for another card.
        if(!TextUtils.isEmpty(bankCard.bankName)){
            txBankName.setVisibility(View.VISIBLE);
            txBankName.setText(bankCard.bankName);
        }else{
            txBankName.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bankCard.bankCard)){
            txCardLastNo.setVisibility(View.VISIBLE);
            // Shows only the last four characters, so a card string ending in "1234" displays "尾号
            // 1234".
            txCardLastNo.setText("尾号 " + bankCard.bankCard.substring(bankCard.bankCard.length() - 4));
        }else{
            txCardLastNo.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bankCard.openTime)){
            txBindTime.setVisibility(View.VISIBLE);
            // The bind time is shown exactly as the server sent it, after the fixed label.
            txBindTime.setText("绑定时间 " + bankCard.openTime);
        } else {
            txBindTime.setVisibility(View.GONE);
        }

    }
}
