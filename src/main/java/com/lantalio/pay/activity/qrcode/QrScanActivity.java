/*
 * Extends the capture screen so that each decoded string is sent to the pay server with the user
 * id as one blocking request, and the server's reply decides what happens next. A status "0" reply
 * opens the returned schemeUrl, either through the scheme router or in an in-app web view. Any
 * other status shows the server's statusmsg in a notice dialog. A network failure shows a retry
 * dialog that carries the failed request, while failures for other keys go to the base class.
 * restartQrcodeScan is the way back to this screen from another activity.
 */
package com.lantalio.pay.activity.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.R;
import com.lantalio.pay.activity.qrcode.zxing.CaptureActivity;
import com.lantalio.pay.constants.ConfigConstants;
import com.lantalio.pay.data.param.ScanQrCodeParam;
import com.lantalio.pay.data.response.ScanQrCodeResult;
import com.lantalio.pay.global.StartComponent;
import com.lantalio.pay.net.PayDataBuilder;
import com.lantalio.pay.net.PayServiceMap;

/**
 * 扫描二维码: sends each decoded text to the pay server, which tells where the code leads.
 */
public class QrScanActivity extends CaptureActivity
{
    /**
     * Brings the scanner back to the top from the given activity, or opens it again if it is gone;
     * its resume starts the preview again.
     */
    public static void restartQrcodeScan(Activity activity)
    {
        Intent intent = new Intent(activity, QrScanActivity.class);
        // CLEAR_TOP finishes every activity above an existing scanner in the task, and SINGLE_TOP
        // makes that instance get onNewIntent instead of being created again; when no instance
        // exists, a new one is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_pay_layout_activity_qrscan);
    }

    @Override
    public void handleDecodeResult(String result)
    {
        ScanQrCodeParam param = new ScanQrCodeParam();
        param.userId = UCUtils.getInstance().getUserid();
        param.scan = result;
        // The SCAN_QRCODE key is bound to the request here, and it is what onMsgSearchComplete and
        // onNetError compare against to recognise this reply.
        NetworkParam netParam = Request.getRequest(param, PayServiceMap.SCAN_QRCODE);
        // The endpoint is the configured pay base URL with "/scanqr/scan" appended.
        netParam.dataBuilder = PayDataBuilder.createDataBuilder(netParam, ConfigConstants.getPayUrl()
                + "/scanqr/scan", true);
        // The reply comes back through taskCallback into onMsgSearchComplete on success or
        // onNetError on failure.
        Request.startRequest(taskCallback, netParam, RequestFeature.BLOCK);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        // The base class sees every reply first; only scan replies are handled below.
        super.onMsgSearchComplete(param);
        if (param.key == PayServiceMap.SCAN_QRCODE)
        {
            // The cast holds only because the SCAN_QRCODE key is tied to ScanQrCodeResult.
            ScanQrCodeResult result = (ScanQrCodeResult) param.result;
            // Comparing with the literal on the left also sends a null status to the error branch.
            if ("0".equals(result.status))
            {
                // jumpType "1" leaves for the scheme; anything else stays in a web view.
                if ("1".equals(result.data.jumpType))
                {
                    StartComponent.gotoScheme(this, result.data.schemeUrl);
                }
                else
                {
                    qOpenWebView(result.data.schemeUrl);
                }
            }
            else
            {
                // Dismissing the dialog without pressing the button goes to the cancel listener,
                // so both ways out are handled.
                new AlertDialog.Builder(this).setTitle(R.string.pub_pay_notice)
                        .setMessage(result.statusmsg)
                        .setPositiveButton(R.string.pub_pay_sure, new RetryOnClickListener(this))
                        .setOnCancelListener(new RetryOnCancelListener(this)).show();
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param)
    {
        // The message depends on errCode: NET_ERROR means the request never got through, and any
        // other code is treated as a server-side error.
        if (param.key == PayServiceMap.SCAN_QRCODE)
        {
            // Retry sends the same request again; cancel goes back to scanning.
            new AlertDialog.Builder(this).setTitle(R.string.pub_pay_notice)
                    .setMessage(param.errCode == NetworkParam.NET_ERROR ? R.string.pub_pay_net_request_failed
                            : R.string.pub_pay_net_service_error)
                    .setPositiveButton(R.string.pub_pay_retry, new RequestOnClickListener(this, param))
                    .setNegativeButton(R.string.pub_pay_cancel, new RetryOnClickListener(this))
                    .setOnCancelListener(new RetryOnCancelListener(this)).show();
        }
        else
        {
            // Failures of other requests keep the base class's handling.
            super.onNetError(param);
        }
    }
}
