/*
 * Shows withdrawal records for the user id from UCUtils as a paged list that can be pulled to
 * refresh and extended page by page. onCreate reads the request URL from the launch bundle and
 * starts the first load. doRequestForQueryUserWithdrawList builds each page request and tags it
 * with a mode (0 refresh, 1 load more, 2 first load) in params.ext. The reply comes back in
 * onMsgSearchComplete or onNetError, which read that mode to decide whether to rebuild the
 * adapters, append rows or update the state views. The load-more wrapper is set on the list only
 * when the server reports further pages.
 */
package com.lantalio.pay.activity.manager.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantalio.framework.adapterwrapper.LoadMoreAdapter;
import com.lantalio.framework.adapterwrapper.LoadState;
import com.lantalio.framework.adapterwrapper.OnLoadMoreListener;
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
import com.lantalio.pay.data.param.WithdrawQueryRecordParam;
import com.lantalio.pay.data.response.QueryUserWithdrawRecordResult;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;
import com.lantalio.tools.ArrayUtils;

/**
 * 提现记录列表页
 */
public class QueryUserWithdrawActivity extends BasePayActivity implements PullToRefreshBase.OnRefreshListener<ListView>, OnLoadMoreListener {
    /**
     * Bundle key for the request URL; the value is a String, so onCreate can read it with
     * getString even though it is stored with putSerializable.
     */
    public static final String KEY_URL = "key_url";

    private PullToRefreshListView lvQueryUserWithDraw;
    /**
     * Switches between the list and the three state views below; it is created in onCreate only
     * when a URL is present.
     */
    private BusinessStateHelper withdrawStateHelper;
    private RelativeLayout withdrawLoading;
    private LinearLayout withdrawNetFailed;
    private LinearLayout withdrawLoginError;


    /**
     * Latest successful reply, assigned just before setData runs, so inside setData it is the same
     * object as the result being handled.
     */
    private QueryUserWithdrawRecordResult queryUserWithdrawRecordResult;
    private QueryUserWithdrawAdapter queryUserWithdrawAdapter;
    /**
     * Wraps queryUserWithdrawAdapter only when more pages exist; mode 1 replies and mode 1 network
     * errors use it directly.
     */
    private LoadMoreAdapter queryUserWithdrawLoadMoreAdapter;

    /**
     * Service URL handed to the data builder on every request; an empty value ends the activity in
     * onCreate.
     */
    private String url;

