/*
 * Shows a help page loaded from the pay URL's /scanqr/gethelp endpoint. onCreate builds a state
 * helper over the content, loading, network-failure and login-error views, then sends one request.
 * On success the returned help items are inflated one by one into the content container. On a
 * network error for this request, the failure view's retry button repeats the request. The helper
 * switches between views by the integer passed to setViewShown.
 */
package com.lantalio.pay.activity.qrcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.core.BasePayActivity;
import com.lantalio.pay.constants.ConfigConstants;
import com.lantalio.pay.data.param.QrHelpParam;
import com.lantalio.pay.data.response.QrHelpResult;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;

import java.util.ArrayList;

/**
 * 二维码帮助页面
 */
public class QrCodeHelpActivity extends BasePayActivity
{
    private ScrollView sv_qrhelp_container;
    private RelativeLayout stateLoading;
    private LinearLayout stateNetFailed;
    private LinearLayout stateLoginError;
    private BusinessStateHelper stateHelper;

    /**
     * Receives one inflated row per non-empty help item.
     */
    public LinearLayout ll_qrhelp_container;// QrHelpResult.HelpItem

    @Override
    protected void initViewById()
    {
        sv_qrhelp_container = (ScrollView) findViewById(R.id.pub_pay_sv_qrhelp_container);
        stateLoading = (RelativeLayout) findViewById(R.id.pub_pay_pub_pay_state_loading);
        stateNetFailed = (LinearLayout) findViewById(R.id.pub_pay_state_network_failed);
        stateLoginError = (LinearLayout) findViewById(R.id.pub_pay_state_login_error);
        ll_qrhelp_container = (LinearLayout) findViewById(R.id.pub_pay_ll_qrhelp_container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_layout_activity_qrcodehelp);
        setTitleBar("使用帮助", true, new TitleBarItem[0]);
        stateHelper = new BusinessStateHelper(this, sv_qrhelp_container, stateLoading, stateNetFailed, stateLoginError);
        doRequest();

    }

    private void doRequest()
    {
        // Called from onCreate and from the retry button, so each attempt sets the helper to state
        // 5 and sends a fresh request built from a new QrHelpParam.
        stateHelper.setViewShown(5);
        QrHelpParam param = new QrHelpParam();
        NetworkParam netParam = Request.getRequest(param, PayServiceMap.QR_CODE_HELP);
        netParam.dataBuilder = PayDataBuilder.createDataBuilder(netParam, ConfigConstants.getPayUrl()
                + "/scanqr/gethelp", true);
        Request.startRequest(taskCallback, netParam, new RequestFeature[0]);
    }

    private void addContentView(ArrayList<QrHelpResult.HelpItem> help)
    {
        // A null or empty list adds nothing and leaves the container as it was.
        if (help == null || help.size() == 0)
            return;
        for (int i = 0; i < help.size(); i++)
        {
            QrHelpResult.HelpItem item = help.get(i);
            // Items with neither a title nor content are skipped. When only one of them is set,
            // the other TextView keeps whatever the item layout defines.
            if (TextUtils.isEmpty(item.title) && TextUtils.isEmpty(item.content))
            {
                continue;
            }
            View itemView = getLayoutInflater().inflate(R.layout.pub_pay_item_qrcode_help, null);
            TextView tv_help_title = (TextView) itemView.findViewById(R.id.pub_pay_tv_help_title);
            TextView tv_help_content = (TextView) itemView.findViewById(R.id.pub_pay_tv_help_content);
            if (!TextUtils.isEmpty(item.title))
            {
                tv_help_title.setText(item.title.trim());
            }
            if (!TextUtils.isEmpty(item.content))
            {
                tv_help_content.setText(item.content.trim());
            }
            // Rows are appended in list order after any children the container already holds.
            ll_qrhelp_container.addView(itemView);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        super.onMsgSearchComplete(param);
        if (param.key instanceof PayServiceMap)
        {
            switch ((PayServiceMap) param.key)
            {
                case QR_CODE_HELP:
                    // Success sets state 1 before filling the list; result.data must be non-null
                    // for the item list to be read.
                    stateHelper.setViewShown(1);
                    QrHelpResult result = (QrHelpResult) param.result;
                    ArrayList<QrHelpResult.HelpItem> help = result.data.help;
                    addContentView(help);
                    break;

                // Any other PayServiceMap key that completes switches the helper to state 3.
                default:
                    stateHelper.setViewShown(3);
                    break;
            }

        }
    }

    @Override
    public void onNetError(NetworkParam param)
    {
        // Only QR_CODE_HELP errors bypass the base handler; other keys, including keys that are
        // not PayServiceMap values, go to super.onNetError.
        if (param.key instanceof PayServiceMap)
        {
            switch ((PayServiceMap) param.key)
            {
                case QR_CODE_HELP:
                    stateHelper.setViewShown(3);
                    // The listener is set again on every failure and replaces any previous one on
                    // the same retry button.
                    stateNetFailed.findViewById(R.id.pub_pay_btn_retry).setOnClickListener(
                            new QOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    doRequest();
                                }
                            }));
                    break;

                default:
                    super.onNetError(param);
                    break;
            }
        }
        else
        {
            super.onNetError(param);
        }
    }
}
