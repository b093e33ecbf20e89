/*
 * Runs the cashier's payment-method screen. It builds one view per entry in the current payInfo's
 * payTypeList, tracks which are checked through a CombinePayManager and CombinePayView, and keeps
 * the bottom bar, price details and pay button in step with that selection. A pay tap starts
 * either a card-bin lookup or doPrePayValidation. The pre-pay reply comes back through
 * onMsgSearchComplete and reaches doPay, which posts a pay request, opens a web page, or hands off
 * to the Alipay or WeChat SDK. Pay replies go to the activity's payController or trigger a
 * GET_PAYINFO fetch that rebuilds every view.
 */
package com.lantalio.pay.activity.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.view.AlertDialog;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.web.WebPayActivity;
import com.lantalio.pay.constants.ActionConstants;
import com.lantalio.pay.controller.CombinePayManager;
import com.lantalio.pay.data.BaseResultData;
import com.lantalio.pay.data.BeforePayNecessaryInfo;
import com.lantalio.pay.data.param.CardBinParam;
import com.lantalio.pay.data.param.CombinePayParam;
import com.lantalio.pay.data.param.CouponPayParam;
import com.lantalio.pay.data.param.GetPayInfoParam;
import com.lantalio.pay.data.param.TTSBalancePayParam;
import com.lantalio.pay.data.param.TTSPayParam;
import com.lantalio.pay.data.param.UCLoginRequest;
import com.lantalio.pay.data.param.core.CombineInfo;
import com.lantalio.pay.data.response.CardBinResult;
import com.lantalio.pay.data.response.GetPayInfoResult;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.pay.data.response.TTSPrePayResult;
import com.lantalio.pay.data.response.core.PayInfo;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.pay.utils.CalculateUtils;
import com.lantalio.pay.utils.CombineUtils;
import com.lantalio.pay.utils.CountDownTimerWrapper;
import com.lantalio.pay.utils.DialogUtils;
import com.lantalio.pay.utils.GuaranteeState;
import com.lantalio.pay.utils.PayAction;
import com.lantalio.pay.utils.PayActionData;
import com.lantalio.pay.utils.PayState;
import com.lantalio.pay.utils.PayUtils;
import com.lantalio.pay.utils.Utils;
import com.lantalio.pay.utils.chanel.alipay.AlipaySecurePayHelper;
import com.lantalio.pay.utils.chanel.alipay.AlipayUtils;
import com.lantalio.pay.utils.chanel.alipay.ResultChecker;
import com.lantalio.pay.utils.chanel.wechat.WeChatUtils;
import com.lantalio.pay.view.AlipayPayView;
import com.lantalio.pay.view.BalancePayOnOffView;
import com.lantalio.pay.view.BankCardPayView;
import com.lantalio.pay.view.BasePayView;
import com.lantalio.pay.view.CombinePayView;
import com.lantalio.pay.view.CommonCardPayView;
import com.lantalio.pay.view.CouponPayOnOffView;
import com.lantalio.pay.view.PayExpandableView;
import com.lantalio.pay.view.PayOnOffView;
import com.lantalio.pay.view.PayPalPayView;
import com.lantalio.pay.view.WeChatPayView;
import com.lantalio.pay.view.common.ObserverScrollView;
import com.lantalio.pay.view.common.QScrollview;
import com.lantalio.pay.view.common.QSlidingUpPanelLayout;
import com.lantalio.pay.view.customview.ComBinePayDetailView;
import com.lantalio.pay.view.customview.GuaranteeDetailView;
import com.lantalio.pay.view.customview.PayPalDetailView;
import com.lantalio.tools.DateTimeUtils;
import com.lantalio.tools.log.QLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by a CashierActivity. onCreate casts the activity, and most methods read payData,
 * payController and the shared manager and combine view through it. The TextWatcher methods let
 * typing in the pay views re-evaluate whether the pay button is enabled.
 */
public class SelectPayFragment extends PayFragment implements TextWatcher
{
    /**
     * Pay-button labels chosen by refreshBottomView. STR_NEXT is used when a card-bin step
     * follows: type 1, type 6, or a multiple selection that includes type 1. STR_GUARANTEE is used
     * for types 7, 12 and 13, and for an unselected guarantee cashier. STR_PAY covers the rest.
     */
    private static final String STR_PAY = "立即支付";
    private static final String STR_NEXT = "下一步";
    private static final String STR_GUARANTEE = "立即担保";

    public static final String TAG = "SelectPayFragment";

    /**
     * Outer scroll view. The scroll and slide listeners pull it back to the top while the sliding
     * panel is collapsed or moving.
     */
    private ObserverScrollView sc;
    private TextView tvPayTitle, btnFromDrag;
    private Button btnPay;
    private TextView txTotalPrice;
    private ImageView ivPayComBineTriIcon;
    private ImageView ivGuaranteeTriIcon;
    /**
     * Panel holding the pay area. It either slides over the business details or is set to stay
     * always expanded, depending on payController.
     */
    private QSlidingUpPanelLayout slidingLayout;
    private LinearLayout llDrag;
    private QScrollview scDetail;
    /**
     * Business-info header taken from payController. Its measured height is used as the sliding
     * panel height.
     */
    private View slidingHeader;

    /**
     * Replaced on every refreshPayView and also published to mActivity. It maps pay types to
     * views, holds the checked state, and holds the price split read by the bottom bar
     * (orderPrice, usedBlancePrice, usedCouponPrice, remainPayPrice).
     */
    private CombinePayManager combinePayManager;
    /**
     * WeChat SDK handle created in onCreate. Its supported API level decides whether types 8 and
     * 13 are kept in the list and whether they can be paid.
     */
    private IWXAPI api;
    /**
     * Created at most once, by the first startCountDownTimer call that finds the countdown
     * attribute "1", and cancelled in onDestroy.
     */
    private CountDownTimerWrapper countDownTimer;
    private TextView tv_my_account;
    /**
     * Public key from the pre-pay reply, stored by doPay for Alipay types so alipayHandler can
     * check the SDK's result string with it.
     */
    private String rsaAlipayPublic;
    private TextView tvPayPriceTip;
    private TextView tvRemainTime;
    private TitleBarItem loginItem;
    /**
     * Set by doPrePayValidation for types 5 and 12 and read by doPay. The SDK-or-web choice sent
     * with the pre-pay request is therefore the one doPay follows.
     */
    private boolean isSupportAlipayPlugin;
    /**
     * Card-bin reply kept only when it carries wapPayInfo. doPrePayValidation for types 1 and 6
     * then takes pay type, vender, bank and card number from it instead of the PayTypeInfo
     * defaults.
     */
    private CardBinResult.CardBinData cardBinData;
    /**
     * Dialog created by payByWap. It is dismissed when WebPayActivity returns RESULT_OK for
     * REQUEST_CODE_TTS_WEB_PAY.
     */
    private AlertDialog wapPayDialog;

    /**
     * Request codes matched in onActivityResult. REQUEST_CODE_TTS_WEB_PAY is used for
     * WebPayActivity and is also passed as its "from" extra. REQUEST_CODE_FOR_PAYTYPE_LIST is used
     * for the login screen.
     */
    private static final int REQUEST_CODE_FOR_RECHARGE = 0x05;
    public static final int REQUEST_CODE_TTS_WEB_PAY = 0x112;
    private static final int REQUEST_CODE_FOR_PAYTYPE_LIST = 0x114;

    //担保
    private TextView tvGuaranteePrice;
    /**
     * Hidden when there is neither per-type guarantee content nor a common guarantee rule.
     */
    private TextView tvGuaranteeRule;

    //PP
    private TextView tvPayPalPrice;
    /**
     * Filled only by refreshBottomBarLeftViewForPayPalPay, and only when a type 9 entry of
     * PayPalPayTypeInfo exists.
     */
    private TextView tvSerivicePrice;
    private TextView tvApproximateDollar;

    /**
     * llAccountPayView receives the on/off views (balance, coupon) and llPayView the expandable
     * ones. llAccountView wraps the account section and is hidden whenever llAccountPayView has no
     * children.
     */
    private LinearLayout llAccountView;
    private LinearLayout llAccountPayView;
    private LinearLayout llPayView;
    private View llActions;
    /**
     * After the first bottom-bar refresh, exactly one of these three bottom-left panels is
     * visible. Each refreshBottomBarLeftView* method hides the other two.
     */
    private LinearLayout llPayBottomLeft;
    private LinearLayout llGuaranteeBottomLeft;
    private LinearLayout llPaypalBottomLeft;

    /**
     * Rebuilt together with combinePayManager. It receives the title, price label, total, pay
     * button and combine detail view so it can update them as the selection changes.
     */
    private CombinePayView combinePayView;
    private ComBinePayDetailView comBinePayDetailView;
    private GuaranteeDetailView guaranteeDetailView;
    private PayPalDetailView payPalDetailView;
    private ImageView ivPayPalTriIcon;


    @Override
    protected void initViewById() {
        // Every lookup goes through getView(), so this only works once the fragment's view exists.
        // Each cast assumes the layout id belongs to a widget of that class.
        slidingLayout=(QSlidingUpPanelLayout)getView().findViewById(R.id.pub_pay_sliding_layout);
        scDetail=(QScrollview)getView().findViewById(R.id.pub_pay_sc_detail);
        sc=(ObserverScrollView)getView().findViewById(R.id.pub_pay_sc);
        llDrag=(LinearLayout)getView().findViewById(R.id.pub_pay_llDrag);
        btnFromDrag=(TextView)getView().findViewById(R.id.pub_pay_btnFromDrag);


        llAccountView=(LinearLayout)getView().findViewById(R.id.pub_pay_ll_account_view);
        tv_my_account=(TextView)getView().findViewById(R.id.pub_pay_tv_my_account);
        llAccountPayView=(LinearLayout)getView().findViewById(R.id.pub_pay_ll_account_pay_view);
        llPayView=(LinearLayout)getView().findViewById(R.id.pub_pay_ll_pay_view);


        llPayBottomLeft=(LinearLayout)getView().findViewById(R.id.pub_pay_ll_pay_bottom_left);
        tvPayPriceTip=(TextView)getView().findViewById(R.id.pub_pay_tvPayPriceTip);
        txTotalPrice=(TextView)getView().findViewById(R.id.pub_pay_txTotalPrice);
        tvRemainTime=(TextView)getView().findViewById(R.id.pub_pay_tv_remain_time);

        llPaypalBottomLeft=(LinearLayout)getView().findViewById(R.id.pub_pay_ll_paypal_bottom_left);
        tvPayPalPrice=(TextView)getView().findViewById(R.id.pub_pay_tvPayPalPrice);
        tvSerivicePrice=(TextView)getView().findViewById(R.id.pub_pay_tvSerivicePrice);
        tvApproximateDollar=(TextView)getView().findViewById(R.id.pub_pay_tvApproximateDollar);

        llGuaranteeBottomLeft=(LinearLayout)getView().findViewById(R.id.pub_pay_ll_guarantee_bottom_left);
        tvGuaranteePrice=(TextView)getView().findViewById(R.id.pub_pay_tv_guarantee_price);
        tvGuaranteeRule=(TextView)getView().findViewById(R.id.pub_pay_tv_guarantee_rule);

        llActions=getView().findViewById(R.id.pub_pay_ll_actions);
        tvPayTitle=(TextView)getView().findViewById(R.id.pub_pay_tv_pay_title);
        btnPay=(Button)getView().findViewById(R.id.pub_pay_btn_pay);

        ivPayComBineTriIcon=(ImageView)getView().findViewById(R.id.pub_pay_ivPayComBineTriIcon);
        ivGuaranteeTriIcon=(ImageView)getView().findViewById(R.id.pub_pay_ivGuaranteeTriIcon);
        ivPayPalTriIcon=(ImageView)getView().findViewById(R.id.pub_pay_ivPayPalTriIcon);

        comBinePayDetailView=(ComBinePayDetailView)getView().findViewById(R.id.pub_pay_combine_paydetailview);
        guaranteeDetailView=(GuaranteeDetailView)getView().findViewById(R.id.pub_pay_guarantee_detailview);
        payPalDetailView=(PayPalDetailView)getView().findViewById(R.id.pub_pay_paypal_detailview);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast ties this fragment to CashierActivity. A different host activity fails here
        // with ClassCastException.
        mActivity = (CashierActivity) getActivity();
        // The same app id is used to create and to register the API. The handle later gates the
        // WeChat types and sends the PayReq built in doPay.
        api = WXAPIFactory.createWXAPI(getContext(), WeChatUtils.getWechatAppID());
        api.registerApp(WeChatUtils.getWechatAppID());
    }

