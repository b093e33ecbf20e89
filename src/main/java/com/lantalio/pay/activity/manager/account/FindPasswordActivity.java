/*
 * Drives a screen that resets the user's trade password. Two static launchers put a backend URL
 * and a FindPasswordPrepareParam into the bundle; onCreate checks both and sends a prepare request
 * to that URL. The prepare result drives refresh, which shows or hides the verification-code,
 * login-password, ID-type, ID-number and new-password rows, and it also supplies the mobile
 * number, the inputItemEnc value and the URLs used by later requests. Each watched field re-checks
 * that no visible field is blank, and that enables the confirm button; a tap runs a stricter check
 * and then submits the reset. Responses and network errors come back through onMsgSearchComplete
 * and onNetError, keyed by PayServiceMap, while one CountDownTimer is shared by the click handler,
 * those callbacks and onDestroy.
 */
package com.lantalio.pay.activity.manager.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.data.param.FindPasswordPrepareParam;
import com.lantalio.pay.data.param.FindPayPasswordParam;
import com.lantalio.pay.data.param.WithdrawVerifyCodeParam;
import com.lantalio.pay.data.response.BasePayResult;
import com.lantalio.pay.data.response.FindPasswordPrepareResult;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.pay.data.response.core.ValueName;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.CheckValidUtils;
import com.lantalio.pay.view.FormatWatcher;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;

/**
 *
 * 用于找回交易密码。需传入参数 @see com.lantalio.pay.data.param.FindPasswordPrepareParam。<br/>
 *
 */
public class FindPasswordActivity extends BasePayActivity implements TextWatcher {
    /**
     * Bundle key for the backend URL, written by both launchers and read in onCreate. The
     * "FindPasswordPrepareParam" key is a literal repeated in the launchers and in onCreate, so
     * all three must stay equal.
     */
    private static final String FIND_PASSWORD_URL = "FIND_PASSWORD_URL";
    /**
     * 去找回密码页面
     * @param iBaseActFrag
     * @param url
     * @param userId
     * @param requestCode
     */
    public static void qStartActivityForResult(IBaseActFrag iBaseActFrag, String url, String userId, int requestCode) {
        // Only userId is filled in; onCreate later sends this same object as the prepare request
        // body.
        FindPasswordPrepareParam param = new FindPasswordPrepareParam();
        param.userId = userId;
        Bundle bundle = new Bundle();
        bundle.putString(FIND_PASSWORD_URL, url);
        bundle.putSerializable("FindPasswordPrepareParam", param);
        // On a successful reset the screen answers with RESULT_OK and an empty bundle, so callers
        // get the outcome only through the result code.
        iBaseActFrag.qStartActivityForResult(FindPasswordActivity.class, bundle, requestCode);
    }
    /**
     * 去找回密码页面
     * @param iBaseActFrag
     * @param url 后台接口uri
     * @param userId 用户id
     */
    public static void qStartActivity(IBaseActFrag iBaseActFrag, String url, String userId){
    	// Builds the same bundle as qStartActivityForResult but starts without a request code, so
    	// the caller receives no result.
    	FindPasswordPrepareParam param = new FindPasswordPrepareParam();
        param.userId = userId;
        Bundle bundle = new Bundle();
        bundle.putString(FIND_PASSWORD_URL, url);
        bundle.putSerializable("FindPasswordPrepareParam", param);
        iBaseActFrag.qStartActivity(FindPasswordActivity.class, bundle);
    }
    /**
     * Switches among the form, loading, network-failed and login-error layouts. It is created only
     * after the bundle check in onCreate passes.
     */
    private BusinessStateHelper stateHelper;
    private ScrollView sv_find_pay_password;
    private RelativeLayout stateLoading;
    private LinearLayout stateNetFailed;
    private LinearLayout stateLoginError;
    private TextView tv_account;
    private LinearLayout ll_verify_code;
    private EditText et_verify_code;
    private Button btn_verify_code;
    /**
     * At most one timer is kept: starting a new one cancels the old one, and failed code requests
     * and onDestroy cancel and clear it.
     */
    private CountDownTimer countDownTimer;
    private LinearLayout ll_login_pwd;
    private EditText et_login_pwd;
    private LinearLayout ll_identity_type;
    private TextView tv_identity_type;
    private LinearLayout ll_identity_code;
    private EditText et_identity_code;
    private LinearLayout ll_pay_pwd;
    private EditText et_pay_pwd;
    private TextView tv_tip_content;
    private Button tv_sure;
    private FormatWatcher formatWatcher; // 身份证、户口簿 输入格式控制
    /**
     * Indexes both certTypes and certs, which are built from the same list in the same order. It
     * is reset to 0 whenever it falls outside certTypes.
     */
    private int certTypeIndex = 0; // 身份证、台胞证等类型
    /**
     * Display names shown in the type chooser; certs keeps the matching ValueName entries whose
     * value is submitted.
     */
    private String[] certTypes;
    private ArrayList<ValueName> certs;
    private String findPasswordUrl;
    private FindPasswordPrepareParam findPasswordPrepareParam;
    /**
     * Stays null until a prepare response with flag true and status "0" arrives. The code-button
     * and submit paths read its data directly, and their click listeners are only attached by
     * refresh once this is set.
     */
    private FindPasswordPrepareResult findPasswordPrepareResult;

