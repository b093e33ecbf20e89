/*
 * Shows the signed-in user's red packets in two pull-to-refresh lists, one for valid packets
 * (couponStatus "1") and one for invalid ones (couponStatus "0"), switched by a two-tab control.
 * requestCouponList sends a REDPACKET_LIST request and tags it with a flag in ext. The reply comes
 * back through onMsgSearchComplete into handleResult, or through onNetError, and both use the
 * request's couponStatus to pick which list, state helper and result field to update. The selected
 * tab and both replies are kept in myBundle across recreation. A title-bar menu, shown only after
 * a reply, offers coupon exchange (native or web, depending on the exchange URL from the last
 * reply) and a jump to hotel packets, and returning from those pages refreshes the lists through
 * onActivityResult.
 */
package com.lantalio.pay.inner.activity.manager.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.utils.dlg.QDlgFragBuilder;
import com.lantalio.framework.view.SegmentedControl;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.json.JsonUtils;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.QDescView;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.inner.activity.core.BasePayActivity;
import com.lantalio.pay.inner.data.DataContainer;
import com.lantalio.pay.inner.data.param.RedPacketListParam;
import com.lantalio.pay.inner.data.response.RedPacketListResult;
import com.lantalio.pay.inner.net.CouponRequestBuilder;
import com.lantalio.pay.inner.net.PayServiceMap;
import com.lantalio.pay.outer.constants.Constants;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.log.QLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 红包列表页面
 */
