/*
 * Runs the bank-card payment screen of the cashier. It reads the card lookup result and the
 * pay-type info from the fragment bundle, shows only the card fields the bank asks for, and
 * enables the pay button once every visible required field has text. A tap on pay checks the
 * input, then sends a pre-pay check through the activity's pay controller. When that check
 * succeeds, it builds either a single-card pay or guarantee request, or a combined-pay request,
 * from the visible fields. Replies return through onMsgSearchComplete and onNetError, which route
 * by request key to result handling, error dialogs, field refills or a fresh card lookup. State
 * shared along these paths lives in cardBinResult, selCertType, the SMS countdown timer and the
 * activity's combinePayManager.
 */
package com.lantalio.pay.activity.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.data.BaseResultData;
import com.lantalio.pay.data.BeforePayNecessaryInfo;
import com.lantalio.pay.data.param.CardBinParam;
import com.lantalio.pay.data.param.CombinePayParam;
import com.lantalio.pay.data.param.PayVerifyCodeParam;
import com.lantalio.pay.data.param.TTSPayParam;
import com.lantalio.pay.data.param.core.CombineInfo;
import com.lantalio.pay.data.param.core.TTSPayCommonInfo;
import com.lantalio.pay.data.response.CardBinResult;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.pay.data.response.TTSPrePayResult;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.data.response.core.ValueName;
import com.lantalio.pay.data.response.core.WarmTip;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.CheckValidUtils;
import com.lantalio.pay.utils.DatePickerUtils;
import com.lantalio.pay.utils.FormatUtils;
import com.lantalio.pay.utils.GuaranteeState;
import com.lantalio.pay.utils.PayAction;
import com.lantalio.pay.utils.PayActionData;
import com.lantalio.pay.utils.PayState;
import com.lantalio.pay.utils.Utils;
import com.lantalio.pay.view.FormatWatcher;
import com.lantalio.pay.view.common.ClearableEditText;
import com.lantalio.pay.view.customview.ComBinePayDetailView;
import com.lantalio.pay.view.customview.GuaranteeDetailView;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.DateTimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 银行卡支付界面
 *
 */
public class BankPayFragment extends PayFragment implements TextWatcher {
    public static final String TAG = "BankPayFragment";

    /**
     * Bundle key read in onCreate. When it is true, the screen pays only the part of a combined
     * payment left for the card, and doPay sends a COMBINE_PAY request instead of TTS_PAY or
     * TTS_GUARANTEE.
     */
    public static final String COMBINE_TAG = "IsCombinePay";

    /**
     * Host activity, cast in onCreate. Its payController, payData and combinePayManager supply the
     * order prices, tokens, URLs and split amounts that the requests built here read.
     */
    private CashierActivity mActivity;

    private TextView txTotalPrice;
    /**
     * txValidDate is filled from a month picker, not by typing. Its row is shown or hidden through
     * its parent view, so the checks test the parent's visibility.
     */
    private TextView txValidDate, txBankCardNo, txBankName;
    private EditText etCardHolderName;
    private TextView tvCertType;
    private ClearableEditText etCertNum;
    /**
     * Phone field. phoneFormatWatcher is attached to it in refreshViewForNeedFields, so its text
     * is read back with whitespace stripped.
     */
    private ClearableEditText etPhoneNum;
    private ClearableEditText etVerifyCode, edCVV;
    private LinearLayout llVerifyCode, llUnionPay, llCvv2;
    private ImageView imgBankIcon;
    private Button btnVerifyCode, imgCardHelp, btnPay, imgCVVHelp;
    /**
     * Card lookup result. Its data.nocardPayItem holds the bank's required fields, ids, URLs and
     * bind-card texts. A later successful TTS_CARD_BIN reply replaces it, after the old password,
     * combineInfoList and card number are copied into the new result.
     */
    private CardBinResult cardBinResult;
    /**
     * Its type chooses the mode: 1 is payment and 6 is guarantee, as refreshViewForPayOrGuarantee
     * shows. The verify-code amount and the footer tip also branch on it.
     */
    private PayInfo.BankCardPayTypeInfo bankCardPayTypeInfo;
    private CheckBox cbBind;
    private TextView cbBindText;
    private LinearLayout llCb;
    /**
     * Extra header above the tips. setWarmTips makes it visible only in guarantee mode and only
     * when at least one tip row was added.
     */
    private TextView tvWarm;
    private LinearLayout llNotify;
    private LinearLayout llPayBottomLeft;
    private LinearLayout llGuaranteeBottomLeft;
    private TextView tvGuaranteePrice;
    private TextView tvGuaranteeRule;
    /**
     * Index into certTypes and into bankNeedFields.idType.values. onSaveInstanceState writes it
     * back into myBundle and onCreate reads it from there, defaulting to 0.
     */
    private int selCertType;
    /**
     * Display names copied from idType.values in the same order. An index picked in the type
     * dialog therefore maps directly to the value that doPay sends.
     */
    private String[] certTypes;
    /**
     * The original lookup request and its extra are kept so showErrorDialog can resend the same
     * TTS_CARD_BIN request after a failed payment.
     */
    private CardBinParam cardBinParam;
    private Serializable cardBinParamExt;
    private boolean isCombinePay;
    private ImageView ivPayComBineTriIcon;
    private ComBinePayDetailView comBinePayDetailView;
    private ImageView ivGuaranteeTriIcon;
    private GuaranteeDetailView guaranteeDetailView;
    private LinearLayout llNeedFields;
    /**
     * Both formatters are created lazily in refreshViewForNeedFields. setInputFilterForCertNum
     * switches formatWatcher's type when the certificate type changes.
     */
    private FormatWatcher formatWatcher;
    private FormatWatcher phoneFormatWatcher;

    /**
     * 60-second countdown for resending the SMS code. It is cancelled and set to null on destroy
     * and on a verify-code network error; a reply whose status is not "0" also cancels it and
     * re-enables the button.
     */
    private CountDownTimer countDownTimer;

    private RelativeLayout qrlRoot;
    private ScrollView scrollView;