    @Override
	protected void initViewById() {
    	sv_find_pay_password = (ScrollView) findViewById(R.id.pub_pay_sv_find_pay_password);
        stateLoading = (RelativeLayout) findViewById(R.id.pub_pay_pub_pay_state_loading);
        stateNetFailed = (LinearLayout) findViewById(R.id.pub_pay_state_network_failed);
        stateLoginError = (LinearLayout) findViewById(R.id.pub_pay_state_login_error);
        tv_account = (TextView) findViewById(R.id.pub_pay_tv_account);
        ll_verify_code = (LinearLayout) findViewById(R.id.pub_pay_ll_verify_code);
        et_verify_code = (EditText) findViewById(R.id.pub_pay_et_verify_code);
        btn_verify_code = (Button) findViewById(R.id.pub_pay_btn_verify_code);
        ll_login_pwd = (LinearLayout) findViewById(R.id.pub_pay_ll_login_pwd);
        et_login_pwd = (EditText) findViewById(R.id.pub_pay_et_login_pwd);
        ll_identity_type = (LinearLayout) findViewById(R.id.pub_pay_ll_id_type);
        tv_identity_type = (TextView) findViewById(R.id.pub_pay_tv_id_type);
        ll_identity_code = (LinearLayout) findViewById(R.id.pub_pay_ll_id_number);
        et_identity_code = (EditText) findViewById(R.id.pub_pay_et_id_number);
        ll_pay_pwd = (LinearLayout) findViewById(R.id.pub_pay_ll_new_pwd);
        et_pay_pwd = (EditText) findViewById(R.id.pub_pay_et_new_pwd);
        tv_tip_content = (TextView) findViewById(R.id.pub_pay_tv_tip_content);
        tv_sure = (Button) findViewById(R.id.pub_pay_pub_pay_tv_sure);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_find_pay_password);
        setTitleBar("找回交易密码", true, new TitleBarItem[0]);

        findPasswordUrl = myBundle.getString(FIND_PASSWORD_URL);
        findPasswordPrepareParam = (FindPasswordPrepareParam) myBundle.getSerializable("FindPasswordPrepareParam");

        // With no URL or no param there is nothing to request, so the screen closes at once;
        // returning early also skips creating stateHelper.
        if (TextUtils.isEmpty(findPasswordUrl) || findPasswordPrepareParam == null) {
            finish();
            return;
        }