    public static void startActivity(IBaseActFrag context, String url) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_URL, url);
        context.qStartActivity(QueryUserWithdrawActivity.class, bundle);
    }

    public static void qStartActivityForResult(IBaseActFrag context, String url, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_URL, url);
        context.qStartActivityForResult(QueryUserWithdrawActivity.class, bundle, requestCode);
    }

    @Override
    protected void initViewById() {
        lvQueryUserWithDraw = (PullToRefreshListView) findViewById(R.id.pub_pay_lv_query_user_withdraw);
        withdrawLoading = (RelativeLayout) findViewById(R.id.pub_pay_withdraw_state_loading);
        withdrawNetFailed = (LinearLayout) findViewById(R.id.pub_pay_withdraw_state_network_failed);
        withdrawLoginError = (LinearLayout) findViewById(R.id.pub_pay_withdraw_state_login_error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_query_user_withdraw_list);

        // Without a launch bundle url stays null and the page closes below.
        if (myBundle != null) {
            url = myBundle.getString(KEY_URL);
        }

        // No URL means nothing can be requested, so the activity finishes before any listener or
        // state helper is set up.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            setTitleBar("提现记录查询", true, new TitleBarItem[0]);
            lvQueryUserWithDraw.setPullLabel("下拉可以刷新");
            lvQueryUserWithDraw.setOnRefreshListener(this);
            withdrawStateHelper = new BusinessStateHelper(this, lvQueryUserWithDraw, withdrawLoading, withdrawNetFailed, withdrawLoginError);
            // The first load uses mode 2, which puts the helper in state 5 rather than the state 1
            // used by a pull refresh.
            doRequestForQueryUserWithdrawList(2, withdrawStateHelper);
        }
    }

    @Override
    public void onBackPressed() {
        // Passes RESULT_OK and null data to qBackForResult before the default back handling.
        qBackForResult(RESULT_OK, null);
        super.onBackPressed();
    }


    /**
     * 请求提现记录列表信息
     *
     * @param ext   加载方式：0 下拉刷新，1 加载更多，2 首次加载
     * @param helper 页面状态控制
     */
    private void doRequestForQueryUserWithdrawList(int ext, BusinessStateHelper helper) {
        WithdrawQueryRecordParam withdrawQueryRecordParam = new WithdrawQueryRecordParam();
        switch (ext) {
            case 0:
                // A refresh restarts from page 1, and its reply replaces the adapter instead of
                // appending to it.
                withdrawQueryRecordParam.pageNo = "1";
                if (helper != null) {
                    helper.setViewShown(1);
                }
                break;
            case 1:
                // Load more is only reached through the load-more footer, which is set only after
                // a successful first page, so the adapter holds every page loaded so far.
                int currentCount = queryUserWithdrawAdapter.getCount();
                // The next page is derived from rows already shown: with 20 rows and a pageSize of
                // 10, 20 / 10 + 1 gives page 3.
                withdrawQueryRecordParam.pageNo = String.valueOf(currentCount / Integer.parseInt(withdrawQueryRecordParam.pageSize) + 1);
                break;
            case 2:
                withdrawQueryRecordParam.pageNo = "1";
                if (helper != null) {
                    helper.setViewShown(5);
                }
                break;
        }

        withdrawQueryRecordParam.userId = UCUtils.getInstance().getUserid();
        NetworkParam params = Request.getRequest(withdrawQueryRecordParam, PayServiceMap.QUEST_USER_WITHDRAW);
        params.progressMessage = "努力加载中...";
        params.dataBuilder = PayDataBuilder.createDataBuilder(params, url, true);
        // The mode travels in params.ext and is read back, unboxed from Integer, in
        // onMsgSearchComplete and onNetError.
        params.ext = ext;
        Request.startRequest(taskCallback, params, RequestFeature.ADD_CANCELPRE,
                RequestFeature.CANCELABLE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        doRequestForQueryUserWithdrawList(0, withdrawStateHelper);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only this page's service key is handled here; other replies get just the base class
        // handling above.
        if (param.key == PayServiceMap.QUEST_USER_WITHDRAW) {
            QueryUserWithdrawRecordResult result = (QueryUserWithdrawRecordResult) param.result;
            queryUserWithdrawRecordResult = result;
            setData(result, (Integer) param.ext);
        }
    }

    /**
     * 设置数据，初始化adapter
     */
    private void setData(QueryUserWithdrawRecordResult result, int ext) {
        // The state view and the pull-to-refresh header are reset before the status check, so they
        // settle for accepted and rejected replies alike.
        withdrawStateHelper.setViewShown(1);
        lvQueryUserWithDraw.onRefreshComplete();
        // A reply is used only when flag is true and status is "0"; otherwise statusmsg is shown
        // in an alert and the list is left as it was.
        if (result.flag && result.status.equals("0")) {

            switch (ext) {
                case 0:
                case 2:
                    // A non-empty page gets a fresh adapter; the load-more wrapper is added only
                    // when hasNextPage is not the string "false", so any other value counts as
                    // more pages.
                    if (result != null && result.data != null && !ArrayUtils.isEmpty(result.data.withdrawList)) {
                        queryUserWithdrawAdapter = new QueryUserWithdrawAdapter(QueryUserWithdrawActivity.this, result.data.withdrawList);
                        if (result.data.hasNextPage.equals("false")) {
                            lvQueryUserWithDraw.setAdapter(queryUserWithdrawAdapter);
                        } else {
                            // The wrapper gets the page size along with the wrapped adapter, and
                            // this activity becomes its load-more listener, so reaching the footer
                            // calls onLoad.
                            queryUserWithdrawLoadMoreAdapter = new LoadMoreAdapter(this, queryUserWithdrawAdapter, queryUserWithdrawRecordResult.data.withdrawList.size());
                            queryUserWithdrawLoadMoreAdapter.hasMore(true);
                            queryUserWithdrawLoadMoreAdapter.setOnLoadMoreListener(this);
                            lvQueryUserWithDraw.setAdapter(queryUserWithdrawLoadMoreAdapter);
                        }
                    } else {
                        // An empty reply after an earlier paged load (the wrapper already exists)
                        // swaps in a plain adapter over the empty list so old rows disappear; on
                        // an empty first load nothing is swapped. Either way statusmsg is shown as
                        // the empty view.
                        if (queryUserWithdrawLoadMoreAdapter != null && result.data != null
                                && result.data.withdrawList != null) {
                            queryUserWithdrawAdapter = new QueryUserWithdrawAdapter(QueryUserWithdrawActivity.this, result.data.withdrawList);
                            queryUserWithdrawLoadMoreAdapter = new LoadMoreAdapter(QueryUserWithdrawActivity.this, queryUserWithdrawAdapter,
                                    queryUserWithdrawRecordResult.data.withdrawList.size());
                            queryUserWithdrawAdapter.notifyDataSetChanged();
                            queryUserWithdrawLoadMoreAdapter.notifyDataSetChanged();
                            lvQueryUserWithDraw.setAdapter(queryUserWithdrawAdapter);
                        }
                        lvQueryUserWithDraw.setEmptyView(initEmptyView(queryUserWithdrawRecordResult.statusmsg));
                    }
                    break;
                case 1:
                    // Rows of the next page are appended to the adapter that holds the earlier
                    // pages, so the count used for the next page number grows with them.
                    if (result.data != null && result.data.withdrawList != null) {
                        queryUserWithdrawAdapter.addAll(result.data.withdrawList);
                    }
                    if (result.data == null || result.data.hasNextPage.equals("false")) {
                        // On the last page the wrapper stops offering more, so the
                        // load-more footer goes away.
                        queryUserWithdrawLoadMoreAdapter.hasMore(false);
                    } else {
                        queryUserWithdrawLoadMoreAdapter.hasMore(true);
                    }
                    // Notifying the wrapper refreshes both the appended rows and the footer state.
                    queryUserWithdrawLoadMoreAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            qShowAlertMessage(R.string.pub_pay_notice, result.statusmsg);
        }
    }

    @Override
    public void onLoad(AdapterView<?> adapterView) {
        doRequestForQueryUserWithdrawList(1, withdrawStateHelper);
    }

    @Override
    public void onNetError(NetworkParam param) {
        if (param.key == PayServiceMap.QUEST_USER_WITHDRAW) {
            int ext = (Integer) param.ext;
            // Refresh and first load show the network-failed state with a retry button that
            // repeats the same mode; a failed load more only marks the footer FAILED and keeps the
            // rows already shown.
            switch (ext) {
                case 0:
                    withdrawStateHelper.setViewShown(3);
                    // The listener is set again on each failure, replacing the earlier one, so
                    // retry repeats the mode of the latest failed request.
                    withdrawNetFailed.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(new QOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doRequestForQueryUserWithdrawList(0, withdrawStateHelper);
                        }
                    }));
                    break;
                case 1:
                    queryUserWithdrawLoadMoreAdapter.setState(LoadState.FAILED);
                    break;
                case 2:
                    withdrawStateHelper.setViewShown(3);
                    withdrawNetFailed.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(new QOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doRequestForQueryUserWithdrawList(2, withdrawStateHelper);
                        }
                    }));
                    break;
            }
            // These run for every mode, so the refresh header stops and the toast appears even
            // when only a later page failed.
            lvQueryUserWithDraw.onRefreshComplete();
            showToast("网络不太给力，部分信息加载失败，请稍后重试");
        } else {
            super.onNetError(param);
        }
    }

    /**
     * Builds a full-size description view showing str and adds it to the activity's content with
     * addContentView, so the list can use it as its empty view; each call adds another such view.
     */
    private QDescView initEmptyView(String str) {
        QDescView qDescView = new QDescView(this);
        qDescView.setData(str);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(qDescView, layoutParams);
        return qDescView;
    }
}