    @Override
    protected void initViewById() {
        qrlRoot = (RelativeLayout) getView().findViewById(R.id.pub_pay_qrl_root);
        scrollView = (ScrollView) getView().findViewById(R.id.pub_pay_scrollView);

        // Card header: bank logo, bank name and formatted card number, which onActivityCreated
        // fills from cardBinResult.
        imgBankIcon = (ImageView) getView().findViewById(R.id.pub_pay_pub_pay_imgBankIcon);
        txBankName = (TextView) getView().findViewById(R.id.pub_pay_pub_pay_txBankName);
        txBankCardNo = (TextView) getView().findViewById(R.id.pub_pay_pub_pay_txBankCardNo);
        llNeedFields = (LinearLayout) getView().findViewById(R.id.pub_pay_ll_need_fields);
        txValidDate = (TextView) getView().findViewById(R.id.pub_pay_txValidDate);
        imgCardHelp = (Button) getView().findViewById(R.id.pub_pay_pub_pay_imgCardHelp);
        llCvv2 = (LinearLayout) getView().findViewById(R.id.pub_pay_ll_cvv2);
        edCVV = (ClearableEditText) getView().findViewById(R.id.pub_pay_edCVV);
        imgCVVHelp = (Button) getView().findViewById(R.id.pub_pay_imgCVVHelp);

        // Cardholder name, certificate type and certificate number. Their rows are toggled through
        // the parent views, which is why the checks elsewhere test getParent() visibility rather
        // than the field itself.
        etCardHolderName = (EditText) getView().findViewById(R.id.pub_pay_et_card_holder_name);
        tvCertType = (TextView) getView().findViewById(R.id.pub_pay_tv_cert_type);
        etCertNum = (ClearableEditText) getView().findViewById(R.id.pub_pay_et_cert_num);

        etPhoneNum = (ClearableEditText) getView().findViewById(R.id.pub_pay_et_phone_num);

        llVerifyCode = (LinearLayout) getView().findViewById(R.id.pub_pay_ll_verify_code);
        etVerifyCode = (ClearableEditText) getView().findViewById(R.id.pub_pay_et_verify_code);
        btnVerifyCode = (Button) getView().findViewById(R.id.pub_pay_btn_verify_code);
        llCb = (LinearLayout) getView().findViewById(R.id.pub_pay_ll_cb);
        cbBind = (CheckBox) getView().findViewById(R.id.pub_pay_cb_bind);
        cbBindText = (TextView) getView().findViewById(R.id.pub_pay_cb_bind_text);
        llUnionPay =
                (LinearLayout) getView().findViewById(R.id.pub_pay_ll_union_pay);
        tvWarm = (TextView) getView().findViewById(R.id.pub_pay_tv_warm);
        llNotify = (LinearLayout) getView().findViewById(R.id.pub_pay_llNotify);

        // The bottom bar has two alternative left areas, one for payment and one for guarantee.
        // refreshViewForPayOrGuarantee shows one and hides the other when the type is 1 or 6.
        llPayBottomLeft = (LinearLayout) getView().findViewById(R.id.pub_pay_ll_pay_bottom_left);
        txTotalPrice = (TextView) getView().findViewById(R.id.pub_pay_txTotalPrice);

        llGuaranteeBottomLeft = (LinearLayout) getView().findViewById(R.id.pub_pay_ll_guarantee_bottom_left);
        tvGuaranteePrice = (TextView) getView().findViewById(R.id.pub_pay_tv_guarantee_price);
        tvGuaranteeRule = (TextView) getView().findViewById(R.id.pub_pay_tv_guarantee_rule);

        btnPay = (Button) getView().findViewById(R.id.pub_pay_btn_pay);

        // -----------pay combine detail ------
        ivPayComBineTriIcon = (ImageView) getView().findViewById(R.id.pub_pay_ivPayComBineTriIcon);
        comBinePayDetailView = (ComBinePayDetailView) getView().findViewById(R.id.pub_pay_combine_paydetailview);

        // -----------guarantee detail ------
        ivGuaranteeTriIcon = (ImageView) getView().findViewById(R.id.pub_pay_ivGuaranteeTriIcon);
        guaranteeDetailView = (GuaranteeDetailView) getView().findViewById(R.id.pub_pay_guarantee_detailview);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a CashierActivity. Every later
        // price and URL lookup on this screen goes through mActivity.
        mActivity = (CashierActivity) getActivity();
        // All inputs come from myBundle. The keys must match the ones the caller used when it
        // opened this fragment.
        cardBinParam = (CardBinParam) myBundle.getSerializable("CardBinParam");
        cardBinParamExt = myBundle.getSerializable("CardBinParam_ext");
        cardBinResult = (CardBinResult) myBundle.getSerializable("CardBinResult");
        bankCardPayTypeInfo =
                (PayInfo.BankCardPayTypeInfo) myBundle.getSerializable("BankCardPayTypeInfo");
        isCombinePay = myBundle.getBoolean(COMBINE_TAG, false);
        selCertType = myBundle.getInt("selCertType", 0);

        // Without a card item there is nothing to show, so the fragment asks to be popped. The pop
        // runs later, not at once, so the view is still created, and onActivityCreated repeats
        // this check and returns early.
        if (cardBinResult == null || cardBinResult.data == null
                || cardBinResult.data.nocardPayItem == null) {
            getFragmentManager().popBackStack();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return onCreateViewWithTitleBar(inflater, container, R.layout.pub_pay_fragment_bank_pay);
    }

    /*
 * (non-Javadoc)
 * @see
 * android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
 */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The certificate choice is written into myBundle, not into outState; onCreate reads the
        // same key back from myBundle.
        myBundle.putInt("selCertType", selCertType);
        // always remember to call super
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (cardBinResult == null || cardBinResult.data == null
                || cardBinResult.data.nocardPayItem == null) {
            return;
        }

        // Order matters here. The mode sets the title and bottom bar first.
        // refreshViewForNeedFields then attaches the text listeners that drive the button.
        // refreshBtnState runs last, so the pay button starts disabled whenever a visible required
        // field is empty.
        refreshViewForPayOrGuarantee();
        // Click listeners are set here even on buttons that refreshViewForNeedFields may hide. A
        // view that is GONE receives no taps, so this does no harm.
        btnVerifyCode.setOnClickListener(new QOnClickListener(this));
        imgCVVHelp.setOnClickListener(new QOnClickListener(this));
        imgCardHelp.setOnClickListener(new QOnClickListener(this));
        btnPay.setOnClickListener(new QOnClickListener(this));

        Utils.fillImage(getContext(), cardBinResult.data.nocardPayItem.bankLogoUrl, imgBankIcon);
        txBankName.setText(cardBinResult.data.nocardPayItem.name);
        txBankCardNo.setText(FormatUtils.formatCardNo(cardBinResult.data.cardNo, 4));
        dealBindCardLogic();
        refreshViewForNeedFields();
        refreshBtnState();

    }

