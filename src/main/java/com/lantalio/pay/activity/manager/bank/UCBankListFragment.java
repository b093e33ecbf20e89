/*
 * Shows the user's saved bank cards from a UCBankListResult handed in through the fragment's
 * bundle, lets the user delete a card with a long press, and lets them add one through
 * UCBankNoInputActivity. The field ucBankListResult is the shared state: setDatas draws it, a
 * successful delete edits its card list in place, and a reload replaces it. Every network reply
 * arrives in onMsgSearchComplete and is told apart by its PayServiceMap key. A RESULT_OK from card
 * input, password creation or login calls doRequestForMyBankCards, and its MY_BANK_CARDS reply
 * redraws the screen. When userStatus is 2, adding a card first goes through an account lookup and
 * then balance password creation.
 */
package com.lantalio.pay.activity.manager.bank;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.framework.view.AlertDialog;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayFragment;
import com.lantalio.pay.activity.manager.balance.TTSPaymentBalancePswCreateActivity;
import com.lantalio.pay.data.param.TTSAccountGetItemParam;
import com.lantalio.pay.data.param.UCBankListParam;
import com.lantalio.pay.data.param.UCDelCardsParam;
import com.lantalio.pay.data.response.TTSAccountGetItemResult;
import com.lantalio.pay.data.response.UCBankListResult;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.view.common.SloganView;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;

/**
 * 支付管理--》我的银行卡列表
 *
 */
public class UCBankListFragment extends BasePayFragment {
    /**
     * Request code for launching UCBankNoInputActivity; a RESULT_OK for it reloads the card list.
     */
    public static final int REQUEST_CODE_FOR_UCCARDINPUT = 12;
    /**
     * A RESULT_OK from password creation reloads the card list in onActivityResult.
     */
    private static final int REQUEST_CODE_FOR_BALANCE_PSW_CREATE = 14;
    /**
     * Handled in onActivityResult in the same way as the other two codes, so a RESULT_OK for it
     * also reloads the list.
     */
    public static final int REQUEST_CODE_FOR_LOGIN = 11;

    private ListView lvBandCards;
    private TextView txGoodPoint, txGoodDesc;
    private Button btnAddBankCard;
    private UCBankListAdapter ucBankListAdapter;
    /**
     * Current card data. It is null until read from the bundle, is replaced by each successful
     * MY_BANK_CARDS reply, and is edited in place after a delete.
     */
    private UCBankListResult ucBankListResult;
    private Activity mActivity;
    /**
     * The footer now on the list. setDatas keeps it so it can remove it before adding a new one;
     * otherwise each redraw would stack another footer under the cards.
     */
    private SloganView sloganView;

