/*
 * Shows and collects the inputs for paying with a saved card picked from a list. Which input rows
 * appear depends on the selected card's payNeedItems: a row is shown when its entry is present and
 * its valid flag is "true". onShowView rebuilds the rows for selectedIndex. The validation
 * methods, onAssemblePayParam, copy and refreshFields then act only on rows whose container is
 * visible, so that visibility is the state they share and onShowView must run first. Taps open
 * date, ID-type and card pickers or help dialogs, or request an SMS code under a 60-second button
 * countdown that the network callbacks can end early.
 */
package com.lantalio.pay.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.pay.SelectPayFragment;
import com.lantalio.pay.data.param.PayVerifyCodeParam;
import com.lantalio.pay.data.param.core.CombineInfo;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.data.response.core.ValueName;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.CheckValidUtils;
import com.lantalio.pay.utils.DatePickerUtils;
import com.lantalio.pay.utils.Utils;
import com.lantalio.pay.view.common.ClearableEditText;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Taps on the bank label, expiry, help icons, verify-code button and ID-type label all land in the
 * single onClick below; all but the ID-type label are wrapped in QOnClickListener.
 */
public class CommonCardPayView extends PayExpandableView implements
        View.OnClickListener {
    public EditText etCommonCardHolderName;
    
    // 信用卡有效期
    private LinearLayout llCommonCardValidate;
    /**
     * Shows the expiry as MM/yy once picked. Its tag holds the Calendar from the last confirm, so
     * the picker reopens on that date.
     */
    public TextView tvCommonCardValid;
    private ImageView ivCommonCardValidHelp;
    // cvv2
    private LinearLayout llCommonCardCvv2;
    public ClearableEditText etCommonCardCvv2;
    private ImageView ivCommonCardCvv2Help;
    // 证件类型
    private LinearLayout llCommonCardCertType,llCommonCardCertNum;
    public TextView tvCommonCardCertType;
    private LinearLayout llCommonCardHolder;
    public ClearableEditText etCommonCardCertNum;
    // 手机号码
    private LinearLayout llCommonCardPhone, llCommonCardVerifyCode;
    public ClearableEditText etCommonCardPhoneNum, etCommonCardVerifyCode;
    private Button btnCommonCardVerifyCode;
    // 银行
    private TextView tvCommonCardBank;
    
    public EditText etCommonCardPassword;
    private LinearLayout llCommonCardPassword;
    private ImageView ivCommonCardPasswordHelp;
    /**
     * Index into bankCards of the card whose rows are shown. It starts at 0 and is changed only by
     * the bank picker or by copy. getCurBankCard, onAssemblePayParam, assembleCombinePayParam and
     * the verify-code request index the list with it directly, so it must stay inside the list.
     */
    private int selectedIndex;

    // 证件类型
    private String[] certTypes;
    /**
     * The selected card's idType values, parallel to certTypes: certTypes[i] is certs.get(i).name,
     * and certs.get(i).value is what gets sent as cert_type and passed to autoFillID.
     */
    private ArrayList<ValueName> certs;
    /**
     * Position of the chosen ID type in certTypes and certs. It is kept across card switches and
     * reset to 0 only when the new card's list is too short for it.
     */
    private int certTypeIndex;
    /**
     * Decides which price the verify-code request carries. It stays 0 until setPayType is called.
     */
    private int payType;

    /**
     * Created on the first setInputFilter call and attached to the ID-number field once. Later
     * calls only change its type, so the field never carries two format watchers.
     */
    private FormatWatcher formatWatcher;

    /**
     * Attached to the phone field the first time that row is shown and reused afterwards, so
     * repeated shows do not stack formatters.
     */
    private FormatWatcher phoneFormatWatcher;

    /**
     * Kept so onShowView can detach the previous instance before adding a new one. Without that,
     * each card switch would add another watcher and autoFillID would run several times per
     * keystroke.
     */
    private TextWatcher holderNameWatcher;
    
    /**
     * Replaced on every code request after the old one is cancelled, so only one countdown drives
     * the button at a time.
     */
    private CountDownTimer countDownTimer; // 短信验证码倒数计时器

    public CommonCardPayView(SelectPayFragment actFrag,
            PayInfo.PayTypeInfo payTypeInfo) {
        super(actFrag, R.layout.pub_pay_tts_payment_common_card, payTypeInfo);
        // The check box starts with the unchecked drawable; setChecked swaps it when the selection
        // changes.
        cb.setBackgroundResource(R.drawable.pub_pay_common_card_unchecked);
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Binds each row container and its input. The visibility of these LinearLayout rows later
     * decides which values are read, checked and sent.
     */
    @Override
    protected void initViewById() {
        tvCommonCardBank = (TextView) findViewById(R.id.pub_pay_tv_common_card_bank);
        
        llCommonCardValidate = (LinearLayout) findViewById(R.id.pub_pay_ll_common_card_validate);
        tvCommonCardValid = (TextView) findViewById(R.id.pub_pay_tv_common_card_valid);
        ivCommonCardValidHelp = (ImageView) findViewById(R.id.pub_pay_iv_common_card_valid_help);
        
        llCommonCardCvv2 = (LinearLayout) findViewById(R.id.pub_pay_ll_common_card_cvv2);
        etCommonCardCvv2 = (ClearableEditText) findViewById(R.id.pub_pay_et_common_card_cvv2);
        ivCommonCardCvv2Help = (ImageView) findViewById(R.id.pub_pay_iv_common_card_cvv2_help);
        
        llCommonCardHolder = (LinearLayout) findViewById(R.id.pub_pay_ll_common_card_holder);
        etCommonCardHolderName = (EditText) findViewById(R.id.pub_pay_et_common_card_holder_name);
        
        llCommonCardCertType = (LinearLayout) findViewById(R.id.pub_pay_ll_common_card_cert_type);
        tvCommonCardCertType = (TextView) findViewById(R.id.pub_pay_tv_common_card_cert_type);
        
        llCommonCardCertNum = (LinearLayout) findViewById(R.id.pub_pay_ll_common_card_cert_num);
        etCommonCardCertNum = (ClearableEditText) findViewById(R.id.pub_pay_et_common_card_cert_num);
        
        llCommonCardPhone = (LinearLayout) findViewById(R.id.pub_pay_ll_common_card_phone);
        etCommonCardPhoneNum = (ClearableEditText) findViewById(R.id.pub_pay_et_common_card_phone_num);
        
        llCommonCardVerifyCode = (LinearLayout) findViewById(R.id.pub_pay_ll_common_card_verify_code);
        etCommonCardVerifyCode = (ClearableEditText) findViewById(R.id.pub_pay_et_common_card_verify_code);
        btnCommonCardVerifyCode = (Button) findViewById(R.id.pub_pay_btn_common_card_verify_code);
        
        llCommonCardPassword = (LinearLayout) findViewById(R.id.pub_pay_ll_common_card_password);
        etCommonCardPassword = (EditText) findViewById(R.id.pub_pay_et_common_card_password);
        ivCommonCardPasswordHelp = (ImageView) findViewById(R.id.pub_pay_iv_common_card_password_help);
    }

    /**
     * Carries input over from another view of this type. The other view's bank label is matched to
     * a card in this view's list, that card's rows are rebuilt, and non-empty values are copied
     * into rows that are now visible.
     */
    @Override
    public void copy(BasePayView item) {
        super.copy(item);
        if (item instanceof CommonCardPayView) {
            CommonCardPayView view = (CommonCardPayView) item;
            // Matching uses the displayed label text, so a card missing from this view's list
            // gives -1 and nothing is copied or rebuilt.
            int needSelectedIndex = getCurBankCardIndex(view.tvCommonCardBank.getText().toString().trim());
            if(needSelectedIndex!=-1){
                selectedIndex = needSelectedIndex;
                // onShowView empties every row it shows, so the copying has to come after it or
                // the copied values would be wiped.
                onShowView();
                // Only rows the matched card requires receive values. A required row that is blank
                // in the source keeps the empty text onShowView set.
                if (llCommonCardCvv2.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(view.etCommonCardCvv2.getText().toString()))
                    etCommonCardCvv2.setText(view.etCommonCardCvv2.getText());
                if (llCommonCardValidate.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(view.tvCommonCardValid.getText().toString()))
                    tvCommonCardValid.setText(view.tvCommonCardValid.getText());
                if (llCommonCardHolder.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(view.etCommonCardHolderName.getText().toString()))
                    etCommonCardHolderName.setText(view.etCommonCardHolderName.getText());
                if (llCommonCardCertType.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(view.tvCommonCardCertType.getText().toString()))
                    tvCommonCardCertType.setText(view.tvCommonCardCertType.getText());
                if (llCommonCardCertNum.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(view.etCommonCardCertNum.getText().toString()))
                    etCommonCardCertNum.setText(view.etCommonCardCertNum.getText());
                if (llCommonCardPhone.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(view.etCommonCardPhoneNum.getText().toString()))
                    etCommonCardPhoneNum.setText(view.etCommonCardPhoneNum.getText());
                if (llCommonCardVerifyCode.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(view.etCommonCardVerifyCode.getText().toString()))
                    etCommonCardVerifyCode.setText(view.etCommonCardVerifyCode.getText());
                if (llCommonCardPassword.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(view.etCommonCardPassword.getText().toString()))
                    etCommonCardPassword.setText(view.etCommonCardPassword.getText());
            }
        }
    }

    /**
     * Rebuilds the rows for the card at selectedIndex. Each visible row is emptied and gets the
     * fragment re-registered as its text watcher; a null entry or any valid value other than
     * exactly "true" hides the row.
     */
    @Override
    public void onShowView() {
        // With no type info, no cards, or an index past the end of the list, the method returns
        // early and every row keeps its previous state and text.
        if (payTypeInfo == null
                || ArrayUtils.isEmpty(getCommonCardPayTypeInfo().bankCards)
                || selectedIndex >= getCommonCardPayTypeInfo().bankCards.size()) {
            return;
        }
        PayInfo.BankCard bankCard = getCommonCardPayTypeInfo().bankCards.get(selectedIndex);
        // A card with no payNeedItems empties and hides the whole child container instead of
        // toggling rows one by one.
        if (bankCard == null || bankCard.payNeedItems == null) {
            childView.removeAllViews();
            childView.setVisibility(View.GONE);
            return;
        }

        // The label is bank name, a fixed infix and the card tail. getCurBankCardIndex builds the
        // same string to find a card, so both must change together.
        tvCommonCardBank.setText(bankCard.bankName+"\u5c3e\u53f7"+bankCard.bankCardTail);
        // The bank label becomes clickable only once a card has been shown; tapping it opens the
        // card picker.
        tvCommonCardBank.setOnClickListener(new QOnClickListener(this));
        // 有效期
        if (!(bankCard.payNeedItems.expiredDate == null || !"true".equals(bankCard.payNeedItems.expiredDate.valid))) {
            llCommonCardValidate.setVisibility(View.VISIBLE);
            // Only the text is cleared; the tag Calendar stays, so after a card switch the picker
            // still opens on the earlier chosen date.
            tvCommonCardValid.setText("");
            tvCommonCardValid.setOnClickListener(new QOnClickListener(this));
            // Removing before adding keeps the fragment registered once, however often onShowView
            // runs for card switches.
            tvCommonCardValid.removeTextChangedListener(fragment);
            tvCommonCardValid.addTextChangedListener(fragment);
            ivCommonCardValidHelp.setOnClickListener(new QOnClickListener(this));
        }else{
            llCommonCardValidate.setVisibility(View.GONE);
        }
        // cvv2
        if (!(bankCard.payNeedItems.cvv2 == null || !"true".equals(bankCard.payNeedItems.cvv2.valid))) {
            llCommonCardCvv2.setVisibility(View.VISIBLE);
            etCommonCardCvv2.setText("");
            etCommonCardCvv2.removeTextChangedListener(fragment);
            etCommonCardCvv2.addTextChangedListener(fragment);
            ivCommonCardCvv2Help.setOnClickListener(new QOnClickListener(this));
        }else{
            llCommonCardCvv2.setVisibility(View.GONE);
        }
        // 持卡人名字
        if (!(bankCard.payNeedItems.cardHolderName == null || !"true".equals(bankCard.payNeedItems.cardHolderName.valid))) {
            llCommonCardHolder.setVisibility(View.VISIBLE);
            etCommonCardHolderName.setText("");
            etCommonCardHolderName.removeTextChangedListener(fragment);
            etCommonCardHolderName.addTextChangedListener(fragment);
            // The holder name watcher from an earlier show is detached before the new one is
            // added.
            if (holderNameWatcher != null) {
                etCommonCardHolderName.removeTextChangedListener(holderNameWatcher);
            }
            holderNameWatcher = new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every edit of the holder name, so the ID number can be filled as
                    // soon as a passenger name matches.
                    autoFillID();
                }
            };
            etCommonCardHolderName.addTextChangedListener(holderNameWatcher);
        }else {
            llCommonCardHolder.setVisibility(View.GONE);
        }
        // 证件类型
        if (!(bankCard.payNeedItems.idType == null || !"true".equals(bankCard.payNeedItems.idType.valid))) {
            // An ID-type entry with an empty value list hides the type row even when its valid
            // flag is "true".
            if (!ArrayUtils.isEmpty(bankCard.payNeedItems.idType.values)) {
                certs = bankCard.payNeedItems.idType.values;
                llCommonCardCertType.setVisibility(View.VISIBLE);
                certTypes = new String[bankCard.payNeedItems.idType.values.size()];
                for (int i = 0; i < bankCard.payNeedItems.idType.values.size(); i++) {
                    certTypes[i] = bankCard.payNeedItems.idType.values.get(i).name;
                }
                // For example, if certTypeIndex is 2 from a card offering three types and the new
                // card offers two, the index is reset to 0 before it is used.
                if (certTypeIndex >= certTypes.length) {
                    certTypeIndex = 0;
                }
                tvCommonCardCertType.setText(certTypes[certTypeIndex]);
                // The ID-number field's allowed characters and formatting follow the type shown,
                // here restored from the kept index.
                setInputFilter(etCommonCardCertNum, certTypes[certTypeIndex]);
                tvCommonCardCertType.setOnClickListener(this);
            }else {
                llCommonCardCertType.setVisibility(View.GONE);
            }
        }else {
            llCommonCardCertType.setVisibility(View.GONE);
        }
        // 持卡人证件号
        if (!(bankCard.payNeedItems.cardHolderId == null || !"true".equals(bankCard.payNeedItems.cardHolderId.valid))) {
            llCommonCardCertNum.setVisibility(View.VISIBLE);
            etCommonCardCertNum.setText("");
            etCommonCardCertNum.removeTextChangedListener(fragment);
            etCommonCardCertNum.addTextChangedListener(fragment);
        }else{
            llCommonCardCertNum.setVisibility(View.GONE);
        }
        // 手机号
        if (!(bankCard.payNeedItems.phone == null || !"true".equals(bankCard.payNeedItems.phone.valid))) {
            llCommonCardPhone.setVisibility(View.VISIBLE);
            // The phone formatter is created and attached only on the first show of this row.
            if (phoneFormatWatcher == null) {
                phoneFormatWatcher = new FormatWatcher(etCommonCardPhoneNum,
                        FormatWatcher.TYPE_PHONE);
                etCommonCardPhoneNum
                        .addTextChangedListener(phoneFormatWatcher);
            }
            // Cleared first so a card without a stored mobile does not keep the previous card's
            // number; a stored mobile then prefills the field.
            etCommonCardPhoneNum.setText("");
            if (!TextUtils.isEmpty(bankCard.mobile)) {
                etCommonCardPhoneNum.setText(bankCard.mobile);
            }
            etCommonCardPhoneNum.removeTextChangedListener(fragment);
            etCommonCardPhoneNum.addTextChangedListener(fragment);
        }else {
            llCommonCardPhone.setVisibility(View.GONE);
        }
        // 验证码
        if (!(bankCard.payNeedItems.telCode == null || !"true".equals(bankCard.payNeedItems.telCode.valid))) {
            llCommonCardVerifyCode.setVisibility(View.VISIBLE);
            // The code field is emptied on each show, but a running countdown on the button is
            // left alone.
            etCommonCardVerifyCode.setText("");
            etCommonCardVerifyCode.removeTextChangedListener(fragment);
            etCommonCardVerifyCode.addTextChangedListener(fragment);
            btnCommonCardVerifyCode.setOnClickListener(new QOnClickListener(this));
        }else{
            llCommonCardVerifyCode.setVisibility(View.GONE);
        }
        // 密码
        if (!(bankCard.payNeedItems.password == null || !"true".equals(bankCard.payNeedItems.password.valid))) {
            llCommonCardPassword.setVisibility(View.VISIBLE);
            etCommonCardPassword.setText("");
            etCommonCardPassword.removeTextChangedListener(fragment);
            etCommonCardPassword.addTextChangedListener(fragment);
            ivCommonCardPasswordHelp.setOnClickListener(new QOnClickListener(this));
        }else{
            llCommonCardPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the pay request fields. Each visible row adds one key and hidden rows add nothing;
     * the selected card's identifiers are added whenever that card entry is non-null.
     */
    @Override
    protected HashMap<String, String> onAssemblePayParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (llCommonCardCvv2.getVisibility() == View.VISIBLE)
            map.put("cvv2", etCommonCardCvv2.getText().toString().trim());
        if (llCommonCardValidate.getVisibility() == View.VISIBLE) {
            // The picker writes MM/yy, so removing the slash sends MMyy; for example "08/27" is
            // sent as "0827".
            map.put("validate_date", tvCommonCardValid.getText().toString().trim()
                    .replace("/", ""));
        }
        if (llCommonCardHolder.getVisibility() == View.VISIBLE) {
            map.put("card_holder_name", etCommonCardHolderName.getText()
                    .toString().trim());
        }
        if (llCommonCardCertType.getVisibility() == View.VISIBLE) {
            // cert_type carries the chosen entry's value, not the name shown in the label.
            if(certTypeIndex < certs.size() && !ArrayUtils.isEmpty(certs)) {
                map.put("cert_type", certs.get(certTypeIndex).value);
            }

        }
        if (llCommonCardCertNum.getVisibility() == View.VISIBLE) {
            // Whitespace, such as spaces from the format watcher, is removed; for example "1234
            // 5678" is sent as "12345678".
            map.put("card_holder_id", etCommonCardCertNum
                    .getText().toString().trim().replaceAll("\\s", ""));
        }
        if (llCommonCardPhone.getVisibility() == View.VISIBLE) {
            // The phone number is sent without the spaces its formatter inserts; for example "123
            // 4567 8901" becomes "12345678901".
            map.put("phone", etCommonCardPhoneNum.getText().toString().trim()
                    .replaceAll("\\s", ""));
        }
        if (llCommonCardVerifyCode.getVisibility() == View.VISIBLE) {
            map.put("verify_code", etCommonCardVerifyCode.getText().toString().trim());
        }
        if (llCommonCardPassword.getVisibility() == View.VISIBLE) {
            map.put("password", etCommonCardPassword.getText().toString().trim());
        }
        // Requires selectedIndex to be inside bankCards; onShowView's early-return guard does not
        // cover this path.
        PayInfo.BankCard bankCard = getCommonCardPayTypeInfo().bankCards.get(selectedIndex);
        if (bankCard != null) {
            map.put("common_pay_credit", bankCard.credit);
            map.put("common_pay_bank_id", bankCard.bankId);
            map.put("common_pay_pbank_id", bankCard.pbankId);
            map.put("common_pay_bank_card", bankCard.bankCard);
        }
        return map;
    }

    /**
     * Reads the type info from the view tag rather than the payTypeInfo field. The price comes
     * from that tag, the vendor and pay type from the selected card, and all of it is packed into
     * one CombineInfo under combine_pay_param.
     */
    @Override
    public Map<String, Object> assembleCombinePayParam() {
        PayInfo.PayTypeInfo payTypeInfo = (PayInfo.PayTypeInfo) getTag();
        Map<String, Object> result = new HashMap<String, Object>();
        CombineInfo combineInfo = new CombineInfo();
        combineInfo.type = payTypeInfo.type;
        combineInfo.payAmount = payTypeInfo.priceLocal;
        PayInfo.BankCard bankCard = getCommonCardPayTypeInfo().bankCards.get(selectedIndex);
        combineInfo.venderId = bankCard.venderId;
        combineInfo.payType = bankCard.payType;
        result.put("combine_pay_param", combineInfo);
        return result;
    }

    /**
     * Completeness check only: it returns false when any visible row is blank after trimming. This
     * is the only check covering the expiry and password rows, since onStrictValidateValue does
     * not test them.
     */
    @Override
    protected boolean onValidateValue() {
        if ((llCommonCardValidate.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(tvCommonCardValid.getText().toString().trim())) 
                || (llCommonCardPassword.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(etCommonCardPassword.getText().toString().trim())))
            return false;
        if ( (llCommonCardCvv2.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(etCommonCardCvv2.getText().toString()
                .trim())) 
                || (llCommonCardHolder.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(etCommonCardHolderName.getText().toString()
                        .trim()) )
                || (llCommonCardCertType.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(tvCommonCardCertType.getText().toString()
                        .trim()))
                || (llCommonCardCertNum.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(etCommonCardCertNum.getText().toString()
                        .trim()))
                || (llCommonCardPhone.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(etCommonCardPhoneNum.getText().toString()
                        .trim())) 
                || (llCommonCardVerifyCode.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(etCommonCardVerifyCode.getText().toString()
                        .trim()))) {
            return false;
        }
        return true;
    }

    /**
     * Indexes bankCards directly with selectedIndex; callers rely on it being valid.
     */
    public PayInfo.BankCard getCurBankCard() {
        return getCommonCardPayTypeInfo().bankCards.get(selectedIndex);
    }
    
	/**
	 * Returns the index of the first card whose built label equals the given text, or -1 for empty
	 * text, a null list or no match. Duplicate labels resolve to the lowest index.
	 */
	private int getCurBankCardIndex(String bankCardDes) {
	    if (!TextUtils.isEmpty(bankCardDes)) {
	        ArrayList<PayInfo.BankCard> bankCards = getCommonCardPayTypeInfo().bankCards;
	        if (bankCards != null) {
	            for(int i=0;i<bankCards.size();i++) {
	                String bankCardDesItem = bankCards.get(i).bankName+"\u5c3e\u53f7"+bankCards.get(i).bankCardTail;
                    // Only the built label is trimmed here; copy trims the text it passes in.
                    if (bankCardDes.equals(bankCardDesItem.trim()))
	                    return i;
	            }
	        }
	    }
	    return -1;
    }
	
    /**
     * Checks formats in row order and stops at the first failure, showing that row's tip. The
     * expiry, ID-type and password rows get no format check here.
     */
    @Override
    protected boolean onStrictValidateValue() {
        // Values are read even for hidden rows; only the visibility tests decide whether a value
        // counts.
        String cardCvv2 = etCommonCardCvv2.getText().toString().trim();
        String cardPhone = etCommonCardPhoneNum.getText().toString().trim()
                .replaceAll("\\s", "");
        String verifyCode = etCommonCardVerifyCode.getText().toString().trim();
        if (llCommonCardCvv2.getVisibility() == View.VISIBLE &&!BusinessUtils.checkCVV2(cardCvv2)) {
            fragment.showErrorTip(etCommonCardCvv2, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684CVV2");
            return false;
        }
        if (llCommonCardHolder.getVisibility() == View.VISIBLE &&TextUtils.isEmpty(etCommonCardHolderName.getText().toString().trim())) {
            fragment.showErrorTip(etCommonCardHolderName, "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        
        // The ID number goes through isIdCard only when both rows are visible and the type label
        // equals the same literal setInputFilter tests. Any other ID type passes unchecked.
        if (llCommonCardCertNum.getVisibility() == View.VISIBLE &&
                llCommonCardCertType.getVisibility() == View.VISIBLE
                && "\u8eab\u4efd\u8bc1".equals(
                tvCommonCardCertType.getText().toString())
                && !BusinessUtils.isIdCard(etCommonCardCertNum.getText().toString().trim()
                                .replaceAll("\\s", ""))) {
            fragment.showErrorTip(etCommonCardCertNum, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7");
            return false;
        }
        
        // The phone is checked after whitespace removal, so a formatted number like "123 4567
        // 8901" is tested as eleven digits.
        if (llCommonCardPhone.getVisibility() == View.VISIBLE && !BusinessUtils.checkPhoneNumber(cardPhone)) {
            fragment.showErrorTip(etCommonCardPhoneNum, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return false;
        }
        
        // The SMS code format is left to CheckValidUtils.checkVerifyCode, and it is checked only
        // while its row is visible.
        if (llCommonCardVerifyCode.getVisibility() == View.VISIBLE
                && !CheckValidUtils.checkVerifyCode(verifyCode)) {
            fragment.showErrorTip(etCommonCardVerifyCode, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u9a8c\u8bc1\u7801");
            return false;
        }
        return true;
    }

    /**
     * Dispatches by identity on the tapped view; a null view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == null)
            return;
        if (v == tvCommonCardValid) {
            // The picker starts on the last confirmed date, or on today if nothing has been picked
            // yet.
            Calendar curDayCalendar = (Calendar) tvCommonCardValid.getTag();
            if (curDayCalendar == null) {
                curDayCalendar = DateTimeUtils.getCurrentDateTime();
            }
            // The selectable range runs from today to 19 years ahead; for example, opened in year
            // Y, the last year offered is Y+19.
            Calendar maxCalendar = DateTimeUtils.getCurrentDateTime();
            maxCalendar.add(Calendar.YEAR, 19);
            final DatePicker datePicker = DatePickerUtils.createDatePicker(
                    getContext(), DateTimeUtils.getCurrentDateTime(),
                    maxCalendar, curDayCalendar, false);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("\u8bf7\u9009\u62e9\u6709\u6548\u671f");
            builder.setView(datePicker);
            builder.setPositiveButton("\u786e\u5b9a",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // getInstance keeps the current time of day and only year, month
                                // and day are replaced. Because Calendar months start at 0, month
                                // index 0 prints as "01".
                                Calendar c = Calendar.getInstance();
                                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                                if (c != null) {
                                    tvCommonCardValid.setTag(c);
                                    tvCommonCardValid.setText(DateTimeUtils.printCalendarByPattern(
                                            c, "MM/yy"));
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (v == tvCommonCardCertType) {
            // With no ID types loaded the tap does nothing. The index is re-clamped in case the
            // list shrank since it was set.
            if (ArrayUtils.isEmpty(certTypes))
                return;
            if (certTypeIndex >= certTypes.length) {
                certTypeIndex = 0;
            }
            new AlertDialog.Builder(getContext())
                    .setTitle("\u8bf7\u9009\u62e9\u8bc1\u4ef6\u7c7b\u578b")
                    .setSingleChoiceItems(certTypes, certTypeIndex,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Picking the current type just closes the dialog. A new type
                                    // clears the number, swaps the input filter and formatting,
                                    // and retries autoFillID with the new type value.
                                    if (certTypeIndex != which) {
                                        certTypeIndex = which;
                                        tvCommonCardCertType
                                                .setText(certTypes[certTypeIndex]);
                                        etCommonCardCertNum.setText("");
                                        setInputFilter(etCommonCardCertNum,
                                                certTypes[certTypeIndex]);
                                        autoFillID();
                                    }
                                    dialog.dismiss();
                                }
                            }).create().show();
        } else if (v == tvCommonCardBank) {
        	// Captured as a final local so the dialog callback can reach the fragment.
        	final SelectPayFragment finalFragment = fragment ;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("\u8bf7\u9009\u62e9\u94f6\u884c")
                    .setSingleChoiceItems(
                            new BanksAdapter(getContext(),
                                    getCommonCardPayTypeInfo().bankCards),
                            selectedIndex,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Only a different card rebuilds the rows, which also empties
                                    // their inputs; picking the same card keeps what was typed.
                                    if (selectedIndex != which) {
                                        selectedIndex = which;
                                        onShowView();
                                    }
                                    // The fragment is notified with empty text whether or not the
                                    // card changed.
                                    finalFragment.onTextChanged("", 0, 0, 0);
                                    dialog.dismiss();
                                }
                            });
            builder.create().show();
        } else if (v == ivCommonCardValidHelp) {
            // The help dialog appears only when the pay info carries a picture reference;
            // otherwise the tap does nothing.
            if (!TextUtils.isEmpty(fragment.getPayInfo().validPic)) {
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .create();
                View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.pub_pay_dialog_image, null, false);
                TextView tv = (TextView) view.findViewById(R.id.pub_pay_title);
                tv.setText("\u4fe1\u7528\u5361\u6709\u6548\u671f\u8bf4\u660e:");

                ImageView iv = (ImageView) view
                        .findViewById(R.id.pub_pay_iv);
                Utils.fillImage(getContext(),
                        fragment.getPayInfo().validPic, iv);

                tv = (TextView) view.findViewById(R.id.pub_pay_content);
                tv.setText("\u6709\u6548\u671f\u5982\u4e0a\u56fe\u6240\u793a");
                dialog.setView(view);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else if (v == ivCommonCardCvv2Help) {
            // Same dialog layout as the expiry help, filled with the cvv2 picture and its own
            // texts.
            if (!TextUtils.isEmpty(fragment.getPayInfo().cvv2Pic)) {
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .create();
                View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.pub_pay_dialog_image, null, false);
                TextView tv = (TextView) view.findViewById(R.id.pub_pay_title);
                tv.setText("cvv2\u8bf4\u660e:");
                ImageView iv = (ImageView) view
                        .findViewById(R.id.pub_pay_iv);
                Utils.fillImage(getContext(),
                        fragment.getPayInfo().cvv2Pic, iv);

                tv = (TextView) view.findViewById(R.id.pub_pay_content);
                tv.setText("\u4fe1\u7528\u5361\u80cc\u9762\u6700\u540e\u4e09\u4f4d\u6570(\u5982\u4e0a\u56fe\u6240\u793a)");
                dialog.setView(view);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else if (v == btnCommonCardVerifyCode) {
            // The phone number is checked before any timer starts, so a rejected number leaves the
            // button enabled.
            String phoneNum = etCommonCardPhoneNum.getText().toString().trim()
                    .replaceAll("\\s", "");
            if (TextUtils.isEmpty(phoneNum)) {
                fragment.showErrorTip(etCommonCardPhoneNum, "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            if (!BusinessUtils.checkPhoneNumber(phoneNum)) {
                fragment.showErrorTip(etCommonCardPhoneNum, "\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
                return;
            }

            // Any running countdown is cancelled first, so a late onFinish from an old timer
            // cannot re-enable the button during the new one.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Counts 60000 ms in 1000 ms steps, and the button shows whole seconds left. For
            // example, a tick at 59500 ms shows 59 because the integer division floors.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Disabled on every tick; re-enabled only by onFinish or by the failure
                    // handling in the two network callbacks.
                    btnCommonCardVerifyCode.setEnabled(false);
                    btnCommonCardVerifyCode.setText("\u91cd\u83b7\u9a8c\u8bc1\u7801("
                            + millisUntilFinished / 1000 + ")");
                }

                @Override
                public void onFinish() {
                    btnCommonCardVerifyCode.setEnabled(true);
                    btnCommonCardVerifyCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                }
            };
            // The countdown starts before the request is sent, so the button is locked while the
            // request is in flight.
            countDownTimer.start();
            PayVerifyCodeParam payVerifyCodeParam = new PayVerifyCodeParam();
            payVerifyCodeParam.userId = UCUtils.getInstance().getUserid();
            payVerifyCodeParam.mobile = phoneNum;
            payVerifyCodeParam.venderId = getCommonCardPayTypeInfo().bankCards
                    .get(selectedIndex).venderId;
            payVerifyCodeParam.domain = fragment.getPayInfo().domain;
            payVerifyCodeParam.wrapperId = activity.payController.payCommonInfo.wrapperIdforVerifyCodeForPay;
            payVerifyCodeParam.vcodeType = String.valueOf(3);
            // Card number, card type and bank name in the request come from the currently selected
            // card.
            PayInfo.BankCard bankCard = getCurBankCard();
            payVerifyCodeParam.orderNo = activity.payController.payCommonInfo.qOrderId;
            // The amount is set only for payType 3 and 7. Any other payType sends the request with
            // amount left unset. For payType 3, a CHECKED_MUTIPLE status sends the remaining
            // combined-pay price as is. Otherwise the order price is formatted from a double.
            switch (payType) {
                case 3:
                    if (CombinePayView.CHECKED_MUTIPLE == activity.combinePayManager
                            .getCheckedStatus()) {
                        payVerifyCodeParam.amount = activity.combinePayManager.remainPayPrice; // 混合支付的校验需要剩余金额
                    } else {
                        payVerifyCodeParam.amount = BusinessUtils
                                .formatDouble2String(activity.payController.payCommonInfo.orderPrice);
                    }
                    break;
                case 7:
                    payVerifyCodeParam.amount = BusinessUtils
                            .formatDouble2String(activity.payController.payCommonInfo.guaranteePrice);
                    break;
            }
            payVerifyCodeParam.cardNo = bankCard.bankCard;
            payVerifyCodeParam.cardType = bankCard.cardType;
            payVerifyCodeParam.bankName = bankCard.bankName;

            NetworkParam networkParam = Request.getRequest(payVerifyCodeParam,
                    PayServiceMap.GET_PAY_VERIFY_CODE);
            networkParam.progressMessage = "\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801...";
            // The request is posted to the sendVcodeInfo URL held in the loaded pay data.
            networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam,
                    activity.payData.payInfo.sendVcodeInfo.url, true);
            // onMsgSearchComplete and onNetError reset the countdown only when ext is 3, so this
            // value and those checks must change together.
            networkParam.ext = 3;
            // A cancelable request whose results are delivered through the fragment's task
            // callback.
            Request.startRequest(fragment.getTaskCallback(), networkParam,
                    RequestFeature.CANCELABLE);
        } else if (v.equals(ivCommonCardPasswordHelp) && getCurBankCard().payNeedItems != null && getCurBankCard().payNeedItems.password != null
                && !TextUtils.isEmpty(getCurBankCard().payNeedItems.password.noticeInfo)) {
            // 密码帮助
            fragment.showTipText(getCurBankCard().payNeedItems.password.noticeInfo);
        }
    }

    /**
     * Replaces every filter on the field for the chosen type. The compared literal allows digits,
     * space, x and X up to 20 characters with ID formatting; any other type allows ASCII letters
     * and digits with no length cap and normal formatting.
     */
    private void setInputFilter(EditText editText, String selCertType) {
        if (editText != null) {
            if (formatWatcher == null) {
                formatWatcher = new FormatWatcher(editText,
                        FormatWatcher.TYPE_ID);
                editText.addTextChangedListener(formatWatcher);
            }
            if ("\u8eab\u4efd\u8bc1".equals(selCertType)) {
                // 如果是身份证
                KeyListener keyListener = DigitsKeyListener
                        .getInstance("0123456789 xX");
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
                // The cast works because DigitsKeyListener is also an InputFilter. setFilters
                // replaces the whole array, so filters from the previous type are dropped.
                editText.setFilters(new InputFilter[] { (InputFilter) keyListener, lengthFilter });
                formatWatcher.setType(FormatWatcher.TYPE_ID);
            } else {
                KeyListener keyListener = DigitsKeyListener
                        .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
                editText.setFilters(new InputFilter[] { (InputFilter) keyListener });
                formatWatcher.setType(FormatWatcher.TYPE_NORMAL);
            }
        }
    }

    /**
     * Handles only a failed verify-code request here; other service keys and keys that are not
     * PayServiceMap go to the base class.
     */
    @Override
    public void onNetError(NetworkParam param) {
        if (param.key instanceof PayServiceMap) {
            PayServiceMap key = (PayServiceMap) param.key;
            switch (key) {
                case GET_PAY_VERIFY_CODE:
                    // The timer is reset on a network error only when ext is 3.
                    int type = (Integer) param.ext;
                    if (type == 3) {
                        // 出错后恢复60s倒计时
                        if (countDownTimer != null) {
                            // Cancelling stops further ticks, so the button text set next is not
                            // overwritten by the old countdown.
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (btnCommonCardVerifyCode != null) {
                            btnCommonCardVerifyCode.setEnabled(true);
                            btnCommonCardVerifyCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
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

    /**
     * Base handling runs first for every result. A verify-code response then shows its status
     * message as a toast, and any status other than "0" unlocks the button before the minute ends.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param.key instanceof PayServiceMap) {
            PayServiceMap key = (PayServiceMap) param.key;
            switch (key) {
                case GET_PAY_VERIFY_CODE:
                    TTSPayResult result = (TTSPayResult) param.result;
                    int type = (Integer) param.ext;
                    fragment.showToast(result.statusmsg);
                    if (!result.status.equals("0") && type ==3) {
                        // 出错后恢复60s倒计时
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (btnCommonCardVerifyCode != null) {
                            btnCommonCardVerifyCode.setEnabled(true);
                            btnCommonCardVerifyCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Unchecked cast: the view assumes its payTypeInfo is a CommonCardPayTypeInfo, and every card
     * lookup in it goes through here.
     */
    private PayInfo.CommonCardPayTypeInfo getCommonCardPayTypeInfo() {
        return (PayInfo.CommonCardPayTypeInfo) payTypeInfo;
    }

    /**
     * The base class handles selection first; then the check box drawable is swapped to match.
     */
    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
        if (isChecked) {
            cb.setBackgroundResource(R.drawable.pub_pay_common_card_checked);
        } else {
            cb.setBackgroundResource(R.drawable.pub_pay_common_card_unchecked);
        }
    }

    /**
     * Supplies the bank picker dialog with one row per card, showing the name and a fixed prefix
     * before the card tail.
     */
    private static final class BanksAdapter extends
            QSimpleAdapter<PayInfo.BankCard> {

        public BanksAdapter(Context context,
                List<PayInfo.BankCard> objects) {
            super(context, objects);
        }

        /**
         * The ViewHolder is stored in the row's tag, so bindView skips the findViewById lookups.
         */
        protected View newView(Context context, ViewGroup parent) {
            View view = inflate(R.layout.pub_pay_common_card_bank_item, parent);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view
                    .findViewById(R.id.pub_pay_tv_bank_name);
            viewHolder.tvTail = (TextView) view
                    .findViewById(R.id.pub_pay_tv_bank_tail);
            // Adds 10dp, converted to pixels, above and below each row.
            view.setPadding(0, BitmapHelper.dip2px(10), 0, BitmapHelper.dip2px(10));
            view.setTag(viewHolder);
            return view;
        }

        @Override
        protected void bindView(View view, Context context,
                PayInfo.BankCard item, int position) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.tvName.setText(item.bankName);
            viewHolder.tvTail.setText("\u5c3e\u53f7"+item.bankCardTail);
        }

        static class ViewHolder {
            TextView tvName;
            TextView tvTail;
        }
    }

    /**
     * Applies values pushed back in a pay result. A field is written only when its action is
     * exactly "SETVALUE", its value is non-null and its row is visible; for example, a cvv2 value
     * arriving while the cvv2 row is hidden is dropped.
     */
    public void refreshFields(TTSPayResult.RefreshFields refreshFields) {
        if (refreshFields.cardHolderId != null&&refreshFields.cardHolderId.action != null&&
                refreshFields.cardHolderId.action.equals("SETVALUE") && refreshFields.cardHolderId.value != null)
            if (llCommonCardCertNum.getVisibility() == View.VISIBLE)
                etCommonCardCertNum.setText(refreshFields.cardHolderId.value);
        // The holder name is written after the ID number, and its watcher runs autoFillID, which
        // can replace the ID just written when a passenger match is found.
        if (refreshFields.cardHolderName != null&&refreshFields.cardHolderName.action != null&&
                refreshFields.cardHolderName.action.equals("SETVALUE") && refreshFields.cardHolderName.value != null)
            if (llCommonCardHolder.getVisibility() == View.VISIBLE)
                etCommonCardHolderName.setText(refreshFields.cardHolderName.value);
        if (refreshFields.expiredDate != null&&refreshFields.expiredDate.action != null&&
                refreshFields.expiredDate.action.equals("SETVALUE") && refreshFields.expiredDate.value != null)
            if (llCommonCardValidate.getVisibility() == View.VISIBLE)
                tvCommonCardValid.setText(refreshFields.expiredDate.value);
        if (refreshFields.cvv2 != null&&refreshFields.cvv2.action != null&&
                refreshFields.cvv2.action.equals("SETVALUE") && refreshFields.cvv2.value != null)
            if (llCommonCardCvv2.getVisibility() == View.VISIBLE)
                etCommonCardCvv2.setText(refreshFields.cvv2.value);
        if (refreshFields.phone != null&&refreshFields.phone.action != null&&
                refreshFields.phone.action.equals("SETVALUE") && refreshFields.phone.value != null)
            if (llCommonCardPhone.getVisibility() == View.VISIBLE)
                etCommonCardPhoneNum.setText(refreshFields.phone.value);
        if (refreshFields.telCode != null&&refreshFields.telCode.action != null&&
                refreshFields.telCode.action.equals("SETVALUE") && refreshFields.telCode.value != null)
            if (llCommonCardVerifyCode.getVisibility() == View.VISIBLE)
                etCommonCardVerifyCode.setText(refreshFields.telCode.value);
        if (refreshFields.password != null&&refreshFields.password.action != null&&
                        refreshFields.password.action.equals("SETVALUE") && refreshFields.password.value != null)
            if (llCommonCardPassword.getVisibility() == View.VISIBLE)
                etCommonCardPassword.setText(refreshFields.password.value);
    }

    /**
     * Looks up an ID number through Utils.getID from the chosen type value, the trimmed holder
     * name and the order's passengers, and writes it only when the result is non-empty, so a
     * failed lookup leaves the field as typed. It is called from the holder name watcher and after
     * a type change.
     */
    public void autoFillID() {
        // Both the ID-type row and the holder row must be visible, the name non-blank and
        // certTypeIndex inside certs before any lookup is made.
        if (llCommonCardCertType.getVisibility() == View.VISIBLE && certTypeIndex < certs.size() && !ArrayUtils.isEmpty(certs)) {
            if (llCommonCardHolder.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etCommonCardHolderName.getText().toString()
                    .trim())) {

                // Without payThrough or its orderDetail there are no passengers to search, and the
                // field is left unchanged.
                PayInfo.PayThrough payThrough = activity.payData.payInfo.payThrough;
                if (payThrough != null) {
                    if (payThrough.orderDetail != null) {
                        String fillContent = Utils.getID(certs.get(certTypeIndex).value, etCommonCardHolderName.getText()
                                .toString().trim(), payThrough.orderDetail.passengers);
                        if (!TextUtils.isEmpty(fillContent)) {
                            etCommonCardCertNum.setText(fillContent);
                        }
                    }
                }
            }
        }

    }
}