    @Override
    public void onRefreshOrderPrice(double newPrice) {
        // The controller's current order price is copied into combinePayManager before
        // calculatePrice, so the used balance, used coupon and remaining amounts reflect the
        // latest total.
        mActivity.combinePayManager.orderPrice = mActivity.payController.payCommonInfo.orderPrice;
        mActivity.combinePayManager.calculatePrice();
        String pointText, couponText;
        // A deduction that parses to 0 is shown as an empty string instead of "-0". A non-zero
        // value such as "12.5" is shown as "-12.5". The coupon text below follows the same rule.
        if (BusinessUtils.parseDouble(mActivity.combinePayManager.usedBlancePrice) == 0) {
            pointText = "";
        } else {
            pointText = "-" + mActivity.combinePayManager.usedBlancePrice;
        }
        if (BusinessUtils.parseDouble(mActivity.combinePayManager.usedCouponPrice) == 0) {
            couponText = "";
        } else {
            couponText = "-" + mActivity.combinePayManager.usedCouponPrice;
        }

        comBinePayDetailView.setPriceDetails(
                BusinessUtils.getBigDecimalStr(mActivity.combinePayManager.orderPrice),
                pointText, couponText, mActivity.combinePayManager.remainPayPrice);
        // The footer total shows only the part still to be paid by card.
        txTotalPrice.setText("" + mActivity.combinePayManager.remainPayPrice);

        // Writes the amounts into combineInfoList entries in place. Entries of type 4 get the used
        // balance, type 10 the used coupon amount and type 1 the remaining card amount. doPay
        // later serialises this same list as combineInfo.
        adjustPrice(cardBinResult.data.combineInfoList, 4,
                mActivity.combinePayManager.usedBlancePrice);
        adjustPrice(cardBinResult.data.combineInfoList, 10,
                mActivity.combinePayManager.usedCouponPrice);
        adjustPrice(cardBinResult.data.combineInfoList, 1,
                mActivity.combinePayManager.remainPayPrice);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching btnVerifyCode after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onBeforePayResult(TTSPrePayResult prePayResult) {
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public void doPayAgain(NetworkParam param, PayActionData payActionData) {
        // param.ext is read as the client pay type, an Integer. DO_PAY restarts the pre-pay check
        // with it. BACK_CASHIER pops this screen and hands the same action to the
        // SelectPayFragment found by its tag.
        if (payActionData.payAction == PayAction.DO_PAY) {// 继续进行
            int payType = (Integer) param.ext;
            doPrePayValidation(payType);
        } else if (payActionData.payAction == PayAction.BACK_CASHIER) {// 返回收银台
            getFragmentManager().popBackStack();
            // The lookup uses the tag string "SelectPayFragment", which must match the tag that
            // fragment was added with. Otherwise nothing is forwarded.
            Fragment fragment = getFragmentManager().findFragmentByTag("SelectPayFragment");
            if ((fragment != null) && fragment instanceof SelectPayFragment) {
                SelectPayFragment selectPayFragment = (SelectPayFragment) fragment;
                selectPayFragment.doPayAgain(param, payActionData);
            }
        }
    }

    @Override
    public void backCashier(NetworkParam param, PayActionData payActionData) {
        // Only BACK_CASHIER is acted on; any other action leaves this screen as it is.
        if (payActionData.payAction == PayAction.BACK_CASHIER) {// 返回收银台
            getFragmentManager().popBackStack();
            Fragment fragment = getFragmentManager().findFragmentByTag("SelectPayFragment");
            if ((fragment != null) && fragment instanceof SelectPayFragment) {
                SelectPayFragment selectPayFragment = (SelectPayFragment) fragment;
                selectPayFragment.backCashier(param, payActionData);
            }
        }
    }

    /*
 * (non-Javadoc)
 * @see
 * android.view.View.OnClickListener#onClick(android.view.View)
 */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first on every tap. The branches then match the tapped view by
        // equals, and a view with no matching branch does nothing more here.
        if (v.equals(txValidDate)) {
            // The last chosen expiry Calendar is stored as the view's tag, so reopening the picker
            // starts from that month; the first time it starts at today.
            final Calendar curDayCalendar = (Calendar) txValidDate.getTag();
            Calendar initDate = curDayCalendar == null ? DateTimeUtils.getCurrentDateTime() : curDayCalendar;
            Calendar maxCalendar = DateTimeUtils.getCurrentDateTime();
            // The picker allows dates from today to 19 years ahead. Opened in year Y, the latest
            // selectable year is Y + 19.
            maxCalendar.add(Calendar.YEAR, 19);
            final DatePicker datePicker = DatePickerUtils.createDatePicker(getContext(),
                    DateTimeUtils.getCurrentDateTime(), maxCalendar, initDate, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(datePicker);
            builder.setTitle("请选择有效期");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Calendar cal = Calendar.getInstance();
                    // Only the year and month matter, so the day is fixed to 1. Both DatePicker
                    // and Calendar count months from 0, so the month passes through unchanged.
                    // Setting the text fires the text watcher, which re-runs refreshBtnState.
                    cal.set(datePicker.getYear(), datePicker.getMonth(), 1);
                    txValidDate.setTag(cal);
                    // Shown as "MM/yy"; doPay removes the slash before sending.
                    txValidDate.setText(DateTimeUtils.printCalendarByPattern(cal, "MM/yy"));
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (v.equals(imgCardHelp)) {
            // The help dialog opens only when the pay info gives an image URL; with an empty URL
            // the tap does nothing.
            if (!TextUtils.isEmpty(mActivity.payData.payInfo.validPic)) {
                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                View view =
                        LayoutInflater.from(getContext()).inflate(R.layout.pub_pay_dialog_image, null,
                                false);
                TextView tvTitle = (TextView) view.findViewById(R.id.pub_pay_title);
                tvTitle.setText("信用卡有效期说明:");
                ImageView iv = (ImageView) view.findViewById(R.id.pub_pay_iv);
                Utils.fillImage(getContext(), mActivity.payData.payInfo.validPic, iv);
                TextView tvContent = (TextView) view.findViewById(R.id.pub_pay_content);
                tvContent.setText("有效期如上图所示");
                dialog.setView(view);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else if (v.equals(imgCVVHelp)) {
            // Same dialog layout as the expiry help, filled with the CVV2 picture and text. It
            // also stays closed when no image URL is given.
            if (!TextUtils.isEmpty(mActivity.payData.payInfo.cvv2Pic)) {
                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                View view =
                        LayoutInflater.from(getContext()).inflate(R.layout.pub_pay_dialog_image, null,
                                false);
                TextView tvTitle = (TextView) view.findViewById(R.id.pub_pay_title);
                tvTitle.setText("cvv2说明:");
                ImageView iv = (ImageView) view.findViewById(R.id.pub_pay_iv);
                Utils.fillImage(getContext(), mActivity.payData.payInfo.cvv2Pic, iv);
                TextView tvContent = (TextView) view.findViewById(R.id.pub_pay_content);
                tvContent.setText("信用卡背面最后三位数(如上图所示)");
                dialog.setView(view);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else if (v.equals(btnVerifyCode)) {
            // Whitespace inside the number is removed before checking, so a spaced entry such as
            // "123 4567 8901" is checked and sent as "12345678901".
            String phoneNum = etPhoneNum.getText().toString().trim().replaceAll("\\s", "");
            if (TextUtils.isEmpty(phoneNum)) {
                showErrorTip(etPhoneNum, "手机号码不能为空");
            } else if (!BusinessUtils.checkPhoneNumber(phoneNum)) {
                showErrorTip(etPhoneNum, "手机号码不正确");
            } else {
                // A running countdown is cancelled before a new one starts, so two timers never
                // write to the button at the same time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // 60 seconds in total with 1-second ticks. The label shows whole seconds by
                // integer division, so 59500 ms remaining shows 59. Each tick keeps the button
                // disabled, and onFinish restores its label and enables it.
                countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnVerifyCode.setEnabled(false);
                        btnVerifyCode.setText("重获验证码(" + millisUntilFinished / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        btnVerifyCode.setEnabled(true);
                        btnVerifyCode.setText("获取验证码");
                    }
                };
                // The timer starts before the request is sent. onNetError and a reply whose status
                // is not "0" cancel it, so the user can ask again at once.
                countDownTimer.start();

                PayVerifyCodeParam payVerifyCodeParam = new PayVerifyCodeParam();
                payVerifyCodeParam.domain = mActivity.payData.payInfo.domain;
                payVerifyCodeParam.mobile = phoneNum;
                payVerifyCodeParam.userId = UCUtils.getInstance().getUserid();
                payVerifyCodeParam.vcodeType = String.valueOf(3);
                payVerifyCodeParam.venderId = cardBinResult.data.nocardPayItem.venderId;
                payVerifyCodeParam.wrapperId = mActivity.payController.payCommonInfo.wrapperIdforVerifyCodeForPay;
                payVerifyCodeParam.orderNo = mActivity.payController.payCommonInfo.qOrderId;
                // The amount depends on the mode. For type 1 it is the remaining card part in
                // combined pay, otherwise the full order price. For type 6 it is the guarantee
                // price. Any other type leaves amount unset.
                if (bankCardPayTypeInfo.type == 1) {
                    payVerifyCodeParam.amount = isCombinePay ? mActivity.combinePayManager.remainPayPrice
                            : BusinessUtils.getBigDecimalStr(mActivity.payController.payCommonInfo.orderPrice);
                } else if (bankCardPayTypeInfo.type == 6) {
                    payVerifyCodeParam.amount = mActivity.payController.payCommonInfo.guaranteePrice;
                }
                payVerifyCodeParam.cardNo = cardBinResult.data.cardNo;
                payVerifyCodeParam.cardType = cardBinResult.data.nocardPayItem.cardType;
                payVerifyCodeParam.bankName = cardBinResult.data.nocardPayItem.name;

                NetworkParam networkParam =
                        Request.getRequest(payVerifyCodeParam, PayServiceMap.GET_PAY_VERIFY_CODE);
                networkParam.progressMessage = "正在获取验证码...";
                // The target URL comes from payInfo.sendVcodeInfo. The reply is handled in the
                // GET_PAY_VERIFY_CODE branch of onMsgSearchComplete.
                networkParam.dataBuilder =
                        PayDataBuilder.createDataBuilder(networkParam,
                                mActivity.payData.payInfo.sendVcodeInfo.url, true);
                Request.startRequest(taskCallback, networkParam, RequestFeature.CANCELABLE);
            }
        } else if (v.equals(tvCertType)) {
            // The dialog pre-selects the current index. Picking a different type clears the
            // number, so it is entered again under the new type's filter. The filter and autofill
            // are applied even when the same type is picked again.
            if (!ArrayUtils.isEmpty(certTypes)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("请选择证件类型").setSingleChoiceItems(certTypes, selCertType,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (selCertType != which) {
                                    selCertType = which;
                                    tvCertType.setText(certTypes[selCertType]);
                                    etCertNum.setText("");
                                }
                                setInputFilterForCertNum(certTypes[selCertType]);
                                autoFillID();
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else if (v.equals(btnPay)) {
            // An open guarantee detail panel is closed first, by clicking llGuaranteeBottomLeft,
            // the view that was passed to guaranteeDetailView.setClickView.
            if (guaranteeDetailView.getVisibility() == View.VISIBLE) {
                llGuaranteeBottomLeft.performClick();
            }
            mActivity.hideSoftInput();
            // The pre-pay check is sent only after the local checks pass. Its reply reaches
            // onMsgSearchComplete, which calls doPay when the controller reports flag 0.
            if (verifyPayInfo()) {
                doPrePayValidate();
            }
        }
    }

    /**
     * Builds the pre-pay check from the card item and this screen's own pay type.
     * doPrePayValidation does the same with a type passed in by the caller.
     */
    private void doPrePayValidate() {
        BeforePayNecessaryInfo necessaryInfo = new BeforePayNecessaryInfo();
        necessaryInfo.payType = cardBinResult.data.nocardPayItem.payType;
        necessaryInfo.venderId = cardBinResult.data.nocardPayItem.venderId;
        necessaryInfo.bankId = cardBinResult.data.nocardPayItem.bankId;
        necessaryInfo.clientPayType = bankCardPayTypeInfo.type;
        mActivity.payController.beforePayRequest(taskCallback, necessaryInfo);
    }

    /**
     * <p>
     * Title: verifyPayInfo
     * </p>
     * <p>
     * Description: 验证要向服务器传输的信息
     * </p>
     */
    public boolean verifyPayInfo() {
        // Checks run in screen order and stop at the first failure, so each tap shows at most one
        // error. A field is checked only when its row is visible. A missing expiry date gets an
        // alert; the other failures get an inline tip on the field.
        boolean pass = true;
        if (((View) txValidDate.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(txValidDate.getText().toString())) {
            qShowAlertMessage(getString(R.string.pub_pay_notice), "请选择信用卡有效期");
            pass = false;
        } else if (llCvv2.getVisibility() == View.VISIBLE && !BusinessUtils.checkCVV2(edCVV.getText().toString().trim())) {
            showErrorTip(edCVV, "请输入正确的CVV2");
            pass = false;
        } else if (((View) etCardHolderName.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(etCardHolderName.getText().toString().trim())) {
            showErrorTip(etCardHolderName, "姓名不能为空");
            pass = false;
        } else if (((View) etCertNum.getParent()).getVisibility() == View.VISIBLE
                && ((View) tvCertType.getParent()).getVisibility() == View.VISIBLE
                && "身份证".equals(tvCertType.getText().toString())
                && !BusinessUtils.isIdCard(etCertNum.getText().toString().trim().replaceAll("\\s", ""))) {
            // The ID-card format check applies only when the shown type text is "身份证" (ID card).
            // Other certificate types only need a non-empty number, which refreshBtnState already
            // requires before pay can be tapped.
            showErrorTip(etCertNum, "请输入正确的身份证号");
            pass = false;
        } else if (((View) etPhoneNum.getParent()).getVisibility() == View.VISIBLE && !BusinessUtils.checkPhoneNumber(etPhoneNum
                .getText().toString().trim().replaceAll("\\s", ""))) {
            showErrorTip(etPhoneNum, "请输入正确的手机号码");
            pass = false;
        } else if (llVerifyCode.getVisibility() == View.VISIBLE && !CheckValidUtils.checkVerifyCode(etVerifyCode
                .getText().toString().trim())) {
            showErrorTip(etVerifyCode, "请输入正确的手机验证码");
            pass = false;
        }
        // Returns true only if no visible field failed.
        return pass;
    }

    /**
     * formatWatcher is created in refreshViewForNeedFields only when the certificate number is
     * required. This method is reached from the type dialog, which relies on that having happened.
     */
    private void setInputFilterForCertNum(String certType) {
        if ("身份证".equals(certType)) {
            // For an ID card, keys are limited to digits, space, x and X, with a 20-character cap.
            // DigitsKeyListener is also an InputFilter, so it is used as one here. setFilters
            // replaces any earlier filters.
            KeyListener keyListener = DigitsKeyListener.getInstance("0123456789 xX");
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
            etCertNum.setFilters(new InputFilter[]{(InputFilter) keyListener, lengthFilter});
            formatWatcher.setType(FormatWatcher.TYPE_ID);
        } else {
            // Other types accept ASCII letters and digits with no length cap, and the formatter
            // switches to TYPE_NORMAL.
            KeyListener keyListener =
                    DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            etCertNum.setFilters(new InputFilter[]{(InputFilter) keyListener});
            formatWatcher.setType(FormatWatcher.TYPE_NORMAL);
        }
    }

    /*
 * (non-Javadoc)
 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
 * int, int, int)
 */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
     * int, int)
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change in a field that has this fragment as its watcher re-evaluates the pay button.
        refreshBtnState();
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    public void afterTextChanged(Editable s) {

    }

    protected void refreshBtnState() {
        // Enables pay only when every visible required field has non-blank text. Format checks are
        // left to verifyPayInfo when pay is tapped. The certificate type is a picker and is not
        // checked here.
        boolean enabled = true;
        if (((View) txValidDate.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(txValidDate
                .getText().toString().trim())) {
            enabled = false;
        } else if (((View) etPhoneNum.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(etPhoneNum.getText()
                .toString().trim())) {
            enabled = false;
        } else if (llCvv2.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edCVV.getText().toString().trim())) {
            enabled = false;
        } else if (((View) etCardHolderName.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(etCardHolderName
                .getText().toString().trim())) {
            enabled = false;
        } else if (((View) etCertNum.getParent()).getVisibility() == View.VISIBLE && TextUtils.isEmpty(etCertNum.getText()
                .toString().trim())) {
            enabled = false;
        } else if (llVerifyCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etVerifyCode.getText().toString()
                .trim())) {
            enabled = false;
        }
        btnPay.setEnabled(enabled);
    }

    private void dealBindCardLogic() {
        // The save-card row appears only when the item's isAppSupportBind is the string "true".
        // doPay sends bindCard "Y" only when cbBind is visible and checked.
        if ("true".equals(cardBinResult.data.nocardPayItem.isAppSupportBind)) {
            // 绑卡支付
            llCb.setVisibility(View.VISIBLE);

            StringBuilder builder = new StringBuilder();
            builder.append("同意《协议》并保存卡信息，");
            // Start and end of the tail text are recorded so only the tail is tinted. The prefix
            // "同意《协议》并保存卡信息，" is 13 characters long, so the default tail "支付更便捷" covers positions
            // 13 to 18.
            int activityTipStart = builder.length();
            int activityTipEnd = builder.length();
            // The default tail is used when the item has no activity text or when userValidate()
            // returns true. Otherwise the item's activity text follows the prefix.
            if (TextUtils.isEmpty(cardBinResult.data.nocardPayItem.bandcardActivities)
                    || UCUtils.getInstance().userValidate()) {
                // 没有活动显示:"支付更便捷”
                String text = "支付更便捷";
                builder.append(text);
                activityTipEnd += text.length();
            } else {
                builder.append(cardBinResult.data.nocardPayItem.bandcardActivities);
                activityTipEnd += cardBinResult.data.nocardPayItem.bandcardActivities.length();
            }

            // Plain text is set first and then replaced by the spanned version below.
            // LinkMovementMethod makes the ClickableSpan respond to taps.
            cbBindText.setText(builder);
            cbBindText.setMovementMethod(LinkMovementMethod.getInstance());
            String clickText = "《协议》";
            // The link range is found by searching the built text for "《协议》". In the fixed prefix
            // this gives start 2 and end 6.
            int start = builder.indexOf(clickText);
            int end = start + clickText.length();
            SpannableString ss = new SpannableString(builder);
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // Opens the card item's agreement URL in a web view titled as the card service
                    // agreement.
                    qOpenWebView(cardBinResult.data.nocardPayItem.agreementUrl, "常用卡服务协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the default link drawing but removes the underline; the color comes
                    // from the separate ForegroundColorSpan.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

            };
            ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0da6df")), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tints the tail with the price red color when it is non-empty.
            if (activityTipEnd > activityTipStart) {
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pub_pay_order_price_red_color)),
                        activityTipStart, activityTipEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cbBindText.setText(ss);
        } else {
            llCb.setVisibility(View.GONE);
        }
    }

    private void refreshViewForNeedFields() {
        // A bank field is shown only when its entry exists and its valid flag is the string
        // "true". A shown field gets this fragment as a TextWatcher, so refreshBtnState tracks it.
        // This method also runs again after each successful TTS_CARD_BIN reply.
        if (cardBinResult.data.nocardPayItem.bankNeedFields != null) {
            if (cardBinResult.data.nocardPayItem.bankNeedFields.expiredDate != null
                    && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.expiredDate.valid)) {
                ((View) txValidDate.getParent()).setVisibility(View.VISIBLE);
                // The expiry row opens the month picker on tap and re-runs refreshBtnState when
                // its text changes.
                imgCardHelp.setOnClickListener(new QOnClickListener(this));
                txValidDate.setOnClickListener(new QOnClickListener(this));
                txValidDate.addTextChangedListener(this);
            } else {
                ((View) txValidDate.getParent()).setVisibility(View.GONE);
            }
            if (cardBinResult.data.nocardPayItem.bankNeedFields.cvv2 != null
                    && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.cvv2.valid)) {
                llCvv2.setVisibility(View.VISIBLE);
                edCVV.addTextChangedListener(this);
                imgCVVHelp.setOnClickListener(new QOnClickListener(this));
            } else {
                llCvv2.setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderName != null
                    && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderName.valid)) {
                ((View) etCardHolderName.getParent()).setVisibility(View.VISIBLE);
                etCardHolderName.addTextChangedListener(this);
                // A second watcher on the name tries to fill in the certificate number after each
                // edit, matching the name against the order's passengers.
                etCardHolderName.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        autoFillID();
                    }
                });
            } else {
                ((View) etCardHolderName.getParent()).setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.idType != null
                    && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.idType.valid)) {
                tvCertType.setOnClickListener(new QOnClickListener(this));
                // With no type values the row is hidden even though idType is valid, so no type
                // can be chosen and doPay sends no idType.
                if (!ArrayUtils.isEmpty(cardBinResult.data.nocardPayItem.bankNeedFields.idType.values)) {
                    ((View) tvCertType.getParent()).setVisibility(View.VISIBLE);
                    certTypes =
                            new String[cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.size()];
                    for (int i = 0; i < certTypes.length; i++) {
                        certTypes[i] = cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.get(i).name;
                    }
                    // selCertType, possibly restored from the bundle, indexes this array, so it
                    // must be below the number of type values.
                    tvCertType.setText(certTypes[selCertType]);
                    tvCertType.setOnClickListener(new QOnClickListener(this));
                } else {
                    ((View) tvCertType.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((View) tvCertType.getParent()).setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderId != null
                    && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.cardHolderId.valid)) {
                ((View) etCertNum.getParent()).setVisibility(View.VISIBLE);
                etCertNum.addTextChangedListener(this);
                // Created only once so later calls reuse the same watcher. It starts in TYPE_ID,
                // the ID-card format.
                if (formatWatcher == null) {
                    formatWatcher = new FormatWatcher(etCertNum, FormatWatcher.TYPE_ID);
                }
                etCertNum.removeTextChangedListener(formatWatcher);
                etCertNum.addTextChangedListener(formatWatcher);
            } else {
                ((View) etCertNum.getParent()).setVisibility(View.GONE);
            }
            if (cardBinResult.data.nocardPayItem.bankNeedFields.phone != null
                    && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.phone.valid)) {
                ((View) etPhoneNum.getParent()).setVisibility(View.VISIBLE);
                // Removing before adding keeps a single copy of this fragment as the phone field's
                // watcher across repeated calls. The formatter below is handled the same way.
                etPhoneNum.removeTextChangedListener(this);
                etPhoneNum.addTextChangedListener(this);
                // The phone field gets its own watcher of TYPE_PHONE.
                if (phoneFormatWatcher == null) {
                    phoneFormatWatcher = new FormatWatcher(etPhoneNum, FormatWatcher.TYPE_PHONE);
                }
                etPhoneNum.removeTextChangedListener(phoneFormatWatcher);
                etPhoneNum.addTextChangedListener(phoneFormatWatcher);
            } else {
                ((View) etPhoneNum.getParent()).setVisibility(View.GONE);
            }

            if (cardBinResult.data.nocardPayItem.bankNeedFields.telCode != null
                    && "true".equals(cardBinResult.data.nocardPayItem.bankNeedFields.telCode.valid)) {
                // The verify-code row enables the SMS button and joins the button-state check.
                llVerifyCode.setVisibility(View.VISIBLE);
                etVerifyCode.addTextChangedListener(this);
                btnVerifyCode.setOnClickListener(new QOnClickListener(this));
            } else {
                llVerifyCode.setVisibility(View.GONE);
            }
        } else {
            // Without any field list the whole field block is hidden. The individual rows keep the
            // visibility set in the layout.
            llNeedFields.setVisibility(View.GONE);
        }

        if (bankCardPayTypeInfo != null) {
            // Warm tips come from the pay-type info. A null info skips them and leaves llNotify as
            // laid out.
            setWarmTips(bankCardPayTypeInfo.payLimitTips);
        }

        // llPayBottomLeft and its arrow icon are handed to the combine detail view, and the
        // guarantee pair to the guarantee detail view. Combine support follows isCombinePay.
        comBinePayDetailView.setClickView(llPayBottomLeft, ivPayComBineTriIcon, null);
        comBinePayDetailView.setComBinePaySupport(isCombinePay);

        guaranteeDetailView.setClickView(llGuaranteeBottomLeft, ivGuaranteeTriIcon, null);
        // The combined price details shown here use payCommonInfo.orderPrice directly.
        // onRefreshOrderPrice later recalculates combinePayManager and shows its orderPrice
        // instead.
        if (isCombinePay) {
            String pointText, couponText;
            if (BusinessUtils.parseDouble(mActivity.combinePayManager.usedBlancePrice) == 0) {
                pointText = "";
            } else {
                pointText = "-" + mActivity.combinePayManager.usedBlancePrice;
            }
            if (BusinessUtils.parseDouble(mActivity.combinePayManager.usedCouponPrice) == 0) {
                couponText = "";
            } else {
                couponText = "-" + mActivity.combinePayManager.usedCouponPrice;
            }
            comBinePayDetailView.setPriceDetails(
                    BusinessUtils.getBigDecimalStr(mActivity.payController.payCommonInfo.orderPrice),
                    pointText, couponText, mActivity.combinePayManager.remainPayPrice);
        }

    }

    private void refreshViewForFields(TTSPayResult ttsPayResult) {
        // Applies refill values sent with a failed pay reply. A field is overwritten only when its
        // action is "SETVALUE", a value is present and the field's row is visible. Any other
        // action is ignored.
        if (ttsPayResult == null || ttsPayResult.refreshPayinfo == null) {
            return;
        }
        TTSPayResult.RefreshFields refreshFields = ttsPayResult.refreshPayinfo;
        if (refreshFields.cardHolderId != null && refreshFields.cardHolderId.action != null) {
            if (refreshFields.cardHolderId.action.equals("SETVALUE")
                    && refreshFields.cardHolderId.value != null && ((View) etCertNum.getParent()).getVisibility() == View.VISIBLE) {
                // setText fires the field's watchers, so the pay button state and the formatters
                // update as well.
                etCertNum.setText(refreshFields.cardHolderId.value);
            }
        }
        if (refreshFields.cardHolderName != null && refreshFields.cardHolderName.action != null) {
            if (refreshFields.cardHolderName.action.equals("SETVALUE")
                    && refreshFields.cardHolderName.value != null && ((View) etCardHolderName.getParent()).getVisibility() == View.VISIBLE) {
                etCardHolderName.setText(refreshFields.cardHolderName.value);
            }
        }
        if (refreshFields.expiredDate != null && refreshFields.expiredDate.action != null) {
            if (refreshFields.expiredDate.action.equals("SETVALUE")
                    && refreshFields.expiredDate.value != null && ((View) txValidDate.getParent()).getVisibility() == View.VISIBLE) {
                // This refill writes the server's text directly and does not change the Calendar
                // tag used by the picker.
                txValidDate.setText(refreshFields.expiredDate.value);
            }
        }
        if (refreshFields.cvv2 != null && refreshFields.cvv2.action != null) {
            if (refreshFields.cvv2.action.equals("SETVALUE")
                    && refreshFields.cvv2.value != null && ((View) edCVV.getParent()).getVisibility() == View.VISIBLE) {
                edCVV.setText(refreshFields.cvv2.value);
            }
        }
        if (refreshFields.phone != null && refreshFields.phone.action != null) {
            if (refreshFields.phone.action.equals("SETVALUE")
                    && refreshFields.phone.value != null && ((View) etPhoneNum.getParent()).getVisibility() == View.VISIBLE) {
                etPhoneNum.setText(refreshFields.phone.value);
            }
        }
        if (refreshFields.telCode != null && refreshFields.telCode.action != null) {
            if (refreshFields.telCode.action.equals("SETVALUE")
                    && refreshFields.telCode.value != null && llVerifyCode.getVisibility() == View.VISIBLE) {
                etVerifyCode.setText(refreshFields.telCode.value);
            }
        }
    }

    private void setWarmTips(ArrayList<WarmTip> warmTips) {
        // An empty list, as ArrayUtils.isEmpty reports it, hides the tip area and adds no rows.
        if (ArrayUtils.isEmpty(warmTips)) {
            llNotify.setVisibility(View.GONE);
            return;
        }
        boolean isNeedReplace = false;
        // When the card item has its own tip with an icon, any listed tip with the same icon is
        // replaced by it. For example, a generic tip sharing icon X with the card tip shows the
        // card tip's text in its place.
        if (cardBinResult.data.nocardPayItem.warmTip != null
                && !TextUtils.isEmpty(cardBinResult.data.nocardPayItem.warmTip.ico)) {
            isNeedReplace = true;
        }
        llNotify.setVisibility(View.VISIBLE);
        // Old rows are cleared first, so repeated calls do not duplicate the tips.
        llNotify.removeAllViews();
        // This one params object is shared by the icon and the text of every row; each row
        // container gets its own params with a top margin.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        lParams.rightMargin = BitmapHelper.px(6);

        for (WarmTip warmTip : warmTips) {
            if (isNeedReplace && cardBinResult.data.nocardPayItem.warmTip.ico.equals(warmTip.ico)) {
                warmTip = cardBinResult.data.nocardPayItem.warmTip;
            }
            // A tip whose text is empty is skipped entirely, icon included.
            if (TextUtils.isEmpty(warmTip.text)) {
                continue;
            }
            LinearLayout ll = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = BitmapHelper.px(4);
            params.gravity = Gravity.CENTER_VERTICAL;
            ll.setLayoutParams(params);

            ImageView icon = new ImageView(getActivity());
            Utils.fillImage(getContext(), warmTip.ico, icon);

            icon.setLayoutParams(lParams);
            ll.addView(icon);

            TextView text = new TextView(getActivity());
            text.setTextColor(getResources().getColor(R.color.pub_pat_common_color_gray));
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            if (warmTip.colorSpan != null) { // 该字段为二维数组，每项为需标红文字的起止下标
                SpannableStringBuilder ssb = new SpannableStringBuilder(warmTip.text);
                for (int j = 0; j < warmTip.colorSpan.length; ++j) {
                    // A pair with a negative start or an end past the text is skipped. With text
                    // length 10, {2,5} turns characters 2 to 4 red, and {8,12} is dropped.
                    if (warmTip.colorSpan[j][0] <= -1 || warmTip.colorSpan[j][1] > ssb.length()) {
                        continue;
                    }
                    ssb.setSpan(new ForegroundColorSpan(Color.RED), warmTip.colorSpan[j][0], warmTip.colorSpan[j][1],
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                text.setText(ssb);
            } else {
                text.setText(warmTip.text);
            }
            text.setLayoutParams(lParams);
            ll.addView(text);

            llNotify.addView(ll);
        }

        // The guarantee header is shown only in mode 6 and only when at least one row was added.
        // This method never hides it.
        if (llNotify.getChildCount() > 0 && bankCardPayTypeInfo.type == 6) {
            tvWarm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the title, button label and bottom bar between payment (type 1) and guarantee (type
     * 6). Any other type changes nothing here.
     */
    private void refreshViewForPayOrGuarantee() {
        if (bankCardPayTypeInfo.type == 1) { // 支付
            setTitleBar("银行卡支付", true, new TitleBarItem[0]);
            btnPay.setText("立即支付");
            llPayBottomLeft.setVisibility(View.VISIBLE);
            llGuaranteeBottomLeft.setVisibility(View.GONE);
            // Combined pay shows only the remaining card part; otherwise the footer shows the full
            // order price.
            if (!isCombinePay) {
                txTotalPrice
                        .setText(BusinessUtils.getBigDecimalStr(mActivity.payController.payCommonInfo.orderPrice));
            } else {
                txTotalPrice.setText(mActivity.combinePayManager.remainPayPrice);
            }
            llUnionPay.setVisibility(View.VISIBLE);
        } else if (bankCardPayTypeInfo.type == 6) {// 担保
            setTitleBar("银行卡担保", true, new TitleBarItem[0]);
            btnPay.setText("立即担保");
            llPayBottomLeft.setVisibility(View.GONE);
            llGuaranteeBottomLeft.setVisibility(View.VISIBLE);
            llUnionPay.setVisibility(View.GONE);

            TTSPayCommonInfo payCommonInfo = mActivity.payController.payCommonInfo;
            tvGuaranteePrice.setText(payCommonInfo.guaranteePrice);

            String guaranteeContent = "";
            // The guarantee text sits deep in payInfo. Any null along the chain throws and is
            // caught, which leaves the content as an empty string.
            try {
                guaranteeContent = mActivity.payData.payInfo.payThrough.danbaoContent.nocard;
            } catch (Exception e) {
                e.printStackTrace();
            }
            String guaranteeRule = mActivity.payController.payCommonInfo.guaranteeRule;
            // When neither text exists, the rule link is hidden and the detail view gets empty
            // content.
            if (TextUtils.isEmpty(guaranteeContent) && TextUtils.isEmpty(guaranteeRule)) {
                tvGuaranteeRule.setVisibility(View.GONE);
                guaranteeDetailView.setViewGuaranteeSupport(false);
                guaranteeDetailView.setGuaranteeDetails("");
            } else {
                tvGuaranteeRule.setVisibility(View.VISIBLE);
                guaranteeDetailView.setViewGuaranteeSupport(true);
                String totalGuaranteeDetails = "";
                if (!TextUtils.isEmpty(guaranteeContent)) {
                    totalGuaranteeDetails = "　　" + guaranteeContent + "\n\n";
                }
                if (!TextUtils.isEmpty(guaranteeRule)) {
                    totalGuaranteeDetails += guaranteeRule;
                }
                guaranteeDetailView.setGuaranteeDetails(totalGuaranteeDetails);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lantalio.pay.activity.pay.PayFragment#onNetError(com.lantalio.patch.task.NetworkParam)
     */
    @Override
    public void onNetError(NetworkParam param) {
        // A failed verify-code request stops the countdown at once and restores the button, so the
        // user can ask again.
        if (param.key == PayServiceMap.GET_PAY_VERIFY_CODE) {// 获取短信校验码错误
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            btnVerifyCode.setEnabled(true);
            btnVerifyCode.setText("获取验证码");
        } else if (param.key == PayServiceMap.TTS_PAY || param.key == PayServiceMap.TTS_GUARANTEE) {// 支付,担保网络错误弹框特殊处理
            // Pay and guarantee failures on blocking requests get a retry dialog. Retry restarts
            // from the pre-pay check rather than from doPay, so a fresh pre-pay result is fetched.
            // A non-blocking failure of these keys shows nothing here.
            if (param.block) {
                new AlertDialog.Builder(getContext())
						.setTitle(R.string.pub_pay_notice)
						.setMessage(R.string.pub_pay_net_network_error)
						.setPositiveButton(R.string.pub_pay_retry, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								doPrePayValidate();
							}
						})
						.setNegativeButton(R.string.pub_pay_cancel, null)
						.create()
						.show();
                // 关闭进度框
                onCloseProgress(param);
            }
        } else {
            // Other keys fall back to the base class handling.
            super.onNetError(param);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Routing order matters. The controller's pre-pay and post-pay keys are checked first;
        // only then are this screen's own request keys compared.
        super.onMsgSearchComplete(param);
        if (mActivity.payController.containsBeforePayRequest(param.key)) {
            BaseResultData resultData = mActivity.payController.beforePayResult(param, this);
            if (resultData.flag == 0) { // 处理为0，则证明不存在错误,否则越过，继续正常逻辑
                // param.ext is read as the pay type and param.result as the pre-pay reply. doPay
                // then builds and sends the actual pay request.
                doPay((Integer) param.ext, (TTSPrePayResult) param.result);
            }
        } else if (mActivity.payController.containsAfterPayRequest(param.key)) {
            mActivity.payController.afterPayResult(param);
        } else if (param.key.equals(PayServiceMap.TTS_PAY)) {
            // The state stays UNKONWN unless the reply's flag is true; then the numeric status
            // picks the state. A status string that is not an integer throws NumberFormatException
            // from parseInt.
            PayState payState = PayState.UNKONWN;
            TTSPayResult result = (TTSPayResult) param.result;
            TTSPayParam payParam = (TTSPayParam) param.param;
            if (result.flag) {
                payState = PayState.enumValueof(Integer.parseInt(result.status));
            }

            Bundle bundle = new Bundle();
            // Success and on-pay both hand the result, the order price and the pre-pay reply,
            // carried in ext by doPay, to the controller. Any other state refills fields from the
            // reply and shows its message.
            switch (payState) {
                case SUCCESS:
                case ONPAY:
                    // isChecked records whether this request asked to save the card. The bind-card
                    // activity text and rule are copied from the current card item.
                    result.isChecked = "Y".equals(payParam.bindCard) ? true : false;
                    result.bindCardActivities = cardBinResult.data.nocardPayItem.bandcardActivities;
                    result.bindCardRule = cardBinResult.data.nocardPayItem.bandcardRule;

                    bundle.putString("order_price", BusinessUtils
                            .getBigDecimalStr(mActivity.payController.payCommonInfo.orderPrice));
                    bundle.putSerializable("TTSPayResult", result);
                    bundle.putSerializable("TTSPrePayResult", (Serializable) param.ext);
                    mActivity.payController.dealPayResult(2, payState.getCode(), bundle);
                    break;
                default:
                    refreshViewForFields(result);
                    showErrorDialog(result.statusmsg);
                    break;
            }
        } else if (param.key.equals(PayServiceMap.TTS_GUARANTEE)) {
            // Same flow as TTS_PAY, but with guarantee states; dealPayResult gets 3 instead of 2.
            GuaranteeState payState = GuaranteeState.UNKONWN;
            TTSPayResult result = (TTSPayResult) param.result;
            TTSPayParam payParam = (TTSPayParam) param.param;
            if (result.flag) {
                payState = GuaranteeState.enumValueof(Integer.parseInt(result.status));
            }
            Bundle bundle = new Bundle();
            switch (payState) {
                case GUARANTEE_SUCCESS:
                case GUARANTEE_ONPAY:
                    result.isChecked = "Y".equals(payParam.bindCard) ? true : false;
                    result.bindCardActivities = cardBinResult.data.nocardPayItem.bandcardActivities;
                    result.bindCardRule = cardBinResult.data.nocardPayItem.bandcardRule;

                    bundle.putString("order_price", BusinessUtils
                            .getBigDecimalStr(mActivity.payController.payCommonInfo.orderPrice));
                    bundle.putSerializable("TTSPayResult", result);
                    bundle.putSerializable("TTSPrePayResult", (Serializable) param.ext);
                    mActivity.payController.dealPayResult(3, payState.getCode(), bundle);
                    break;
                default:
                    refreshViewForFields(result);
                    showErrorDialog(result.statusmsg);
                    break;
            }
        } else if (param.key.equals(PayServiceMap.GET_PAY_VERIFY_CODE)) {
            // The reply's message is always shown as a toast. A status other than "0" also stops a
            // running countdown and re-enables the button.
            TTSPayResult result = (TTSPayResult) param.result;
            showToast(result.statusmsg);
            if (!result.status.equals("0")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    btnVerifyCode.setEnabled(true);
                    btnVerifyCode.setText("获取验证码");
                }
            }
        } else if (param.key.equals(PayServiceMap.TTS_CARD_BIN)) {
            // Handles the fresh card lookup that showErrorDialog sends after a pay error. A reply
            // without flag, with a non-zero status or without a card item shows a notice that pops
            // this screen.
            CardBinResult binResult = (CardBinResult) param.result;
            if (binResult.flag) {
                if (binResult.status == 0) {
                    if (binResult.data == null || binResult.data.nocardPayItem == null) {
                        showNotSupportDialog("系统繁忙，请重试");
                    } else {
                        CardBinParam cardBinParam = (CardBinParam) param.param;
                        if (binResult.data != null) {
                            // The new result does not carry these values, so the password,
                            // combineInfoList and entered card number are copied from the old
                            // result and the request before it replaces cardBinResult.
                            binResult.data.password = cardBinResult.data.password;
                            binResult.data.combineInfoList = cardBinResult.data.combineInfoList;
                            binResult.data.cardNo = cardBinParam.cardNo;
                        }
                        cardBinResult = binResult;
                        // The card UI is rebuilt from the new item in the same order as in
                        // onActivityCreated: bind row, fields, then button state.
                        dealBindCardLogic();
                        refreshViewForNeedFields();
                        refreshBtnState();
                    }
                } else {
                    showNotSupportDialog("系统繁忙，请重试");
                }
            } else {
                showNotSupportDialog("系统繁忙，请重试");
            }
        } else if (param.key.equals(PayServiceMap.COMBINE_PAY)) {
            PayState payState = PayState.UNKONWN;
            TTSPayResult result = (TTSPayResult) param.result;
            CombinePayParam payParam = (CombinePayParam) param.param;
            if (result.flag) {
                payState = PayState.enumValueof(Integer.parseInt(result.status));
            }

            Bundle bundle = new Bundle();
            switch (payState) {
                case SUCCESS:
                case ONPAY:
                    result.isChecked = "Y".equals(payParam.bindCard) ? true : false;
                    result.bindCardActivities = cardBinResult.data.nocardPayItem.bandcardActivities;
                    result.bindCardRule = cardBinResult.data.nocardPayItem.bandcardRule;

                    bundle.putString("order_price", BusinessUtils
                            .getBigDecimalStr(mActivity.payController.payCommonInfo.orderPrice));
                    bundle.putSerializable("TTSPayResult", result);
                    bundle.putSerializable("TTSPrePayResult", (Serializable) param.ext);
                    mActivity.payController.dealPayResult(2, payState.getCode(), bundle);
                    break;
                default:
                    refreshViewForFields(result);
                    showErrorDialog(result.statusmsg);
                    break;
            }
        }
    }

    @Override
    public void doPay(int payType, TTSPrePayResult prePayResult) {
        // Without pre-pay data no request is sent, and the screen stays as it is.
        if (prePayResult == null || prePayResult.data == null) {
            return;
        }
        // All inputs are read up front. Whitespace is removed from the certificate and phone
        // numbers, so "1101 0519" becomes "11010519".
        String cvv2 = edCVV.getText().toString().trim();
        String cardHolderName = etCardHolderName.getText().toString().trim();
        String certNum = etCertNum.getText().toString().trim().replaceAll("\\s", "");
        String phoneNum = etPhoneNum.getText().toString().trim().replaceAll("\\s", "");
        String verifyCode = etVerifyCode.getText().toString().trim();
        // Single-card pay builds a TTSPayParam. Combined pay builds a CombinePayParam carrying the
        // serialised combineInfoList. In both, only fields whose rows are visible are copied in.
        if (!isCombinePay) {
            TTSPayParam payParam = new TTSPayParam();
            payParam.payToken = mActivity.payController.payCommonInfo.payToken;
            payParam.domain = mActivity.payData.payInfo.domain;
            payParam.business = prePayResult.data.business;
            payParam.order = mActivity.payController.payCommonInfo.qOrderId;
            payParam.venderId = cardBinResult.data.nocardPayItem.venderId;
            payParam.venderOrderId = mActivity.payController.payCommonInfo.orderNo;
            payParam.payType = cardBinResult.data.nocardPayItem.payType;
            payParam.bankId = cardBinResult.data.nocardPayItem.bankId;

            if (((View) edCVV.getParent()).getVisibility() == View.VISIBLE) {
                payParam.cvv2 = cvv2;
            }
            if (((View) txValidDate.getParent()).getVisibility() == View.VISIBLE) {
                // The expiry text has its slash removed, so "MM/yy" becomes "MMyy".
                payParam.expiredDate = txValidDate.getText().toString().replace("/", "");
            }
            if (((View) tvCertType.getParent()).getVisibility() == View.VISIBLE) {
                // idType sends the value, not the shown name, at selCertType's index in the same
                // list that certTypes was built from.
                payParam.idType = cardBinResult.data.nocardPayItem.bankNeedFields.idType.values
                        .get(selCertType).value;
            }
            if (((View) etCertNum.getParent()).getVisibility() == View.VISIBLE) {
                payParam.cardHolderId = certNum;
            }
            if (((View) etCardHolderName.getParent()).getVisibility() == View.VISIBLE) {
                payParam.cardHolderName = cardHolderName;
            }
            if (((View) etPhoneNum.getParent()).getVisibility() == View.VISIBLE) {
                payParam.phone = phoneNum;
            }
            if (llVerifyCode.getVisibility() == View.VISIBLE) {
                payParam.telCode = verifyCode;
            }
            payParam.payForm = prePayResult.data.payForm;
            payParam.payWrapperId = prePayResult.data.payWrapperId;
            payParam.cardNo = cardBinResult.data.cardNo;
            // bindCard stays unset unless the box is visible and checked; onMsgSearchComplete
            // reads "Y" back to set isChecked.
            if (cbBind.getVisibility() == View.VISIBLE && cbBind.isChecked()) {
                payParam.bindCard = "Y";
            }
            payParam.userId = UCUtils.getInstance().getUserid();
            payParam.credit = cardBinResult.data.nocardPayItem.credit;
            payParam.isAppSupportBind = cardBinResult.data.nocardPayItem.isAppSupportBind;

            NetworkParam networkParam = null;
            // The pay type picks the endpoint and amount. Type 1 sends the order price to TTS_PAY,
            // type 6 sends the guarantee price to TTS_GUARANTEE, and any other type sends no
            // request.
            if (payType == 1) {
                // 填充支付金额
                payParam.amount = BusinessUtils.getBigDecimalStr(mActivity.payController.payCommonInfo.orderPrice);
                networkParam = Request.getRequest(payParam, PayServiceMap.TTS_PAY);
                networkParam.progressMessage = "正在进行支付...";
            } else if (payType == 6) {
                // 填充担保金额
                payParam.amount = mActivity.payController.payCommonInfo.guaranteePrice;
                networkParam = Request.getRequest(payParam, PayServiceMap.TTS_GUARANTEE);
                networkParam.progressMessage = "正在进行担保...";
            }

            if (networkParam != null) {
                networkParam.dataBuilder =
                        PayDataBuilder.createDataBuilder(networkParam,
                                cardBinResult.data.nocardPayItem.appHttpsPayURL, true);
                // The pre-pay reply rides in ext, so onMsgSearchComplete can pass it on with the
                // pay result.
                networkParam.ext = prePayResult;
                Request.startRequest(taskCallback, networkParam, RequestFeature.BLOCK);
            }
        } else {
            CombinePayParam combinePayParam = new CombinePayParam();
            combinePayParam.payToken = mActivity.payController.payCommonInfo.payToken;
            combinePayParam.domain = mActivity.payData.payInfo.domain;
            combinePayParam.business = prePayResult.data.business;
            combinePayParam.order = mActivity.payController.payCommonInfo.qOrderId;
            combinePayParam.venderOrderId = mActivity.payController.payCommonInfo.orderNo;
            combinePayParam.bankId = cardBinResult.data.nocardPayItem.bankId;

            if (((View) edCVV.getParent()).getVisibility() == View.VISIBLE) {
                combinePayParam.cvv2 = cvv2;
            }
            if (((View) txValidDate.getParent()).getVisibility() == View.VISIBLE) {
                combinePayParam.expiredDate = txValidDate.getText().toString().replace("/", "");
            }
            if (((View) tvCertType.getParent()).getVisibility() == View.VISIBLE) {
                combinePayParam.idType =
                        cardBinResult.data.nocardPayItem.bankNeedFields.idType.values.get(selCertType)
                                .value;
            }
            if (((View) etCertNum.getParent()).getVisibility() == View.VISIBLE) {
                combinePayParam.cardHolderId = certNum;
            }
            if (((View) etCardHolderName.getParent()).getVisibility() == View.VISIBLE) {
                combinePayParam.cardHolderName = cardHolderName;
            }
            if (((View) etPhoneNum.getParent()).getVisibility() == View.VISIBLE) {
                combinePayParam.phone = phoneNum;
            }
            if (llVerifyCode.getVisibility() == View.VISIBLE) {
                combinePayParam.telCode = verifyCode;
            }
            // A password from the card lookup is forwarded only when it is non-empty; it is
            // carried over from the old result on each new lookup.
            if (!TextUtils.isEmpty(cardBinResult.data.password)) {
                combinePayParam.password = cardBinResult.data.password;
            }
            // Before serialising, entries of type 1 in combineInfoList get this card item's
            // venderId. The list already holds the amounts written by onRefreshOrderPrice.
            adjustVenderId(cardBinResult.data.combineInfoList, 1,
                    cardBinResult.data.nocardPayItem.venderId);
            combinePayParam.combineInfo = JSON.toJSONString(cardBinResult.data.combineInfoList);
            combinePayParam.payForm = prePayResult.data.payForm;
            combinePayParam.payWrapperId = prePayResult.data.payWrapperId;
            combinePayParam.cardNo = cardBinResult.data.cardNo;

            if (cbBind.getVisibility() == View.VISIBLE && cbBind.isChecked()) {
                combinePayParam.bindCard = "Y";
            }
            combinePayParam.userId = UCUtils.getInstance().getUserid();
            combinePayParam.credit = cardBinResult.data.nocardPayItem.credit;
            // Combined pay sends the full order price via formatDouble2String; the split between
            // the parts travels in combineInfo. Single pay uses getBigDecimalStr instead.
            combinePayParam.amount = BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice);
            NetworkParam networkParam = null;
            networkParam = Request.getRequest(combinePayParam, PayServiceMap.COMBINE_PAY);
            networkParam.progressMessage = "正在进行支付...";

            if (networkParam != null) {
                networkParam.dataBuilder =
                        PayDataBuilder.createDataBuilder(networkParam,
                                mActivity.payData.payInfo.payThrough.combineMode.combinePayURL, true);
                networkParam.ext = prePayResult;
                Request.startRequest(taskCallback, networkParam, RequestFeature.BLOCK);
            }
        }
    }

    @Override
    public void doPrePayValidation(int payType) {
        BeforePayNecessaryInfo necessaryInfo = new BeforePayNecessaryInfo();
        necessaryInfo.clientPayType = payType;
        necessaryInfo.payType = cardBinResult.data.nocardPayItem.payType;
        necessaryInfo.venderId = cardBinResult.data.nocardPayItem.venderId;
        necessaryInfo.bankId = cardBinResult.data.nocardPayItem.bankId;
        mActivity.payController.beforePayRequest(taskCallback, necessaryInfo);
    }

    /**
     * A notice that cannot be cancelled. Its only button closes the dialog and pops this screen;
     * it is used when a card lookup fails.
     */
    private void showNotSupportDialog(String message) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.pub_pay_notice).setMessage(
                message).setCancelable(false).setPositiveButton(R.string.pub_pay_sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getFragmentManager().popBackStack();
                    }
                }).show();
    }

    /**
     * After a pay failure, confirming resends the original card lookup with its stored extra. The
     * reply rebuilds the card fields in onMsgSearchComplete, keeping the user on this screen.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.pub_pay_notice).setMessage(
                message).setCancelable(false).setPositiveButton(R.string.pub_pay_sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NetworkParam networkParam = Request.getRequest(cardBinParam,
                                PayServiceMap.TTS_CARD_BIN);
                        networkParam.dataBuilder =
                                PayDataBuilder.createDataBuilder(networkParam,
                                        mActivity.payData.payInfo.cardBin.appUrl, true);
                        networkParam.progressMessage = "正在获取数据...";
                        networkParam.ext = cardBinParamExt;
                        // BLOCK and ADD_CANCELSAMET are both passed as features of this resent
                        // lookup.
                        Request.startRequest(taskCallback, networkParam, RequestFeature.BLOCK,
                                RequestFeature.ADD_CANCELSAMET);
                    }
                }).show();
    }

    private void autoFillID() {
        // 根据持卡人姓名和所选证件类型，从订单乘客信息中查找证件号并自动填入
        if ((((View) tvCertType.getParent()).getVisibility() == View.VISIBLE)) {
            ArrayList<ValueName> certs = cardBinResult.data.nocardPayItem.bankNeedFields.idType.values;
            // Runs only when a type is shown, the index is within the list and the name is
            // non-blank. An empty lookup result leaves the current number untouched. It is called
            // after each name edit and after each type choice.
            if (selCertType < certs.size() && !ArrayUtils.isEmpty(certs)) {
                if (((View) etCardHolderName.getParent()).getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(etCardHolderName.getText().toString().trim())) {
                    PayInfo.PayThrough payThrough = mActivity.payData.payInfo.payThrough;
                    if (payThrough != null && payThrough.orderDetail != null) {
                        // Utils.getID receives the selected type's value, not its display name,
                        // together with the name and the order's passengers.
                        String fillContent =
                                Utils.getID(certs.get(selCertType).value,
                                        etCardHolderName.getText().toString().trim(),
                                        payThrough.orderDetail.passengers);
                        if (!TextUtils.isEmpty(fillContent)) {
                            etCertNum.setText(fillContent);
                        }
                    }
                }
            }
        }
    }

    private void adjustVenderId(List<CombineInfo> combineInfoList, int type,
            String venderId) {
        // Sets venderId on every entry with the given type, changing the shared objects in place.
        // A list that ArrayUtils.isEmpty reports as empty is left as it is.
        if (!ArrayUtils.isEmpty(combineInfoList)) {
            for (CombineInfo item : combineInfoList) {
                if (item.type == type) {
                    item.venderId = venderId;
                }
            }
        }
    }

    private void adjustPrice(List<CombineInfo> combineInfoList, int type, String price) {
        // Writes the amount into every entry of the given type in place. These are the same
        // objects doPay serialises, so the amounts from onRefreshOrderPrice must be written before
        // pay is sent.
        if (!ArrayUtils.isEmpty(combineInfoList)) {
            for (CombineInfo item : combineInfoList) {
                if (item.type == type) {
                    item.payAmount = price;
                }
            }
        }
    }
}
