/*
 * Takes a card number from the user, groups it in fours while typing, and sends it to a card BIN
 * lookup at the appCardBinUrl from the UCBankListResult that startActivityForResult put in the
 * bundle. When the lookup reply has userStatus 0, UCAddBankCardActivity opens, and its RESULT_OK
 * is passed back to this activity's caller as RESULT_OK. When userStatus is 2,
 * toRequestAccountGetItem asks for the balance account, and success opens password creation.
 * Requests start from onClick or toRequestAccountGetItem, and their replies come back through
 * onMsgSearchComplete, where some failure codes clear the cookies and offer a login.
 */
package com.lantalio.pay.activity.manager.bank;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lantalio.framework.utils.dlg.QDlgFragBuilder;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.activity.manager.balance.TTSPaymentBalancePswCreateActivity;
import com.lantalio.pay.data.param.TTSAccountGetItemParam;
import com.lantalio.pay.data.param.UCBankCardBinForAddCardParam;
import com.lantalio.pay.data.response.TTSAccountGetItemResult;
import com.lantalio.pay.data.response.UCBankListResult;
import com.lantalio.pay.data.response.UCCardBinResult;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的银行卡输入卡号界面
 */
public class UCBankNoInputActivity extends BasePayActivity {
    /**
     * Request code for UCAddBankCardActivity; its RESULT_OK is passed on to this activity's
     * caller.
     */
    public static final int REQUEST_CODE_CARDBIN = 0;
    /**
     * Request code for the login intent started from the account-item failure dialog;
     * onActivityResult has no case for it.
     */
    public static final int REQUEST_CODE_FOR_LOGIN = 1;

    private ImageView input_item_del_btn;
    private EditText etBankCardNum;
    private Button btnNextStep;
    /**
     * Read in onClick for appCardBinUrl, and passed on to UCAddBankCardActivity.
     */
    private UCBankListResult ucBankListResult;

    /**
     * Writes the key MyBankCardsResult, which both this activity and UCBankListFragment read.
     */
    public static void startActivityForResult(IBaseActFrag context, UCBankListResult ucBankListResult , int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyBankCardsResult", ucBankListResult);
        context.qStartActivityForResult(UCBankNoInputActivity.class, bundle, requestCode);
    }

