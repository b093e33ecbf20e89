/*
 * Shows a form for binding a new withdrawal bank card. onCreate reads the bundle that
 * startActivity fills and stops if either serialized result is missing; otherwise refresh() builds
 * the form from the bank at selectedIndex and the prepare result's bindingCardNeedFileds. Text
 * changes in the visible fields re-run onValidateValue to enable or disable the save button.
 * Clicks open a bank picker, request an SMS code behind a 60-second countdown, or submit
 * AddBankCardParam after onStrictValidateValue passes. onMsgSearchComplete and onNetError handle
 * both PayServiceMap replies: a failed code request resets the countdown, and a successful bind
 * either opens WithdrawActivity or returns the new result to the caller.
 */
package com.lantalio.pay.activity.manager.withdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.data.param.AddBankCardParam;
import com.lantalio.pay.data.param.WithdrawVerifyCodeParam;
import com.lantalio.pay.data.response.TTSBalanceInfoResult;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.pay.data.response.WithdrawPrepareResult;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.Utils;
import com.lantalio.pay.view.CardNoWatcher;
import com.lantalio.pay.view.common.ClearableEditText;

import java.util.List;

/**
 * 添加提现银行卡
 * FROM_WITHDRAW_ACTIVITY 从WithdrawActivity添加银行卡
 * FROM_BALANCEACCOUNT_FRAGMENT 从余额账户Fragment添加银行卡
 */

public class AddBankCardActivity extends BasePayActivity implements TextWatcher {

    private static final int REQUEST_CODE_FOR_WITHDRAW_ADD_BANK_CARD = 17;

    /**
     * Values stored under FROM_TAG by startActivity; onMsgSearchComplete compares them to choose
     * between opening WithdrawActivity and returning a result.
     */
    public static final int FROM_WITHDRAW_ACTIVITY = 101;
    public static final int FROM_BALANCEACCOUNT_FRAGMENT = 102;
    public static final String FROM_TAG = "from_tag";

    private WithdrawPrepareResult withdrawPrepareResult;
    private String bankId;
    private String customName;
    private String bankCard;
    private String telNo;
    private String telCode;
    /**
     * Index into bindingCardInfo.bankList for the chosen bank. It starts at 0, so the first bank
     * is shown until the picker dialog changes it.
     */
    private int selectedIndex;
    private TTSBalanceInfoResult balanceInfoResult;
    private int from;
    private int payType;
    /**
     * Holds at most one live countdown. The timer is cancelled and cleared before it is replaced,
     * when a code request fails, and in onDestroy, so no tick can touch the button after the
     * activity is gone.
     */
    private CountDownTimer countDownTimer;

    private LinearLayout llChooseCardbank;
    private ImageView ivWithdrawAddBankIcon;
    private TextView tvWithdrawAddBankName;
    private LinearLayout llBankCardNum;
    private ClearableEditText etBankCardNum;
    private LinearLayout llBankCardName;
    private EditText etBankCardName;
    private LinearLayout llCurrentBankCardNum;
    private TextView tvCurrentBankCardNum;
    private LinearLayout llBankCardVerifyCode;
    private EditText etBankCardVerifyCode;
    private Button btnBankCardVerifyCode;
    private CheckBox cbSaveCard;
    private TextView tvSaveCard;
    private Button addBankCardSaveBtn;

    /**
     * The bundle keys written here must match the keys onCreate reads. The prepare result and the
     * balance result are both required, because onCreate finishes the activity at once if either
     * is null.
     */
    public static void startActivity(IBaseActFrag context, int from, WithdrawPrepareResult withdrawPrepareResult, TTSBalanceInfoResult ttsBalanceInfoResult, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(FROM_TAG, from);
        bundle.putSerializable("WithdrawPrepareResult", withdrawPrepareResult);
        bundle.putSerializable("TTSBalanceResult", ttsBalanceInfoResult);
        context.qStartActivityForResult(AddBankCardActivity.class, bundle, requestCode);
    }