    /**
     * Reads through the activity on every call. A GET_PAYINFO or login refresh that replaces
     * mActivity.payData.payInfo is therefore seen at once by every caller.
     */
    public PayInfo getPayInfo(){
        return mActivity.payData.payInfo;
    }
    /**
     * 获取PayTypeInfo
     *
     * @param payType
     * @return
     */
    public PayInfo.PayTypeInfo getPayTypeInfo(int payType) {
        PayInfo.PayTypeInfo entity = null;
        for (int i = 0; i < getPayInfo().payTypeList.size(); i++) {
            entity = getPayInfo().payTypeList.get(i);
            if (entity.type == payType) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithTitleBar(inflater,container,R.layout.pub_pay_fragment_select_pay);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. refreshPayView creates combinePayManager before startCountDownTimer
        // and showTopTip run, and refreshRemainTime passes that manager to
        // PayUtils.isGuaranteeCashier.
        super.onActivityCreated(savedInstanceState);

        initLoginItem();

        // Both views are required. If either is missing, nothing below is set up and the activity
        // is finished instead.
        Map<String,View> businessInfoViewMap=mActivity.payController.businessInfoView();
        View businessInfoView=businessInfoViewMap.get("business_info_view");
        View businessInfoHeadView=businessInfoViewMap.get("business_info_head_view");
        if( businessInfoView != null && businessInfoHeadView != null){
            scDetail.addView(businessInfoView);
            // The detail scroll starts locked. The slide listener unlocks it when the panel
            // collapses and locks it again when the panel anchors.
            scDetail.setScroll(false);
            slidingHeader=businessInfoHeadView;

            //支付区域是否一直展开
            if(!mActivity.payController.alwaysExpandPayArea()){
                initSlidingLayout();
            }else{
                slidingLayout.setAlwaysExpanded(true);
            }
            initDetailView();
            refreshPayView(true);

            // QOnClickListener routes pay-button taps to this fragment's onClick, which compares
            // the view against btnPay.
            btnPay.setOnClickListener(new QOnClickListener(this));

            sc.setOnScrollListener(new ObserverScrollView.onScrollListener() {

                // 收起状态下保持滚动到顶部
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    if (slidingLayout.isCollapsed())
                    {
                        sc.smoothScrollTo(0, 0);
                    }
                }
            });
            // Starts the remaining-time banner only after the views and manager exist, because
            // each tick formats text that depends on the manager.
            startCountDownTimer();
            showTopTip();
        }else{
            // The business views from payController are required, so the whole cashier is closed
            // rather than showing an empty screen.
            getActivity().finish();
        }


    }

    /**
     * Chooses the remaining-time banner's behaviour from payThrough. No banner is shown when
     * orderCountdown is not positive or the attribute is neither "0" nor "1". Attribute "0" shows
     * a fixed minutes text and attribute "1" runs a live timer.
     */
    private void  startCountDownTimer(){
        if (getPayInfo().payThrough.orderCountdown > 0) {
            // The stored description is shown first, so the banner has text before the first
            // refresh. An empty description keeps it hidden.
            tvRemainTime.setText(Html.fromHtml(TextUtils.isEmpty(getPayInfo().payThrough.remainTimeDescription) ? ""
                    : getPayInfo().payThrough.remainTimeDescription));
            tvRemainTime.setVisibility((TextUtils.isEmpty(getPayInfo().payThrough.remainTimeDescription) ? View.GONE
                    : View.VISIBLE));

            //orderCountdownAttribute: 0-固定时长形式、1-倒计时
            if ("0".equals(getPayInfo().payThrough.orderCountdownAttribute)) {
                // Fixed form: orderCountdown is divided by 60 and 分 is appended, so 1800 gives 30.
                // refreshRemainTime then formats this text into the template.
                refreshRemainTime(String.valueOf(getPayInfo().payThrough.orderCountdown / 60) + "分");

            } else if ("1".equals(getPayInfo().payThrough.orderCountdownAttribute)) {
                // stopTimeMills is compared with SystemClock.elapsedRealtime, so it must be on the
                // same boot-relative clock. A stop time already passed gives zero or less.
                long remainTime = getPayInfo().payThrough.stopTimeMills - SystemClock.elapsedRealtime();
                if (countDownTimer == null) {
                    // A non-positive remainder starts the timer with 1 ms, so it finishes almost
                    // at once and onFinish hides the banner. Only the first call creates the
                    // timer; later calls just hide the banner once the time is up.
                    countDownTimer = new CountDownTimerWrapper(CountDownTimerWrapper.DISPLAY_TYPE_CHINESE,
                            remainTime <= 0 ? 1 : remainTime, 1000) {

                        @Override
                        public void onTick(String timeUntilFinished) {
                            refreshRemainTime(timeUntilFinished);
                        }

                        @Override
                        public void onFinish(String timeUntilFinished) {
                            // The final text is written into remainTimeDescription before the null
                            // call hides the banner.
                            refreshRemainTime(timeUntilFinished);
                            refreshRemainTime(null);
                        }
                    };
                    countDownTimer.start();
                } else {
                    if (remainTime <= 0) {
                        refreshRemainTime(null);
                    }
                }
            } else {
                refreshRemainTime(null);
            }
        } else {
            refreshRemainTime(null);
        }
    }

    private void showTopTip(){
        // The topTipDisplayDone flag is set whether or not the tip is empty. The dialog therefore
        // appears at most once for a given payInfo, even if this method runs again.
        if(!getPayInfo().payThrough.topTipDisplayDone){
            if(!TextUtils.isEmpty(getPayInfo().payThrough.topTip)) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.pub_pay_notice)
                        .setMessage(getPayInfo().payThrough.topTip)
                        .setPositiveButton(R.string.pub_pay_sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
            PayUtils.setTopTipDisplayDone(getPayInfo(),true);
        }
    }

