/*
 * Builds a red-packet card-binding screen from the RedPacNativeCardBinData passed in the
 * arguments. The screen shows a tip, a big image, content lines, an optional hongbao block and a
 * list of payment methods; only type 1 (bank card) and type 5 (Alipay) entries get views. Which
 * method is selected lives in each pay info's cIsChecked flag, and payViewMap lets selectPayInfo
 * refresh the views and set the submit button's text and enabled state. Submit sends either a
 * card-bin lookup or an Alipay order request, and onMsgSearchComplete handles the reply. A
 * card-bin reply opens RedPacNativeCardSubmitFragment with request code 264, and a status "0"
 * result returned from it ends the flow through onBindFinished.
 */
package com.lantalio.pay.inner.activity.manager.bank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.common.image.ImageLoader;
import com.lantalio.pay.common.stat.StatRecorder;
import com.lantalio.pay.inner.activity.core.QBasePayFragment;
import com.lantalio.pay.inner.core.action.implex.AlipayAction;
import com.lantalio.pay.inner.core.action.implex.AlipayActionParam;
import com.lantalio.pay.inner.data.param.FindPasswordCardBinParam;
import com.lantalio.pay.inner.data.param.RedPackAlipayParam;
import com.lantalio.pay.inner.data.response.FindPasswordCardBinResult;
import com.lantalio.pay.inner.data.response.RedPacNativeCardBinResult.RedPacNativeCardBinData;
import com.lantalio.pay.inner.data.response.RedPacNativeCardBinResult.RedPacNativePayInfo;
import com.lantalio.pay.inner.data.response.RedPackAlipayResult;
import com.lantalio.pay.inner.data.response.RedPackAlipayResult.AliPayInfo;
import com.lantalio.pay.inner.data.response.UserAuthValidateResult;
import com.lantalio.pay.inner.view.nativeband.RedPacActionCallback;
import com.lantalio.pay.inner.view.nativeband.RedPacAliPayView;
import com.lantalio.pay.inner.view.nativeband.RedPacAroundView;
import com.lantalio.pay.inner.view.nativeband.RedPacBankCardPayView;
import com.lantalio.pay.inner.view.nativeband.RedPacBaseView;
import com.lantalio.pay.inner.view.nativeband.RedPacContentView;
import com.lantalio.pay.constants.Constants;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.CheckValidUtils;
import com.lantalio.tools.ArrayUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RedPacNativeBindFragment extends QBasePayFragment implements View.OnClickListener,
        RedPacActionCallback {

    private SimpleDraweeView bigImageView;

    private TextView tipView;

    private ViewGroup contentContainer;

    private ViewGroup hongbaoContainer;

    private ViewGroup payInfoContainer;

    private ViewGroup payMethodContainer;

    private Button submitButton;

    /**
     * Pay views keyed by pay type, filled in refreshView. A second pay info of the same type
     * replaces the earlier map entry, although both views stay in payMethodContainer.
     */
    private Map<Integer, RedPacBaseView> payViewMap;

    /**
     * Set once in onActivityCreated from the argument bundle. Every method after refreshView reads
     * it without a null check, so they rely on that assignment having succeeded.
     */
    RedPacNativeCardBinData cardBinData;

    @Override
    protected final void initViews() {
        bigImageView = (SimpleDraweeView) getView().findViewById(R.id.pbm_big_img);
        tipView = (TextView) getView().findViewById(R.id.pbm_tip);
        contentContainer = (ViewGroup) getView().findViewById(R.id.pbm_content_container);
        hongbaoContainer = (ViewGroup) getView().findViewById(R.id.pbm_hongbao_container);
        payInfoContainer = (ViewGroup) getView().findViewById(R.id.pbm_pay_info_container);
        payMethodContainer = (ViewGroup) getView().findViewById(R.id.pbm_pay_method_container);
        submitButton = (Button) getView().findViewById(R.id.pbm_submit_btn);
        // The wrapper forwards the click to onClick, which acts only when the clicked view equals
        // submitButton.
        submitButton.setOnClickListener(new QOnClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflateLayout(inflater, R.layout.pub_pay_fragment_red_package_native_bind);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without the serialized card-bin data the activity is finished at once, so payViewMap
        // stays null and refreshView never runs.
        cardBinData = (RedPacNativeCardBinData) argsBundle
                .getSerializable("RedPacNativeCardBinResult");
        if (cardBinData == null) {
            getActivity().finish();
        } else {
            // The map must exist before refreshView, which fills it while adding the pay views.
            payViewMap = new HashMap<Integer, RedPacBaseView>();
            setTitleBar(cardBinData.title, new TitleBarItem[0]);
            refreshView();
        }
    }

    private void refreshView() {
        if (!TextUtils.isEmpty(cardBinData.tip)) {
            tipView.setText(cardBinData.tip);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        ImageLoader.display(bigImageView, cardBinData.bigimage);

        // 红包文案说明
        if (!ArrayUtils.isEmpty(cardBinData.contents)) {
            int len = cardBinData.contents.length;
            for (int i = 0; i < len; i++) {
                RedPacContentView redPacContentView = new RedPacContentView(
                        getActivity());
                redPacContentView.setRedPacContent(cardBinData.contents[i]);
                contentContainer.addView(redPacContentView);
            }
        }

        // 是否叠加红包
        if (null == cardBinData.hongbaoinfo) {
            hongbaoContainer.setVisibility(View.GONE);
        } else {
            hongbaoContainer.setVisibility(View.VISIBLE);
            // The hongbao view already exists in the inflated layout and is looked up rather than
            // created; only its data and click handler are set here.
            RedPacAroundView redPacAroundView = (RedPacAroundView) getView()
                    .findViewById(R.id.pbm_hongbao_info_view);
            redPacAroundView.setRedPacInfo(cardBinData.hongbaoinfo);
            redPacAroundView.setOnClickListener(new QOnClickListener(new HongbaoClickListener(this)));
        }

        // 支付方式选择
        if (ArrayUtils.isEmpty(cardBinData.payinfo)) {
            payInfoContainer.setVisibility(View.GONE);
        } else {
            payInfoContainer.setVisibility(View.VISIBLE);
            int len = cardBinData.payinfo.size();
            // Counts the pay infos the server data already marks as checked, unsupported types
            // included.
            int checkedCount = 0;
            RedPacBaseView payView = null;
            for (int i = 0; i < len; i++) {
                RedPacNativePayInfo payInfo = cardBinData.payinfo.get(i);
                // Reset each pass so an unsupported type cannot add or map the view built for the
                // previous item.
                payView = null;
                switch (payInfo.type) {
                    // For bank card the click listener goes on the inner payContainer, not on the
                    // whole view as for Alipay.
                    case 1:
                        payView = new RedPacBankCardPayView(getActivity(), payInfo, this);
                        ((RedPacBankCardPayView) payView).payContainer
                                .setOnClickListener(new PayItemClickListener(this, payInfo));
                        break;
                    case 5:
                        payView = new RedPacAliPayView(getActivity(), payInfo, this);
                        payView.setOnClickListener(new PayItemClickListener(this, payInfo));
                        break;
                    default:
                        break;
                }
                if (null != payView) {
                    payMethodContainer.addView(payView);
                    payViewMap.put(payInfo.type, payView);
                }
                if (payInfo.cIsChecked) {
                    checkedCount++;
                }
            }
            // For example, with three pay infos and none checked, the first one is selected, which
            // also sets the button text and enabled state.
            if (0 == checkedCount) { // 没有默认支付方式, 默认第一项
                selectPayInfo(cardBinData.payinfo.get(0));
            }
        }
    }

    /**
     * Selecting an item that is already checked does nothing. Otherwise every flag is cleared and
     * only this one set, so at most one item stays checked. Each mapped view is then asked to
     * update its check state.
     */
    void selectPayInfo(RedPacNativePayInfo payInfo) {
        if (payInfo.cIsChecked) {
            return;
        }
        for (RedPacNativePayInfo item : cardBinData.payinfo) {
            item.cIsChecked = false;
        }
        payInfo.cIsChecked = true;
        for (Map.Entry<Integer, RedPacBaseView> entry : payViewMap.entrySet()) {
            RedPacBaseView payView = entry.getValue();
            payView.updateCheckState();
        }
        // Bank card enables submit only when the card view reports input text. Alipay needs no
        // input, so submit is enabled at once.
        switch (getCheckedPayInfo().type) {
            case 1: // 银行卡支付
                submitButton.setText(getResources()
                        .getString(R.string.pbm_btn_text_submit_bank_card));
                onInputChanged(((RedPacBankCardPayView) payViewMap
                        .get(1)).hasInputText());
                break;
            case 5:// 支付宝支付
                submitButton.setText(getResources().getString(R.string.pbm_btn_text_submit));
                onInputChanged(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first checked pay info, or null when none is checked.
     */
    private RedPacNativePayInfo getCheckedPayInfo() {
        for (RedPacNativePayInfo item : cardBinData.payinfo) {
            if (item.cIsChecked) {
                return item;
            }
        }
        return null;
    }

    /**
     * Callback from the pay views and from selectPayInfo: submit is enabled exactly when the
     * current method has usable input.
     */
    @Override
    public final void onInputChanged(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(submitButton)) {
            // With nothing checked, the click is ignored.
            RedPacNativePayInfo payInfo = getCheckedPayInfo();
            if (null == payInfo) {
                return;
            }
            String amount = null;
            String url = null;
            switch (payInfo.type) {
                case 1: // 银行卡支付
                    final RedPacBankCardPayView view = (RedPacBankCardPayView) payViewMap.get(1);
                    // Trims the text and strips all whitespace before validation, e.g. "6222 0212
                    // 3456" becomes "622202123456".
                    String cardNo = view.getCardEditText().getText().toString().trim().replaceAll("\\s", "");
                    if (TextUtils.isEmpty(cardNo) || !CheckValidUtils.checkBankCardNo(cardNo)) {
                        // An empty or invalid number shows an error on the card field and sends no
                        // request.
                        showInputError(view.getCardEditText(), "请输入正确的银行卡号");
                        return;
                    }
                    url = payInfo.url;

                    FindPasswordCardBinParam cardBinParam = new FindPasswordCardBinParam();
                    cardBinParam.cardNo = cardNo;
                    cardBinParam.userId = UCUtils.getInstance().getUserid();
                    // Marks the card-bin lookup as part of the hongbao flow, and passes the
                    // screen's extra along when present.
                    cardBinParam.isHongbao = "Y";
                    if (null != cardBinData) {
                        cardBinParam.extra = cardBinData.extra;
                    }

                    // The pay info's url goes to the data builder. The request uses the BLOCK and
                    // ADD_CANCELSAMET features, and its result arrives in onMsgSearchComplete
                    // under FIND_PASSWORD_CARDBIN.
                    NetworkParam cardBinNetworkParam = Request.getRequest(
                            cardBinParam, PayServiceMap.FIND_PASSWORD_CARDBIN);
                    cardBinNetworkParam.progressMessage = "正在获取数据...";
                    cardBinNetworkParam.dataBuilder = PayDataBuilder
                            .createDataBuilder(cardBinNetworkParam, url, true);
                    Request.startRequest(taskCallback, cardBinNetworkParam,
                            new RequestFeature[]{RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET});
                    break;
                case 5:// 支付宝支付
                    // Alipay sends the amount from the pay info with childPayType "pluginapp"; its
                    // result arrives under REDPACK_ALIPAY.
                    amount = payInfo.amount;
                    url = payInfo.url;

                    RedPackAlipayParam alipayParam = new RedPackAlipayParam();
                    alipayParam.amount = amount;
                    alipayParam.childPayType = "pluginapp";
                    alipayParam.userId = UCUtils.getInstance().getUserid();
                    if (null != cardBinData) {
                        alipayParam.extra = cardBinData.extra;
                    }

                    NetworkParam alipayNetworkParam = Request.getRequest(alipayParam,
                            PayServiceMap.REDPACK_ALIPAY);
                    alipayNetworkParam.progressMessage = "正在获取数据...";
                    alipayNetworkParam.dataBuilder = PayDataBuilder.createDataBuilder(
                            alipayNetworkParam, url, true);
                    Request.startRequest(taskCallback, alipayNetworkParam,
                            new RequestFeature[]{RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET});
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. For request code 264, a returned auth result with status "0"
        // completes the binding as "bankPay"; any other result leaves the screen open.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
                case 264:
                    UserAuthValidateResult authResult = (UserAuthValidateResult) extras
                            .getSerializable("UserAuthValidateResult");
                    if (null != authResult && "0".equals(authResult.status)) {
                        onBindFinished("bankPay");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only replies keyed by a PayServiceMap value are handled here; others are left to the
        // superclass.
        if (param.key instanceof PayServiceMap) {
            switch ((PayServiceMap) param.key) {
                case FIND_PASSWORD_CARDBIN: {
                    FindPasswordCardBinResult result = (FindPasswordCardBinResult) param.result;
                    if (result.flag && "0".equals(result.status)) {
                        // Copies the card number from the request param and this screen's extra
                        // into the result, so the card submit fragment can show the number and
                        // send the extra on.
                        result.data.localCardNo = ((FindPasswordCardBinParam) param.param).cardNo;
                        result.data.cExtra = cardBinData.extra;

                        // A non-empty amountNotice first shows a confirmation dialog. Its positive
                        // button goes through CardBinConfirmListener, and the negative button only
                        // closes the dialog.
                        if (!TextUtils.isEmpty(result.data.amountNotice)) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(R.string.pub_pay_cashier_ngb_alipay_cashing_wake_alert_title)
                                    .setMessage(result.data.amountNotice)
                                    .setPositiveButton(R.string.pub_pay_dynamic_sms_submit_btn,
                                            new CardBinConfirmListener(this, result))
                                    .setNegativeButton("使用其他卡", null)
                                    .create()
                                    .show();
                        } else {
                            goToCardSubmit(result);
                        }
                    } else {
                        showErrorMessage(result.statusmsg);
                    }
                }
                break;
                case REDPACK_ALIPAY: {
                    RedPackAlipayResult result = (RedPackAlipayResult) param.result;
                    // Unlike the card-bin reply, this status is numeric and compared with 0.
                    if (result.flag && result.status == 0) {
                        AliPayInfo aliPayInfo = result.data.payInfo;
                        AlipayCallback callback = new AlipayCallback(this);
                        AlipayActionParam actionParam = new AlipayActionParam();
                        actionParam.alipayRSAPublic = aliPayInfo.alipayRSAPublic;
                        actionParam.payURL = aliPayInfo.payURL;
                        // Starts the Alipay action with the returned public key and pay URL; its
                        // outcome is reported to AlipayCallback.
                        new AlipayAction(this, actionParam, callback).execute();
                    } else {
                        showErrorMessage(result.statusmsg);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    void goToCardSubmit(FindPasswordCardBinResult cardBinResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FindPasswordCardBinResult", cardBinResult);
        // Request code 264 is the one onActivityResult checks for the returned auth result.
        startFragmentForResult(RedPacNativeCardSubmitFragment.class, bundle,
                264);
    }

    // Opens the url only when it uses the app scheme or http
    void sendScheme(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith(Constants.SCHEME_QUNARAPHONE() + "://")
                || url.startsWith(Constants.SCHEME_HTTP() + "://"))) {
            // Passes -1 as the request code.
            SchemeDispatcher.sendSchemeForResult(getActivity(), url, -1);
        }
    }

    /**
     * Records stat 9 with a JSON extra. For example "bankPay" gives {"bindType":"bankPay"}; an
     * empty bindType or a JSON failure leaves extra as "". Without doneUrl the activity returns
     * action 1. With doneUrl the activity always finishes, but the url is opened only if it starts
     * with the app scheme or http.
     */
    final void onBindFinished(String bindType) {
        // Stays "" when bindType is empty or building the JSON throws.
        String extra = "";
        if (!TextUtils.isEmpty(bindType)) {
            try {
                JSONObject json = new JSONObject();
                json.put("bindType", bindType);
                extra = json.toString();
            } catch (Exception e) {
                // do nothing
            }
        }
        StatRecorder.record(9, extra);
        if (TextUtils.isEmpty(cardBinData.doneUrl)) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 1);
            // Without doneUrl, the activity returns the bundle with action 1 to its caller.
            finishWithResult(bundle);
        } else {
            if (cardBinData.doneUrl.startsWith(Constants.SCHEME_QUNARAPHONE() + "://")
                    || cardBinData.doneUrl.startsWith(Constants.SCHEME_HTTP() + "://")) {
                SchemeDispatcher.sendSchemeForResult(this, cardBinData.doneUrl, -1);
            }
            getActivity().finish();
        }
    }

}
