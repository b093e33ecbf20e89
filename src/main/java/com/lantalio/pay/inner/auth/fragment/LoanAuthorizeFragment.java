/*
 * Runs an authorization page for a loan payment. When the activity is created, it reads and checks
 * the launch arguments and requests the page content. The response fills the title, pay text,
 * accounts, orders, finance and protocol sections. Confirm then opens an authentication flow
 * through a scheme; if that flow returns a pwdToken, a contract request is sent. Every way out
 * ends in sendResult, which finishes with a code, a message and optional data. The authParams
 * field is set in onActivityCreated and is later read by the request builders and onClick, so the
 * click and result handlers rely on that setup having completed.
 */
package com.lantalio.pay.inner.auth.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.hy.util.HyWebSynCookieUtil;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.inner.activity.core.QBasePayFragment;
import com.lantalio.pay.inner.data.param.NaquhuaAuthContractParam;
import com.lantalio.pay.inner.data.param.NaquhuaAuthInfoParam;
import com.lantalio.pay.inner.data.response.NaquhuaAuthContractResult;
import com.lantalio.pay.inner.data.response.NaquhuaAuthInfoResult;
import com.lantalio.pay.inner.net.CookieHelper;
import com.lantalio.pay.inner.net.CouponRequestBuilder;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.support.adapter.AccountInfoAdapter;
import com.lantalio.pay.support.adapter.OrderInfoAdapter;
import com.lantalio.pay.support.env.PayEnvironment;
import com.lantalio.pay.support.screen.ScreenManager;
import com.lantalio.tools.log.QLog;

import java.util.ArrayList;

/**
 * Acts as its own click listener, but it attaches itself to the close and confirm buttons only
 * after the page request succeeds.
 */
public class LoanAuthorizeFragment extends QBasePayFragment implements View.OnClickListener {