    @Override
    protected void initViewById() {
        lvBandCards = (ListView) getView().findViewById(android.R.id.list);
        txGoodPoint = (TextView) getView().findViewById(R.id.pub_pay_txGoodPoint);
        txGoodDesc = (TextView) getView().findViewById(R.id.pub_pay_txGoodDesc);
        btnAddBankCard = (Button) getView().findViewById(R.id.pub_pay_btn_add_bank_card);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from container are not applied to the root
        // view.
        return inflater.inflate(R.layout.pub_pay_uc_bank_list_page, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置软键盘不自动弹出
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The card data comes under the key MyBankCardsResult, the same key
        // UCBankNoInputActivity.startActivityForResult writes.
        if (myBundle != null) {
            ucBankListResult = (UCBankListResult) myBundle.getSerializable("MyBankCardsResult");
        }
        lvBandCards.setOnItemLongClickListener(this);
        btnAddBankCard.setOnClickListener(new QOnClickListener(this));
        // Without card data there is nothing to show, so the host activity is closed instead of
        // showing an empty page.
        if (ucBankListResult != null && ucBankListResult.data != null) {
            setDatas();
        } else {
            mActivity.finish();
        }
    }

    /**
     * Redraws the whole screen from ucBankListResult, and may be called again after a delete or a
     * reload. An empty card list shows the goodPoint block and hides the list; otherwise a new
     * adapter and footer are built. canAddCard switches the button between enabled and a disabled
     * "limit reached" text, and unionPayOnline decides whether the button is shown at all.
     */
    private void setDatas() {
        if (ArrayUtils.isEmpty(ucBankListResult.data.bankCards)) {
            ((LinearLayout) txGoodPoint.getParent()).setVisibility(View.VISIBLE);
            lvBandCards.setVisibility(View.GONE);
            txGoodPoint.setText(ucBankListResult.data.goodPoint);
        } else {
            ((LinearLayout) txGoodPoint.getParent()).setVisibility(View.GONE);
            lvBandCards.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, so the list always matches the current card
            // list after a delete or reload.
            ucBankListAdapter = new UCBankListAdapter(mActivity, ucBankListResult.data.bankCards);
            if (sloganView != null) {
                lvBandCards.removeFooterView(sloganView);
            }
            sloganView = new SloganView(getContext());
            sloganView.setData(ucBankListResult.data.sloganTxt,
                    ucBankListResult.data.sloganLogo);
            // The footer is added before setAdapter, the order older Android versions need.
            // Passing false for isSelectable keeps the footer from acting as a list item.
            lvBandCards.addFooterView(sloganView, null, false);
            lvBandCards.setAdapter(ucBankListAdapter);
        }
        if (ucBankListResult.data.canAddCard) {
            btnAddBankCard.setEnabled(true);
            btnAddBankCard.setText(R.string.pub_pay_add_credit_card_tx);
        } else {
            btnAddBankCard.setEnabled(false);
            btnAddBankCard.setText(R.string.pub_pay_add_bank_card_ceiling_tx);
        }
        // When unionPayOnline is false, both the add button and its description are hidden. When
        // it is true, only the button is set visible, and txGoodDesc keeps whatever visibility it
        // had.
        if (ucBankListResult.data.unionPayOnline) {
            btnAddBankCard.setVisibility(View.VISIBLE);
        } else {
            txGoodDesc.setVisibility(View.GONE);
            btnAddBankCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnAddBankCard) {
            // For userStatus 2, a balance account is needed first. The session counts as usable
            // only if userValidate passes and all three cookies are non-empty; then a confirm
            // dialog starts the account-item request.
            if (ucBankListResult.data.userStatus == 2) {// 没有开通我的余额账号
                if (UCUtils.getInstance().userValidate()
                        && !TextUtils.isEmpty(UCUtils.getInstance().getQcookie())
                        && !TextUtils.isEmpty(UCUtils.getInstance().getTcookie())
                        && !TextUtils.isEmpty(UCUtils.getInstance().getVcookie())) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.pub_pay_notice)
                            .setMessage("请提前开通我的余额账号")
                            .setPositiveButton(R.string.pub_pay_sure,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            TTSAccountGetItemParam param = new TTSAccountGetItemParam();
                                            param.userid = UCUtils.getInstance().getUserid();
                                            param.uname = UCUtils.getInstance().getUsername();
                                            param.uuid = UCUtils.getInstance().getUuid();
                                            // The reply comes back in onMsgSearchComplete under
                                            // TTS_ACCOUNT_GET_ITEM, which opens password creation
                                            // on success.
                                            Request.startRequest(taskCallback, param, PayServiceMap.TTS_ACCOUNT_GET_ITEM,
                                                    RequestFeature.BLOCK, RequestFeature.CANCELABLE);
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(R.string.pub_pay_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create()
                            .show();
                } else {
                    // If the session check fails, the cookies are cleared and only a toast is
                    // shown; no request is sent.
                    UCUtils.getInstance().removeCookie();
                    showToast(getString(R.string.pub_pay_login_lose_efficacy));
                }
            } else {
                // Any other userStatus goes straight to card-number entry. It passes the current
                // list result, whose appCardBinUrl the next screen uses for its lookup.
                UCBankNoInputActivity.startActivityForResult(this, ucBankListResult, REQUEST_CODE_FOR_UCCARDINPUT);
            }
        }
        // The base class gets every click, after this fragment's own handling.
        super.onClick(v);
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // bankCard is final so the dialog's listener can still read it after this method has
        // returned.
        final UCBankListResult.BankCard bankCard = (UCBankListResult.BankCard) parent.getAdapter().getItem(position);

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.pub_pay_notice)
                .setMessage("下次支付需要填写完整的银行卡信息，您确定删除吗？")
                .setPositiveButton(R.string.pub_pay_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request carries the card's pbankId, bandCardType and card
                                // number. On success the reply handler removes local entries by
                                // matching pbankId only.
                                dialog.dismiss();
                                UCDelCardsParam delParam = new UCDelCardsParam();
                                delParam.userName = UCUtils.getInstance().getUsername();
                                delParam.uuid = UCUtils.getInstance().getUuid();
                                delParam.userId = UCUtils.getInstance().getUserid();
                                delParam.pbankId = bankCard.pbankId;
                                delParam.bandCardType = bankCard.bandCardType;
                                delParam.bankCard = bankCard.bankCard;

                                Request.startRequest(taskCallback, delParam, PayServiceMap.UC_DEL_BANK_CARD,
                                        RequestFeature.BLOCK, RequestFeature.CANCELABLE);
                            }
                        })
                .setNegativeButton(R.string.pub_pay_cancel, null)
                .show();
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // The cast needs every request this fragment starts to use a PayServiceMap key; the three
        // shown here all do.
        switch ((PayServiceMap) param.key) {
            case UC_DEL_BANK_CARD: {
                BaseResult baseResult = (BaseResult) param.result;
                UCDelCardsParam ucDelCardsParam = (UCDelCardsParam) param.param;
                // A code of 0 means the delete succeeded. The list is then edited locally and
                // redrawn without asking the server again.
                if (baseResult.bstatus.code == 0) {
                    showToast(baseResult.bstatus.des);
                    if (ucBankListResult != null && ucBankListResult.data != null
                            && !ArrayUtils.isEmpty(ucBankListResult.data.bankCards)) {
                        // Matches are gathered first and removed in one call, so the index loop is
                        // not thrown off by removals. Every card with that pbankId goes: in [A, B,
                        // A2], where A2 shares A's pbankId, both A and A2 are removed.
                        ArrayList<UCBankListResult.BankCard> delBankCards = new ArrayList<>();
                        for (int i = 0; i < ucBankListResult.data.bankCards.size(); i++) {
                            if (ucBankListResult.data.bankCards.get(i).pbankId.equals(ucDelCardsParam.pbankId))
                                delBankCards.add(ucBankListResult.data.bankCards.get(i));
                        }
                        ucBankListResult.data.bankCards.removeAll(delBankCards);
                        // If the last card was removed, setDatas switches to the empty-state
                        // block.
                        setDatas();
                    }
                } else {
                    qShowAlertMessage(R.string.pub_pay_notice, baseResult.bstatus.des);
                }
            }
            break;
            case MY_BANK_CARDS: {
                UCBankListResult listResult = (UCBankListResult) param.result;
                // The reply is used only when data was loaded before, which onActivityCreated
                // ensures by closing the activity otherwise.
                if (ucBankListResult != null) {
                    if (listResult.bstatus.code == 0) {
                        // The new result is stored before userStatus is checked, so later button
                        // clicks see the new status even when nothing is redrawn.
                        ucBankListResult = listResult;
                        switch (listResult.data.userStatus) {
                            case 0: {
                                setDatas();
                                break;
                            }
                            default: {
                                // A non-zero userStatus shows the server message instead of
                                // redrawing the list.
                                qShowAlertMessage(R.string.pub_pay_notice,
                                        ucBankListResult.bstatus.des);
                            }
                            break;
                        }
                    } else if (listResult.bstatus.code == 600) {
                        // Code 600 clears the cookies and shows a dialog whose only button sends
                        // the user back to the user center. The activity is captured here so the
                        // listener does not call getActivity later.
                        UCUtils.getInstance().removeCookie();
                        final Activity activity = getActivity();
                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.pub_pay_notice)
                                .setMessage(listResult.bstatus.des)
                                .setPositiveButton(R.string.pub_pay_uc_login,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                                StartComponent.backToUserCenter(activity);
                                            }
                                        }).show();
                    } else {
                        qShowAlertMessage(R.string.pub_pay_notice, listResult.bstatus.des);
                    }
                }
            }
            break;
            case TTS_ACCOUNT_GET_ITEM: {
                TTSAccountGetItemResult getItemResult = (TTSAccountGetItemResult) param.result;
                if (getItemResult.bstatus.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TTSAccountGetItemResult", getItemResult);
                    // Started for a result, so a RESULT_OK from password creation reloads the card
                    // list through onActivityResult.
                    qStartActivityForResult(TTSPaymentBalancePswCreateActivity.class,
                            bundle, REQUEST_CODE_FOR_BALANCE_PSW_CREATE);
                } else if (getItemResult.bstatus.code == 500
                        || getItemResult.bstatus.code == 42
                        || getItemResult.bstatus.code == 43) {
                    // Codes 500, 42 and 43 clear the cookies, show the server message and close
                    // the activity.
                    UCUtils.getInstance().removeCookie();
                    showToast(getItemResult.bstatus.des);
                    mActivity.finish();
                } else {
                    qShowAlertMessage(R.string.pub_pay_notice, getItemResult.bstatus.des);
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * 执行请求——查询银行卡列表
     */
    public void doRequestForMyBankCards() {
        UCBankListParam ucBankListParam = new UCBankListParam();
        ucBankListParam.userName = UCUtils.getInstance().getUsername();
        ucBankListParam.uuid = UCUtils.getInstance().getUuid();
        ucBankListParam.userId = UCUtils.getInstance().getUserid();
        // The screen size is sent as "width,height" in pixels; for example, a 1080 by 1920 display
        // gives "1080,1920".
        ucBankListParam.imgSize = getResources().getDisplayMetrics().widthPixels
                + ","
                + getResources().getDisplayMetrics().heightPixels;
        Request.startRequest(taskCallback, ucBankListParam,
                PayServiceMap.MY_BANK_CARDS, RequestFeature.BLOCK,
                RequestFeature.CANCELABLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // All three request codes lead to the same reload of the card list.
        switch (requestCode) {
            case REQUEST_CODE_FOR_UCCARDINPUT:
            case REQUEST_CODE_FOR_BALANCE_PSW_CREATE:
            case REQUEST_CODE_FOR_LOGIN: {
                doRequestForMyBankCards();
            }
            break;
        }
    }

}