public class RedPacketListActivity extends BasePayActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
    // 顶部选项卡
    SegmentedControl tabControl;
    // 容器
    FrameLayout contentContainer;
    // 有效红包列表
    PullToRefreshListView validList;
    /**
     * Status container, loading view and error view for the valid list, handed to validStateHelper
     * in onCreate; the error view's buttons are wired in onNetError and handleResult.
     */
    private RelativeLayout validStateView;
    private LinearLayout validLoadingView;
    private LinearLayout validErrorView;
    // 无效红包列表
    FrameLayout invalidContainer;
    PullToRefreshListView invalidList;
    /**
     * Same three state views for the invalid list, handed to invalidStateHelper.
     */
    private RelativeLayout invalidStateView;
    private LinearLayout invalidLoadingView;
    private LinearLayout invalidErrorView;
    // 0 有效 1 无效
    int currentIndex;
    // 有效红包列表数据
    RedPacketListResult validResult;
    /**
     * Last successful reply for the invalid list, saved and restored together with the selected
     * tab.
     */
    RedPacketListResult invalidResult;

    /**
     * Adapters are rebuilt from scratch on each successful load rather than updated in place.
     */
    private RedPacketListAdapter validAdapter;
    private RedPacketListAdapter invalidAdapter;
    // 有效红包列表状态提示帮助类
    BusinessStateHelper validStateHelper;
    // 无效红包列表状态提示帮助类
    BusinessStateHelper invalidStateHelper;

    /**
     * 右上角点击项
     */
    private TitleBarItem rightItem;
    /**
     * 弹出窗口
     */
    private PopupWindow popupWindow;
    /**
     * 红包兑换地址
     */
    private String couponExgUrl;

    /**
     * Binds every view field the rest of the activity uses, both lists together with their loading
     * and error views.
     */
    @Override
    protected void initViewById() {
        tabControl = (SegmentedControl) findViewById(R.id.pubpay_redpack_tab_title);
        contentContainer = (FrameLayout) findViewById(R.id.pubpay_redpack_content_container);
        validList = (PullToRefreshListView) findViewById(R.id.pubpay_redpack_valid_list);
        validStateView = (RelativeLayout) findViewById(R.id.pubpay_redpack_valid_state_view);
        validLoadingView = (LinearLayout) findViewById(R.id.pubpay_redpack_progressbar);
        validErrorView = (LinearLayout) findViewById(R.id.pubpay_redpack_errorlayout);
        invalidContainer = (FrameLayout) findViewById(R.id.pubpay_redpack_invalid_container);
        invalidList = (PullToRefreshListView) findViewById(R.id.pubpay_redpack_invalid_list);
        invalidStateView = (RelativeLayout) findViewById(R.id.pubpay_redpack_invalid_state_view);
        invalidLoadingView = (LinearLayout) findViewById(R.id.pubpay_redpack_invalid_progressbar);
        invalidErrorView = (LinearLayout) findViewById(R.id.pubpay_redpack_invalid_errorlayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pubpay_activity_redpack_list);
        // Restores the tab index and both cached replies under the same keys onSaveInstanceState
        // writes; with no bundle, currentIndex stays 0.
        if (myBundle != null) {
            currentIndex = myBundle.getInt("curIndex");
            validResult = (RedPacketListResult) myBundle.getSerializable("validPacketListResult");
            invalidResult = (RedPacketListResult) myBundle.getSerializable("unvalidPacketListResult");
        }
        rightItem = new TitleBarItem(this);
        rightItem.setImageTypeItem(R.drawable.pub_pay_hotel_title_bar_more);
        // Stays hidden until onMsgSearchComplete handles a list reply, which also sets the
        // couponExgUrl that the menu reads.
        rightItem.setVisibility(View.GONE);
        setTitleBar("我的红包", true, rightItem);

        // Tab position 0 is the valid list and 1 the invalid list, matching currentIndex and the
        // checks in onActivityResult.
        tabControl.setTabArray(new String[]{"有效", "无效"});
        tabControl.setOnCheckedChangeListener(new RedPacketTabChangeListener(this));

        // Each helper switches one list between its content, loading and error views.
        validStateHelper = new BusinessStateHelper(this, validList, validStateView,
                validLoadingView, validErrorView);
        invalidStateHelper = new BusinessStateHelper(this, invalidList, invalidStateView,
                invalidLoadingView, invalidErrorView);
        validList.setOnRefreshListener(this);
        invalidList.setOnRefreshListener(this);
        // Both lists share this activity's onItemClick, while onRefresh tells them apart by
        // comparing the list instance.
        validList.setOnItemClickListener(this);
        invalidList.setOnItemClickListener(this);
        tabControl.setCheck(currentIndex);
        rightItem.setOnClickListener(new QOnClickListener(this));
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match the ones onCreate reads from myBundle; the two replies are stored as
        // serializable objects.
        myBundle.putInt("curIndex", currentIndex);
        myBundle.putSerializable("validPacketListResult", validResult);
        myBundle.putSerializable("unvalidPacketListResult", invalidResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // The title-bar item opens the menu; every other branch is matched by view id.
        if (rightItem.equals(v)) {
            showPopupWindow(v);
            return;
        }
        // The exchange and hotel buttons exist only inside the popup menu, so popupWindow is
        // already set when they are clicked; the login button is wired on the error view by
        // handleResult.
        if (v.getId() == R.id.btn_login_again) {
            // 去登录
            SchemeDispatcher.sendSchemeAndClearStack(this, "http://uc.travel.example");
        } else if (v.getId() == R.id.pubpay_redpack_exchange_btn) {
            // 红包兑换按钮
            popupWindow.dismiss();
            // An empty exchange URL opens the native exchange screen, whose OK result (request
            // 1001) reloads the valid list; otherwise a web page opens with request 1002.
            if (TextUtils.isEmpty(couponExgUrl)) {
                // 跳转到原生页面兑换
                qStartActivityForResult(RedEnvelopeExchangeActivity.class, null, 1001);
            } else {
                // 跳转H5页面兑换
                String couponUrl = couponExgUrl;
                // User and device identifiers are packed into one JSON object that the exchange
                // page receives as the exchg query value.
                HashMap<String, String> extmap = new HashMap<String, String>();
                extmap.put("username", UCUtils.getInstance().getUsername());
                extmap.put("userId", UCUtils.getInstance().getUserid());
                extmap.put("uuid", UCUtils.getInstance().getUuid());
                extmap.put("mobileNo", UCUtils.getInstance().getPhone());
                extmap.put("did", GlobalEnv.getInstance().getUid());
                extmap.put("gid", GlobalEnv.getInstance().getGid());
                extmap.put("pid", GlobalEnv.getInstance().getPid());
                extmap.put("vid", GlobalEnv.getInstance().getVid());
                String extString = JsonUtils.toJsonString(extmap);
                try {
                    // 先拼接exchg参数再进行urlencode
                    String url = couponUrl + "?exchg=" + extString;
                    // The whole URL, exchg JSON included, is encoded once so it travels as a
                    // single url parameter of the in-app web scheme, with hideType=1 appended;
                    // request 1002 refreshes the current tab on return.
                    SchemeDispatcher.sendSchemeForResult(this, Constants.SCHEME_QUNARAPHONE() + "://web/url?url=" + URLEncoder.encode(url, "UTF-8") + "&hideType=1", 1002);

                } catch (Exception e) {
                    // An encoding failure is only logged, and no page is opened.
                    QLog.e(e);
                }
            }
        } else if (v.getId() == R.id.pubpay_red_short) {
            // 关闭弹出窗口
            popupWindow.dismiss();
            // 跳转到酒店红包页面，酒店红包位于tabIndex为2的页签
            try {
                // Builds {"tabIndex":2} and URL-encodes it as the param value, so the hotel page
                // opens on its packet tab.
                JSONObject json = new JSONObject();
                json.put("tabIndex", 2);
                String hotelUrl = "http://hotel.travel.example/hotelRedPacket?param=" + URLEncoder.encode(json.toString(), "UTF-8");
                SchemeDispatcher.sendScheme(this, hotelUrl);
            } catch (Exception e) {
                QLog.e(e);
            }
        }
    }

    /**
     * Builds a new menu on every tap; the exchange label switches to the web wording only when an
     * exchange URL is known.
     */
    public void showPopupWindow(View v) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popViewMore = inflater.inflate(R.layout.pubpay_activity_redpack_more, null);
        TextView exchangeView = (TextView) popViewMore.findViewById(R.id.pubpay_redpack_exchange_btn);
        exchangeView.setOnClickListener(new QOnClickListener(this));
        if (!TextUtils.isEmpty(couponExgUrl)) {
            exchangeView.setText("红包兑换");
        }
        popViewMore.findViewById(R.id.pubpay_red_short).setOnClickListener(new QOnClickListener(this));
        // The menu is 120dp wide and focusable, so it takes input while shown; it drops below the
        // anchor, shifted 80dp to the left.
        int popupWidth = BitmapHelper.dip2px(120);
        popupWindow = new PopupWindow(popViewMore, popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pub_pay_hotel_title_bar_popupmenu));
        // 显示PopupWindow
        popupWindow.showAsDropDown(v, -BitmapHelper.dip2px(80), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Items that are not red packets forward the click to their own row view instead of being
        // handled here.
        if (!(adapterView.getAdapter().getItem(i) instanceof RedPacketListResult.RedPacket)) {
            view.performClick();
            return;
        }
        // Only a logged-in user can open details; otherwise a dialog offers login or cancel.
        if (UCUtils.getInstance().userValidate()) {
            super.onItemClick(adapterView, view, i, l);
            RedPacketListResult.RedPacket redPacket = (RedPacketListResult.RedPacket) adapterView.getAdapter().getItem(i);
            // 获取红包详情url
            String url = redPacket.couponDetailUrl;
            // A detail URL takes priority over the rule text; hotel packets open for result 1002
            // so the list reloads when the page closes.
            if (!TextUtils.isEmpty(url)) {
                // 酒店类红包打开后需在返回时刷新列表
                if ("HOTEL".equals(redPacket.couponBusiType)) {
                    qOpenWebViewForResult(RedPacketListActivity.this, url, 1002);
                } else {
                    qOpenWebView(url);
                }
                return;
            }
            // Without a URL, the rule description is shown in an alert; if both are empty the tap
            // does nothing.
            String desc = redPacket.activityRuleDesc;
            if (!TextUtils.isEmpty(desc)) {
                qShowAlertMessage(R.string.pubpay_notice, desc);
            }
        } else {
            // 去登录
            String msg = getResources()
                    .getString(R.string.pubpay_redpack_toast_to_login);
            QDlgFragBuilder
                    .newInstance(
                            getContext(),
                            getString(R.string.pubpay_notice),
                            msg,
                            getString(R.string.pubpay_redpack_dologin),
                            new LoginDialogClickListener(this, RedPacketListActivity.this),
                            getString(R.string.pubpay_redpack_cancel),
                            new DialogCancelClickListener(this)).show();
        }
    }

    /**
     * couponStatus "1" asks for valid packets and "0" for invalid ones. index picks the state
     * shown while loading (0 and 1 share one, 2 uses another, other values change nothing) and is
     * carried in ext so the reply handlers know how the load started.
     */
    private void requestCouponList(String couponStatus, int index,
                                   BusinessStateHelper stateHelper) {
        switch (index) {
            case 0:
                stateHelper.setViewShown(1);
                break;
            case 1:
                stateHelper.setViewShown(1);
                break;
            case 2:
                stateHelper.setViewShown(5);
                break;
            default:
                break;
        }
        RedPacketListParam param = new RedPacketListParam();
        param.uuid = UCUtils.getInstance().getUuid();
        param.userId = UCUtils.getInstance().getUserid();
        param.couponStatus = couponStatus;

        // The request goes through CouponRequestBuilder to the pay host's usercouponlist path, and
        // taskCallback delivers the outcome to onMsgSearchComplete or onNetError.
        NetworkParam netWorkParam = Request.getRequest(param,
                PayServiceMap.REDPACKET_LIST);
        netWorkParam.ext = index;
        netWorkParam.dataBuilder = CouponRequestBuilder.create(netWorkParam, (GlobalEnv.getInstance().getPayUrl() + "/coupon/usercouponlist"));
        Request.startRequest(taskCallback, netWorkParam);
    }


    @Override
    public void onNetError(NetworkParam param) {
        // Only REDPACKET_LIST failures are handled; other keys are ignored.
        if (!(param.key instanceof PayServiceMap)) {
            return;
        }
        switch ((PayServiceMap) param.key) {
            case REDPACKET_LIST:
                RedPacketListParam packetListParam = (RedPacketListParam) param.param;
                int listFlag;
                // ext is normally the Integer set in requestCouponList; if it is wrapped in a
                // DataContainer the flag is read from its NETWORKPARAM_EXT entry, and anything
                // else yields -1, which changes no view.
                try {
                    listFlag = (Integer) param.ext;
                } catch (Exception e) {
                    QLog.e(e);
                    if (param.ext instanceof DataContainer) {
                        listFlag = (Integer) ((DataContainer) param.ext)
                                .getData("NETWORKPARAM_EXT");
                    } else {
                        listFlag = -1;
                    }
                }
                // 首次加载失败，显示重试
                if (listFlag == 2) {
                    // For flag 2, the list named by couponStatus gets its error state and a retry
                    // listener on its back button.
                    if (packetListParam.couponStatus.equals("1")) {
                        validStateHelper
                                .setViewShown(3);
                        validErrorView.findViewById(R.id.btn_back)
                                .setOnClickListener(
                                        new ValidRetryClickListener(this));
                    } else if (packetListParam.couponStatus.equals("0")) {
                        invalidStateHelper
                                .setViewShown(3);
                        invalidErrorView.findViewById(R.id.btn_back)
                                .setOnClickListener(
                                        new InvalidRetryClickListener(this));
                    }
                } else if (listFlag == 0) {
                    // 界面已显示的情况下刷新失败
                    if (packetListParam.couponStatus.equals("1")) {
                        // For flag 0 the list keeps its content: only the pull spinner stops and a
                        // network toast appears.
                        validList.onRefreshComplete();
                    } else if (packetListParam.couponStatus.equals("0")) {
                        invalidList.onRefreshComplete();
                    }
                    showToast(getString(R.string.pubpay_net_exception));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // The null check guards the cast; replies for other services are left to the base class
        // call above.
        if (param == null || !(param.key instanceof PayServiceMap)) {
            return;
        }
        switch ((PayServiceMap) param.key) {
            case REDPACKET_LIST:
                RedPacketListResult result = (RedPacketListResult) param.result;
                RedPacketListParam listParam = (RedPacketListParam) param.param;
                int listFlag = (Integer) param.ext;

                // Every reply with data replaces couponExgUrl, so the menu follows the latest list
                // response, and then the menu button is revealed.
                if (result.data != null) {
                    couponExgUrl = result.data.couponExgUrl;
                }
                if (rightItem.getVisibility() == View.GONE) {
                    rightItem.setVisibility(View.VISIBLE);
                }
                handleResult(result, listParam.couponStatus, listFlag);
                break;
            default:
                break;
        }

    }

    /**
     * Tags each packet with the list it came from, so rows carry whether they are valid or
     * invalid; an empty list returns early.
     */
    private static void markValidity(List<RedPacketListResult.RedPacket> redPackets, boolean valid) {
        if (ArrayUtils.isEmpty(redPackets)) {
            return;
        }
        for (RedPacketListResult.RedPacket redPacket : redPackets) {
            redPacket.isValid = valid;
        }
    }

    /**
     * The two branches mirror each other. For any reply the spinner and loading state are cleared
     * first. Then status "0" with flag 0 or 2 replaces the stored result and adapter, "600" drops
     * the cookie and shows the login state, and any other status toasts statusmsg. A couponStatus
     * other than "1" or "0" is ignored.
     */
    private void handleResult(RedPacketListResult result, String couponStatus, int listFlag) {
        if ("1".equals(couponStatus)) {
            validStateHelper.setViewShown(1);
            validList.onRefreshComplete();
            if (result.status.equals("0")) {
                switch (listFlag) {
                    case 0:
                    // fall through
                    case 2:
                        validResult = result;
                        // An empty or missing coupon list clears the adapter and shows a
                        // description view; the break leaves the switch without building an
                        // adapter.
                        if (validResult.data == null || ArrayUtils.isEmpty(validResult.data.couponList)) {
                            validList.setAdapter(null);
                            final QDescView descView = createEmptyView();
                            descView.setData("没有符合条件的数据");
                            validList.setEmptyView(descView);
                            break;
                        }
                        // For example, a reply with three coupons marks all three valid and wraps
                        // them in a new adapter.
                        markValidity(validResult.data.couponList, true);
                        validAdapter = new RedPacketListAdapter(this, validResult.data.couponList);
                        validList.setAdapter(validAdapter);
                        break;
                    default:
                        break;
                }
            } else if (result.status.equals("600")) {
                // Token过期
                UCUtils.getInstance().removeCookie();
                validStateHelper.setViewShown(7);
                // The login button on the error view is routed to onClick, which sends the user to
                // the login scheme.
                validErrorView.findViewById(R.id.btn_login_again)
                        .setOnClickListener(new QOnClickListener(this));
            } else {
                showToast(result.statusmsg);
            }
        } else if ("0".equals(couponStatus)) {
            invalidStateHelper.setViewShown(1);
            invalidList.onRefreshComplete();
            if (result.status.equals("0")) {
                switch (listFlag) {
                    case 0:
                        // fall through
                    case 2:
                        invalidResult = result;
                        if (invalidResult.data == null || ArrayUtils.isEmpty(invalidResult.data.couponList)) {
                            invalidList.setAdapter(null);
                            QDescView descView = createEmptyView();
                            descView.setData("没有符合条件的数据");
                            invalidList.setEmptyView(descView);
                            break;
                        }
                        // Packets from the invalid list are marked not valid before the adapter is
                        // built from them.
                        markValidity(invalidResult.data.couponList, false);
                        invalidAdapter = new RedPacketListAdapter(this, invalidResult.data.couponList);
                        invalidList.setAdapter(invalidAdapter);
                        break;
                    default:
                        break;
                }
            } else if (result.status.equals("600")) {
                // Token过期
                UCUtils.getInstance().removeCookie();
                invalidStateHelper
                        .setViewShown(7);
                invalidErrorView.findViewById(R.id.btn_login_again)
                        .setOnClickListener(new QOnClickListener(this));
            } else {
                showToast(result.statusmsg);
            }
        }
    }

    /**
     * The view is added to the activity's content as a full-size overlay and then registered as
     * the list's empty view; each empty reply adds another one.
     */
    private QDescView createEmptyView() {
        QDescView descView = new QDescView(this);
        // The view fills the activity content area. It is added to the content, not placed inside
        // the list.
        addContentView(descView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return descView;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Both refresh paths use flag 0, so a failed pull only stops the spinner and shows a
        // toast.
        if (pullToRefreshBase.equals(validList)) {
            requestCouponList("1", 0, validStateHelper);
        } else if (pullToRefreshBase.equals(invalidList)) {
            requestCouponList("0", 0, invalidStateHelper);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 is the native exchange screen, and only an OK result reloads the valid
        // list. Request 1002 covers the web pages, and any result refreshes whichever tab
        // currentIndex names.
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK) {
            requestCouponList("1", 0, validStateHelper);
        } else if (requestCode == 1002) {
            // 从网页返回后刷新当前列表
            if (currentIndex == 0) {
                validList.requestToRefresh();
            } else if (currentIndex == 1) {
                invalidList.requestToRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
