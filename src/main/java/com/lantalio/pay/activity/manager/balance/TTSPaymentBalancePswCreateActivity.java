/*
 * Android screen that collects the details needed to open a balance account with a transaction
 * password, then submits them to the pay service. onCreate reads a serialized
 * TTSAccountGetItemResult and a certificate-type index from myBundle and closes the screen if the
 * result is missing; initView then shows only the form rows whose createItem entries are valid.
 * onClick routes taps to the certificate-type dialog, the verification-code request with its
 * 60-second CountDownTimer, the agreement page, the help tip and doCreate, which checks only the
 * visible rows before sending a blocking create request. onMsgSearchComplete and onNetError handle
 * both responses. countDownTimer is shared by the phone watcher, the timer callbacks and the
 * response handlers, and null means no countdown is running.
 */
package com.lantalio.pay.activity.manager.balance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.view.AlertDialog;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.data.param.TTSBalanceCreatePswParam;
import com.lantalio.pay.data.response.TTSAccountGetItemResult;
import com.lantalio.pay.data.response.TTSBalanceAccountVerifyCodeParam;
import com.lantalio.pay.data.response.TTSBalanceAccountVerifyCodeResult;
import com.lantalio.pay.data.response.TTSBalanceCreatePswResult;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.view.FormatWatcher;
import com.lantalio.pay.view.common.ClearableEditText;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.log.QLog;

/**
 * 创建交易密码
 */
public class TTSPaymentBalancePswCreateActivity extends BasePayActivity {

    /** 余额账户是否需要去激活 */
    public static final String BALANCE_ACCOUNT_IS_NEED_ACTIVE = "balance_account_is_need_active";
    /** 按钮失效时间 */
    public static final int TIME_WAIT = 60;
    /** 证件类型 身份证 */
    private static final String IDENTITY_TYPE_IDCARDNUM = "IDENTITYCARD";

    /** 手机号 */
    private LinearLayout llPhone;
    private ClearableEditText etPhone;
    /** 验证码 */
    private LinearLayout llVerifyCode;
    private ClearableEditText etVerifyCode;
    private Button btnGetVerifyCode;
    /**
     * Non-null only while a countdown runs. onFinish, both error paths and onDestroy set it back
     * to null, and the phone watcher uses it to decide whether it may toggle the button.
     */
    private CountDownTimer countDownTimer;
    /** 证件类型 */
    private LinearLayout llCertType;
    private TextView tvCertType;
    /**
     * Titles of createItem.identitytype.values in the same order, so selCertTypeIndex addresses
     * both lists. Only filled when the type row is shown.
     */
    private String[] certTypes;
    /**
     * Read from myBundle with getInt, so it is 0 when no key was saved. Updated by the type dialog
     * and written back in onSaveInstanceState.
     */
    private int selCertTypeIndex;
    /** 证件号码 */
    private LinearLayout llCertNum;
    private ClearableEditText etCertNum;
    /** 交易密码 */
    private LinearLayout llPassword;
    private EditText etPassword;
    /** 确认交易密码 */
    private LinearLayout llConfirmPassword;
    private EditText etConfirmPassword;
    /** 协议 */
    private LinearLayout llAgreement;
    private TextView tvAgreement;
    /** 帮助 */
    private ImageView ivHelp;
    /** checkbox */
    private CheckBox cb;
    /** 创建 */
    private Button btnCreate;

    /**
     * Server description of the form. data.createItem decides which rows appear, and
     * data.createHttpsURL is where doCreate sends the request.
     */
    private TTSAccountGetItemResult getItemResult;
    /**
     * Created once in initView and later switched between TYPE_ID and TYPE_NORMAL instead of
     * replaced, so only one format watcher is ever attached to etCertNum.
     */
    private FormatWatcher formatWatcher;// 证件号码输入过滤

