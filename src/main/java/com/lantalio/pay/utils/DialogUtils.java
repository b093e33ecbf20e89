package com.lantalio.pay.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.lantalio.framework.view.AlertDialog;
import com.lantalio.pay.R;
import com.lantalio.tools.ArrayUtils;

import java.util.List;

public class DialogUtils {
    public static void qShowAlertMessage(Context context , String title,String message, List<String> messageList){
        StringBuilder messageSB = new StringBuilder(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(R.string.pub_pay_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        if (!ArrayUtils.isEmpty(messageList)) {
            for (String itemContent : messageList) {
                messageSB.append("\n").append(itemContent);
            }
        }
        dialog.setTitle(title);
        dialog.setMessage(messageSB);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
