/*
 * Shows the card picked on the bind screen (formatted number, bank name, logo) and collects the
 * fields the bank requires through NeedFieldPayView, including the parameters for sending a
 * verification code. The submit button starts disabled. A click sends USER_AUTH_VALIDATE only
 * after needFieldView.checkInput passes, using the card-bin data and the entered values. A status
 * "0" reply is kept in authResult and shown in a dialog that cannot be cancelled; its confirm
 * button goes through AuthConfirmListener. authResult is also written to the saved state, and an
 * auth result found in the arguments at creation shows the dialog again.
 */
package com.lantalio.pay.inner.activity.manager.bank;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.common.image.ImageLoader;
import com.lantalio.pay.data.param.PayVerifyCodeParam;
import com.lantalio.pay.inner.activity.core.QBasePayFragment;
import com.lantalio.pay.inner.data.param.UserAuthValidateParam;
import com.lantalio.pay.inner.data.response.FindPasswordCardBinResult;
import com.lantalio.pay.inner.data.response.UserAuthValidateResult;
import com.lantalio.pay.inner.data.response.core.PayNeedItems;
import com.lantalio.pay.inner.view.common.NeedFieldPayView;
import com.lantalio.pay.inner.view.common.NeedFieldValues;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.FormatUtils;

public class RedPacNativeCardSubmitFragment extends QBasePayFragment implements
        View.OnClickListener {

    private SimpleDraweeView bankLogoView;

    private TextView bankNameView;

    private TextView cardNoView;

    private NeedFieldPayView needFieldView;

    /**
     * Last auth result with status "0", from the arguments or a reply; written to the saved state
     * under the same key.
     */
    private UserAuthValidateResult authResult;

    Button submitButton;

    /**
     * Card-bin reply passed in by RedPacNativeBindFragment.goToCardSubmit. Missing data or a
     * missing data part finishes the activity before any view is set up.
     */
    private FindPasswordCardBinResult cardBinResult;

    @Override
    protected final void initViews() {
        bankLogoView = (SimpleDraweeView) getView().findViewById(R.id.pbm_cs_bank_logo);
        bankNameView = (TextView) getView().findViewById(R.id.pbm_cs_bank_name);
        cardNoView = (TextView) getView().findViewById(R.id.pbm_cs_card_no);
        needFieldView = (NeedFieldPayView) getView().findViewById(R.id.pbm_cs_need_field);
        submitButton = (Button) getView().findViewById(R.id.pbm_cs_submit_btn);
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflateLayout(inflate, R.layout.pub_pay_fragment_red_package_native_bind_card_submit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBar("添加银行卡", new TitleBarItem[0]);
        if (null != argsBundle) {
            cardBinResult = (FindPasswordCardBinResult) argsBundle
                    .getSerializable("FindPasswordCardBinResult");
        }
        if (null == cardBinResult || null == cardBinResult.data) {
            getActivity().finish();
            return;
        }

        submitButton.setOnClickListener(new QOnClickListener(this));
        // Submit starts disabled; needFieldView gets a CardInputWatcher that is given this
        // fragment.
        submitButton.setEnabled(false);
        cardNoView.setText(FormatUtils.formatCardNo(cardBinResult.data.localCardNo, 4));
        bankNameView.setText(cardBinResult.data.bankName);
        ImageLoader.display(bankLogoView, cardBinResult.data.bankLogoUrl);
        needFieldView.setInputWatcher(new CardInputWatcher(this));
        needFieldView.setSendVcodeInfo(cardBinResult.data.sendVcodeInfo);
        // Verification-code parameters are copied from the card-bin data; note that pBankCode is
        // sent as bankCode.
        PayVerifyCodeParam param = new PayVerifyCodeParam();
        param.userId = UCUtils.getInstance().getUserid();
        param.amount = cardBinResult.data.amount;
        param.cardType = cardBinResult.data.cardType;
        param.cardNo = cardBinResult.data.localCardNo;
        param.bankName = cardBinResult.data.bankName;
        param.pmCode = cardBinResult.data.pmCode;
        param.tppCode = cardBinResult.data.tppCode;
        param.bankCode = cardBinResult.data.pBankCode;
        needFieldView.setTelCodeParam(param);
        PayNeedItems needFields = cardBinResult.data.bankNeedFields;
        // Attaches the help pictures from the card-bin data to the cvv2 and expiry fields, but
        // only when the bank requires those fields.
        if (null != needFields.cvv2) {
            needFields.cvv2.cHelpStr = cardBinResult.data.cvv2Pic;
        }
        if (null != needFields.expiredDate) {
            needFields.expiredDate.cHelpStr = cardBinResult.data.validPic;
        }
        // The phone field is cleared of any autofill value and made editable, so the user enters
        // the number.
        if (needFields.phone != null) {
            needFields.phone.cAutoFill = "";
            needFields.phone.cReadOnly = false;
        }
        needFieldView.setBankNeedFields(needFields);

        // Reads an earlier auth result from the same argument bundle. When one with status "0" is
        // present, the confirmation dialog appears straight away without a new request.
        authResult = (UserAuthValidateResult) argsBundle.getSerializable("UserAuthValidateResult");
        if (null != authResult && "0".equals(authResult.status)) {
            showAuthResultDialog(authResult);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("UserAuthValidateResult", authResult);
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(submitButton)) {
            // Sends nothing until checkInput accepts every required field.
            if (needFieldView.checkInput()) {// 信息填写验证无误后才允许提交验证
                UserAuthValidateParam authParam = new UserAuthValidateParam();
                authParam.amount = cardBinResult.data.amount;
                authParam.bankId = cardBinResult.data.bankId;
                authParam.cardNo = cardBinResult.data.localCardNo;
                NeedFieldValues values = needFieldView.getValues();
                authParam.cvv2 = values.cvv2;
                authParam.expiredDate = values.expiredDate;
                authParam.cardHolderName = values.cardHolderName;
                authParam.idType = values.idType;
                authParam.cardHolderId = values.cardHolderId;
                authParam.phone = values.phone;
                authParam.telCode = values.telCode;
                // Reuses the business type from the sendVcodeInfo given to needFieldView, so the
                // entered code matches the code that was sent.
                authParam.vcodeBusiType = cardBinResult.data.sendVcodeInfo.vcodeBusiType;
                authParam.bindCard = "Y";
                authParam.userId = UCUtils.getInstance().getUserid();
                authParam.pmCode = cardBinResult.data.pmCode;
                authParam.pBankCode = cardBinResult.data.pBankCode;
                authParam.tppCode = cardBinResult.data.tppCode;
                authParam.isHongbao = "Y";
                // cExtra was copied from the bind screen's extra in its card-bin handler.
                authParam.extra = cardBinResult.data.cExtra;

                NetworkParam networkParam = Request.getRequest(authParam,
                        PayServiceMap.USER_AUTH_VALIDATE);
                networkParam.progressMessage = "正在获取数据...";
                // The card-bin reply's findPwdAndBindCardURL goes to the data builder; the reply
                // arrives in onMsgSearchComplete under USER_AUTH_VALIDATE.
                String url = cardBinResult.data.findPwdAndBindCardURL;
                networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam, url, true);
                Request.startRequest(taskCallback, networkParam, new RequestFeature[]{RequestFeature.BLOCK,
                        RequestFeature.ADD_CANCELSAMET});
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param.key instanceof PayServiceMap) {
            switch ((PayServiceMap) param.key) {
                case USER_AUTH_VALIDATE:
                    UserAuthValidateResult result = (UserAuthValidateResult) param.result;
                    // Only status "0" is stored in authResult; any other status just shows
                    // statusmsg as an error.
                    if ("0".equals(result.status)) {
                        authResult = result;
                        showAuthResultDialog(result);
                    } else {
                        showErrorMessage(result.statusmsg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showAuthResultDialog(UserAuthValidateResult authResult) {
        // The dialog has no negative button and cannot be cancelled, so it closes only through its
        // positive button.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pub_pay_cashier_ngb_alipay_cashing_wake_alert_title)
                .setMessage(authResult.statusmsg)
                .setPositiveButton(R.string.pub_pay_dynamic_sms_submit_btn,
                        new AuthConfirmListener(this, authResult))
                .setCancelable(false)
                .show();
    }

}
