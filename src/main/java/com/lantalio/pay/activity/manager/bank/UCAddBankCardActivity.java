/*
 * Runs the screen where the user enters the details for one card before it is added to their
 * account. The screen reads a card-bin result, a bank list result and the card number from its
 * extras. It shows only the input rows that the card-bin data marks as needed. Each shown row and
 * the agreement checkbox call refreshBtnState, so the add button is enabled only when every
 * visible row passes its check. The verify-code button starts a request and a 60-second countdown,
 * which a network error, a failure code or onDestroy stops. The add button posts the form; the
 * result either returns RESULT_OK to the caller, leads back to the main screen, or shows an alert.
 */
package com.lantalio.pay.activity.manager.bank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.data.param.UCBankCardBinGetVerifyCodeParam;
import com.lantalio.pay.data.param.UCBankCardBinParam;
import com.lantalio.pay.data.response.UCBankListResult;
import com.lantalio.pay.data.response.UCCardBinResult;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.DatePickerUtils;
import com.lantalio.pay.utils.Utils;
import com.lantalio.pay.view.FormatWatcher;
import com.lantalio.pay.view.common.ClearableEditText;
import com.lantalio.tools.DateTimeUtils;

import java.util.Calendar;

/**
 * 添加银行卡
 *
 */
public class UCAddBankCardActivity extends BasePayActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    private TextView txBankName;
    private ImageView imgBankIcon;
    private TextView txExpiredDate;
    private TextView txBankCardNo;
    private Button btnAdd;
    /**
     * Card number as passed in, possibly with spaces; every request strips whitespace from it
     * before sending.
     */
    private String cardNo;
    /**
     * Supplies needItems, which decides which rows setDatas shows, plus agreementUrl and the
     * httpsBandCardUrl that addRequest posts to.
     */
    private UCCardBinResult ucCardBinResult = null;
    /**
     * Supplies the help pictures cvv2pic and validPic for the two help dialogs in onClick.
     */
    private UCBankListResult ucBankListResult = null;
    private LinearLayout llExpiredDate;
    private LinearLayout llCvv2;
    private LinearLayout llVerifyCode;
    private ClearableEditText edCVV, edPhone, edVerifyCode;
    private Button imgCardHelp;
    private Button imgCVVHelp;
    private Button btnGetVerifyCode;
    /**
     * At most one countdown is kept. The code that replaces or ends it cancels it and sets it to
     * null: a restart in onClick, onNetError, a failed verify-code result, and onDestroy.
     */
    private CountDownTimer countDownTimer;


    /**
     * The bundle keys must match the ones onCreate reads. The bank list goes under
     * "MyBankCardsResult". The card number is stored with putSerializable and read back with
     * getString, which works because the stored value is a String.
     */
    public static void startActivity(IBaseActFrag context, UCCardBinResult cardBinResult ,UCBankListResult bankListResult, String cardNum ){
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyBankCardsResult",bankListResult);
        bundle.putSerializable("UCCardBinResult",cardBinResult);
        bundle.putSerializable("cardNo",cardNum);
        context.qStartActivity(UCAddBankCardActivity.class,bundle);
    }

    /**
     * Same extras as startActivity. On a successful add, the caller gets RESULT_OK for
     * requestCode.
     */
    public static void startActivityForResult(IBaseActFrag context, UCCardBinResult cardBinResult ,UCBankListResult bankListResult, String cardNum, int requestCode ){
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyBankCardsResult",bankListResult);
        bundle.putSerializable("UCCardBinResult",cardBinResult);
        bundle.putSerializable("cardNo",cardNum);
        context.qStartActivityForResult(UCAddBankCardActivity.class,bundle, requestCode);
    }

    @Override
    protected void initViewById() {
        imgBankIcon = (ImageView)findViewById(R.id.pub_pay_pub_pay_imgBankIcon);
        txBankName = (TextView)findViewById(R.id.pub_pay_pub_pay_txBankName);
        txBankCardNo = (TextView)findViewById(R.id.pub_pay_pub_pay_txBankCardNo);
        txExpiredDate = (TextView)findViewById(R.id.pub_pay_txExpiredDate);
        edCVV = (ClearableEditText)findViewById(R.id.pub_pay_edCVV);
        edPhone = (ClearableEditText)findViewById(R.id.pub_pay_edPhone);
        edVerifyCode = (ClearableEditText)findViewById(R.id.pub_pay_edVerifyCode);
        llCvv2 = (LinearLayout)findViewById(R.id.pub_pay_llCvv2);
        llVerifyCode = (LinearLayout)findViewById(R.id.pub_pay_llVerifyCode);
        llExpiredDate = (LinearLayout)findViewById(R.id.pub_pay_llExpiredDate);
        imgCardHelp = (Button) findViewById(R.id.pub_pay_pub_pay_imgCardHelp);
        imgCVVHelp = (Button) findViewById(R.id.pub_pay_imgCVVHelp);
        btnAdd = (Button) findViewById(R.id.pub_pay_btnAdd);
        btnGetVerifyCode = (Button) findViewById(R.id.pub_pay_btnGetVerifyCode);
        cbBind = (CheckBox)findViewById(R.id.pub_pay_cb_bind);
        cbBindText = (TextView)findViewById(R.id.pub_pay_cb_bind_text);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_uc_add_bank_card_page);
        setTitleBar("添加信用卡", true, new TitleBarItem[0]);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Both result keys must be present or the screen closes at once with no listeners set.
        // cardNo is not checked and may be null.
        if (myBundle.containsKey("UCCardBinResult") && myBundle.containsKey("MyBankCardsResult")) {
            ucCardBinResult = (UCCardBinResult) myBundle.getSerializable("UCCardBinResult");
            ucBankListResult = (UCBankListResult) myBundle.getSerializable("MyBankCardsResult");
            cardNo = myBundle.getString("cardNo");
            // Each QOnClickListener(this) sends taps to this activity's onClick, which tells the
            // views apart by identity.
            llExpiredDate.setOnClickListener(new QOnClickListener(this));
            btnAdd.setOnClickListener(new QOnClickListener(this));

            imgCardHelp.setClickable(true);
            imgCardHelp.setOnClickListener(new QOnClickListener(this));
            imgCVVHelp.setClickable(true);
            imgCVVHelp.setOnClickListener(new QOnClickListener(this));
            cbBind.setOnCheckedChangeListener(this);
            // Must run before refreshBtnState, because the button check skips any row that
            // setDatas hid.
            setDatas();
            String cbText = "我已阅读并同意《协议》";
            cbBindText.setText(Html.fromHtml(cbText));
            // Without LinkMovementMethod, the ClickableSpan set below would not receive taps.
            cbBindText.setMovementMethod(LinkMovementMethod.getInstance());
            String agreementText = "《协议》";
            // "《协议》" starts after the seven characters of "我已阅读并同意", so start is 7 and end is 11.
            // The span covers only the bracketed title.
            int start = cbText.indexOf(agreementText);
            int end = start + agreementText.length();
            SpannableString ss = new SpannableString(cbText);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the agreement page only when the server sent a URL; an empty or null
                    // URL makes the tap do nothing.
                    if (!TextUtils.isEmpty(ucCardBinResult.data.agreementUrl)) {
                        qOpenWebView(ucCardBinResult.data.agreementUrl, "常用卡服务协议");
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the default link underline, so the link is marked only by the colour
                    // span below.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0da6df")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Replaces the Html.fromHtml text set above with the spanned version, which is what
            // the user sees.
            cbBindText.setText(ss);
            // Sets the button's first state from the current fields and checkbox, before any text
            // change fires.
            refreshBtnState();

        }
        else{
            finish();
        }
    }

    /**
     * Fills the bank header, then shows or hides each optional row. A row is shown only when its
     * needItems entry exists and its valid string is exactly "true". A shown row gets this
     * activity as TextWatcher so edits re-run refreshBtnState. If needItems is null, no row is
     * changed and the layout's default visibility stays.
     */
    private void setDatas() {
        Utils.fillImage(this, ucCardBinResult.data.logoUrl, imgBankIcon);
        txBankName.setText(ucCardBinResult.data.bankName);
        txBankCardNo.setText(cardNo);

        if (ucCardBinResult.data.needItems != null) {
            if (ucCardBinResult.data.needItems.expiredDate != null && "true".equals(ucCardBinResult.data.needItems.expiredDate.valid)) {
                ((View) txExpiredDate.getParent()).setVisibility(View.VISIBLE);
                txExpiredDate.addTextChangedListener(this);
            } else {
                ((View) txExpiredDate.getParent()).setVisibility(View.GONE);
            }
            if (ucCardBinResult.data.needItems.cvv2 != null && "true".equals(ucCardBinResult.data.needItems.cvv2.valid)) {
                llCvv2.setVisibility(View.VISIBLE);
                edCVV.addTextChangedListener(this);
                imgCVVHelp.setClickable(true);
                imgCVVHelp.setOnClickListener(new QOnClickListener(this));
            } else {
                llCvv2.setVisibility(View.GONE);
            }
            if (ucCardBinResult.data.needItems.phone != null && "true".equals(ucCardBinResult.data.needItems.phone.valid)) {
                ((View) edPhone.getParent()).setVisibility(View.VISIBLE);
                edPhone.addTextChangedListener(this);
                // Added after this activity's watcher. refreshBtnState strips whitespace before it
                // checks the number.
                edPhone.addTextChangedListener(new FormatWatcher(edPhone, FormatWatcher.TYPE_PHONE));
            } else {
                ((View) edPhone.getParent()).setVisibility(View.GONE);
            }
            if (ucCardBinResult.data.needItems.telCode != null && "true".equals(ucCardBinResult.data.needItems.telCode.valid)) {
                llVerifyCode.setVisibility(View.VISIBLE);
                edVerifyCode.addTextChangedListener(this);
                // The verify-code button gets its listener only when the code row is shown.
                btnGetVerifyCode.setOnClickListener(new QOnClickListener(this));
            } else {
                llVerifyCode.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onNetError(NetworkParam param) {
        super.onNetError(param);
        switch ((PayServiceMap) param.key) {
            case UC_GETBANDCARDCODE:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                btnGetVerifyCode.setEnabled(true);
                btnGetVerifyCode.setText("获取验证码");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == imgCVVHelp) {
            // Both help dialogs show nothing when their picture string is empty or null.
            String cvvPic = ucBankListResult.data.cvv2pic;
            if (!TextUtils.isEmpty(cvvPic)) {
                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pub_pay_dialog_image, null, false);
                TextView tvTitle = (TextView) view.findViewById(R.id.pub_pay_title);
                tvTitle.setText("cvv2说明:");
                ImageView iv = (ImageView) view.findViewById(R.id.pub_pay_iv);
                Utils.fillImage(this, ucBankListResult.data.cvv2pic, iv);
                TextView tvContent = (TextView) view.findViewById(R.id.pub_pay_content);
                tvContent.setText("信用卡背面最后三位数(如上图所示)");
                dialog.setView(view);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else if (v == imgCardHelp) {
            String validPic = ucBankListResult.data.validPic;
            if (!TextUtils.isEmpty(validPic)) {
                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pub_pay_dialog_image, null, false);
                TextView tvTitle = (TextView) view.findViewById(R.id.pub_pay_title);
                tvTitle.setText("信用卡有效期说明:");
                ImageView iv = (ImageView) view.findViewById(R.id.pub_pay_iv);
                Utils.fillImage(this, validPic, iv);
                TextView tvContent = (TextView) view.findViewById(R.id.pub_pay_content);
                tvContent.setText("有效期如上图所示");
                dialog.setView(view);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else if (v == btnGetVerifyCode) {
            // Removes the spaces the phone formatter inserts, so "123 4567 8901" becomes
            // "12345678901" before it is checked and sent.
            String phoneNum = edPhone.getText().toString().trim().replaceAll("\\s", "");
            if (TextUtils.isEmpty(phoneNum)) {
                showErrorTip(edPhone, "手机号码不能为空");
                return;
            }
            if (!BusinessUtils.checkPhoneNumber(phoneNum)) {
                showErrorTip(edPhone, "手机号码不正确");
                return;
            }

            // Cancels any running countdown so two timers never write to the same button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            // Sixty seconds with one-second ticks. Each tick disables the button and shows whole
            // seconds left, so 45000 ms shows "(45)". onFinish makes the button usable again.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnGetVerifyCode.setEnabled(false);
                    btnGetVerifyCode.setText("重获验证码(" + (millisUntilFinished / 1000) + ")");
                }

                @Override
                public void onFinish() {
                    btnGetVerifyCode.setEnabled(true);
                    btnGetVerifyCode.setText("获取验证码");
                }
            };

            // The countdown starts before the request is sent, so the button is already disabled
            // while the request is in flight.
            countDownTimer.start();
            UCBankCardBinGetVerifyCodeParam getVerifyParam = new UCBankCardBinGetVerifyCodeParam();
            getVerifyParam.cardId = cardNo.replaceAll("\\s", "");
            getVerifyParam.userName = UCUtils.getInstance().getUsername();
            getVerifyParam.uuid = UCUtils.getInstance().getUuid();
            getVerifyParam.userId = UCUtils.getInstance().getUserid();
            getVerifyParam.mobile = phoneNum;
            Request.startRequest(taskCallback, getVerifyParam, PayServiceMap.UC_GETBANDCARDCODE, new RequestFeature[]{});
        } else if (v == llExpiredDate) {
            // The tag holds the last confirmed Calendar, so the picker reopens on that date; on
            // first use it starts at today.
            Calendar curDayCalendar = (Calendar) txExpiredDate.getTag();
            if(curDayCalendar==null) {
                curDayCalendar = DateTimeUtils.getCurrentDateTime();
            }
            Calendar maxCalendar = DateTimeUtils.getCurrentDateTime();
            // The picker runs from today to 19 years ahead.
            maxCalendar.add(Calendar.YEAR, 19);
            DatePicker datePicker = DatePickerUtils.createDatePicker(getContext(), DateTimeUtils.getCurrentDateTime(), maxCalendar, curDayCalendar,false);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("请选择有效期");
            builder.setView(datePicker);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        Calendar c = Calendar.getInstance();
                        // The Calendar is built from the picker, whose month is zero-based:
                        // picking March 2027 gives month 2, which prints as "03/27". The tag is
                        // stored too, so the next opening starts there.
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (c != null) {
                            txExpiredDate.setTag(c);
                            txExpiredDate.setText(DateTimeUtils.printCalendarByPattern(c, "MM/yy"));
                        }
                    } catch (Exception e) {
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (v == btnAdd) {
            // Reached only while refreshBtnState has the button enabled.
            addRequest();
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshBtnState();
    }

    /**
     * Recomputes the add button from scratch. A row that is not visible never blocks the button. A
     * visible expiry or verify-code row must not be empty, a visible CVV must pass checkCVV2, and
     * a visible phone, with its spaces removed, must pass checkPhoneNumber. The agreement box must
     * be ticked in every case.
     */
    private void refreshBtnState() {
        boolean flag = true;
        if (((View) txExpiredDate.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(txExpiredDate.getText().toString().trim())) {
            flag = false;
        }
        if (llCvv2.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(edCVV.getText().toString().trim()) || !BusinessUtils.checkCVV2(edCVV.getText().toString().trim()))) {
            flag = false;
        }
        if (((View) edPhone.getParent()).getVisibility() == View.VISIBLE && (TextUtils.isEmpty(edPhone.getText().toString().trim()) || !BusinessUtils.checkPhoneNumber(edPhone.getText().toString().trim().replaceAll("\\s", "")))) {
            flag = false;
        }
        if (llVerifyCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edVerifyCode.getText().toString().trim())) {
            flag = false;
        }

        if(!cbBind.isChecked()){
            flag = false;
        }
        btnAdd.setEnabled(flag);

    }
    private void addRequest() {

        // Reads every field whether its row is shown or not, so a hidden row sends whatever text
        // its view holds.
        UCBankCardBinParam param = new UCBankCardBinParam();

        param.cvv2 = edCVV.getText().toString();
        param.userId = UCUtils.getInstance().getUserid();
        param.loginName = UCUtils.getInstance().getUsername();
        param.mobile = edPhone.getText().toString().replaceAll("\\s", "");
        param.cardIdWithNoBlank = cardNo.replaceAll("\\s", "");
        // Splits the "MM/yy" text on "/", so "03/27" gives month "03" and year "27". A hidden expiry
        // row leaves the text empty, and then both are empty.
        param.validMonth = txExpiredDate.getText().toString().split("/")[0];
        param.validYear = txExpiredDate.getText().toString().substring(txExpiredDate.getText().toString().indexOf("/") + 1);
        param.smscode = edVerifyCode.getText().toString();
        // The service key UC_CARD_BIN_ADD is what onMsgSearchComplete switches on to handle the
        // reply.
        NetworkParam networkParam = Request.getRequest(param,PayServiceMap.UC_CARD_BIN_ADD);
        networkParam.progressMessage = "正在提交数据...";
        // The request goes to the httpsBandCardUrl from the card-bin data.
        networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam,ucCardBinResult.data.httpsBandCardUrl , true);
        networkParam.cancelAble = true;
        // The progress message and the BLOCK and CANCELABLE features are applied to this add
        // request; the verify-code request uses none.
        Request.startRequest(taskCallback,networkParam,new RequestFeature[]{RequestFeature.BLOCK, RequestFeature.CANCELABLE});


    }


    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch (((PayServiceMap)param.key)){
            case UC_GETBANDCARDCODE:
                BaseResult baseResult = (BaseResult)param.result;
                if (baseResult.bstatus.code == 0) {
                    showToast(baseResult.bstatus.des);
                } else {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    btnGetVerifyCode.setEnabled(true);
                    btnGetVerifyCode.setText("获取验证码");
                    qShowAlertMessage(R.string.pub_pay_notice,baseResult.bstatus.des);
                }
                break;
            case UC_CARD_BIN_ADD:
                baseResult = (BaseResult)param.result;
                if (baseResult.bstatus.code == 0) {
                    qBackForResult(Activity.RESULT_OK, null);
                }
                else if(baseResult.bstatus.code == 40002){
                    // Kept in a local because inside the anonymous listener "this" means the
                    // listener, not the activity.
                    final UCAddBankCardActivity activity = this;
                    new com.lantalio.framework.view.AlertDialog.Builder(getContext())
                            .setTitle(R.string.pub_pay_notice)
                            .setMessage(baseResult.bstatus.des)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    StartComponent.backtoMainActivity(activity);

                                }
                            })
                            .create().show();
                }
                else{
                    qShowAlertMessage(R.string.pub_pay_notice,baseResult.bstatus.des);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Declared here but filled in initViewById with the other views.
     */
    private CheckBox cbBind;
    private TextView cbBindText;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking or unticking the agreement box re-runs the same check as a text edit.
        refreshBtnState();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no later tick writes to this screen's button after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
