/*
 * Shows the user's red-packet coupons in two tabs, one per couponStatus (TYPE_VALID and
 * TYPE_UNVALID). Each tab has its own pull-to-refresh list, its own loading, network-failed and
 * login-error panels, and its own BusinessStateHelper. Tab switches, pull gestures, retry buttons
 * and a successful exchange result all call doRequestForPacketList, which tags each request with
 * the status and an ext code. onNetError and onMsgSearchComplete read both values back from the
 * NetworkParam to pick the tab and how to report. setData is where a response becomes list
 * content, and it caches each tab's last good result so a tab switch can show it at once; curIndex
 * and both caches go through myBundle.
 */
package com.lantalio.pay.activity.manager.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantalio.framework.utils.dlg.QDlgFragBuilder;
import com.lantalio.framework.view.SegmentedControl;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.QDescView;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.constants.ConfigConstants;
import com.lantalio.pay.data.param.RedPacketListParam;
import com.lantalio.pay.data.response.RedPacketListResult;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.tools.ArrayUtils;

public class RedPacketListActivity extends BasePayActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    public static final String TAG = RedPacketListActivity.class.getSimpleName();
    
    /**
     * Sent as couponStatus and compared against it when responses come back.
     */
    public static final String TYPE_VALID = "1";
    
    /**
     * couponStatus for the second tab; onNetError and setData send a response to the unvalid views
     * only when its status equals this value.
     */
    public static final String TYPE_UNVALID = "0";
    
    private SegmentedControl segmentedControl;
    
    /**
     * 0 for the valid tab and 1 for the unvalid tab; set by the tab listener and passed to
     * setCheck in onCreate to restore the selected tab.
     */
    private int curIndex;
    
    /**
     * Container of the valid tab; the tab listener shows it and hides flunvalid, or the reverse.
     */
    private FrameLayout flValid;
    
    private PullToRefreshListView lvValid;
    
    private RelativeLayout validStateLoading;
    
    private LinearLayout validStateNetworkFailed;
    
    private LinearLayout validStateLoginError;
    
    private FrameLayout flunvalid;
    
    private PullToRefreshListView lvUnvalid;
    
    private RelativeLayout unvalidStateLoading;
    
    private LinearLayout unvalidStateNetworkFailed;
    
    private LinearLayout unvalidStateLoginError;
    
    /**
     * Moves the valid tab between lvValid and its three panels by the int codes given to
     * setViewShown; created in onCreate after the tab listener is registered.
     */
    private BusinessStateHelper validStateHelper;
    
    private BusinessStateHelper unvalidStateHelper;
    
    private Button btnRedEnvelopeExchange;
    
    private RedPacketListAdapter validPacketListAdapter;
    
    private RedPacketListAdapter unvalidPacketListAdapter;
    
    /**
     * Last valid-tab response with status "0", kept even when its list is empty; saved in myBundle
     * and redrawn on a tab switch before refreshing.
     */
    private RedPacketListResult validPacketListResult;
    
    private RedPacketListResult unvalidPacketListResult;
    
    /**
     * Request code for the exchange screen; only a RESULT_OK carrying it triggers a reload,
     * handled in onActivityResult.
     */
    public static final int REQUEST_CODE_FOR_REDENVELOPE_EXCHANGE = 1001;
    
    /**
     * Starts this activity through the caller's qStartActivity, with no extras.
     */
    public static void qStartActivity(final IBaseActFrag mAct) {
        mAct.qStartActivity(RedPacketListActivity.class);
    }
    
    /**
     * Looks up each view field by id; onCreate and every callback below use these fields without
     * null checks.
     */
    @Override
    protected void initViewById() {
        segmentedControl = (SegmentedControl) findViewById(R.id.pub_pay_segmentedControl);
        flValid = (FrameLayout) findViewById(R.id.pub_pay_fl_valid);
        lvValid = (PullToRefreshListView) findViewById(R.id.pub_pay_lv_valid);
        validStateLoading = (RelativeLayout) findViewById(R.id.pub_pay_valid_state_loading);
        validStateNetworkFailed = (LinearLayout) findViewById(R.id.pub_pay_valid_state_network_failed);
        validStateLoginError = (LinearLayout) findViewById(R.id.pub_pay_valid_state_login_error);
        flunvalid = (FrameLayout) findViewById(R.id.pub_pay_fl_unvalid);
        lvUnvalid = (PullToRefreshListView) findViewById(R.id.pub_pay_lv_unvalid);
        unvalidStateLoading = (RelativeLayout) findViewById(R.id.pub_pay_unvalid_state_loading);
        unvalidStateNetworkFailed = (LinearLayout) findViewById(R.id.pub_pay_unvalid_state_network_failed);
        unvalidStateLoginError = (LinearLayout) findViewById(R.id.pub_pay_unvalid_state_login_error);
        btnRedEnvelopeExchange = (Button) findViewById(R.id.pub_pay_btn_redenvelope_exchange);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_layout_activity_redpacklist);
        
        // Reads back what onSaveInstanceState put into myBundle; when myBundle is null, curIndex
        // stays 0 and both caches stay null, so selecting the tab starts a first load.
        if (myBundle != null) {
            curIndex = myBundle.getInt("curIndex");
            validPacketListResult = (RedPacketListResult) myBundle.getSerializable("validPacketListResult");
            unvalidPacketListResult = (RedPacketListResult) myBundle.getSerializable("unvalidPacketListResult");
        }
        setTitleBar("我的红包", true, new TitleBarItem[0]);
        segmentedControl.setTabArray(new String[]{ "有效", "无效" });
        // With a cached result, showing a tab redraws it immediately and then calls
        // requestToRefresh on that list, whose refresh listener is onRefresh below. Without a
        // cache, it starts a first load (ext 2).
        segmentedControl.setOnCheckedChangeListener(new SegmentedControl.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(LinearLayout group, int checkedId) {
                // The checked id is matched against the button ids, with index 0 for the valid tab
                // and 1 for the unvalid one; any other id changes nothing.
                if (segmentedControl.getButtons().get(0).getId() == checkedId) {
                    curIndex = 0;
                    flValid.setVisibility(View.VISIBLE);
                    flunvalid.setVisibility(View.GONE);
                    if (validPacketListResult != null) {
                        // Cached results always carry status "0", because setData stores them only
                        // in that branch, so ext 0 here rebuilds the adapter from the cache.
                        setData(validPacketListResult, TYPE_VALID, 0);
                        lvValid.requestToRefresh();
                    } else {
                        doRequestForPacketList(TYPE_VALID, 2, validStateHelper);
                    }
                } else {
                    if (segmentedControl.getButtons().get(1).getId() == checkedId) {
                        curIndex = 1;
                        flValid.setVisibility(View.GONE);
                        flunvalid.setVisibility(View.VISIBLE);
                        if (unvalidPacketListResult != null) {
                            setData(unvalidPacketListResult, TYPE_UNVALID, 0);
                            lvUnvalid.requestToRefresh();
                        } else {
                            doRequestForPacketList(TYPE_UNVALID, 2, unvalidStateHelper);
                        }
                    }
                }
            }
        });
        
        // The helpers must exist before setCheck below, because the tab listener passes them to
        // doRequestForPacketList.
        validStateHelper = new BusinessStateHelper(this, lvValid, validStateLoading, validStateNetworkFailed,
                validStateLoginError);
        unvalidStateHelper = new BusinessStateHelper(this, lvUnvalid, unvalidStateLoading, unvalidStateNetworkFailed,
                unvalidStateLoginError);
        lvValid.setOnRefreshListener(this);
        lvUnvalid.setOnRefreshListener(this);
        // Both lists send item clicks to onItemClick below, which checks what kind of row was
        // tapped.
        lvValid.setOnItemClickListener(this);
        lvUnvalid.setOnItemClickListener(this);
        // Applies the restored tab index only after the listeners and helpers are in place; the
        // tab listener shows the matching container and loads or redraws its data.
        segmentedControl.setCheck(curIndex);
        // The exchange button is handled in onClick, which opens the exchange screen for a result.
        btnRedEnvelopeExchange.setOnClickListener(new QOnClickListener(this));
    }
    
    /**
     * Stores the tab index and both cached responses in myBundle for onCreate to read back;
     * putSerializable means RedPacketListResult must be Serializable.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        myBundle.putInt("curIndex", curIndex);
        myBundle.putSerializable("validPacketListResult", validPacketListResult);
        myBundle.putSerializable("unvalidPacketListResult", unvalidPacketListResult);
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Handles the login button of either login-error panel, which setData points at this activity,
     * and the exchange button, whose result comes back in onActivityResult.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.pub_pay_btn_login) {
            StartComponent.backToUserCenter(RedPacketListActivity.this);
        } else if (v.getId() == R.id.pub_pay_btn_redenvelope_exchange) {
            StartComponent.gotoHotelRedEnvelopeExchangeActivity(RedPacketListActivity.this,
                    REQUEST_CODE_FOR_REDENVELOPE_EXCHANGE);
        }
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // 空数据时点击处理
        Object obj = parent.getAdapter().getItem(position);
        // A row that is not a RedPacket gets a plain performClick and returns before the login
        // check and the base handler.
        if (!(obj instanceof RedPacketListResult.RedPacket)) {
            view.performClick();
            return;
        }
        // 判单用户是否登录
        if (UCUtils.getInstance().userValidate()) {
            // The base handler runs only for a validated user on a real packet row.
            super.onItemClick(parent, view, position, id);
            RedPacketListResult.RedPacket packetDetailInfo = (RedPacketListResult.RedPacket) parent.getAdapter()
                    .getItem(position);
            String couponDetailUrl = packetDetailInfo.couponDetailUrl;
            // A detail URL takes precedence. The rule text appears in an alert only when there is
            // no URL, and a packet with neither does nothing beyond the base handler.
            if (!TextUtils.isEmpty(couponDetailUrl)) {
                // 跳转到URL
                qOpenWebView(couponDetailUrl);
            } else {
                String activityRuleDec = packetDetailInfo.activityRuleDesc;
                if (!TextUtils.isEmpty(activityRuleDec)) {
                    qShowAlertMessage(R.string.pub_pay_notice, activityRuleDec);
                }
            }
        } else {
            // When userValidate fails, no details open; the dialog offers the way back to the user
            // center.
            showLoginDialog(getResources().getString(R.string.pub_pay_login_lose_efficacy));
        }
    }
    
    /**
     * ext: 0 下拉刷新, 2 首次加载或重试
     */
    private void doRequestForPacketList(final String type, final int ext, final BusinessStateHelper helper) {
        // ext 0 and 1 put the helper in state 1, and ext 2 puts it in state 5; any other ext
        // leaves the helper unchanged. The same ext travels on the request so the response
        // handlers know how to report.
        switch (ext) {
            case 0:
                helper.setViewShown(1);
                break;
            case 1:
                helper.setViewShown(1);
                break;
            case 2:
                helper.setViewShown(5);
                break;
        }
        
        // couponStatus = type is echoed back in param.param, and it is the only thing onNetError
        // and onMsgSearchComplete use to find the tab.
        RedPacketListParam redPacketParam = new RedPacketListParam();
        redPacketParam.uuid = UCUtils.getInstance().getUuid();
        redPacketParam.userId = UCUtils.getInstance().getUserid();
        redPacketParam.couponStatus = type;
        // Responses keyed REDPACKET_LIST are handled in onNetError and onMsgSearchComplete below.
        NetworkParam param = Request.getRequest(redPacketParam, PayServiceMap.REDPACKET_LIST);
        param.ext = ext;
        param.dataBuilder = PayDataBuilder.createDataBuilder(param, ConfigConstants.getPayUrl()
                + "/coupon/usercouponlist", true);
        Request.startRequest(taskCallback, param, new RequestFeature[0]);
    }
    
    @Override
    public void onNetError(final NetworkParam param) {
        // Only PayServiceMap keys are handled; any other request is ignored here.
        if (!(param.key instanceof PayServiceMap)) {
            return;
        }
        PayServiceMap serviceMap = (PayServiceMap) param.key;
        switch (serviceMap) {
            case REDPACKET_LIST:
                RedPacketListParam redPacketListparam = (RedPacketListParam) param.param;
                // ext is the value set in doRequestForPacketList. An ext 2 failure replaces the
                // tab with its network-failed panel, while an ext 0 failure keeps the list, ends
                // the pull animation and shows a toast.
                int ext = (Integer) param.ext;
                if (ext == 2) {
                    if (redPacketListparam.couponStatus.equals(TYPE_VALID)) {
                        validStateHelper.setViewShown(3);
                        // The retry listener is set again on each failure, replacing the earlier
                        // one, and repeats a first load (ext 2) for the same tab.
                        validStateNetworkFailed.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(
                                new View.OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        doRequestForPacketList(TYPE_VALID, 2, validStateHelper);
                                        
                                    }
                                });
                    } else if (redPacketListparam.couponStatus.equals(TYPE_UNVALID)) {
                        unvalidStateHelper.setViewShown(3);
                        unvalidStateNetworkFailed.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(
                                new View.OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        doRequestForPacketList(TYPE_UNVALID, 2, unvalidStateHelper);
                                        
                                    }
                                });
                    }
                } else if (ext == 0) {
                    if (redPacketListparam.couponStatus.equals(TYPE_VALID)) {
                        // Ends the pull animation so the user can pull again after the failure.
                        lvValid.onRefreshComplete();
                        
                    } else if (redPacketListparam.couponStatus.equals(TYPE_UNVALID)) {
                        lvUnvalid.onRefreshComplete();
                    }
                    showToast(getString(R.string.pub_pay_network_failed));
                }
                break;
        }
    }
    
    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        // Base handling runs first; only REDPACKET_LIST responses with a non-null param reach
        // setData, which takes the tab from the echoed couponStatus.
        super.onMsgSearchComplete(param);
        if (param != null && param.key instanceof PayServiceMap) {
            PayServiceMap serviceMap = (PayServiceMap) param.key;
            switch (serviceMap) {
                case REDPACKET_LIST:
                    RedPacketListResult result = (RedPacketListResult) param.result;
                    RedPacketListParam redPacketListparam = (RedPacketListParam) param.param;
                    int ext = (Integer) param.ext;
                    setData(result, redPacketListparam.couponStatus, ext);
                    break;
            }
        }
    }
    
    /**
     * The two branches mirror each other for one tab: each shows helper state 1 and stops any pull
     * animation, then branches on dataResult.status. Status "0" with ext 0 or 2 caches the result
     * and shows its couponList in a new adapter, or an empty view. Status "600" clears the cookie
     * and shows the login-error panel. Any other status toasts statusmsg and keeps the current
     * list. For example, a pull refresh (ext 0) answered with status "0" and three coupons
     * replaces the cache and shows three rows.
     */
    private void setData(final RedPacketListResult dataResult, final String type, final int ext) {
        if (TYPE_VALID.equals(type)) {
            validStateHelper.setViewShown(1);
            lvValid.onRefreshComplete();
            if (dataResult.status.equals("0")) {
                switch (ext) {
                    case 0:
                    case 2:
                        validPacketListResult = dataResult;
                        // Null data or an empty couponList still counts as the cached result; the
                        // old adapter is dropped so the empty view shows instead of stale rows.
                        if (dataResult.data == null || ArrayUtils.isEmpty(dataResult.data.couponList)) {
                            QDescView emptyView = initEmptyView();
                            emptyView.setData("没有符合条件的数据");
                            lvValid.setAdapter(null);
                            lvValid.setEmptyView(emptyView);
                        } else {
                            // A new adapter is built on every success over the cached result's
                            // couponList, instead of updating the old adapter.
                            validPacketListAdapter = new RedPacketListAdapter(RedPacketListActivity.this,
                                    validPacketListResult.data.couponList);
                            lvValid.setAdapter(validPacketListAdapter);
                        }
                        break;
                }
            } else if (dataResult.status.equals("600")) {
                // Clears the cookie through UCUtils, then shows helper state 7 with its login
                // button sent to onClick, which goes back to the user center.
                UCUtils.getInstance().removeCookie();
                validStateHelper.setViewShown(7);
                validStateLoginError.findViewById(R.id.pub_pay_btn_login).setOnClickListener(
                        new QOnClickListener(RedPacketListActivity.this));
            } else {
                // Other statuses leave both the cache and the shown rows unchanged and only
                // surface statusmsg.
                showToast(dataResult.statusmsg);
            }
        } else if (TYPE_UNVALID.equals(type)) {
            unvalidStateHelper.setViewShown(1);
            lvUnvalid.onRefreshComplete();
            if (dataResult.status.equals("0")) {
                switch (ext) {
                    case 0:
                    case 2:
                        // Same handling as the valid branch, applied to the unvalid tab's list,
                        // cache and adapter.
                        unvalidPacketListResult = dataResult;
                        if (dataResult.data == null || ArrayUtils.isEmpty(dataResult.data.couponList)) {
                            QDescView emptyView = initEmptyView();
                            emptyView.setData("没有符合条件的数据");
                            lvUnvalid.setAdapter(null);
                            lvUnvalid.setEmptyView(emptyView);
                        } else {
                            unvalidPacketListAdapter = new RedPacketListAdapter(RedPacketListActivity.this,
                                    unvalidPacketListResult.data.couponList);
                            lvUnvalid.setAdapter(unvalidPacketListAdapter);
                        }
                        break;
                }
            } else if (dataResult.status.equals("600")) {
                UCUtils.getInstance().removeCookie();
                unvalidStateHelper.setViewShown(7);
                unvalidStateLoginError.findViewById(R.id.pub_pay_btn_login).setOnClickListener(
                        new QOnClickListener(RedPacketListActivity.this));
            } else {
                showToast(dataResult.statusmsg);
            }
        }
    }
    
    /**
     * 初始化列表的空数据view
     */
    private QDescView initEmptyView() {
        // Each call creates a new QDescView and adds it to the activity's content at full size;
        // setData then passes it to setEmptyView.
        QDescView qDescView = new QDescView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addContentView(qDescView, layoutParams);
        return qDescView;
    }
    
    /**
     * 显示登录对话框
     */
    private void showLoginDialog(final String content) {
        // The captured activity is used by the positive button, which dismisses the dialog and
        // returns to the user center; the cancel button only dismisses.
        final Activity activity = this;
        QDlgFragBuilder.newInstance(this.getContext(), getString(R.string.pub_pay_notice), content,
                getString(R.string.pub_pay_uc_login), new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        StartComponent.backToUserCenter(activity);
                    }
                }, getString(R.string.pub_pay_cancel), new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
    
    /**
     * Identity comparison picks the tab whose list was refreshed, and each starts an ext 0 request
     * for its own couponStatus.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView == lvValid) {
            doRequestForPacketList(TYPE_VALID, 0, validStateHelper);
        } else if (refreshView == lvUnvalid) {
            doRequestForPacketList(TYPE_UNVALID, 0, unvalidStateHelper);
        }
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Only an OK result from the exchange request code reloads, and only the valid tab; ext 0
        // means a failure ends in a toast rather than the failure panel.
        if (requestCode == REQUEST_CODE_FOR_REDENVELOPE_EXCHANGE && resultCode == Activity.RESULT_OK) {
            doRequestForPacketList(TYPE_VALID, 0, validStateHelper);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