    @Override
    protected void initViewById() {
        llChooseCardbank = (LinearLayout) this.findViewById(R.id.pub_pay_ll_choose_card_bank);
        ivWithdrawAddBankIcon = (ImageView) this.findViewById(R.id.pub_pay_iv_withdraw_add_bank_icon);
        tvWithdrawAddBankName = (TextView) this.findViewById(R.id.pub_pay_tv_withdraw_add_bank_name);
        llBankCardNum = (LinearLayout) this.findViewById(R.id.pub_pay_ll_bank_card_num);
        etBankCardNum = (ClearableEditText) this.findViewById(R.id.pub_pay_et_bank_card_num);
        llBankCardName = (LinearLayout) this.findViewById(R.id.pub_pay_ll_bank_card_name);
        etBankCardName = (EditText) this.findViewById(R.id.pub_pay_et_bank_card_name);
        llCurrentBankCardNum = (LinearLayout) this.findViewById(R.id.pub_pay_ll_current_bank_card_num);
        tvCurrentBankCardNum = (TextView) this.findViewById(R.id.pub_pay_tv_current_bank_card_num);
        llBankCardVerifyCode = (LinearLayout) this.findViewById(R.id.pub_pay_ll_bank_card_verify_code);
        etBankCardVerifyCode = (EditText) this.findViewById(R.id.pub_pay_et_bank_card_verify_code);
        btnBankCardVerifyCode = (Button) this.findViewById(R.id.pub_pay_btn_bank_card_verify_code);
        cbSaveCard = (CheckBox) this.findViewById(R.id.pub_pay_cb_save_card);
        tvSaveCard = (TextView) this.findViewById(R.id.pub_pay_tv_save_card);
        addBankCardSaveBtn = (Button) this.findViewById(R.id.pub_pay_add_bank_card_save_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_add_bank_card);
        setTitleBar("添加提现银行卡", true, new TitleBarItem[0]);

        // Defaults to -1 when the key is absent. Any value other than FROM_BALANCEACCOUNT_FRAGMENT
        // makes a successful bind return its result to the caller instead of opening
        // WithdrawActivity.
        from = myBundle.getInt(FROM_TAG, -1);
        withdrawPrepareResult = (WithdrawPrepareResult) myBundle.getSerializable("WithdrawPrepareResult");
        balanceInfoResult = (TTSBalanceInfoResult) myBundle.getSerializable("TTSBalanceResult");
        // With missing input the activity closes without registering listeners or calling refresh,
        // so no later code runs against null results.
        if (withdrawPrepareResult == null || balanceInfoResult == null) {
            finish();
        } else {
            llChooseCardbank.setOnClickListener(new QOnClickListener(this));
            btnBankCardVerifyCode.setOnClickListener(new QOnClickListener(this));
            addBankCardSaveBtn.setOnClickListener(new QOnClickListener(this));
            // The save option starts checked, so isNeedToBind is sent as "true" unless the user
            // unchecks it.
            cbSaveCard.setChecked(true);
            refresh();
        }
    }


    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the form for the bank at selectedIndex. It runs once from onCreate and again each
     * time the picker selects a different bank.
     */
    private void refresh() {
        // Returns early when the prepare data is missing, which leaves the form unfilled.
        if (withdrawPrepareResult == null || withdrawPrepareResult.data == null) return;
        if (withdrawPrepareResult.data.withdrawInfo == null) return;

        final WithdrawPrepareResult.BindingCardNeedFileds needFields = withdrawPrepareResult.data.bindingCardInfo.bindingCardNeedFileds;
        final WithdrawPrepareResult.Bank withdrawCard = withdrawPrepareResult.data.bindingCardInfo.bankList.get(selectedIndex);
        bankId = withdrawCard.bankId;
        // A row is shown only when the server flag's valid field is exactly the string "true"; a
        // null flag or any other text hides the row. Hidden rows are then skipped by both
        // validators.
        if (needFields.bankCard != null && "true".equals(needFields.bankCard.valid)) {
            llBankCardNum.setVisibility(View.VISIBLE);
            // The field is cleared on every refresh, so switching banks drops earlier input. On
            // later refreshes this listener is already attached, so clearing the field also
            // re-checks the save button.
            etBankCardNum.setText("");
            etBankCardNum.addTextChangedListener(this);
            etBankCardNum.addTextChangedListener(new CardNoWatcher(etBankCardNum));
        } else {
            llBankCardNum.setVisibility(View.GONE);
        }

        if (needFields.customerName != null && "true".equals(needFields.customerName.valid)) {
            llBankCardName.setVisibility(View.VISIBLE);
            etBankCardName.setText("");
            etBankCardName.addTextChangedListener(this);
        } else {
            llBankCardName.setVisibility(View.GONE);
        }

        if (needFields.telCode != null && "true".equals(needFields.telCode.valid)) {
            llBankCardVerifyCode.setVisibility(View.VISIBLE);
            etBankCardVerifyCode.setText("");
            etBankCardVerifyCode.addTextChangedListener(this);
        } else {
            llBankCardVerifyCode.setVisibility(View.GONE);
        }

        Utils.fillImage(this, withdrawCard.picUrl, ivWithdrawAddBankIcon);
        tvWithdrawAddBankName.setText(withdrawCard.bankName);
        tvWithdrawAddBankName.setOnClickListener(new QOnClickListener(this));
        // Removing before adding keeps this activity registered only once on the bank name,
        // however often refresh runs. A change of bank name then re-checks the save button.
        tvWithdrawAddBankName.removeTextChangedListener(this);
        tvWithdrawAddBankName.addTextChangedListener(this);
        // Whether mobile is set decides what is shown, but displayMobile is the text displayed.
        // With no mobile, only the label prefix appears.
        if (!TextUtils.isEmpty(withdrawPrepareResult.data.mobile)) {
            tvCurrentBankCardNum.setText("当前账户  " + withdrawPrepareResult.data.displayMobile);
        } else {
            tvCurrentBankCardNum.setText("当前账户  ");
        }
        // Snapshot of the current form values. The save handler reads them again before
        // submitting, so these copies are not what gets sent.
        bankCard = etBankCardNum.getText().toString().trim();
        customName = etBankCardName.getText().toString().trim();
        telNo = withdrawPrepareResult.data.mobile;
        telCode = etBankCardVerifyCode.getText().toString().trim();
        tvSaveCard.setOnClickListener(new QOnClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == null) return;
        // Tapping either the bank name or its row opens the same single-choice dialog.
        if (v.equals(tvWithdrawAddBankName) || v.equals(llChooseCardbank)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // The current selectedIndex is pre-checked. Picking the same bank only closes the
            // dialog, while a different one updates the index and rebuilds the form through
            // refresh.
            builder.setTitle("请选择银行").setSingleChoiceItems(new AddBanksAdapter(getContext(), withdrawPrepareResult.data.bindingCardInfo.bankList), selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (selectedIndex != which) {
                        selectedIndex = which;
                        refresh();
                    }
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        } else if (v.equals(btnBankCardVerifyCode)) {
            // The phone number comes from the prepare result's mobile, copied into telNo by
            // refresh, and not from any field the user types in.
            String phoneNum = telNo;
            if (TextUtils.isEmpty(phoneNum)) {
                showErrorTip(etBankCardVerifyCode, "手机号码不能为空");
                return;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The timer runs 60000 ms with ticks every 1000 ms. The label shows whole seconds left
            // by integer division, so 45500 ms shows 45. Each tick keeps the button disabled, and
            // onFinish restores the button and its original label.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnBankCardVerifyCode.setEnabled(false);
                    btnBankCardVerifyCode.setText("重获验证码(" + millisUntilFinished / 1000 + ")");
                }

                @Override
                public void onFinish() {
                    btnBankCardVerifyCode.setEnabled(true);
                    btnBankCardVerifyCode.setText("获取验证码");
                }
            };
            // The countdown starts before the request is sent, so the button stays locked while
            // the request is pending. The failure paths in both callbacks undo this.
            countDownTimer.start();

            WithdrawVerifyCodeParam verifyCodeParam = new WithdrawVerifyCodeParam();
            verifyCodeParam.userId = UCUtils.getInstance().getUserid();
            verifyCodeParam.mobile = phoneNum;
            verifyCodeParam.vcodeBusiType = "1";

            NetworkParam verifyCodeNetworkParam = Request.getRequest(verifyCodeParam, PayServiceMap.WITHDRAW_VERIFY_CODE);
            verifyCodeNetworkParam.progressMessage = "正在获取验证码...";
            verifyCodeNetworkParam.dataBuilder = PayDataBuilder.createDataBuilder(verifyCodeNetworkParam, withdrawPrepareResult.data.urls.sendVcodeInfo, true);
            // The marker "1" is read back from param.ext in both callbacks. The countdown is reset
            // only for requests carrying this marker.
            verifyCodeNetworkParam.ext = "1";
            Request.startRequest(taskCallback, verifyCodeNetworkParam, new RequestFeature[]{RequestFeature.CANCELABLE});

        } else if (v.equals(addBankCardSaveBtn)) {

            // Sends nothing when a visible field is empty; onStrictValidateValue has then already
            // shown a tip on that field.
            if (onStrictValidateValue()) {
                // All whitespace is removed from the card number, so "6222 0200 1234" is sent as
                // "622202001234".
                bankCard = etBankCardNum.getText().toString().trim().replaceAll("\\s", "");
                customName = etBankCardName.getText().toString().trim();
                telNo = withdrawPrepareResult.data.mobile;
                telCode = etBankCardVerifyCode.getText().toString().trim();

                // The bank is taken again from selectedIndex rather than from the bankId field, so
                // it always matches what the picker shows.
                final WithdrawPrepareResult.Bank withdrawCard = withdrawPrepareResult.data.bindingCardInfo.bankList.get(selectedIndex);

                AddBankCardParam param = new AddBankCardParam();
                param.userId = UCUtils.getInstance().getUserid();
                param.bankId = withdrawCard.bankId;
                param.bankCard = bankCard;
                param.customerName = customName;
                param.telNo = telNo;
                param.telCode = telCode;
                // Sends the checkbox state as the text "true" or "false".
                param.isNeedToBind = new Boolean(cbSaveCard.isChecked()).toString();

                NetworkParam networkParam = Request.getRequest(param, PayServiceMap.WITHDRAW_ADD_BANK_CARD);
                networkParam.progressMessage = "努力加载中...";
                networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam, withdrawPrepareResult.data.urls.createNewBindingCard, true);
                Request.startRequest(taskCallback, networkParam, new RequestFeature[]{RequestFeature.BLOCK, RequestFeature.CANCELABLE});
            }

        } else if (v.equals(tvSaveCard)) {
            // Tapping the label toggles the checkbox, making the label a second touch target.
            cbSaveCard.setChecked(!cbSaveCard.isChecked());
        }
    }

    // "添加提现银行卡"的保存按钮是否可点击
    private boolean onValidateValue() {
        // Every check runs with no early return. Any visible field that is empty after trimming
        // sets the result to false. Rows set to GONE by refresh are skipped, so fields the bank
        // does not require never block saving.
        boolean result = true;
        if (tvWithdrawAddBankName.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tvWithdrawAddBankName.getText().toString().trim())) {
                result = false;
            }
        }
        if (llBankCardNum.getVisibility() == View.VISIBLE && etBankCardNum.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etBankCardNum.getText().toString().trim())) {
                result = false;
            }
        }
        if (llBankCardName.getVisibility() == View.VISIBLE && etBankCardName.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etBankCardName.getText().toString().trim())) {
                result = false;
            }
        }
        // The shown account text always starts with a label prefix that is not empty after
        // trimming, so this check passes whenever the view is visible.
        if (tvCurrentBankCardNum.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tvCurrentBankCardNum.getText().toString().trim())) {
                result = false;
            }
        }
        if (llBankCardVerifyCode.getVisibility() == View.VISIBLE && etBankCardVerifyCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etBankCardVerifyCode.getText().toString().trim())) {
                result = false;
            }
        }
        return result;
    }

    // 验证银行卡号、持卡人姓名、验证码是否为空
    private boolean onStrictValidateValue() {
        // Checks card number, then name, then code, and stops at the first empty visible field.
        // Only one error tip is shown, placed on that field.
        if (llBankCardNum.getVisibility() == View.VISIBLE && etBankCardNum.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(etBankCardNum.getText().toString().trim())) {
            showErrorTip(etBankCardNum, "储蓄卡号不能为空");
            return false;
        }
        if (llBankCardName.getVisibility() == View.VISIBLE && etBankCardName.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(etBankCardName.getText().toString().trim())) {
            showErrorTip(etBankCardName, "持卡人姓名不能为空");
            return false;
        }
        if (llBankCardVerifyCode.getVisibility() == View.VISIBLE && etBankCardVerifyCode.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(etBankCardVerifyCode.getText().toString().trim())) {
            showErrorTip(etBankCardVerifyCode, "验证码不能为空");
            return false;
        }

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //NOT use
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit of any field this activity is registered on, so the save button's
        // state follows the form as the user types.
        addBankCardSaveBtn.setEnabled(onValidateValue());
    }

    @Override
    public void afterTextChanged(Editable s) {
        //NOT use
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only PayServiceMap requests are handled here. Other keys get only the superclass
        // handling.
        if (param.key instanceof PayServiceMap) {
            switch ((PayServiceMap) param.key) {
                case WITHDRAW_VERIFY_CODE:
                    TTSPayResult verifyCodeResult = (TTSPayResult) param.result;
                    String type = (String) param.ext;
                    // The server message is shown as a toast whether the code request succeeded or
                    // failed.
                    showToast(verifyCodeResult.statusmsg);
                    // A status other than "0" on a marked request stops the countdown and restores
                    // the button at once, so the user can ask for a new code without waiting 60
                    // seconds.
                    if (!verifyCodeResult.status.equals("0") && type.equals("1")) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (btnBankCardVerifyCode != null) {
                            btnBankCardVerifyCode.setEnabled(true);
                            btnBankCardVerifyCode.setText("获取验证码");
                        }
                    }
                    break;
                case WITHDRAW_ADD_BANK_CARD:
                    WithdrawPrepareResult wpResult = (WithdrawPrepareResult) param.result;
                    // Success needs both flag to be true and status to be "0". Anything else shows
                    // an alert and keeps the form open for another try.
                    if (wpResult.flag && wpResult.status.equals("0")) {
                        if (from == FROM_BALANCEACCOUNT_FRAGMENT) {
                            // When opened from the balance account screen, the new prepare result
                            // goes forward to WithdrawActivity. Otherwise it is handed back with
                            // RESULT_OK under the same "WithdrawPrepareResult" key that onCreate
                            // reads.
                            WithdrawActivity.startActivity(this, wpResult, balanceInfoResult);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("WithdrawPrepareResult", wpResult);
                            qBackForResult(RESULT_OK, bundle);
                        }
                        showToast(wpResult.statusmsg);
                        finish();
                    } else {
                        qShowAlertMessage("提示", wpResult.statusmsg);
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        // Network errors for the code request are handled here without calling the superclass: a
        // marked request restores the button. Every other key falls through to the superclass.
        if (param.key instanceof PayServiceMap) {
            switch ((PayServiceMap) param.key) {
                case WITHDRAW_VERIFY_CODE:
                    String type = (String) param.ext;
                    if (type.equals("1")) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (btnBankCardVerifyCode != null) {
                            btnBankCardVerifyCode.setEnabled(true);
                            btnBankCardVerifyCode.setText("获取验证码");
                        }
                    }
                    break;
                default:
                    super.onNetError(param);
                    break;
            }
        } else {
            super.onNetError(param);
        }
    }

    //adapter
    private static final class AddBanksAdapter extends QSimpleAdapter<WithdrawPrepareResult.Bank> {

        public AddBanksAdapter(Context context, List<WithdrawPrepareResult.Bank> objects) {
            super(context, objects);
        }

        @Override
        protected View newView(Context context, ViewGroup parent) {
            View view = inflate(R.layout.pub_pay_common_card_bank_item, parent);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.pub_pay_tv_bank_name);
            // Adds 10 dp of space above and below each row, converted to pixels by
            // BitmapHelper.dip2px.
            view.setPadding(0, BitmapHelper.dip2px(10), 0, BitmapHelper.dip2px(10));
            view.setTag(viewHolder);
            return view;
        }

        @Override
        protected void bindView(View view, Context context, WithdrawPrepareResult.Bank item, int position) {
            // The holder stored as the tag in newView is reused here, so binding a row only sets
            // its text.
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.tvName.setText(item.bankName);
        }

        static class ViewHolder {
            TextView tvName;
        }
    }

}