    @Override
    protected void initViewById() {
        btnCreate = (Button) findViewById(R.id.pub_pay_btn_create);
        llPhone = (LinearLayout) findViewById(R.id.pub_pay_ll_phone);
        etPhone = (ClearableEditText) findViewById(R.id.pub_pay_et_phone);
        llVerifyCode = (LinearLayout) findViewById(R.id.pub_pay_ll_verify_code);
        etVerifyCode = (ClearableEditText) findViewById(R.id.pub_pay_et_verify_code);
        btnGetVerifyCode = (Button) findViewById(R.id.pub_pay_btn_get_verify_code);
        llCertType = (LinearLayout) findViewById(R.id.pub_pay_ll_cert_type);
        tvCertType = (TextView) findViewById(R.id.pub_pay_tv_cert_type);
        llCertNum = (LinearLayout) findViewById(R.id.pub_pay_ll_cert_num);
        etCertNum = (ClearableEditText) findViewById(R.id.pub_pay_et_cert_num);
        llPassword = (LinearLayout) findViewById(R.id.pub_pay_ll_password);
        llConfirmPassword = (LinearLayout) findViewById(R.id.pub_pay_ll_confirm_password);
        etPassword = (EditText) findViewById(R.id.pub_pay_et_password);
        etConfirmPassword = (EditText) findViewById(R.id.pub_pay_et_confirm_password);
        llAgreement = (LinearLayout) findViewById(R.id.pub_pay_ll_agreement);
        tvAgreement = (TextView) findViewById(R.id.pub_pay_tv_agreement);
        ivHelp = (ImageView) findViewById(R.id.pub_pay_iv_help);
        cb = (CheckBox) findViewById(R.id.pub_pay_cb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_tts_payment_banlance_psw_create);
        // The flag defaults to false when absent. It only changes the title: completing account
        // information versus opening a balance account.
        if(myBundle.getBoolean(BALANCE_ACCOUNT_IS_NEED_ACTIVE, false)) {
            setTitleBar("完善去哪儿网账户信息", true, new TitleBarItem[0]);
        } else {
            setTitleBar("开通余额账户", true, new TitleBarItem[0]);
        }
        if (myBundle != null) {
            getItemResult = (TTSAccountGetItemResult) myBundle.getSerializable("TTSAccountGetItemResult");
            selCertTypeIndex = myBundle.getInt("selCertTypeIndex");
        }

        // Without the item result there is nothing to build the form from, so the screen closes
        // before any listener is attached.
        if (getItemResult == null || getItemResult.data == null) {
            finish();
        } else {
            etPhone.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Enables the get-code button only when the phone field has text, but leaves
                    // the button alone while a countdown runs, so typing cannot undo the disabled
                    // state set by onTick.
                    if (s != null && s.length() > 0) {
                        if (countDownTimer == null) {
                            btnGetVerifyCode.setEnabled(true);
                        }
                    } else {
                        if (countDownTimer == null) {
                            btnGetVerifyCode.setEnabled(false);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Whatever characters the field ends up holding, every read of the phone strips
            // whitespace with replaceAll before it is checked or sent.
            etPhone.addTextChangedListener(new FormatWatcher(etPhone, FormatWatcher.TYPE_PHONE));

            // 初始化界面
            initView();
        }
    }

    private void initView() {
        // 若UC绑定手机号，自动填充
        String phone = UCUtils.getInstance().getPhone();
        // Prefills only a phone whose prefix number is 86. This runs after the watcher above is
        // attached, so setText also enables the get-code button; setSelection moves the cursor to
        // the end.
        if (!TextUtils.isEmpty(phone) && "86".equals(UCUtils.getInstance().getPreNum())) {
            etPhone.setText(phone);
            etPhone.setSelection(etPhone.getText().toString().length());
        }

        final TTSAccountGetItemResult.CreateItem createItem = getItemResult.data.createItem;

        // With no createItem the form has no rows to show, so the screen closes.
        if (createItem == null) {
            finish();
            return;
        }

        // 手机号
        if (createItem.phoneNum != null && createItem.phoneNum.valid) {
            llPhone.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.GONE);
        }
        // 验证码
        if (createItem.identitycode != null && createItem.identitycode.valid) {
            // The click listener is attached only when the row is visible, so a hidden button
            // never triggers a code request.
            llVerifyCode.setVisibility(View.VISIBLE);
            // 获取验证码
            btnGetVerifyCode.setOnClickListener(new QOnClickListener(this));
        } else {
            llVerifyCode.setVisibility(View.GONE);
        }
        // The null check keeps a second call to initView from stacking another watcher on the same
        // field.
        if (formatWatcher == null) {
            formatWatcher = new FormatWatcher(etCertNum, FormatWatcher.TYPE_ID);
            etCertNum.addTextChangedListener(formatWatcher);
        }

        // 证件类型
        if (createItem.identitytype != null && createItem.identitytype.valid) {
            // An empty value list hides the row even when the entry is valid, which leaves
            // certType empty in doCreate.
            if (ArrayUtils.isEmpty(createItem.identitytype.values)) {
                llCertType.setVisibility(View.GONE);
            } else {
                llCertType.setVisibility(View.VISIBLE);
                llCertType.setOnClickListener(new QOnClickListener(this));
                certTypes = new String[createItem.identitytype.values.size()];
                for (int i = 0; i < certTypes.length; i++) {
                    certTypes[i] = createItem.identitytype.values.get(i).title;
                }
                // certTypes mirrors values index for index, so the same selCertTypeIndex picks
                // both the shown title and the name compared below.
                tvCertType.setText(certTypes[selCertTypeIndex]);
                // The identity-card type restricts input to digits, space, x and X with at most 20
                // characters. Any other type accepts any character up to 64, so a 30-character
                // passport number is accepted.
                if (IDENTITY_TYPE_IDCARDNUM.equals(createItem.identitytype.values.get(selCertTypeIndex).name)) {
                    InputFilter keyFilter = DigitsKeyListener.getInstance(" 0123456789xX");
                    // setFilters replaces the whole filter array, so switching types also drops
                    // the previous digit filter.
                    etCertNum.setFilters(new InputFilter[] {keyFilter, new InputFilter.LengthFilter(20)});
                    formatWatcher.setType(FormatWatcher.TYPE_ID);
                } else {
                    etCertNum.setFilters(new InputFilter[] {new InputFilter.LengthFilter(64)});
                    formatWatcher.setType(FormatWatcher.TYPE_NORMAL);
                }
            }
        } else {
            llCertType.setVisibility(View.GONE);
        }
        // 证件号码
        if (createItem.cardNo != null && createItem.cardNo.valid) {
            llCertNum.setVisibility(View.VISIBLE);
        } else {
            llCertNum.setVisibility(View.GONE);
        }
        // 交易密码
        if (createItem.payPassword != null && createItem.payPassword.valid) {
            llPassword.setVisibility(View.VISIBLE);
            llConfirmPassword.setVisibility(View.VISIBLE);
        } else {
            llPassword.setVisibility(View.GONE);
            llConfirmPassword.setVisibility(View.GONE);
        }
        // 协议
        if (createItem.readContent != null && createItem.readContent.valid) {
            llAgreement.setVisibility(View.VISIBLE);
            // 服务协议
            tvAgreement.setOnClickListener(new QOnClickListener(this));
        } else {
            llAgreement.setVisibility(View.GONE);
        }

        // 创建
        btnCreate.setOnClickListener(new QOnClickListener(this));
        // 帮助
        ivHelp.setOnClickListener(new QOnClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written into myBundle under the same keys onCreate reads from, before the base class
        // saves its state.
        myBundle.putSerializable("TTSAccountGetItemResult", getItemResult);
        myBundle.putInt("selCertTypeIndex", selCertTypeIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first. The views are then matched by equals against the stored
        // fields, so only views bound in initViewById are recognized.
        super.onClick(view);
        if (view != null) {
            if (view.equals(llCertType)) {
                // 证件类型
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("证件类型");
                // The dialog preselects the current index, and dismisses itself before applying
                // the choice.
                builder.setSingleChoiceItems(certTypes, selCertTypeIndex, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Picking the already selected item only closes the dialog and keeps the
                        // typed number.
                        if (selCertTypeIndex != which) {
                            tvCertType.setText(certTypes[selCertTypeIndex = which]);
                            // The old number is cleared because it may not fit the new type's
                            // character or length filter. The filters are then rebuilt with the
                            // same characters as in initView.
                            etCertNum.setText("");
                            if (IDENTITY_TYPE_IDCARDNUM.equals(getItemResult.data.createItem.identitytype.values.get(selCertTypeIndex).name)) {
                                InputFilter keyFilter = DigitsKeyListener.getInstance("0123456789 xX");
                                etCertNum.setFilters(new InputFilter[] {keyFilter, new InputFilter.LengthFilter(20)});
                                formatWatcher.setType(FormatWatcher.TYPE_ID);
                            } else {
                                etCertNum.setFilters(new InputFilter[] {new InputFilter.LengthFilter(64)});
                                formatWatcher.setType(FormatWatcher.TYPE_NORMAL);
                            }
                        }
                    }
                });
                builder.create().show();
            } else if (view.equals(btnGetVerifyCode)) {
                String phone = etPhone.getText().toString().replaceAll("\\s", "");
                // An invalid phone shows a tip and starts neither the timer nor the request.
                if (!BusinessUtils.checkPhoneNumber(phone)) {
                    showErrorTip(etPhone, getString(R.string.pub_pay_phone_error));
                } else {
                    // 获取验证码
                    if (countDownTimer != null) {
                        // Any running timer is cancelled before being replaced, so only one can
                        // reach onFinish and reset the button.
                        countDownTimer.cancel();
                    }
                    // 60 × 1000 ms with a tick every second. The label uses integer division, so
                    // 42 500 ms left shows 42s.
                    countDownTimer = new CountDownTimer(TIME_WAIT * 1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            btnGetVerifyCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                            btnGetVerifyCode.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            btnGetVerifyCode.setText("获取验证码");
                            // Mirrors the phone watcher's rule. Clearing the timer afterwards
                            // hands control of the button back to that watcher.
                            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                                btnGetVerifyCode.setEnabled(false);
                            } else {
                                btnGetVerifyCode.setEnabled(true);
                            }
                            countDownTimer = null;
                        }
                    };
                    // The countdown starts before the request is sent, so the button is already
                    // disabled while waiting. A failed request resets it in onNetError or
                    // onMsgSearchComplete.
                    countDownTimer.start();

                    // 请求获取验证码接口
                    TTSBalanceAccountVerifyCodeParam verifyCodeParam = new TTSBalanceAccountVerifyCodeParam();
                    verifyCodeParam.codeType = 0;
                    verifyCodeParam.userid = UCUtils.getInstance().getUserid();
                    verifyCodeParam.mobile = etPhone.getText().toString().trim().replaceAll("\\s", "");
                    // The reply arrives in onMsgSearchComplete or onNetError under the key
                    // TTS_ACCOUNT_GET_VERIFY_CODE.
                    Request.startRequest(taskCallback, verifyCodeParam, PayServiceMap.TTS_ACCOUNT_GET_VERIFY_CODE,
                            "正在获取验证码...");
                }

            } else if (view.equals(tvAgreement)) {
                qOpenWebView(getItemResult.data.createItem.readContent.readURL);
            } else if (view.equals(btnCreate)) {
                doCreate();
            } else if (view.equals(ivHelp)) {
                // The keyboard is hidden so it does not cover the tip.
                hideSoftInput();
                showTipText(null, getString(R.string.pub_pay_pay_password_tips1));
            }
        }
    }

    /**
     * 创建
     */
    private void doCreate() {
        // Empty defaults mean hidden rows are sent as empty strings rather than null.
        String phone = "";
        String verifyCode = "";
        String certType = "";
        String certNum = "";
        String pswd = "";

        // Rows are checked from top to bottom, and the first failure shows its tip and returns, so
        // only one error appears at a time and nothing is sent.
        if (llPhone.isShown()) {
            phone = etPhone.getText().toString().trim().replaceAll("\\s", "");
            // 校验手机号
            if (!BusinessUtils.checkPhoneNumber(phone)) {
                showErrorTip(etPhone, getString(R.string.pub_pay_phone_error));
                return;
            }
        }
        if (llVerifyCode.isShown()) {
            verifyCode = etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                showErrorTip(etVerifyCode, "请填写全部信息");
                return;
            }
        }
        // The certificate number is read whenever the number row is visible, and the type only
        // when the type row is visible too. Otherwise they stay empty.
        if (llCertNum.isShown()) {
            // certType is set only when the type row is visible and the index is inside the list.
            // Otherwise it stays empty and the identity-card check below is skipped.
            if (llCertType.isShown() && getItemResult.data.createItem.identitytype != null
                    && getItemResult.data.createItem.identitytype.values.size() > selCertTypeIndex) {
                certType = getItemResult.data.createItem.identitytype.values.get(selCertTypeIndex).name;
            }
            certNum = etCertNum.getText().toString().trim().replaceAll("\\s", "");
            if (TextUtils.isEmpty(certNum)) {
                showErrorTip(etCertNum, "请填写全部信息");
                return;
            }
            if (IDENTITY_TYPE_IDCARDNUM.equals(certType) && !BusinessUtils.isIdCard(certNum)) {
                showErrorTip(etCertNum, "请填写正确的身份证号码");
                return;
            }
        }
        if (llPassword.isShown()) {
            // Both password fields are trimmed, so leading and trailing spaces are ignored on both
            // sides before the comparison.
            pswd = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(pswd)) {
                showErrorTip(etPassword, "请填写全部信息");
                return;
            }
        }
        if (llConfirmPassword.isShown()) {
            String confirmPswd = etConfirmPassword.getText().toString().trim();
            if (TextUtils.isEmpty(confirmPswd)) {
                showErrorTip(etConfirmPassword, "请填写全部信息");
                return;
            }
            // initView shows or hides both password rows together, so pswd here holds the value
            // read from the visible password row.
            if (!pswd.equals(confirmPswd)) {
                showErrorTip(etConfirmPassword, "确认密码需与交易密码一致");
                return;
            }
        }
        // The agreement checkbox is required whichever rows are visible.
        if (!cb.isChecked()) {
            qShowAlertMessage(R.string.pub_pay_notice, "请勾选我已阅读并同意《去哪儿网个人账户服务协议》");
            return;
        }

        // 请求创建交易密码接口
        TTSBalanceCreatePswParam param = new TTSBalanceCreatePswParam();
        param.userId = UCUtils.getInstance().getUserid();
        param.loginName = UCUtils.getInstance().getUsername();
        param.telNo = phone;
        param.identityType = certType;
        param.identityCode = certNum;
        param.password = pswd;
        param.authCode = verifyCode;
        // domain is always empty, and the three cookies come from the current user session.
        param.domain = "";
        param.qcookie = UCUtils.getInstance().getQcookie();
        param.vcookie = UCUtils.getInstance().getVcookie();
        param.tcookie = UCUtils.getInstance().getTcookie();

        NetworkParam net = Request.getRequest(param, PayServiceMap.TTS_BALANCE_CREATE_PASSWORD);
        // The standard request built from the service key gets its data builder replaced by one
        // that targets the server-supplied createHttpsURL.
        net.dataBuilder = PayDataBuilder.createDataBuilder(net, getItemResult.data.createHttpsURL, true);
        QLog.e("qunar", getItemResult.data.createHttpsURL);
        net.progressMessage = "正在创建交易密码...";
        // BLOCK runs the request with the progress message set above.
        Request.startRequest(taskCallback, net, RequestFeature.BLOCK);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its callbacks cannot touch the button after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNetError(NetworkParam param) {
        // Only verify-code failures are handled here: the countdown stops and the button is reset
        // so the user can retry at once. Every other failure goes to the base class.
        switch ((PayServiceMap) param.key) {
            case TTS_ACCOUNT_GET_VERIFY_CODE:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                btnGetVerifyCode.setText("获取验证码");
                btnGetVerifyCode.setEnabled(true);
                break;

            default:
                super.onNetError(param);
                break;
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // The server's description is toasted for every verify-code reply. A non-zero code resets
        // the button exactly like a network error.
        super.onMsgSearchComplete(param);
        switch ((PayServiceMap) param.key) {
            case TTS_ACCOUNT_GET_VERIFY_CODE:
                TTSBalanceAccountVerifyCodeResult verifyCodeResult = (TTSBalanceAccountVerifyCodeResult) param.result;

                showToast(verifyCodeResult.bstatus.des);

                if (verifyCodeResult.bstatus.code != 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    btnGetVerifyCode.setText("获取验证码");
                    btnGetVerifyCode.setEnabled(true);
                }

                break;
            case TTS_BALANCE_CREATE_PASSWORD:
                TTSBalanceCreatePswResult createPswResult = (TTSBalanceCreatePswResult) param.result;
                // Code 0 means success: createStatus is toasted and the user returns to the user
                // center. Any other code shows the server's description in an alert and keeps the
                // form.
                if (createPswResult.bstatus.code == 0) {// 成功
                    showToast(createPswResult.createStatus);
                    StartComponent.backToUserCenter(this);
                } else {
                    qShowAlertMessage(R.string.pub_pay_notice, createPswResult.bstatus.des);
                }
                break;

            default:
                break;
        }
    }
}