    /**
     * The action bar's height is only known after layout, so the margins are applied in a one-shot
     * global layout listener. Each of the three detail views gets a bottom margin equal to that
     * height so it ends above llActions instead of under it.
     */
    private void initDetailView(){
        llActions.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not reset the
                // margins.
                llActions.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int actionHeight=llActions.getHeight();
                FrameLayout.LayoutParams guaranteeParams = (FrameLayout.LayoutParams)guaranteeDetailView.getLayoutParams();
                guaranteeParams.setMargins(0, 0, 0, actionHeight);
                guaranteeDetailView.setLayoutParams(guaranteeParams);

                FrameLayout.LayoutParams payPalParams = (FrameLayout.LayoutParams)payPalDetailView.getLayoutParams();
                payPalParams.setMargins(0, 0, 0, actionHeight);
                payPalDetailView.setLayoutParams(payPalParams);


                FrameLayout.LayoutParams combineParams = (FrameLayout.LayoutParams)comBinePayDetailView.getLayoutParams();
                combineParams.setMargins(0, 0, 0, actionHeight);
                comBinePayDetailView.setLayoutParams(combineParams);
            }
        });
        // Each detail view is opened and closed from its bottom-left panel and shows state on its
        // triangle icon. The sliding layout is passed in as well.
        comBinePayDetailView.setClickView(llPayBottomLeft,ivPayComBineTriIcon,slidingLayout);
        guaranteeDetailView.setClickView(llGuaranteeBottomLeft,ivGuaranteeTriIcon,slidingLayout);
        payPalDetailView.setClickView(llPaypalBottomLeft,ivPayPalTriIcon,slidingLayout);
    }

    /**
     * Only used when the pay area is not always expanded. It lets the panel slide down, relabels
     * the drag handle per state, and sets the panel height from the header once it is measured.
     */
    private void initSlidingLayout(){
        slidingLayout.setCanSlideDown(true);
        slidingLayout.setPanelSlideListener(new QSlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelCollapsed(View panel) {
                super.onPanelCollapsed(panel);

                // Collapsed state: the handle offers sliding up and the detail content becomes
                // scrollable.
                btnFromDrag.setText("上滑收起");
                btnFromDrag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pub_pay_train_arrow_up_bg, 0);
                scDetail.setScroll(true);
            }

            @Override
            public void onPanelAnchored(View panel) {
                super.onPanelAnchored(panel);

                // Anchored state: the handle offers sliding down and the detail scroll is locked
                // again.
                btnFromDrag.setText("下滑展开");
                btnFromDrag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pub_pay_train_arrow_down_bg, 0);
                scDetail.setScroll(false);
            }

            @Override
            public void onPanelSlide(QSlidingUpPanelLayout.SlideState state,float slideOffset) {
                super.onPanelSlide(state, slideOffset);

                // Every slide step resets the outer scroll to the top, so the pay list does not
                // start part-way down.
                sc.smoothScrollTo(0, 0);
                // 当在关闭的时候才适合移动
                if (slidingLayout.isCollapsed() && state == QSlidingUpPanelLayout.SlideState.ANCHORED) {
                    scDetail.smoothScrollTo(0, 0);
                }
            }
        });

        if (slidingHeader != null) {
            /*
              这一步很关键 ，是让头部(slidingHeader)完全显示出来. 但又必须让SlidingUpPanelLayout处于关闭的状态下
             */
            slidingHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // Uses the header's measured height after its first layout. The listener then
                    // removes itself, so later size changes of the header are not applied.
                    slidingLayout.setPanelHeight(slidingHeader.getMeasuredHeight());
                    QLog.e("height",""+slidingHeader.getMeasuredHeight(),new Object[0]);
                    slidingHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    /**
     * The login title item is shown only when UCUtils reports no valid user. Its click is handled
     * in onClick, and it is hidden after the login screen returns RESULT_OK.
     */
    private void initLoginItem(){
        loginItem = new TitleBarItem(getActivity());
        loginItem.setTextTypeItem(R.string.pub_pay_uc_login);
        loginItem.setOnClickListener(new QOnClickListener(this));
        setTitleBar("收银台", true, new TitleBarItem[]{loginItem});
        if (UCUtils.getInstance().userValidate()) {
            loginItem.setVisibility(View.GONE);
        } else {
            loginItem.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A non-empty text is formatted into remainTimeTemplate with two arguments: the time text,
     * then 担保 for a guarantee cashier or 支付 otherwise. The result is stored back in
     * remainTimeDescription. A null or empty text only hides the banner.
     */
    private void refreshRemainTime(String timeUntilFinished) {
        if (!TextUtils.isEmpty(timeUntilFinished)) {
            // 每次变化更新下描述
            getPayInfo().payThrough.remainTimeDescription = String.format(getPayInfo().payThrough.remainTimeTemplate,
                    timeUntilFinished,PayUtils.isGuaranteeCashier(combinePayManager) ? "担保" : "支付");
            tvRemainTime.setText(Html.fromHtml(getPayInfo().payThrough.remainTimeDescription));
            // Visibility still depends on orderCountdown, so a tick cannot show the banner for an
            // order without a countdown.
            tvRemainTime.setVisibility((getPayInfo().payThrough.orderCountdown > 0) ? View.VISIBLE
                    : View.GONE);
        } else {
            tvRemainTime.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every pay view from payTypeList. Old card, balance and coupon views are found first
     * so their entered data can be copied into the new ones. With copyCheckedStatus, the previous
     * manager's checked state is cloned as well. Then the first expandable view is checked if
     * nothing is, and the bottom bar is redrawn.
     */
    private void refreshPayView(boolean copyCheckedStatus){
        // 重建的时候需要拷贝银行卡信息
        BankCardPayView oldBankCardPayView = null;
        // 重建的时候需要拷贝银行卡信息
        CommonCardPayView oldCommonCardPayView = null;
        // 重建的时候需要拷贝账户余额信息
        BalancePayOnOffView oldBalancePayOnOffView = null;
        // 重建的时候需要拷贝代金券余额信息
        CouponPayOnOffView oldCouponPayOnOffView = null;

        // If several children share a class, the last one found becomes the copy source.
        for (int i = 0; i < llPayView.getChildCount(); i++) {
            View item = llPayView.getChildAt(i);
            if (item instanceof BankCardPayView) {
                oldBankCardPayView = (BankCardPayView) item;
            }
            if (item instanceof CommonCardPayView) {
                oldCommonCardPayView = (CommonCardPayView) item;
            }
        }
        for (int i = 0; i < llAccountPayView.getChildCount(); i++) {
            View item = llAccountPayView.getChildAt(i);
            if (item instanceof BalancePayOnOffView) {
                oldBalancePayOnOffView = (BalancePayOnOffView) item;
            }
            if (item instanceof CouponPayOnOffView) {
                oldCouponPayOnOffView = (CouponPayOnOffView) item;
            }
        }

        // 微信最低支持版本为570425345，未安装微信或版本过低直接隐藏微信支付
        if (api == null || api.getWXAppSupportAPI() < 570425345) {
            // Removing the types from payTypeList means no WeChat view is built, and later lookups
            // for 8 or 13 miss them until the list is replaced.
            getPayInfo().removePayType(8);
            getPayInfo().removePayType(13);
        }

        // 以前的组合支付信息，刷新的时候选择状态可能会丢失
        CombinePayManager oldCombinePayManager = combinePayManager;
        // The new manager starts from the current payTypeList. The old manager is only used by
        // cloneCheckStatus below.
        combinePayManager = new CombinePayManager(getPayInfo().payTypeList);
        // A guarantee cashier splits guaranteePrice, parsed from its string form; any other
        // cashier splits orderPrice.
        if (PayUtils.isGuaranteeCashier(combinePayManager)) {
            combinePayManager.orderPrice = BusinessUtils.parseDouble(mActivity.payController.payCommonInfo.guaranteePrice);
        } else {
            combinePayManager.orderPrice = mActivity.payController.payCommonInfo.orderPrice;
        }
        // The activity holds the same manager and combine view, so code working through mActivity
        // sees the rebuilt instances.
        mActivity.combinePayManager = combinePayManager;
        combinePayView = new CombinePayView(this, combinePayManager);
        mActivity.combinePayView = combinePayView;
        // The old views are removed only after the references above were taken, so their data can
        // still be copied.
        llAccountPayView.removeAllViews();
        llPayView.removeAllViews();

        for (int i = 0; i < getPayInfo().payTypeList.size(); i++) {
            PayInfo.PayTypeInfo payTypeInfo = getPayInfo().payTypeList.get(i);
            BasePayView payView = null;
            // Types 1/6 and 3/7 each share a view class, 4 and 10 are on/off account views, 5/12
            // use the Alipay view, 8/13 the WeChat view and 9 the PayPal view. Any other type gets
            // no view and is not registered in the manager.
            switch (payTypeInfo.type) {
                case 1:
                case 6:
                    payView = new BankCardPayView(this, (PayInfo.BankCardPayTypeInfo) payTypeInfo);
                    if (oldBankCardPayView != null) {
                        payView.copy(oldBankCardPayView);
                    }
                    break;
                case 3:
                case 7:
                    CommonCardPayView commonCardPayView = new CommonCardPayView(this, (PayInfo.CommonCardPayTypeInfo) payTypeInfo);
                    // setPayType lets the shared card view know whether it stands for type 3 or
                    // type 7.
                    commonCardPayView.setPayType(payTypeInfo.type);
                    payView = commonCardPayView;
                    if (oldCommonCardPayView != null) {
                        payView.copy(oldCommonCardPayView);
                    }
                    break;
                case 4:
                    payView = new BalancePayOnOffView(this, (PayInfo.AccountBalancePayTypeInfo) payTypeInfo);
                    // tv_my_account shows the phone of whichever of types 4 and 10 comes later in
                    // the list.
                    tv_my_account.setText("当前账户　" + ((PayInfo.AccountBalancePayTypeInfo) payTypeInfo).accountPhone);
                    if (oldBalancePayOnOffView != null) {
                        payView.copy(oldBalancePayOnOffView);
                    }
                    break;
                case 5:
                case 12:
                    payView = new AlipayPayView(this, 0, payTypeInfo);
                    break;
                case 8:
                case 13:
                    payView = new WeChatPayView(this, 0, payTypeInfo);
                    break;
                case 9:
                    payView = new PayPalPayView(this, (PayInfo.PayPalPayTypeInfo) payTypeInfo);
                    break;
                case 10:
                    payView = new CouponPayOnOffView(this, payTypeInfo);
                    tv_my_account.setText("当前账户　" + ((PayInfo.CouponPayTypeInfo) payTypeInfo).accountPhone);
                    if (oldCouponPayOnOffView != null) {
                        payView.copy(oldCouponPayOnOffView);
                    }
                    break;
                default:
                    break;
            }
            // Registration with the manager happens only for views that were built, so later
            // getBasePayView(type) calls find them by type.
            if (payView != null) {
                combinePayManager.addPayTypeMap(payTypeInfo.type, payTypeInfo, payView);
                payView.setBasePayViewParent(combinePayView);
                payView.setPadding(BitmapHelper.dip2px(10), 0, BitmapHelper.dip2px(10), 0);
                // The tag keeps the PayTypeInfo on the view itself.
                payView.setTag(payTypeInfo);

                // Placement is by class: on/off views go to the account block and expandable views
                // to the main list. Only expandable views get the group click handler below.
                if (payView instanceof PayOnOffView) {
                    llAccountPayView.addView(payView);
                }
                if (payView instanceof PayExpandableView) {
                    llPayView.addView(payView);
                    // 第二层的点击事件处理
                    payView.groupView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener sits on groupView, so its parent is the BasePayView
                            // being clicked. Any other parent is ignored.
                            ViewParent clickParentView = v.getParent();
                            if (clickParentView instanceof BasePayView) {
                                performClickAction((BasePayView) clickParentView);
                            }
                        }
                    });
                }
            }
        }
        // From here on, the combine view updates these widgets itself when the selection changes.
        combinePayView.setPayTip(tvPayTitle);
        combinePayView.setPayPriceTip(tvPayPriceTip);
        combinePayView.setPayTotalPrice(txTotalPrice);
        combinePayView.setComBinePayDetailView(comBinePayDetailView);


        combinePayView.setBtnPay(btnPay);
        // 同步选择状态
        combinePayManager.syncCheckStatus();
        if (copyCheckedStatus) {
            combinePayManager.cloneCheckStatus(oldCombinePayManager);
        }
        // 如果都没选中，就选中第一个
        if (llPayView.getChildCount() > 0 && combinePayView.getCheckedStatus() == CombinePayView.CHECKED_NONE) {
            ((BasePayView) llPayView.getChildAt(0)).setChecked(true);
        }
        llPayView.requestLayout();

        // 显示账户余额
        if (llAccountPayView.getChildCount() > 0) {
            llAccountView.setVisibility(View.VISIBLE);
        } else {
            llAccountView.setVisibility(View.GONE);
        }

        // refreshBottomView reads llAccountView's visibility, so it must run after the visibility
        // is set just above.
        refreshBottomView();
    }
    /**
     * 第二层支付方式的View的点击事件
     *
     * @param payView
     */
    public void performClickAction(BasePayView payView) {

        mActivity.hideSoftInput();
        if (payView != null) {
            payView.getBasePayViewParent().performClickAction(payView);
        }
        refreshBottomView();
        payView.getBasePayViewParent().performDisplayAction();
    }
    /**
     * 刷新下面View
     */
    private void refreshBottomView() {
        int paddingWidth = BitmapHelper.dip2px(10);

        if (llAccountView.getVisibility() == View.VISIBLE) {
            // The account block showing gives the title a flat tint; otherwise it gets the rounded
            // background. Padding is set again afterwards because a background drawable can
            // replace the view's padding.
            tvPayTitle.setBackgroundColor(Color.parseColor("#E9F7F8"));
        } else {
            tvPayTitle.setBackgroundResource(R.drawable.pub_pay_round_body_bg);
        }
        tvPayTitle.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);

        // 判断是否允许点击支付或者下一步
        btnPay.setEnabled(combinePayView.validateValue());
        PayInfo.PayTypeInfo payTypeInfo = null;
        if (combinePayView.getCheckedStatus() == CombinePayView.CHECKED_SINGLE) {
            // In single mode the chosen PayTypeInfo is read without a null check, so the combine
            // view must return one.
            payTypeInfo = combinePayView.getSinglePayTypeInfo();
            switch (payTypeInfo.type) {
                case 1: //tts信用卡支付
                    refreshBottomBarLeftViewForPay(false, STR_NEXT);
                    break;
                case 3://mic信用卡支付
                    refreshBottomBarLeftViewForPay(false, STR_PAY);
                    break;
                case 4://mic帐户支付
                case 10://tts代金劵
                    refreshBottomBarLeftViewForPay(true, STR_PAY);
                    break;
                case 5://支付宝app支付
                case 8://微信支付
                    refreshBottomBarLeftViewForPay(false, STR_PAY);
                    break;
                case 6://tts信用卡担保
                    refreshBottomBarLeftViewForGuarantee(payTypeInfo, STR_NEXT);
                    break;
                case 7://mic信用卡担保
                case 12://支付宝钱包担保
                case 13:
                    refreshBottomBarLeftViewForGuarantee(payTypeInfo, STR_GUARANTEE);
                    break;
                case 9://tts paypal
                    refreshBottomBarLeftViewForPayPalPay(STR_PAY);
                    break;
                default:
                    break;
            }
        } else if (combinePayView.getCheckedStatus() == CombinePayView.CHECKED_NONE) {
            // No selection passes a null payTypeInfo, so the guarantee panel then shows only the
            // common rule text.
            if (PayUtils.isGuaranteeCashier(combinePayManager)) {
                refreshBottomBarLeftViewForGuarantee(payTypeInfo, STR_GUARANTEE);
            } else {
                refreshBottomBarLeftViewForPay(false, STR_PAY);
            }
        } else {
            // 这个可以选择多个余额等功能
            if (combinePayManager.containsCheckedType(1)) {// 选中了信用卡
                refreshBottomBarLeftViewForPay(true, STR_NEXT);
            } else {
                refreshBottomBarLeftViewForPay(true, STR_PAY);
            }
        }
    }

    /**
     * 刷新担保状态
     *
     * @param btnStr
     */
    private void refreshBottomBarLeftViewForGuarantee(PayInfo.PayTypeInfo payTypeInfo, String btnStr) {
        // Shows the guarantee panel with guaranteePrice. Its detail text is built from a per-type
        // content string and the common guarantee rule, and the detail view is disabled when both
        // are empty.
        tvPayTitle.setText("请选择担保方式");
        llPayBottomLeft.setVisibility(View.GONE);
        llPaypalBottomLeft.setVisibility(View.GONE);
        llGuaranteeBottomLeft.setVisibility(View.VISIBLE);

        btnPay.setText(btnStr);


        tvGuaranteePrice.setText(mActivity.payController.payCommonInfo.guaranteePrice);
        String guaranteeContent="";

        if(payTypeInfo!=null){
            switch (payTypeInfo.type) {
                case 6://tts信用卡担保
                case 7://mic信用卡担保
                    // The chain through payThrough and danbaoContent may contain nulls. Any
                    // exception there leaves the content empty instead of stopping the refresh.
                    try{
                        guaranteeContent=mActivity.payData.payInfo.payThrough.danbaoContent.nocard;
                    }catch (Exception e){
                        e.printStackTrace();
                        guaranteeContent="";
                    }
                    break;
                case 12://支付宝钱包担保
                case 13:
                    try{
                        guaranteeContent=mActivity.payData.payInfo.payThrough.danbaoContent.plugin;
                    }catch (Exception e){
                        e.printStackTrace();
                        guaranteeContent="";
                    }
                    break;
            }
        }


        String guaranteeRule = mActivity.payController.payCommonInfo.guaranteeRule;
        if (TextUtils.isEmpty(guaranteeContent) && TextUtils.isEmpty(guaranteeRule)) {
            tvGuaranteeRule.setVisibility(View.GONE);
            guaranteeDetailView.setViewGuaranteeSupport(false);
            guaranteeDetailView.setGuaranteeDetails("");
        } else {
            tvGuaranteeRule.setVisibility(View.VISIBLE);
            guaranteeDetailView.setViewGuaranteeSupport(true);
            String guaranteeDetails = "";
            if(!TextUtils.isEmpty(guaranteeContent)){
                guaranteeDetails = "　　"+guaranteeContent+"\n\n";
            }
            if(!TextUtils.isEmpty(guaranteeRule)){
                guaranteeDetails+=guaranteeRule;
            }
            guaranteeDetailView.setGuaranteeDetails(guaranteeDetails);
        }
    }

    /**
     * 底部支付操作view,更新按钮文字
     *
     * @param isAccountPay
     * @param btnStr
     */
    private void refreshBottomBarLeftViewForPay(boolean isAccountPay, String btnStr) {
        // isAccountPay selects the breakdown view used when balance or coupon takes part.
        // Otherwise the plain order total is shown.
        llGuaranteeBottomLeft.setVisibility(View.GONE);
        llPaypalBottomLeft.setVisibility(View.GONE);
        llPayBottomLeft.setVisibility(View.VISIBLE);

        btnPay.setText(btnStr);
        tvPayPriceTip.setText("支付金额¥");
        txTotalPrice.setVisibility(View.VISIBLE);

        // The title is left as it is for a multiple selection.
        if ((combinePayView.getCheckedStatus() == CombinePayView.CHECKED_SINGLE)
                || (combinePayView.getCheckedStatus() == CombinePayView.CHECKED_NONE)) {
            tvPayTitle.setText("请选择支付方式");
        }

        double orderPrice = mActivity.payController.payCommonInfo.orderPrice;

        if (isAccountPay) {
            comBinePayDetailView.setComBinePaySupport(true);
            // A zero amount shows as an empty string instead of a minus sign. For example,
            // usedBlancePrice "20" gives "-20", while "0" or "0.00" gives "" because parseDouble
            // yields 0.
            String usedBlancePrice=(BusinessUtils.parseDouble(combinePayManager.usedBlancePrice) == 0 ? "" : "-"+combinePayManager.usedBlancePrice);
            String usedCouponPrice=(BusinessUtils.parseDouble(combinePayManager.usedCouponPrice) == 0 ? "" : "-" + combinePayManager.usedCouponPrice);
            String remainPayPrice= combinePayManager.remainPayPrice;
            comBinePayDetailView.setPriceDetails(BusinessUtils.getBigDecimalStr(orderPrice),usedBlancePrice,usedCouponPrice,remainPayPrice);
            // Only the exact string "0" counts as nothing left to pay. The label then offers the
            // payment details and the total is hidden.
            if("0".equals(remainPayPrice)){
                tvPayPriceTip.setText("查看支付明细");
                txTotalPrice.setVisibility(View.GONE);
            }
        } else {
            comBinePayDetailView.setComBinePaySupport(false);
            // Non-account selections show the full orderPrice, formatted by
            // BusinessUtils.getBigDecimalStr.
            txTotalPrice.setText(BusinessUtils.getBigDecimalStr(orderPrice));
        }
    }

    /**
     * 刷新PayPal
     * @param btnStr
     */
    private void refreshBottomBarLeftViewForPayPalPay(String btnStr){
        // Switches to the PayPal panel. The PayPal figures are filled only when a type 9
        // PayPalPayTypeInfo exists; otherwise the panel keeps its previous text.
        btnPay.setText(btnStr);
        tvPayTitle.setText("请选择支付方式");
        llGuaranteeBottomLeft.setVisibility(View.GONE);
        llPayBottomLeft.setVisibility(View.GONE);
        llPaypalBottomLeft.setVisibility(View.VISIBLE);

        PayInfo.PayTypeInfo tmpPayTypeInfo = getPayTypeInfo(9);
        if (tmpPayTypeInfo != null && tmpPayTypeInfo instanceof PayInfo.PayPalPayTypeInfo) {
            PayInfo.PayPalPayTypeInfo payTypeInfo = (PayInfo.PayPalPayTypeInfo) tmpPayTypeInfo;
            String servicePercent = CalculateUtils.formatPercent(payTypeInfo.amountcaclInfo.serviceCharge);
            String foreignRate = payTypeInfo.amountcaclInfo.foreignRate;
            String totalPrice = BusinessUtils.getBigDecimalStr(mActivity.payController.payCommonInfo.orderPrice);

            // Worked example before formatting, with orderPrice 100, a serviceCharge rate of 0.03
            // and foreignRate 6.5: the service fee is 100 × 0.03 = 3, the pay price is 100 + 3 =
            // 103, and the dollar figure is 103 / 6.5 ≈ 15.85. Each result passes through
            // formatBigDecimal2.
            String serviceCharge = CalculateUtils.formatBigDecimal2(CalculateUtils.multiply(
                    mActivity.payController.payCommonInfo.orderPrice, payTypeInfo.amountcaclInfo.serviceCharge));

            String payPriceStr = CalculateUtils.formatBigDecimal2(CalculateUtils.add(totalPrice, serviceCharge));
            String approximatelyDollar = CalculateUtils.formatBigDecimal2(CalculateUtils.divide(payPriceStr, foreignRate));
            String serviceChargeTip="";
            // The formatted fee is parsed back to decide the sign shown. A non-negative fee gets a
            // full-width plus, and a negative one keeps its own minus.
            Double serviceChargeDouble=Double.parseDouble(serviceCharge);
            if (serviceChargeDouble >= 0) {
                serviceChargeTip += "＋";
            }
            tvPayPalPrice.setText("支付金额¥" + payPriceStr);
            tvSerivicePrice.setText("含服务费¥" + serviceCharge);
            tvApproximateDollar.setText("相当于$" + approximatelyDollar);

            String servicePriceTip="服务费(订单金额×"+servicePercent+")";
            String servicePrice=serviceChargeTip+serviceCharge;
            // The detail view receives the plain text of this HTML, so the colour markup does not
            // reach it.
            Spanned dollarPriceTip = Html.fromHtml("参考当前汇率" + foreignRate + "，相当于<font color='#FF3300'>$" + approximatelyDollar + "</font>");
            payPalDetailView.setPayPalDetails(totalPrice,servicePriceTip,servicePrice,payPriceStr,dollarPriceTip.toString());
        }
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if (v == btnPay) {
            if (combinePayView.strictValidateValue()) {
                Map<String, String> paramMap = combinePayView.assemblePayParam();
                String cardNo = "";
                // bank_card_no is present only when a card view supplied it. Otherwise the
                // card-bin query is sent with an empty card number.
                if(paramMap != null && paramMap.containsKey("bank_card_no")){
                    cardNo = paramMap.get("bank_card_no");
                }
                if (combinePayView.getCheckedStatus() == CombinePayView.CHECKED_SINGLE) {
                    final PayInfo.PayTypeInfo payTypeInfo = combinePayView.getSinglePayTypeInfo();
                    switch (payTypeInfo.type) {
                        case 1://信用卡支付
                        case 6://信用卡担保
                            // Types 1 and 6 always go through the card-bin lookup first. Without a
                            // cardBin entry carrying appUrl, the tap has no effect.
                            if (getPayInfo().cardBin != null && !TextUtils.isEmpty(getPayInfo().cardBin.appUrl)) {
                                doCardBinRequest(payTypeInfo,cardNo);
                            }
                            break;
                        case 3: // 普通信用卡支付
                            doPrePayValidation(payTypeInfo.type);
                            break;
                        case 7://普通信用卡担保
                            doPrePayValidation(payTypeInfo.type);
                            break;
                        case 4://账户余额-Mic
                            PayInfo.AccountBalancePayTypeInfo accountBalancePayTypeInfo = (PayInfo.AccountBalancePayTypeInfo) payTypeInfo;
                            // 需要余额够才可以继续支付
                            if (accountBalancePayTypeInfo.balance >= mActivity.payController.payCommonInfo.orderPrice) {
                                doPrePayValidation(payTypeInfo.type);
                            }
                            break;
                        case 5://支付宝支付
                        case 12://支付宝钱包担保
                            doPrePayValidation(payTypeInfo.type);
                            break;
                        case 8://微信支付
                        case 13:
                            // Same version threshold as refreshPayView. Below it, or with no API
                            // handle, an alert is shown instead of starting payment.
                            if (api != null && api.getWXAppSupportAPI() >= 570425345) {
                                doPrePayValidation(payTypeInfo.type);
                            } else{
                                qShowAlertMessage(R.string.pub_pay_notice,"未安装微信客户端或当前版本过低，暂不支持");
                            }
                            break;
                        case 9://paypal支付
                        case 10://代金券支付
                            doPrePayValidation(payTypeInfo.type);
                            break;

                        default:
                            break;
                    }
                } else if (combinePayView.getCheckedStatus() == CombinePayView.CHECKED_MUTIPLE) {
                    // Multiple selection: a checked type 1 takes the card-bin path and excludes 3
                    // and 4. Otherwise type 3 is validated before type 4.
                    if (combinePayManager.containsCheckedType(1)) {// 选中了信用卡
                        if (getPayInfo().cardBin != null && !TextUtils.isEmpty(getPayInfo().cardBin.appUrl)) {
                            doCardBinRequest(combinePayManager.getPayTypeInfoByType(1),cardNo);
                        }
                    } else if (combinePayManager.containsCheckedType(3)) {
                        doPrePayValidation(3);
                    } else if (combinePayManager.containsCheckedType(4)) {
                        doPrePayValidation(4);
                    }
                }
            }

        } else if (v.equals(loginItem)) {
            // 先收起PayPal和担保视图
            if(payPalDetailView.getVisibility()==View.VISIBLE && llPaypalBottomLeft !=null){
                llPaypalBottomLeft.performClick();
            }
            if(guaranteeDetailView.getVisibility()==View.VISIBLE && llGuaranteeBottomLeft !=null){
                llGuaranteeBottomLeft.performClick();
            }
            // paramJson carries the same GetPayInfoParam a GET_PAYINFO refresh would send. The
            // login screen's answer comes back as the "jsonData" extra in onActivityResult.
            UCLoginRequest loginRequest = new UCLoginRequest();
            loginRequest.isRegistered = true;
            loginRequest.loginT = 0x15;
            loginRequest.phone = "";
            loginRequest.activityTip = "";
            loginRequest.rules = "";
            loginRequest.loginDisplayMode= UCLoginRequest.LOGIN_SIMPLE;
            loginRequest.paramJson=JSON.toJSONString(buildGetPayInfoParam());
            StartComponent.gotoLoginWithOtherRequest(this, JSON.toJSONString(loginRequest),
                    REQUEST_CODE_FOR_PAYTYPE_LIST);
        }

    }

    @Override
    public void onNetError(NetworkParam param) {
        super.onNetError(param);
        for (int i = 0; i < llPayView.getChildCount(); i++) {
            View item = llPayView.getChildAt(i);
            if (item instanceof NetworkListener) {
                ((NetworkListener) item).onNetError(param);
            }
        }
    }
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (mActivity.payController.containsBeforePayRequest(param.key)) {
            BaseResultData resultData = mActivity.payController.beforePayResult(param, this);
            if(resultData.flag==0){
                // ext is read as the Integer pay type and the reply as the TTSPrePayResult that
                // doPay uses.
                doPay((Integer)param.ext, (TTSPrePayResult) param.result);
            }
        } else if (mActivity.payController.containsAfterPayRequest(param.key)) {
            mActivity.payController.afterPayResult(param);
        }
        if (param.key instanceof PayServiceMap) {
            PayState payState = PayState.UNKONWN;
            GuaranteeState guaranteeState = GuaranteeState.UNKONWN;
            Bundle bundle = null;
            switch ((PayServiceMap) param.key) {
                case TTS_PAY:
                    // Each pay bundle carries the formatted order price, the pay reply, and the
                    // pre-pay reply that doPay stored in ext.
                    bundle = new Bundle();
                    bundle.putString("order_price",BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice));
                    bundle.putSerializable("TTSPayResult", param.result);
                    bundle.putSerializable("TTSPrePayResult", param.ext);
                    TTSPayResult result = (TTSPayResult) param.result;
                    // When flag is false, the state stays UNKONWN, which falls through to the
                    // error dialog.
                    if(result.flag){
                        payState = PayState.enumValueof(Integer.parseInt(result.status));
                    }
                    if (PayState.SUCCESS.equals(payState) || PayState.ONPAY.equals(payState)) {
                        // Only success or in-progress goes to dealPayResult. Anything else shows
                        // statusmsg and refetches pay info with this reply as ext, which later
                        // refreshes the card fields.
                        mActivity.payController.dealPayResult(0x02, payState.getCode(), bundle);
                    } else {
                        displayMessageAndRequestGetPayInfo(((TTSPayResult) bundle.get("TTSPayResult")));
                    }
                    break;
                case TTS_GUARANTEE:
                    bundle = new Bundle();
                    bundle.putString("order_price",BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice));
                    bundle.putSerializable("TTSPayResult", param.result);
                    bundle.putSerializable("TTSPrePayResult", param.ext);
                    TTSPayResult guaranteeResult = (TTSPayResult) param.result;
                    if(guaranteeResult.flag){
                        guaranteeState = GuaranteeState.enumValueof(Integer.parseInt(guaranteeResult.status));
                    }
                    if (GuaranteeState.GUARANTEE_SUCCESS.equals(guaranteeState) || GuaranteeState.GUARANTEE_ONPAY.equals(guaranteeState)) {
                        // The guarantee reply follows the same pattern as TTS_PAY, but uses
                        // GuaranteeState and passes 0x03 instead of 0x02 to dealPayResult.
                        mActivity.payController.dealPayResult(0x03, guaranteeState.getCode(), bundle);
                    }else{
                        displayMessageAndRequestGetPayInfo(((TTSPayResult) bundle.get("TTSPayResult")));
                    }
                    break;
                case TTS_BALANCE_PAY:
                    bundle = new Bundle();
                    bundle.putString("order_price",BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice));
                    bundle.putSerializable("TTSPayResult", param.result);
                    bundle.putSerializable("TTSPrePayResult", param.ext);
                    TTSPayResult balancePayResult = (TTSPayResult) param.result;
                    // The balance state comes from bstatus.code rather than status. The reply is
                    // handed to dealPayResult whatever the state, with no error dialog or refetch.
                    if (balancePayResult != null && balancePayResult.bstatus != null) {
                        payState = PayState.enumValueof(balancePayResult.bstatus.code);
                    }
                    TTSPrePayResult prePayResult = (TTSPrePayResult) param.ext;
                    //把二级状态展示到一级状态
                    if(balancePayResult!=null && balancePayResult.bstatus!=null){
                        if (!TextUtils.isEmpty(balancePayResult.bstatus.des)) {
                            balancePayResult.statusmsg=balancePayResult.bstatus.des;
                        }
                    }
                    // doPay attached the type 4 info to prePayResult.data. It is added to the
                    // bundle only on success.
                    if (PayState.SUCCESS.equals(payState) && prePayResult != null
                            && prePayResult.data != null) {
                        bundle.putSerializable("AccountBalancePayTypeInfo", prePayResult.data.payTypeInfo);
                    }
                    mActivity.payController.dealPayResult(0x02, payState.getCode(), bundle);
                    break;
                case COUPON_PAY:
                case COMBINE_PAY:
                    bundle = new Bundle();
                    bundle.putString("order_price", BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice));
                    bundle.putSerializable("TTSPayResult", param.result);
                    bundle.putSerializable("TTSPrePayResult", param.ext);
                    // Coupon and combined payments share one handler and follow the TTS_PAY
                    // pattern.
                    TTSPayResult couponOrCombinePayResult = (TTSPayResult) param.result;
                    if(couponOrCombinePayResult.flag){
                        payState = PayState.enumValueof(Integer.parseInt(couponOrCombinePayResult.status));
                    }
                    if (PayState.SUCCESS.equals(payState) || PayState.ONPAY.equals(payState)) {
                        mActivity.payController.dealPayResult(0x02, payState.getCode(), bundle);
                    } else {
                        displayMessageAndRequestGetPayInfo(((TTSPayResult) bundle.get("TTSPayResult")));
                    }
                    break;
                case TTS_CARD_BIN:
                    // ext is the PayTypeInfo set in doCardBinRequest, so the handler knows whether
                    // the lookup was for type 1 or 6.
                    PayInfo.PayTypeInfo payTypeInfo = (PayInfo.PayTypeInfo) param.ext;
                    if (payTypeInfo != null) {
                        CardBinResult cardBinResult = (CardBinResult) param.result;
                        if (cardBinResult.flag){
                            if(cardBinResult.status == 0){
                                if (cardBinResult.data != null) {
                                    if(payTypeInfo.type == 1){
                                        // The card number is taken from the request param so later
                                        // steps use the number that was entered.
                                        cardBinResult.data.cardNo = ((CardBinParam) param.param).cardNo;
                                        if(cardBinResult.data.wapPayInfo != null){
                                            // A web-pay reply is kept in cardBinData, and the
                                            // pre-pay step runs for type 1, which reads it. A
                                            // no-card reply opens BankPayFragment instead.
                                            cardBinData=cardBinResult.data;
                                            doPrePayValidation(1);
                                        }else if(cardBinResult.data.nocardPayItem != null){
                                            // For a multiple selection, the password and the
                                            // combine list travel with the result into
                                            // BankPayFragment.
                                            if(combinePayView.getCheckedStatus() == CombinePayView.CHECKED_MUTIPLE){
                                                cardBinResult.data.password =((CardBinParam) param.param).password;
                                                cardBinResult.data.combineInfoList = combinePayView.getCombineInfoList();
                                            }
                                            addBankPayFragment(param, payTypeInfo, cardBinResult,
                                                    combinePayView.getCheckedStatus() == CombinePayView.CHECKED_MUTIPLE);
                                        }
                                    } else if(payTypeInfo.type == 6){
                                        cardBinResult.data.cardNo = ((CardBinParam) param.param).cardNo;
                                        if(cardBinResult.data.wapPayInfo != null){
                                            cardBinData = cardBinResult.data;
                                            doPrePayValidation(6);
                                        } else if(cardBinResult.data.nocardPayItem != null){
                                            addBankPayFragment(param, payTypeInfo, cardBinResult, false);
                                        }
                                    }

                                }
                            }
                            else{
                                qShowAlertMessage(R.string.pub_pay_notice,  cardBinResult.statusmsg);
                            }
                        } else {
                            // A status of 841 for type 6 shows the supported bank names from
                            // data.supportBankList along with the message. Every other failure
                            // shows statusmsg alone.
                            if (cardBinResult.status == 841) {
                                if (payTypeInfo.type == 6) {
                                    DialogUtils.qShowAlertMessage(getContext(), getResources().getString(R.string.pub_pay_notice),
                                            cardBinResult.statusmsg, Utils.assembleSupportBankName(cardBinResult.data.supportBankList));

                                } else {
                                    qShowAlertMessage(R.string.pub_pay_notice,
                                            cardBinResult.statusmsg);

                                }

                            } else {
                                qShowAlertMessage(R.string.pub_pay_notice,
                                        cardBinResult.statusmsg);
                            }
                        }
                    }
                    break;
                case GET_PAYINFO:
                    GetPayInfoResult getPayInfoResult=(GetPayInfoResult)param.result;
                    // Only bstatus code 0 with data and payInfo changes anything. Other replies
                    // leave the screen as it is.
                    if (getPayInfoResult.bstatus.code == 0) {
                        if( getPayInfoResult.data != null && getPayInfoResult.data.payInfo != null){
                            // The new type list is prepared, the countdown is passed across via
                            // copyOrderCountDown with both the new and the current payInfo, and
                            // only then is the current payInfo replaced and payCommonInfo
                            // reassembled.
                            CombineUtils.prePayCombineType(getPayInfoResult.data.payInfo.payTypeList);
                            PayUtils.copyOrderCountDown(getPayInfoResult.data.payInfo, mActivity.payData.payInfo);
                            mActivity.payData.payInfo = getPayInfoResult.data.payInfo;
                            //刷新数据
                            mActivity.payController.payCommonInfo=mActivity.payController.assemblePayParam();
                            boolean copyCheckedStatus = true;
                            Serializable ext=param.ext;
                            // ext is "changed_price" when the refresh was started by doPayAgain or
                            // backCashier.
                            if (ext instanceof String && "changed_price".equalsIgnoreCase((String) ext)
                                    ){
                                // 如果是价格变了，重置选中状态
                                copyCheckedStatus = false;
                            }
                            refreshPayView(copyCheckedStatus);
                            // A TTSPayResult ext comes from displayMessageAndRequestGetPayInfo.
                            // Its refreshPayinfo is applied after the rebuild, so it reaches the
                            // new card views.
                            if(ext instanceof TTSPayResult){
                                refreshCommonCardPayViewFileds((TTSPayResult) param.ext);
                            }
                        }
                    }
                    break;
                default:
                    for(int i = 0; i< llPayView.getChildCount(); i++){
                        View item= llPayView.getChildAt(i);
                        if (item instanceof NetworkListener){
                            ((NetworkListener) item).onMsgSearchComplete(param);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 刷新普通支付卡字段
     *
     * @param ttsPayResult
     */
    private void refreshCommonCardPayViewFileds(TTSPayResult ttsPayResult) {
        // Applies only to checked CommonCardPayView instances, and only when the reply carries
        // refreshPayinfo.
        if (ttsPayResult != null && ttsPayResult.refreshPayinfo != null) {
            List<BasePayView> checkedPayView = combinePayManager.getCheckedBasePayViewList();
            for (BasePayView item : checkedPayView) {
                if (item instanceof CommonCardPayView) {
                    ((CommonCardPayView) item).refreshFields(ttsPayResult.refreshPayinfo);
                }
            }
        }
    }

    /**
     * Shows the failed reply's statusmsg. OK refetches pay info with the reply as ext, so
     * onMsgSearchComplete can refresh card fields once the views are rebuilt.
     */
    private void displayMessageAndRequestGetPayInfo(final TTSPayResult payResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.pub_pay_notice).setMessage(payResult.statusmsg).setCancelable(false)
                .setPositiveButton(R.string.pub_pay_sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Request.startRequest(taskCallback,buildGetPayInfoParam(),payResult, PayServiceMap.GET_PAYINFO, RequestFeature.CANCELABLE);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 添加银行卡支付页面
    private void addBankPayFragment(NetworkParam param, PayInfo.PayTypeInfo payTypeInfo, CardBinResult cardBinResult, boolean isCombinePay) {
        // Hands the card-bin request, its ext and the reply to BankPayFragment. The fragment
        // replaces this screen in pub_pay_fragmentContainer and is added to the back stack, so
        // Back returns here.
        BankPayFragment paymentBankFragment = new BankPayFragment();
        Bundle args = new Bundle();
        args.putSerializable("BankCardPayTypeInfo", payTypeInfo);
        args.putSerializable("CardBinResult", cardBinResult);
        args.putSerializable("CardBinParam", param.param);
        args.putSerializable("CardBinParam_ext",param.ext);
        args.putSerializable("IsCombinePay", isCombinePay);
        paymentBankFragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.pub_pay_slide_in_right, R.anim.pub_pay_slide_out_left, R.anim.pub_pay_slide_in_left, R.anim.pub_pay_slide_out_right_medium)
                .replace(R.id.pub_pay_fragmentContainer, paymentBankFragment, "BankPayFragment")
                .addToBackStack("BankPayFragment")
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TTS_WEB_PAY) {
            try {
                // Any exception from dismissing is ignored, so afterPayRequest still runs.
                if (wapPayDialog != null) {
                    wapPayDialog.dismiss();
                }
            } catch (Exception e) {
            }
            mActivity.payController.afterPayRequest(taskCallback);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FOR_PAYTYPE_LIST) {
            loginItem.setVisibility(View.GONE);
            // jsonData is parsed as a GetPayInfoResult. An empty value leaves the screen as it is.
            String jsonData = data.getStringExtra("jsonData");
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    GetPayInfoResult result = JSON.parseObject(jsonData, GetPayInfoResult.class);
                    // Same refresh steps as the GET_PAYINFO reply, with the checked state kept. A
                    // non-zero code is ignored, a missing payInfo shows bstatus.des, and any
                    // exception shows the network error toast.
                    if (result.bstatus.code == 0) {
                        if (result.data != null && result.data.payInfo != null) {
                            CombineUtils.prePayCombineType(result.data.payInfo.payTypeList);
                            PayUtils.copyOrderCountDown(result.data.payInfo, mActivity.payData.payInfo);
                            mActivity.payData.payInfo = result.data.payInfo;
                            //刷新数据
                            mActivity.payController.payCommonInfo=mActivity.payController.assemblePayParam();
                            refreshPayView(true);
                        } else {
                            showToast(result.bstatus.des);
                        }
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.pub_pay_net_service_error));
                }
            }
        }
    }

    @Override
    public void onRefreshOrderPrice(double newPrice) {
        // "" + newPrice uses Java's double form, so 128 shows as "128.0". The balance view is
        // redrawn before the bottom bar and combine display.
        txTotalPrice.setText(""+newPrice);
        //刷新帐户余额
        final BasePayView balancePayView = combinePayManager.getBasePayView(4);
        if(balancePayView != null){
            balancePayView.onShowView();
        }
        refreshBottomView();
        combinePayView.performDisplayAction();
    }

    @Override
    protected void onBeforePayResult(TTSPrePayResult prePayResult) {
        // Only payErrInfo code "958" is handled here. A dialog shows the message, and OK starts a
        // GET_PAYINFO refresh without ext, so the checked state is kept.
        if(prePayResult.data.payErrInfo!=null && "958".equals(prePayResult.data.payErrInfo.code)){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.pub_pay_notice).setMessage(prePayResult.data.payErrInfo.msg).setCancelable(false)
                    .setPositiveButton(R.string.pub_pay_sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Request.startRequest(taskCallback, buildGetPayInfoParam(), PayServiceMap.GET_PAYINFO,RequestFeature.CANCELABLE);
                        }
                    });
            AlertDialog dialog=builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void doPayAgain(final NetworkParam param,PayActionData payActionData) {
        // DO_PAY repeats the pre-pay step for the pay type held in ext. BACK_CASHIER refetches pay
        // info marked "changed_price", which resets the selection.
        if (payActionData.payAction ==  PayAction.DO_PAY){
            doPrePayValidation((Integer) param.ext);
        } else if(payActionData.payAction == PayAction.BACK_CASHIER){
            Request.startRequest(taskCallback,buildGetPayInfoParam(),"changed_price",
                    PayServiceMap.GET_PAYINFO, RequestFeature.CANCELABLE);
        }
    }

    @Override
    public void backCashier(NetworkParam param, PayActionData payActionData){
        // Only BACK_CASHIER is acted on. The refetch is marked "changed_price", so refreshPayView
        // drops the old checked state.
        if (payActionData.payAction ==  PayAction.BACK_CASHIER){
            Request.startRequest(taskCallback,buildGetPayInfoParam(),"changed_price",
                    PayServiceMap.GET_PAYINFO, RequestFeature.CANCELABLE);
        }
    }

    // 查询银行卡卡bin信息
    protected void doCardBinRequest(PayInfo.PayTypeInfo payTypeInfo,String cardNo) {
        // Builds the card-bin query for the selected card type and sends it to cardBin.appUrl as a
        // blocking request with a progress message, plus ADD_CANCELSAMET. ext carries the
        // PayTypeInfo back to the reply handler.
        CardBinParam cardBinParam = new CardBinParam();
        cardBinParam.payToken=mActivity.payController.payCommonInfo.payToken;
        if (PayUtils.isGuaranteeCashier(combinePayManager)) {
            cardBinParam.amount = mActivity.payController.payCommonInfo.guaranteePrice;
        } else {
            // The plain orderPrice uses Java's default number-to-string form. The guarantee branch
            // sends guaranteePrice as stored.
            cardBinParam.amount = mActivity.payController.payCommonInfo.orderPrice + "";
        }
        cardBinParam.cardNo = cardNo;
        cardBinParam.domain = getPayInfo().domain;
        cardBinParam.insurance = getPayInfo().insurance ? "Y" : "N";
        cardBinParam.orderNo = mActivity.payController.payCommonInfo.qOrderId;
        cardBinParam.userId = UCUtils.getInstance().getUserid();
        cardBinParam.venderList = payTypeInfo.venderId;
        cardBinParam.wrapperId = mActivity.payController.payCommonInfo.wrapperIdforCardBin;
        if (combinePayView.getCheckedStatus() == CombinePayView.CHECKED_MUTIPLE) {
            // payMode "01" marks a multiple-selection query, which also carries the password when
            // one was entered.
            cardBinParam.payMode = "01";
            Map<String, String> payMap = combinePayView.assemblePayParam();
            if (payMap.containsKey("password")) {
                cardBinParam.password = payMap.get("password");
            }
        }
        NetworkParam networkParam=Request.getRequest(cardBinParam,PayServiceMap.TTS_CARD_BIN);
        networkParam.dataBuilder = PayDataBuilder.createDataBuilder(networkParam, getPayInfo().cardBin.appUrl, true);
        networkParam.progressMessage= "正在获取数据...";
        networkParam.ext=payTypeInfo;
        Request.startRequest(taskCallback,networkParam,RequestFeature.BLOCK,RequestFeature.ADD_CANCELSAMET);
    }

    /**
     * 预支付验证
     * @param payType
     */
    @Override
    public void doPrePayValidation(int payType){
        // Fills BeforePayNecessaryInfo with defaults from the type's PayTypeInfo, overrides them
        // per type, and asks payController to send the pre-pay request. Its reply reaches doPay
        // through onMsgSearchComplete.
        BeforePayNecessaryInfo necessaryInfo=new BeforePayNecessaryInfo();
        necessaryInfo.clientPayType = payType;
        PayInfo.PayTypeInfo payTypeInfo=CombineUtils.getPayTypeInfo(getPayInfo().payTypeList,payType);
        // The PayTypeInfo lookup must succeed; a type missing from payTypeList fails here.
        necessaryInfo.payType = payTypeInfo.payType;
        necessaryInfo.venderId = payTypeInfo.venderId;
        switch (payType) {
            case 1:// TTS信用卡支付
            case 6://TTS信用卡担保
                // The web-pay card-bin data replaces the defaults. Without it, the PayTypeInfo
                // values stay.
                if(cardBinData != null && cardBinData.wapPayInfo != null){
                    necessaryInfo.payType = cardBinData.payType;
                    necessaryInfo.venderId = cardBinData.wapPayInfo.venderId;
                    necessaryInfo.bankId = cardBinData.wapPayInfo.bankId;
                    necessaryInfo.cardNo = cardBinData.cardNo;
                }
                break;
            case 3: // 普通信用卡支付
            case 7:// 普通信用卡担保
                // For types 3 and 7, the card currently chosen in the common card view supplies
                // pay type, vender and bank.
                PayExpandableView expandableView =(PayExpandableView) combinePayManager.getBasePayView(payType);
                PayInfo.BankCard bankCard =((CommonCardPayView)expandableView).getCurBankCard();
                necessaryInfo.payType=bankCard.payType;
                necessaryInfo.venderId=bankCard.venderId;
                necessaryInfo.bankId=bankCard.bankId;
                break;
            case 4://账户余额-Mic
                break;
            case 5:// 支付宝支付
            case 12://支付宝钱包担保
                necessaryInfo.extra = ((PayInfo.AlipayPayTypeInfo) payTypeInfo).extra;
                // The plugin check is stored, so doPay later follows the path announced here: the
                // SDK with "pluginapp", or the web page with "pluginwap".
                isSupportAlipayPlugin=AlipayUtils.isAliPayPlugin(getActivity());
                if(isSupportAlipayPlugin){
                    necessaryInfo.pluginPayType="pluginapp";
                } else{
                    necessaryInfo.pluginPayType="pluginwap";
                }
                break;
            case 8: //微信支付
            case 13:
                necessaryInfo.pluginPayType="pluginapp";
                break;
            case 9://paypal支付
                necessaryInfo.pluginPayType="pluginwap";
                break;
            case 10://代金券支付
                break;
            default:
                break;
        }
        mActivity.payController.beforePayRequest(taskCallback, necessaryInfo);
    }

    /**
     * 各种支付的具体实现逻辑
     * @param payType
     * @param prePayResult
     */
    @Override
    public void doPay(int payType, TTSPrePayResult prePayResult) {
        // Validates strictly again, then sends the actual payment using the pre-pay reply. Types
        // 1/6, 9 and Alipay without the plugin open a web page. Types 3/7, 4 and 10 and multiple
        // selections post pay requests whose replies return to onMsgSearchComplete. Alipay with
        // the plugin and WeChat hand off to their SDKs.
        if (combinePayView.strictValidateValue()) {
            Map<String, String> payMap = combinePayView.assemblePayParam();
            if (combinePayView.getCheckedStatus() == CombinePayView.CHECKED_SINGLE) {
                PayInfo.PayTypeInfo payTypeInfo =CombineUtils.getPayTypeInfo(getPayInfo().payTypeList,payType);
                switch (payType) {
                    case 1:
                    case 6:
                        // This card path is the only web path that keeps the page's cache and
                        // history.
                        ArrayList<String> payJumpUrl = new ArrayList<String>();
                        payJumpUrl.add(prePayResult.data.succMatchURL);
                        payByWap(prePayResult.data.payURL,payJumpUrl,false);
                        break;
                    case 3:
                    case 7:
                        PayInfo.BankCard bankCard = ((CommonCardPayView) combinePayManager.getBasePayView(payType)).getCurBankCard();
                        TTSPayParam payParam = new TTSPayParam();
                        payParam.payToken = mActivity.payController.payCommonInfo.payToken;
                        payParam.domain = getPayInfo().domain;
                        payParam.business = prePayResult.data.business;
                        payParam.order = mActivity.payController.payCommonInfo.qOrderId;
                        payParam.venderId = bankCard.venderId;
                        payParam.venderOrderId = mActivity.payController.payCommonInfo.orderNo;
                        payParam.payType = bankCard.payType;
                        payParam.bankId = bankCard.bankId;
                        payParam.cardNo = bankCard.pbankId; //卡号PbankId
                        payParam.credit = bankCard.credit;
                        if (payMap != null) {
                            if (payMap.containsKey("cvv2")) {
                                payParam.cvv2 = payMap.get("cvv2");
                            }
                            if (payMap.containsKey("validate_date")) {
                                payParam.expiredDate = payMap.get("validate_date");//有效期
                            }
                            if (payMap.containsKey("card_holder_name")) {//持卡人名称
                                payParam.cardHolderName = payMap.get("card_holder_name");
                            }
                            if (payMap.containsKey("cert_type")) {//证件类型
                                payParam.idType = payMap.get("cert_type");
                            }
                            if (payMap.containsKey("card_holder_id")) {//持卡人证件号
                                payParam.cardHolderId = payMap.get("card_holder_id");
                            }
                            if (payMap.containsKey("phone")) {//手机号码
                                payParam.phone = payMap.get("phone");
                            }
                            if (payMap.containsKey("verify_code")) {//短信验证码
                                payParam.telCode = payMap.get("verify_code");
                            }
                            if (payMap.containsKey("password")) { //储蓄卡密码
                                payParam.password = payMap.get("password");
                            }

                        }
                        payParam.payForm = prePayResult.data.payForm;
                        payParam.payWrapperId = prePayResult.data.payWrapperId;
                        payParam.userId = UCUtils.getInstance().getUserid();//用户ID
                        payParam.cardInfo = bankCard.bankCard; //信用卡号
                        NetworkParam networkParam=null;
                        // Type 3 pays orderPrice through TTS_PAY and type 7 pledges guaranteePrice
                        // through TTS_GUARANTEE. Both are posted to the card's appHttpsPayURL with
                        // prePayResult as ext.
                        if(payType == 3){
                            payParam.amount = BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice);
                            networkParam=Request.getRequest(payParam, PayServiceMap.TTS_PAY);
                            networkParam.progressMessage="正在进行支付...";
                        } else if(payType == 7){
                            payParam.amount = mActivity.payController.payCommonInfo.guaranteePrice;
                            networkParam=Request.getRequest(payParam, PayServiceMap.TTS_GUARANTEE);
                            networkParam.progressMessage="正在进行担保...";
                        }
                        if(networkParam != null){
                            networkParam.dataBuilder =  PayDataBuilder.createDataBuilder(networkParam, bankCard.appHttpsPayURL, true);
                            networkParam.ext=prePayResult;
                            Request.startRequest(taskCallback, networkParam, RequestFeature.BLOCK);
                        }
                        break;
                    case 4:
                        TTSBalancePayParam param = new TTSBalancePayParam();
                        param.payToken=mActivity.payController.payCommonInfo.payToken;
                        param.orderNo = mActivity.payController.payCommonInfo.qOrderId;
                        param.domain = getPayInfo().domain;
                        // payDate is the current time in the 14-digit yyyyMMddHHmmss pattern.
                        param.payDate = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(), "yyyyMMddHHmmss");
                        param.amount = BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice);
                        param.userId = UCUtils.getInstance().getUserid();
                        if (payMap != null) {
                            if (payMap.containsKey("password")) {
                                param.password = payMap.get("password");
                            }
                            if (payMap.containsKey("verify_code")) {//短信验证码
                                param.authCode = payMap.get("verify_code");
                            }
                        }
                        param.payForm = prePayResult.data.payForm;
                        param.clientVid = GlobalEnv.getInstance().getVid();
                        NetworkParam balanceNetworkParam=Request.getRequest(param, PayServiceMap.TTS_BALANCE_PAY);
                        // The balance request is marked not cancelable and goes to the type's
                        // payUrl, which dataBuilder also uses.
                        balanceNetworkParam.cancelAble=false;
                        PayInfo.AccountBalancePayTypeInfo accountBalancePayTypeInfo=(PayInfo.AccountBalancePayTypeInfo)payTypeInfo;
                        if(accountBalancePayTypeInfo!=null){
                            balanceNetworkParam.hostPath=accountBalancePayTypeInfo.payUrl;
                        }
                        // 将payTypeInfo附加在prePayResult上
                        if(prePayResult!=null && prePayResult.data!=null){
                            prePayResult.data.payTypeInfo=accountBalancePayTypeInfo;
                        }
                        balanceNetworkParam.ext=prePayResult;
                        balanceNetworkParam.progressMessage="正在进行支付...";
                        balanceNetworkParam.dataBuilder = PayDataBuilder.createDataBuilder(balanceNetworkParam, balanceNetworkParam.hostPath, true);
                        Request.startRequest(taskCallback, balanceNetworkParam, RequestFeature.BLOCK);
                        break;
                    case 5:
                    case 12:
                        // Kept for alipayHandler, which checks the SDK result string with this
                        // key.
                        rsaAlipayPublic=prePayResult.data.payInfo.alipayRSAPublic;
                        if (isSupportAlipayPlugin) {
                            try {
                                AlipaySecurePayHelper alipayHelper = new AlipaySecurePayHelper();
                                // The argument 1 is the message code alipayHandler handles. When
                                // the SDK call reports it started, the progress text changes.
                                boolean bRet = alipayHelper.pay(prePayResult.data.payInfo.payURL, alipayHandler, 1,getActivity());
                                if (bRet && progressDialog != null) {
                                    progressDialog.setMessage("正在进入支付");
                                }
                            } catch (Exception ex) {
                                qShowAlertMessage(getString(R.string.pub_pay_notice), "支付失败,请重新支付");
                            }
                        } else{
                            ArrayList<String> alipayJumpUrl = new ArrayList<String>();
                            alipayJumpUrl.add(prePayResult.data.succMatchURL);
                            // Without the plugin, Alipay opens its payURL in the web flow and
                            // clears the page cache and history.
                            payByWap(prePayResult.data.payInfo.payURL,alipayJumpUrl,true);
                        }
                        break;
                    case 8:
                    case 13:
                        // With no API handle or no weixinPayInfo in the reply, the type 8/13
                        // branch has no effect.
                        if (api != null && prePayResult.data.weixinPayInfo != null) {
                            showToast("正在进入支付...");
                            final PayReq req = new PayReq();
                            req.appId = WeChatUtils.getWechatAppID();
                            req.partnerId = prePayResult.data.weixinPayInfo.partnerId;
                            req.prepayId = prePayResult.data.weixinPayInfo.prepayId;
                            req.nonceStr = prePayResult.data.weixinPayInfo.nonceStr;
                            req.timeStamp = prePayResult.data.weixinPayInfo.timeStamp;
                            req.packageValue = prePayResult.data.weixinPayInfo.packageValue;
                            req.sign = prePayResult.data.weixinPayInfo.sign;
                            api.sendReq(req);
                        }
                        break;
                    case 9:
                        ArrayList<String> paypalJumpUrl = new ArrayList<String>();
                        // PayPal may return several match URLs, and all of them are passed to the
                        // web page.
                        paypalJumpUrl.addAll(prePayResult.data.returnMatchURLs);
                        payByWap(prePayResult.data.payInfo.payURL,paypalJumpUrl,true);
                        break;
                    case 10:
                        CouponPayParam couponPayParam = new CouponPayParam();
                        couponPayParam.payToken=mActivity.payController.payCommonInfo.payToken;
                        couponPayParam.domain = getPayInfo().domain;
                        couponPayParam.business = prePayResult.data.business;
                        couponPayParam.order = mActivity.payController.payCommonInfo.qOrderId;
                        couponPayParam.venderId = payTypeInfo.venderId;
                        couponPayParam.venderOrderId = mActivity.payController.payCommonInfo.orderNo;
                        couponPayParam.payType = payTypeInfo.payType;
                        if(payMap != null){
                            // combineInfo is a JSON array with one entry built from the coupon
                            // view's fields and the type's payType.
                            List<CombineInfo> combineInfoList = new ArrayList<CombineInfo>();
                            CombineInfo combineInfo = new CombineInfo();
                            if (payMap.containsKey("coupon_no")) {
                                combineInfo.couponNo = payMap.get("coupon_no");
                            }
                            if (payMap.containsKey("pay_amount")) {
                                combineInfo.payAmount = payMap.get("pay_amount");
                            }
                            if (payMap.containsKey("vender_id")) {
                                combineInfo.venderId = payMap.get("vender_id");
                            }
                            combineInfo.payType = payTypeInfo.payType;
                            combineInfoList.add(combineInfo);
                            couponPayParam.combineInfo = JSON.toJSONString(combineInfoList);
                        }
                        couponPayParam.payForm = prePayResult.data.payForm;
                        couponPayParam.payWrapperId = prePayResult.data.payWrapperId;
                        couponPayParam.userId = UCUtils.getInstance().getUserid();
                        couponPayParam.amount = BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice);
                        NetworkParam couponNetworkParam=Request.getRequest(couponPayParam, PayServiceMap.COUPON_PAY);
                        couponNetworkParam.progressMessage="正在进行支付...";
                        if(couponNetworkParam != null){
                            PayInfo.CouponPayTypeInfo couponPayTypeInfo = (PayInfo.CouponPayTypeInfo) payTypeInfo;
                            couponNetworkParam.dataBuilder =  PayDataBuilder.createDataBuilder(couponNetworkParam, couponPayTypeInfo.httpsPayURL, true);
                            couponNetworkParam.ext=prePayResult;
                            Request.startRequest(taskCallback, couponNetworkParam, RequestFeature.BLOCK);
                        }
                        break;
                    default:
                        break;
                }
            } else if (combinePayView.getCheckedStatus() == CombinePayView.CHECKED_MUTIPLE) {
                // Multiple selection: one combined request collects the card, password and combine
                // fields that the checked views put in payMap.
                CombinePayParam combinePayParam=new CombinePayParam();
                combinePayParam.payToken=mActivity.payController.payCommonInfo.payToken;
                combinePayParam.domain = getPayInfo().domain;
                combinePayParam.business = prePayResult.data.business;
                combinePayParam.order = mActivity.payController.payCommonInfo.qOrderId;
                combinePayParam.venderOrderId = mActivity.payController.payCommonInfo.orderNo;
                if (payMap != null) {
                    if (payMap.containsKey("cvv2")) {
                        combinePayParam.cvv2 = payMap.get("cvv2");
                    }
                    if (payMap.containsKey("validate_date")) {
                        combinePayParam. expiredDate = payMap.get("validate_date");//有效期
                    }
                    if (payMap.containsKey("card_holder_name")) {//持卡人名称
                        combinePayParam.cardHolderName = payMap.get("card_holder_name");
                    }
                    if (payMap.containsKey("cert_type")) {//证件类型
                        combinePayParam.idType = payMap.get("cert_type");
                    }
                    if (payMap.containsKey("card_holder_id")) {//持卡人证件号
                        combinePayParam.cardHolderId = payMap.get("card_holder_id");
                    }
                    if (payMap.containsKey("phone")) {//手机号码
                        combinePayParam.phone = payMap.get("phone");
                    }
                    if (payMap.containsKey("verify_code")) {//短信验证码
                        combinePayParam.telCode = payMap.get("verify_code");
                    }
                    if (payMap.containsKey("password")) {
                        combinePayParam.password = payMap.get("password");
                    }
                    if (payMap.containsKey("common_pay_credit")) {
                        combinePayParam.credit = payMap.get("common_pay_credit");
                    }
                    if (payMap.containsKey("common_pay_bank_id")) {
                        combinePayParam.bankId = payMap.get("common_pay_bank_id");
                    }
                    if (payMap.containsKey("common_pay_pbank_id")) {
                        combinePayParam.pbankId = payMap.get("common_pay_pbank_id");
                    }
                    if (payMap.containsKey("common_pay_bank_card")) {
                        combinePayParam.cardInfo = payMap.get("common_pay_bank_card");
                    }
                    if (payMap.containsKey("combine_pay_param_json")) {
                        combinePayParam.combineInfo = payMap.get("combine_pay_param_json");
                    }

                }
                combinePayParam.payForm = prePayResult.data.payForm;
                combinePayParam.payWrapperId = prePayResult.data.payWrapperId;
                combinePayParam.userId = UCUtils.getInstance().getUserid();
                combinePayParam.amount = BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice);
                NetworkParam networkParam=Request.getRequest(combinePayParam,PayServiceMap.COMBINE_PAY);
                networkParam.progressMessage="正在进行支付...";
                if(networkParam != null){
                    // The combined payment goes to payThrough.combineMode.combinePayURL with
                    // amount set to orderPrice and prePayResult as ext.
                    networkParam.dataBuilder =  PayDataBuilder.createDataBuilder(networkParam, getPayInfo().payThrough.combineMode.combinePayURL, true);
                    networkParam.ext = prePayResult;
                    Request.startRequest(taskCallback, networkParam, RequestFeature.BLOCK);
                }
            }
        }
    }

    /**
     * An empty url does nothing. Otherwise a non-cancelable dialog stays up while the web page
     * runs: "支付成功" starts the after-pay query and the negative button only closes the dialog.
     */
    protected void payByWap(final String url,final ArrayList<String> payJumpUrlList, final boolean clearCacheAndHistory) {
        if (!TextUtils.isEmpty(url)) {
            wapPayDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.pub_pay_notice)
                    .setMessage(R.string.pub_pay_pay_by_wap)
                    .setPositiveButton("支付成功", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mActivity.payController.afterPayRequest(taskCallback);
                        }
                    })
                    .setNegativeButton("支付失败重新支付", null)
                    .setCancelable(false).create();
            wapPayDialog.show();
            showToast(getString(R.string.pub_pay_tts_certificate_info));
            // WebPayActivity is started one second later through mHandler, after the toast. Its
            // RESULT_OK is handled in onActivityResult.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    // 支付跳转匹配链接
                    bundle.putStringArrayList("pay_url_list", payJumpUrlList);
                    // 是否清除页面历史
                    bundle.putBoolean("clear_cache_history", clearCacheAndHistory);
                    bundle.putString("url", url);
                    bundle.putInt("from", REQUEST_CODE_TTS_WEB_PAY);
                    qStartActivityForResult(WebPayActivity.class, bundle, REQUEST_CODE_TTS_WEB_PAY);
                }
            }, 1000);
        }
    }

    /**
     * Builds a TTSPayResult holding only the formatted order price and returns RESULT_OK. The
     * action is guarantee success for a guarantee cashier and pay success otherwise.
     */
    public void doPaySuccess() {
        showToast("正在进入支付成功页...");
        TTSPayResult payResult = new TTSPayResult();
        payResult.price = BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TTSPayResult", payResult);
        bundle.putInt("action", PayUtils.isGuaranteeCashier(this.combinePayManager)
                ? ActionConstants.ACTION_GUARANTEE_SUCCESS : ActionConstants.ACTION_PAY_SUCCESS);
        qBackForResult(Activity.RESULT_OK, bundle);
    }

    /**
     * Collects order, amount, user and wrapper details for a GET_PAYINFO request or the login
     * screen. The amount is guaranteePrice for a guarantee cashier and orderPrice otherwise.
     */
    private GetPayInfoParam buildGetPayInfoParam(){
        GetPayInfoParam param=new GetPayInfoParam();
        param.biz=mActivity.payData.payInfo.biz;
        param.orderNo=mActivity.payController.payCommonInfo.qOrderId;
        if(PayUtils.isGuaranteeCashier(this.combinePayManager)){
            param.amount=BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.guaranteePrice);
        }else{
            param.amount=BusinessUtils.formatDouble2String(mActivity.payController.payCommonInfo.orderPrice);
        }
        param.userId= UCUtils.getInstance().getUserid();
        param.uuid=UCUtils.getInstance().getUuid();
        param.username=UCUtils.getInstance().getUsername();
        param.domain=getPayInfo().domain;
        param.wrapperId=mActivity.payController.payCommonInfo.wrapperid;
        param.contactPhone=mActivity.payData.payInfo.contactPhone;
        param.payTimeMinute=mActivity.payData.payInfo.validTime;
        param.ext=mActivity.payController.payCommonInfo.extparams;
        return param;
    }

    @Override
    public void onDestroy() {
        // Stops the remaining-time timer so its ticks do not reach views after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-evaluates the pay button on each text change once the combine view exists. Earlier
        // calls are ignored.
        if(combinePayView != null){
            btnPay.setEnabled(combinePayView.validateValue());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Receives the Alipay SDK result string as msg.obj under code 1 and reacts to it on the main
     * thread.
     */
    private final Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        String strRet = (String) msg.obj;
                        ResultChecker resultChecker = new ResultChecker(strRet);
                        // checkPayResult uses the public key that doPay stored from the pre-pay
                        // reply.
                        resultChecker.checkPayResult(rsaAlipayPublic);
                        // Status 1 is success, 2 is cancel, and anything else is failure.
                        // If the result cannot be checked, the outcome is queried from the server.
                        if (resultChecker.status == 1) {
                            doPaySuccess();
                        }else{
                            if (resultChecker.status == 2) {
                                qShowAlertMessage(getString(R.string.pub_pay_notice), "支付取消,请重新支付");
                            }else{
                                qShowAlertMessage(getString(R.string.pub_pay_notice), "支付失败,请重新支付");
                            }
                        }
                    } catch (Exception ex) {
                        mActivity.payController.afterPayRequest(taskCallback);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