    private ImageView closeButton;
    private TextView titleView;
    TextView payTextView;
    View sectionDivider;
    View rootLayout;
    private ListView accountListView;
    private LinearLayout accountContainer;
    private CheckBox selectRealNameCheck;
    private TextView accountCheckText;
    private ListView orderListView;
    private LinearLayout financeContainer;
    private CheckBox selectActiveNqhCheck;
    private TextView financeTextView;
    private TextView protocolTextView;
    private Button confirmButton;
    private View spacerView;
    /**
     * Stays null until onActivityCreated passes its activity check.
     */
    private AuthParams authParams;
    /**
     * Tags the authentication scheme launched from onClick, so onActivityResult can pick out that
     * result from any other.
     */
    private final int requestCode = 0x113;
    /**
     * Fraction of the screen height the page content takes; the spacer gets the remainder. A
     * launch argument replaces the 0.75 default only when it lies between 0.6 and 0.9 inclusive.
     */
    private double viewHeightRatio = 0.75;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, 1862467590);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an attached activity nothing is initialised, so authParams stays null.
        if (getActivity() != null) {
            authParams = new AuthParams();
            authParams.source = args.getString("source");
            authParams.businessType = args.getString("businessType");
            authParams.version = args.getString("version");
            authParams.merchantCode = args.getString("merchantCode");
            authParams.token = args.getString("token");
            authParams.busiOrderNo = args.getString("busiOrderNo");
            // For example, "0.8" is accepted, "0.5" is out of range and leaves 0.75, and "abc"
            // throws NumberFormatException, which is caught below.
            final String viewHeightStr = args.getString("viewHeight");
            if (!TextUtils.isEmpty(viewHeightStr)) {
                try {
                    final Double parsedRatio = Double.parseDouble(viewHeightStr);
                    if (parsedRatio >= 0.6 && parsedRatio <= 0.9) {
                        viewHeightRatio = parsedRatio;
                    }
                } catch (Exception e) {
                    // malformed height keeps the default ratio
                }
            }

            // All six arguments must be non-empty. If any is missing, the page finishes with code
            // 1 before any request is made.
            if (!(!TextUtils.isEmpty(authParams.source) && !TextUtils.isEmpty(authParams.businessType)
                    && !TextUtils.isEmpty(authParams.version) && !TextUtils.isEmpty(authParams.merchantCode)
                    && !TextUtils.isEmpty(authParams.busiOrderNo) && !TextUtils.isEmpty(authParams.token))) {
                showToast("授权数据不完整");
                sendResult(1, "授权数据不完整", null);
                return;
            }

            // A failed login check finishes with code 3.
            if (!UCUtils.getInstance().userValidate()) {
                showToast("未登录");
                sendResult(3, "未登录", null);
                return;
            }

            // Triggers a cookie refresh when that cookie is missing or empty, then requests the
            // page either way.
            if (TextUtils.isEmpty(HyWebSynCookieUtil.getCookie("QN241"))) {
                CookieHelper.refreshCookie();
            }

            fetchAuthPageInfo();
        }
    }

    /**
     * The response comes back to onMsgSearchComplete under the AUTH_PAGE key. The BLOCK flag marks
     * the request as blocking, and onNetError shows its retry dialog only for blocking requests.
     */
    private void fetchAuthPageInfo() {
        NaquhuaAuthInfoParam param = new NaquhuaAuthInfoParam();
        param.merchantCode = authParams.merchantCode;
        param.token = authParams.token;
        param.version = authParams.version;

        NetworkParam networkParam = Request.getRequest(param, PayServiceMap.AUTH_PAGE);
        networkParam.progressMessage = "正在获取数据...";
        networkParam.dataBuilder = CouponRequestBuilder.build(networkParam, PayEnvironment.getBaseUrl()
                + "/api/protocolAuth/getAuthPage", true);
        Request.startRequest(context, networkParam, RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET);
    }

    /**
     * Looks views up in the activity, not in this fragment's own view, so the layout must already
     * be attached. onMsgSearchComplete and onActivityResult use these fields.
     */
    @Override
    protected final void findViews() {
        closeButton = (ImageView) getActivity().findViewById(1862729842);
        titleView = (TextView) getActivity().findViewById(1862729843);
        payTextView = (TextView) getActivity().findViewById(1862729846);
        sectionDivider = getActivity().findViewById(1862729844);
        rootLayout = getActivity().findViewById(1862729845);
        accountListView = (ListView) getActivity().findViewById(1862729847);
        accountContainer = (LinearLayout) getActivity().findViewById(1862729848);
        selectRealNameCheck = (CheckBox) getActivity().findViewById(1862729849);
        accountCheckText = (TextView) getActivity().findViewById(1862729850);
        orderListView = (ListView) getActivity().findViewById(1862729851);
        financeContainer = (LinearLayout) getActivity().findViewById(1862729852);
        selectActiveNqhCheck = (CheckBox) getActivity().findViewById(1862729853);
        financeTextView = (TextView) getActivity().findViewById(1862729854);
        protocolTextView = (TextView) getActivity().findViewById(1862729855);
        confirmButton = (Button) getActivity().findViewById(1862729856);
        spacerView = getActivity().findViewById(1862729841);
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Close reports cancellation with code 2, the same code as back press.
        if (v.equals(closeButton)) {
            sendResult(2, "授权取消", null);
        } else if (v.equals(confirmButton)) {
            // Values are appended without URL encoding. For example, source "a" and businessType
            // "b" give the query
            // "source=a&businessType=b&jumpFrom=LoanAuthorizeFragment&useType=2&viewHeight=". The
            // outcome arrives in onActivityResult under requestCode.
            args.putString("jumpFrom", "LoanAuthorizeFragment");
            String source = authParams.source;
            String businessType = authParams.businessType;
            try {
                StringBuffer buffer = new StringBuffer("qunaraphone://pcenter/authuser?");
                buffer.append("source=" + source).append("&businessType=" + businessType)
                        .append("&jumpFrom=" + "LoanAuthorizeFragment")
                        .append("&useType=" + "2")
                        .append("&viewHeight=" + "");
                SchemeDispatcher.sendSchemeForResult(this, buffer.toString(), requestCode);
            } catch (Exception e) {
                QLog.e(e);
            }
        } else if (v.equals(payTextView)) {

        }
    }

    /**
     * Handles two request keys: the page content (AUTH_PAGE) and the contract submission
     * (AUTH_CONTRACT).
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param.key.equals(PayServiceMap.AUTH_PAGE)) {
            // A status code of 0 means success. Any other code shows the server's description in a
            // dialog.
            if (param.result.bstatus.code == 0) {
                final NaquhuaAuthInfoResult result = (NaquhuaAuthInfoResult) param.result;
                if (result != null && result.data != null) {
                    if (result.data.displayInfo != null) {
                        titleView.setText(result.data.displayInfo.title);
                        final String payText = result.data.displayInfo.payText;
                        final String mark = result.data.displayInfo.markedText;
                        // The payPriority value is the target handed to the click span on the
                        // marked text.
                        final String url = result.data.displayInfo.payPriority;
                        if (!TextUtils.isEmpty(payText) && !TextUtils.isEmpty(mark)) {
                            // The link and colour cover the first occurrence of the marked text.
                            // For example, payText "abcXYZ" with mark "XYZ" gives start 3 and end 6.
                            // If the mark is absent, the text is shown without a link.
                            int start = payText.indexOf(mark);
                            int end = start + mark.length();
                            final SpannableString spannable = new SpannableString(payText);
                            if (start >= 0) {
                                spannable.setSpan(new PayPriorityClickSpan(LoanAuthorizeFragment.this, url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#11b4ca")), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            payTextView.setMovementMethod(LinkMovementMethod.getInstance());
                            // Sets an inline icon first (IconImageGetter resolves the img src),
                            // then appends the spannable, so the span offsets computed above stay
                            // relative to payText alone.
                            payTextView.setText(Html.fromHtml("<img src='1862402108'/> ", new IconImageGetter(LoanAuthorizeFragment.this), null));
                            payTextView.append(spannable);
                        }
                        String protocolText = result.data.displayInfo.protocolText;
                        String protocolUrl = result.data.displayInfo.protocolUrl;
                        if (TextUtils.isEmpty(protocolText)) {
                            protocolTextView.setVisibility(View.GONE);
                        } else {
                            // Links the first 《…》 pair, brackets included. For example, in "Read
                            // 《Terms》 now", 《 is at 5 and 》 at 11, so the span is 5 to 12. If 》 is
                            // missing, end becomes 0, the check below fails, and plain text is
                            // shown.
                            int start = protocolText.indexOf("《");
                            int end = protocolText.indexOf("》") + 1;
                            if (start == -1) {
                                // The fallback is used only when 《 is absent. For "See <<Terms>>",
                                // start is 4 and ">>" is at 11, so end is 13.
                                start = protocolText.indexOf("<<");
                                end = protocolText.indexOf(">>") + 2;
                            }

                            if (start != -1 && end > start + 1) {
                                protocolText.substring(start + 1, end - 1);
                                // This plain text is immediately replaced by the spannable below;
                                // setting the movement method is what makes the ProtocolClickSpan
                                // clickable.
                                protocolTextView.setText(protocolText);
                                protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
                                final SpannableString spannable = new SpannableString(protocolText);
                                spannable.setSpan(new ProtocolClickSpan(LoanAuthorizeFragment.this, protocolUrl), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#11b4ca")), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                protocolTextView.setText(spannable);
                            } else {
                                protocolTextView.setText(protocolText);
                            }
                        }
                    }

                    // The adapter is set for any account list. The checkbox row appears only for
                    // more than one account, and that visibility later decides whether
                    // selectRealName is sent.
                    if (result.data.accountInfo != null) {
                        final ArrayList<NaquhuaAuthInfoResult.AccountInfoItem> accounts = result.data.accountInfo.infos;
                        final AccountInfoAdapter accountAdapter = new AccountInfoAdapter(LoanAuthorizeFragment.this.getActivity(), accounts);
                        accountListView.setAdapter(accountAdapter);
                        if (accounts != null && accounts.size() > 1) {
                            accountListView.setBackgroundColor(Color.parseColor("#fffafafa"));
                            accountContainer.setVisibility(View.VISIBLE);
                            // Only the string "1" pre-checks the box; null or any other value
                            // leaves it unchecked.
                            selectRealNameCheck.setChecked("1".equals(result.data.accountInfo.defaultSelect));
                            accountCheckText.setText(result.data.accountInfo.checkText);
                        } else {
                            accountListView.setBackgroundColor(Color.TRANSPARENT);
                            accountContainer.setVisibility(View.GONE);
                        }
                    }

                    // Hides the order list when order info or its list is null or empty.
                    if (result.data.orderInfo != null && result.data.orderInfo.infos != null && result.data.orderInfo.infos.size() > 0) {
                        final OrderInfoAdapter orderAdapter = new OrderInfoAdapter(LoanAuthorizeFragment.this.getActivity(), result.data.orderInfo.infos);
                        orderListView.setAdapter(orderAdapter);
                    } else {
                        orderListView.setVisibility(View.GONE);
                    }

                    // Finance info is optional; when it is absent, the finance checkbox keeps its
                    // layout default and that state is still sent with the contract.
                    if (result.data.financeDisplayInfo != null) {
                        showFinanceInfo(result.data.financeDisplayInfo);
                    }
                }

                // Listeners are attached only here, after a successful load, so a failed load
                // leaves close and confirm inert and back press is the only exit.
                closeButton.setOnClickListener(new QOnClickListener(this));
                confirmButton.setOnClickListener(new QOnClickListener(this));

                // Re-clamps the ratio to the same range. For a 1920-pixel screen at 0.75, the
                // spacer is (1 - 0.75) × 1920 = 480 pixels, truncated by intValue.
                double ratio = viewHeightRatio > 0.9 || viewHeightRatio < 0.6 ? 0.75 : viewHeightRatio;
                ViewGroup.LayoutParams params = spacerView.getLayoutParams();
                params.height = Double.valueOf((1 - ratio) * ScreenManager.getInstance().getScreenInfo().mScreenHeight).intValue();
                spacerView.setLayoutParams(params);
                // Registered after the spacer is sized, so the listener sees the final layout.
                rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(LoanAuthorizeFragment.this));

            } else {
                String msg = param.result.bstatus.des;
                // The dialog cannot be dismissed by an outside touch; only its button, handled by
                // CancelDialogListener, closes it.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(1862926430))
                        .setMessage(msg)
                        .setNegativeButton(getString(2097610767), new CancelDialogListener(LoanAuthorizeFragment.this))
                        .show()
                        .setCanceledOnTouchOutside(false);
            }
        } else if (param.key.equals(PayServiceMap.AUTH_CONTRACT)) {
            // On success, the contract data string is passed back with code 0. On failure, the
            // server's own code and description are forwarded, which can overlap the local codes 1
            // to 3.
            if (param.result.bstatus.code == 0) {
                final NaquhuaAuthContractResult result = (NaquhuaAuthContractResult) param.result;
                sendResult(0, param.result.bstatus.des, result.data);
            } else {
                sendResult(param.result.bstatus.code, param.result.bstatus.des, null);
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        // Only blocking requests get the dialog; errors from non-blocking ones are ignored here.
        // errCode -2 selects a different message resource.
        if (param.block) {
            int msg = param.errCode == -2 ? 2097610758 : 2097610759;
            new AlertDialog.Builder(getActivity())
                    .setTitle(2097610760)
                    .setMessage(msg)
                    .setPositiveButton(2097610762, new RetryClickListener(
                            LoanAuthorizeFragment.this,
                            param))
                    .setNegativeButton(2097610752, new NetErrorCancelListener(
                            LoanAuthorizeFragment.this))
                    .show()
                    .setCanceledOnTouchOutside(false);
            // Called after the dialog is shown and only on the blocking path.
            afterNetError(param);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a non-OK result is ignored, so the page stays open for another
        // try.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // A missing auth_result defaults to -100, matches no case, and does nothing.
            int authResult = data.getExtras().getInt("auth_result", -100);
            String authResultMsg = data.getExtras().getString("auth_result_msg");
            switch (authResult) {
                // Only case 1 with a non-empty pwdToken sends the contract. Case 1 without a token
                // just shows the returned message.
                case 1:
                    String pwdToken = data.getExtras().getString("pwdToken");
                    if (!TextUtils.isEmpty(pwdToken)) {
                        NaquhuaAuthContractParam param = new NaquhuaAuthContractParam();
                        param.merchantCode = authParams.merchantCode;
                        param.pwdToken = pwdToken;
                        param.token = authParams.token;
                        param.busiOrderNo = authParams.busiOrderNo;
                        param.version = authParams.version;
                        // selectRealName is left unset when the account row is hidden, which
                        // happens when there is one account or none.
                        if (accountContainer.getVisibility() == View.VISIBLE) {
                            param.selectRealName = selectRealNameCheck.isChecked() ? "true" : "false";
                        }
                        // Always sent, as "true" or "false", whether or not the finance section
                        // was shown.
                        param.selectActiveNQH = selectActiveNqhCheck.isChecked() ? "true" : "false";

                        NetworkParam networkParam =
                                Request.getRequest(param, PayServiceMap.AUTH_CONTRACT);
                        networkParam.progressMessage = "正在获取数据...";
                        networkParam.dataBuilder = CouponRequestBuilder.build(networkParam, PayEnvironment.getBaseUrl()
                                + "/api/protocolAuth/authContract", true);
                        // The reply is handled by the AUTH_CONTRACT branch of onMsgSearchComplete.
                        Request.startRequest(context, networkParam, RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET);
                    } else {
                        showToast(authResultMsg);
                    }
                    break;
                // Cases 2 to 4 only show the returned message; the page stays open.
                case 2:
                case 3:
                case 4:
                    showToast(authResultMsg);
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Sends the cancel result before the base class handles the back press, so the caller
        // always receives code 2.
        sendResult(2, "授权取消", null);
        return super.onBackPressed();
    }

    /**
     * Uses the same bracket search as the protocol text. For example, in "Open 《Plan》 fee 5%", 《
     * is at 5 and 》 at 10, so 5 to 11 is linked and coloured.
     */
    private void showFinanceInfo(NaquhuaAuthInfoResult.FinanceDisplayInfo financeInfo) {
        if (TextUtils.isEmpty(financeInfo.displayText)) {
            financeContainer.setVisibility(View.GONE);
        } else {
            financeContainer.setVisibility(View.VISIBLE);
            int start = financeInfo.displayText.indexOf("《");
            int end = financeInfo.displayText.indexOf("》") + 1;
            if (start == -1) {
                start = financeInfo.displayText.indexOf("<<");
                end = financeInfo.displayText.indexOf(">>") + 2;
            }

            // The checkbox state and lock are applied only when a bracket pair is found. Otherwise
            // the checkbox keeps its current state and stays enabled.
            if (start != -1 && end > start + 1) {
                financeInfo.displayText.substring(start + 1, end - 1);
                financeTextView.setText(financeInfo.displayText);
                financeTextView.setMovementMethod(LinkMovementMethod.getInstance());
                final SpannableString spannable = new SpannableString(financeInfo.displayText);
                spannable.setSpan(new FinanceClickSpan(LoanAuthorizeFragment.this, financeInfo), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#11b4ca")), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (financeInfo.needHandleTextList != null && financeInfo.needHandleTextList.size() > 0) {
                    // Colours only the first occurrence of each entry red. For example, "5%" in
                    // the text above covers 16 to 18. Entries not found are skipped, and an empty
                    // entry gets a zero-length span at 0.
                    for (String needHandle : financeInfo.needHandleTextList) {
                        final int needStart = financeInfo.displayText.indexOf(needHandle);
                        final int needEnd = needStart + needHandle.length();
                        if (needStart >= 0) {
                            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), needStart, needEnd,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                financeTextView.setText(spannable);
                selectActiveNqhCheck.setChecked(financeInfo.selectActNQH);
                // A locked selection disables the box, so the server-chosen value is what the
                // contract sends.
                selectActiveNqhCheck.setEnabled(!financeInfo.isSelectLocked);
            } else {
                financeTextView.setText(financeInfo.displayText);
            }
        }
    }

    /**
     * Puts code and msg into the bundle and adds data only when it is non-null. This file uses
     * code 0 for success, 1 for incomplete arguments, 2 for cancel, 3 for not logged in, and
     * otherwise a contract error code from the server.
     */
    private void sendResult(int resultCode, String resultMsg, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", resultCode);
        bundle.putString("msg", resultMsg);
        if (data != null) {
            bundle.putString("data", data);
        }
        finishWithResult(bundle);
    }
}