    @Override
    protected void initViewById() {
        etBankCardNum = (EditText) findViewById(R.id.pub_pay_etBankCardNum);
        btnNextStep = (Button) findViewById(R.id.pub_pay_btnNextStep);
        input_item_del_btn = (ImageView) findViewById(R.id.pub_pay_input_item_del_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_uc_bank_no_input_page);

        setTitleBar("添加信用卡", true, new TitleBarItem[0]);

        if (myBundle.containsKey("MyBankCardsResult")) {
            ucBankListResult = (UCBankListResult) myBundle.getSerializable("MyBankCardsResult");
        } else {
            this.finish();
        }

        // The clear button stays hidden until the field has text; the text watcher then shows or
        // hides it.
        input_item_del_btn.setVisibility(View.GONE);
        input_item_del_btn.setClickable(true);
        input_item_del_btn.setOnClickListener(new QOnClickListener(this));

        btnNextStep.setEnabled(false);//默认银行卡输入框为空，进行 禁用下一步按钮

        etBankCardNum.addTextChangedListener(new TextWatcher() {
                                                 @Override
                                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                 }

                                                 @Override
                                                 public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                     // Strips all whitespace, then rebuilds the number in
                                                     // groups of four.
                                                     String str = s.toString().replaceAll("\\s", "");

                                                     StringBuilder sb = new StringBuilder();

                                                     for (int i = 0; i < str.length(); i++) {
                                                         // Only every fourth index starts a group, and the
                                                         // substring end is clamped to the length, so
                                                         // "622202" becomes "6222 02".
                                                         if (i % 4 == 0) {
                                                             sb.append(str.substring(i, i + 4 > str.length() ? str.length() : i + 4)).append(" ");
                                                         }
                                                     }
                                                     // setText calls this callback again. On that second
                                                     // pass the rebuilt string equals the field text, so
                                                     // this check ends the loop. For example, typing "5"
                                                     // after "6222" gives "62225", which is rewritten to
                                                     // "6222 5" and then left alone.
                                                     if (!sb.toString().trim().equals(etBankCardNum.getText().toString())) {
                                                         etBankCardNum.setText(sb.toString().trim());//写入每四位加空格分组后的卡号
                                                         // The cursor always moves to the end, even when the
                                                         // user edited in the middle.
                                                         etBankCardNum.setSelection(etBankCardNum.getText().toString().length());//然后把光标移动到最后
                                                     }

                                                     // The next button and the clear button follow
                                                     // whether the field has any text.
                                                     if (!TextUtils.isEmpty(etBankCardNum.getText().toString())) {
                                                         btnNextStep.setEnabled(true);
                                                         input_item_del_btn.setVisibility(View.VISIBLE);
                                                     } else {
                                                         btnNextStep.setEnabled(false);
                                                         input_item_del_btn.setVisibility(View.GONE);
                                                     }
                                                 }

                                                 @Override
                                                 public void afterTextChanged(Editable s) {
                                                 }
                                             }
        );
        etBankCardNum.setFocusable(true);
        etBankCardNum.setFocusableInTouchMode(true);
        etBankCardNum.requestFocus();
        // Shows the soft keyboard 300 ms after onCreate, from the Timer's own thread. The task
        // then cancels the timer so its thread can end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        etBankCardNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etBankCardNum, 0);
                timer.cancel();
            }

        }, 300);
        btnNextStep.setOnClickListener(new QOnClickListener(this));


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(btnNextStep)) {
            UCBankCardBinForAddCardParam param = new UCBankCardBinForAddCardParam();
            // Grouping spaces are removed before sending, so "6222 02" is sent as "622202".
            param.cardNo = etBankCardNum.getText().toString().replaceAll("\\s", "");
            param.userId = UCUtils.getInstance().getUserid();
            NetworkParam networkParam = Request.getRequest(param, PayServiceMap.UC_CARD_BIN);
            networkParam.progressMessage = "正在获取数据...";
            // The lookup goes to the appCardBinUrl from the list result handed in, so
            // ucBankListResult must be set before this click.
            networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam,
                    ucBankListResult.data.appCardBinUrl, true);
            networkParam.cancelAble = true;
            Request.startRequest(taskCallback, networkParam, RequestFeature.BLOCK,
                    RequestFeature.CANCELABLE);
        } else if (v.equals(input_item_del_btn)) {
            // Clearing the text runs the watcher, which disables the next button and hides this
            // clear button.
            etBankCardNum.setText("");
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((PayServiceMap) param.key) {
            case UC_CARD_BIN: {
                UCCardBinResult ucCardBinResult = (UCCardBinResult) param.result;
                // Status 0 is success. After that, only userStatus 0 and 2 lead anywhere; other
                // values do nothing.
                if (ucCardBinResult.status == 0) {
                    if (ucCardBinResult.data.userStatus == 0) {
                        // The card number passed on is the field text, which still has its
                        // grouping spaces.
                        UCAddBankCardActivity.startActivityForResult(this,
                                ucCardBinResult, ucBankListResult, etBankCardNum.getText().toString(), REQUEST_CODE_CARDBIN);
                    } else if (ucCardBinResult.data.userStatus == 2) {
                        toRequestAccountGetItem();
                    }
                } else {
                    qShowAlertMessage(R.string.pub_pay_notice, ucCardBinResult.statusmsg);
                }
            }
            break;
            case TTS_ACCOUNT_GET_ITEM: {
                TTSAccountGetItemResult getItemResult = (TTSAccountGetItemResult) param.result;
                if (getItemResult.bstatus.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TTSAccountGetItemResult", getItemResult);
                    // Started without a request code, so finishing password creation does not come
                    // back through onActivityResult here.
                    qStartActivity(TTSPaymentBalancePswCreateActivity.class, bundle);
                } else if (getItemResult.bstatus.code == 500
                        || getItemResult.bstatus.code == 42
                        || getItemResult.bstatus.code == 43) {
                    // Codes 500, 42 and 43 clear the cookies and show a dialog. Its button starts
                    // a login view intent with the extra loginT set to 4, under
                    // REQUEST_CODE_FOR_LOGIN.
                    UCUtils.getInstance().removeCookie();
                    QDlgFragBuilder.newInstance(getContext(),
                            getString(R.string.pub_pay_notice),
                            getItemResult.bstatus.des,
                            getString(R.string.pub_pay_uc_login),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("loginT",4);
                                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://usercenter.example/login"))
                                            .putExtras(bundle), REQUEST_CODE_FOR_LOGIN);
                                }
                            }, -1).show();
                } else {
                    qShowAlertMessage(R.string.pub_pay_notice, getItemResult.bstatus.des);
                }
            }
            break;
        }
    }

    /**
     * 检查账户状态
     */
    public void toRequestAccountGetItem() {
        TTSAccountGetItemParam ttsAccountGetItemParam = new TTSAccountGetItemParam();
        ttsAccountGetItemParam.userid = UCUtils.getInstance().getUserid();
        ttsAccountGetItemParam.uname = UCUtils.getInstance().getUsername();
        ttsAccountGetItemParam.uuid = UCUtils.getInstance().getUuid();
        Request.startRequest(taskCallback, ttsAccountGetItemParam, PayServiceMap.TTS_ACCOUNT_GET_ITEM, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CARDBIN: {
                // A saved card is reported upward as RESULT_OK, which makes UCBankListFragment
                // reload its list.
                qBackForResult(Activity.RESULT_OK, null);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the base class has handled the back press.
        hideSoftInput();
    }
}