        stateHelper= new BusinessStateHelper(this, sv_find_pay_password, stateLoading, stateNetFailed, stateLoginError);
        // At this point findPasswordPrepareResult is still null, so refresh does nothing; the rows
        // are set up when the prepare response calls refresh again.
        refresh();
        doFindPasswordPrepare();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The type row and its label open the same chooser.
        if (v.equals(ll_identity_type) || v.equals(tv_identity_type)) {
            if (!ArrayUtils.isEmpty(certTypes)) {
                // certTypes may have been rebuilt shorter by a later refresh, so the index is
                // clamped again before it preselects a dialog item.
                if (certTypeIndex >= certTypes.length) {
                    certTypeIndex = 0;
                }
                new AlertDialog.Builder(getContext()).setTitle("请选择证件类型")
                        .setSingleChoiceItems(certTypes, certTypeIndex, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // Picking the current entry only closes the dialog. A different
                                // pick updates the label, empties the ID number and swaps its
                                // input filters, so a number typed for the old type is not kept;
                                // both setText calls fire the text watcher, which re-evaluates the
                                // confirm button.
                                if (certTypeIndex != which) {
                                    certTypeIndex = which;
                                    tv_identity_type.setText(certTypes[certTypeIndex]);
                                    et_identity_code.setText("");
                                    setInputFilter(et_identity_code, certTypes[certTypeIndex]);
                                }
                                dialog.dismiss();
                            }

                        }).create().show();
            }
        } else if (v.equals(btn_verify_code)) {
            // The number comes from the prepare data, not from user input. It is checked before
            // the timer starts, so a bad number shows an alert and leaves the button untouched.
            String mobile = findPasswordPrepareResult.data.mobile.trim();
            if (!BusinessUtils.checkPhoneNumber(mobile)) {
                qShowAlertMessage(getContext().getString(R.string.pub_pay_notice), "手机号码不正确");
            } else {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Runs 60 seconds with a tick each second; with 45000 ms left the button reads
                // 重获验证码(45). onTick keeps the button disabled until onFinish enables it and
                // restores its label.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btn_verify_code.setEnabled(false);
                        btn_verify_code.setText("重获验证码(" + (millisUntilFinished / 1000) + ")");
                    }

                    @Override
                    public void onFinish() {
                        btn_verify_code.setEnabled(true);
                        btn_verify_code.setText("获取验证码");
                    }
                };
                countDownTimer.start();
                WithdrawVerifyCodeParam reqData = new WithdrawVerifyCodeParam();
                reqData.userId = UCUtils.getInstance().getUserid();
                reqData.mobile = mobile;
                reqData.vcodeBusiType = "1";
                NetworkParam param = Request.getRequest(reqData, PayServiceMap.WITHDRAW_VERIFY_CODE);
                param.progressMessage = "正在获取验证码...";
                param.dataBuilder = PayDataBuilder.createDataBuilder(param,
                		findPasswordPrepareResult.data.urls.sendVcodeInfo, true);
                // Read back as ext in onMsgSearchComplete and onNetError; only a request tagged
                // "1" stops the countdown and restores the button when it fails.
                param.ext = "1";
                Request.startRequest(taskCallback, param, RequestFeature.CANCELABLE);
            }
        } else if (v.equals(tv_sure)) {
            // The strict check runs only on tap. The looser onValidateValue only controls whether
            // the button is enabled.
            if (onStrictValidateValue()) {
                doFindPayPassword(); // 验证通过，前往修改密码
            }
        }

    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);

        // Keys that are not PayServiceMap values are left to the base class.
        if (param.key instanceof PayServiceMap) {

            switch ((PayServiceMap) param.key) {
                case WITHDRAW_VERIFY_CODE: /* 获取验证码 */
                    TTSPayResult reData = (TTSPayResult) param.result;
                    String type = (String) param.ext;
                    // The status message is toasted for every outcome. When status is not "0", the
                    // countdown is stopped and the button reset so the user can ask again at once.
                    showToast(reData.statusmsg);
                    if (!reData.status.equals("0") && type.equals("1")) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (btn_verify_code != null) { // 把button 的 text 变成 获取验证码
                            btn_verify_code.setEnabled(true);
                            btn_verify_code.setText("获取验证码");
                        }
                    }
                    break;
                case FIND_PAY_PASSWORD_PREPAER: /* 获取找回交易密码必要字段 */
                    // The state helper leaves the loading view with value 1 whether the prepare
                    // call succeeded or not.
                    stateHelper.setViewShown(1);
                    FindPasswordPrepareResult result = (FindPasswordPrepareResult) param.result;
                    // Both flag true and status "0" are required. Only then is the result stored
                    // and refresh run; otherwise an alert shows and the stored result is
                    // unchanged.
                    if (result.flag && "0".equals(result.status)) {
                        findPasswordPrepareResult = result;
                        refresh();
                    } else {
                        qShowAlertMessage(getContext().getString(R.string.pub_pay_notice), result.statusmsg);
                    }
                    break;
                case FIND_PAY_PASSWORD: /* 找回交易密码 */
                    BasePayResult payResult = (BasePayResult) param.result;
                    if (payResult.flag && "0".equals(payResult.status)){
                        showToast(payResult.statusmsg);
                        // Success toasts the server message and closes with RESULT_OK. A failure
                        // keeps the form open with an alert.
                        qBackForResult(RESULT_OK, new Bundle());
                    } else {
                        qShowAlertMessage(getContext().getString(R.string.pub_pay_notice), payResult.statusmsg);
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        if (param.key instanceof PayServiceMap) {
            switch ((PayServiceMap) param.key) {
                case WITHDRAW_VERIFY_CODE:
                    // Same reset as a failed code response: the countdown stops and the button
                    // reads 获取验证码 again.
                    if (((String) param.ext).equals("1")) { // 验证码重新置换成  获取验证码
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (btn_verify_code != null) { // 把button 的 text 变成 获取验证码
                            btn_verify_code.setEnabled(true);
                            btn_verify_code.setText("获取验证码");
                        }
                    }
                    break;
                case FIND_PAY_PASSWORD_PREPAER:
                    // The helper is set to view 3, and the retry button inside the network-failed
                    // layout gets a fresh listener that repeats the prepare request.
                    stateHelper.setViewShown(3);
                    stateNetFailed.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(new QOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            doFindPasswordPrepare();
                        }
                    }));
                    break;
                // Network errors on other services use the base class handling.
                default:
                    super.onNetError(param);
                    break;
            }
        } else {
            super.onNetError(param);
        }
    }

    /**
     * Rebuilds every row from inputNeedFileds. A row is shown only when its descriptor is non-null
     * and its valid field is exactly the string "true"; otherwise it is set to GONE. The
     * validators and doFindPayPassword then treat a row's visibility as "this field is required".
     */
    private void refresh() {
        if (findPasswordPrepareResult != null && findPasswordPrepareResult.data != null) {
            // 设置手机号
            tv_account.setText(findPasswordPrepareResult.data.displayMobile);
            FindPasswordPrepareResult.InputNeedFileds inputNeedFileds = findPasswordPrepareResult.data.inputNeedFileds;

            // 设置验证码是否显示
            if (inputNeedFileds.telCode != null && "true".equals(inputNeedFileds.telCode.valid)) {
                ll_verify_code.setVisibility(View.VISIBLE);
                et_verify_code.setText("");
                // The activity is the text watcher, so any edit here re-checks the confirm button.
                // Only this row's button gets a click listener here.
                et_verify_code.addTextChangedListener(this);
                btn_verify_code.setOnClickListener(new QOnClickListener(this));
            } else {
                ll_verify_code.setVisibility(View.GONE);
            }

            // 设置登录密码是否显示
            if (inputNeedFileds.loginPassword != null && "true".equals(inputNeedFileds.loginPassword.valid)) {
                ll_login_pwd.setVisibility(View.VISIBLE);
                et_login_pwd.setText("");
                et_login_pwd.addTextChangedListener(this);
            } else {
                ll_login_pwd.setVisibility(View.GONE);
            }

            // 设置证件类型是否显示
            if (inputNeedFileds.identityType != null && "true".equals(inputNeedFileds.identityType.valid)) {
                // A valid ID-type descriptor with an empty values list still hides the row, so no
                // chooser can open on an empty array.
                if (!ArrayUtils.isEmpty(inputNeedFileds.identityType.values)) {
                    certs = inputNeedFileds.identityType.values;
                    ll_identity_type.setVisibility(View.VISIBLE);
                    ll_identity_type.setOnClickListener(new QOnClickListener(this));
                    // Names are copied in list order, so dialog item i maps to certs.get(i).
                    certTypes = new String[inputNeedFileds.identityType.values.size()];
                    for (int i = 0; i < inputNeedFileds.identityType.values.size(); i++) {
                        certTypes[i] = inputNeedFileds.identityType.values.get(i).name;
                    }
                    // Example: a stored index of 2 with a new two-entry list is reset to 0, so the
                    // first entry is shown.
                    if (certTypeIndex >= certTypes.length) {
                        certTypeIndex = 0;
                    }
                    tv_identity_type.setText(certTypes[certTypeIndex]);
                    // Applies the filters for whichever type is preselected before the user opens
                    // the chooser.
                    setInputFilter(et_identity_code, certTypes[certTypeIndex]);
                    tv_identity_type.setOnClickListener(new QOnClickListener(this));
                    // The label is watched because onValidateValue checks it and the chooser
                    // changes it.
                    tv_identity_type.addTextChangedListener(this);
                } else {
                    ll_identity_type.setVisibility(View.GONE);
                }
            } else {
                ll_identity_type.setVisibility(View.GONE);
            }

            // 设置证件号码是否显示
            if (inputNeedFileds.identityCode != null && "true".equals(inputNeedFileds.identityCode.valid)) {
                ll_identity_code.setVisibility(View.VISIBLE);
                et_identity_code.setText("");
                et_identity_code.addTextChangedListener(this);
            } else {
                ll_identity_code.setVisibility(View.GONE);
            }

            // 设置交易密码是否显示
            if (inputNeedFileds.password != null && "true".equals(inputNeedFileds.password.valid)) {
                ll_pay_pwd.setVisibility(View.VISIBLE);
                et_pay_pwd.setText("");
                et_pay_pwd.addTextChangedListener(this);
            } else {
                ll_pay_pwd.setVisibility(View.GONE);
            }

            // The confirm button starts disabled; a later edit in any watched field enables it
            // once every visible field is non-blank.
            tv_sure.setOnClickListener(new QOnClickListener(this));
            tv_sure.setEnabled(false);
        }
    }

    /**
     * Loose check run on each text change. Hidden rows are skipped, and each visible row must be
     * non-blank after trimming. If no row is visible, it returns true.
     */
    private boolean onValidateValue() {
        if (ll_verify_code.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_verify_code.getText().toString().trim())) {
            return false;
        }
        if (ll_login_pwd.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_login_pwd.getText().toString().trim())) {
            return false;
        }
        if (ll_identity_type.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_identity_type.getText().toString().trim())) {
            return false;
        }
        if (ll_identity_code.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_identity_code.getText().toString().trim())) {
            return false;
        }
        if (ll_pay_pwd.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_pay_pwd.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    /**
     * Checks in a fixed order: code, login password, ID number, new password. The first failure
     * shows a tip on that field and stops. The ID-type row is not checked here.
     */
    private boolean onStrictValidateValue() {
        if (ll_verify_code.getVisibility() == View.VISIBLE && !CheckValidUtils.checkVerifyCode(et_verify_code.getText().toString().trim())) {
            showErrorTip(et_verify_code, "请输入正确的手机验证码");
            return false;
        }

        if (ll_login_pwd.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_login_pwd.getText().toString().trim())) {
            showErrorTip(et_login_pwd, "登录密码不能为空");
            return false;
        }

        if (ll_identity_code.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_identity_code.getText().toString().trim())) {
                showErrorTip(et_identity_code, "证件号码不能为空");
                return false;
            } else if ("身份证".equals(tv_identity_type.getText().toString()) &&
                    !BusinessUtils.isIdCard(et_identity_code.getText().toString().trim().replaceAll("\\s", ""))) {
                showErrorTip(et_identity_code, "请输入正确的身份证号");
                return false;
            }
        }

        // The new trade password is only checked for being non-blank.
        if (ll_pay_pwd.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_pay_pwd.getText().toString().trim())) {
            showErrorTip(et_pay_pwd, "新交易密码不能为空");
            return false;
        }

        return true;
    }

    /**
     * The FormatWatcher is made once and bound to the first EditText passed in; later calls only
     * switch its type.
     */
    private void setInputFilter(EditText editText, String selCertType) {
        if (editText != null) {
            if (formatWatcher == null) {
                formatWatcher = new FormatWatcher(editText, FormatWatcher.TYPE_ID);
                editText.addTextChangedListener(formatWatcher);
            }
            if ("身份证".equals(selCertType)) {// 设置身份证
                // 限制字符输入
                KeyListener numKeyListener = DigitsKeyListener.getInstance("0123456789 xX");
                InputFilter.LengthFilter maxStringLengthFilter = new InputFilter.LengthFilter(20);
                editText.setFilters(new InputFilter[] { (InputFilter) numKeyListener, maxStringLengthFilter });// 限制键盘和号码长度
                formatWatcher.setType(FormatWatcher.TYPE_ID);
            } else {
                // Other types allow ASCII letters and digits with no length limit. setFilters
                // replaces the whole filter array, so switching away from 身份证 drops the
                // 20-character limit.
                KeyListener numKeyListener = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
                editText.setFilters(new InputFilter[] { (InputFilter) numKeyListener });
                formatWatcher.setType(FormatWatcher.TYPE_NORMAL);
            }
        }
    }

    private void doFindPasswordPrepare() {
        // stateHelper is null when onCreate finishes early. Otherwise, view 5 is shown before
        // every prepare request, including retries.
        if (stateHelper != null)
            stateHelper.setViewShown(5);
        NetworkParam param = Request.getRequest(findPasswordPrepareParam, PayServiceMap.FIND_PAY_PASSWORD_PREPAER);
        param.progressMessage = "";
        // The prepare request goes to the URL passed to the launcher, not to a URL from any
        // response.
        param.dataBuilder = PayDataBuilder.createDataBuilder(param, findPasswordUrl, true);
        Request.startRequest(taskCallback, param, RequestFeature.CANCELABLE);
    }

    /**
     * Session cookies and the user id come from UCUtils. Each field from a row is filled in only
     * when that row is visible; hidden ones are left unset.
     */
    private void doFindPayPassword() {
        FindPayPasswordParam payPasswordParam = new FindPayPasswordParam();
        payPasswordParam.qcookie = UCUtils.getInstance().getQcookie();
        payPasswordParam.vcookie = UCUtils.getInstance().getVcookie();
        payPasswordParam.tcookie = UCUtils.getInstance().getTcookie();
        payPasswordParam.userId = UCUtils.getInstance().getUserid();

        if (ll_login_pwd.getVisibility() == View.VISIBLE) {
            payPasswordParam.loginPassword = et_login_pwd.getText().toString().trim();
        }
        if (ll_pay_pwd.getVisibility() == View.VISIBLE) {
            payPasswordParam.password = et_pay_pwd.getText().toString().trim();
        }
        // The phone number always comes from the prepare data, whatever the rows show.
        payPasswordParam.telNo = findPasswordPrepareResult.data.mobile;
        if (ll_verify_code.getVisibility() == View.VISIBLE) {
            payPasswordParam.telCode = et_verify_code.getText().toString().trim();
        }
        payPasswordParam.nessesaryInfo = findPasswordPrepareResult.data.inputItemEnc;
        // The type value is sent only when the row is visible and certTypeIndex is within certs,
        // and it is looked up in certs by the same index as the displayed name.
        if (ll_identity_type.getVisibility() == View.VISIBLE && certTypeIndex < certs.size() && !ArrayUtils.isEmpty(certs)) {
            payPasswordParam.identitytype = certs.get(certTypeIndex).value;
        }
        if (ll_identity_code.getVisibility() == View.VISIBLE) {
            // Whitespace is removed here the same way as in the strict ID-card check, so the
            // server gets the digits as validated.
            payPasswordParam.identitycode = et_identity_code.getText().toString().trim().replaceAll("\\s", "");
        }
        payPasswordParam.ext = "";

        NetworkParam param = Request.getRequest(payPasswordParam, PayServiceMap.FIND_PAY_PASSWORD);
        param.progressMessage = "正在修改密码中...";
        param.dataBuilder = PayDataBuilder.createDataBuilder(param, findPasswordPrepareResult.data.urls.retrieveTradePassword, true);
        Request.startRequest(taskCallback, param, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change in any watched field re-runs the loose check, enabling or disabling the
        // confirm button.
        tv_sure.setEnabled(onValidateValue());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from updating the button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
