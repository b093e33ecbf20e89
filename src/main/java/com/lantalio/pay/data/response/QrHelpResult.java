/*
 * QR help response: a flag, a string status where "0" is success and "1" means the user is already
 * bound, and data holding a list of title-and-content help entries.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.util.ArrayList;

public class QrHelpResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "ScanUrlResult";
    /** 调用状态码[true:调用成功, false:调用失败] */
    public boolean flag;

    /** 业务状态码 0:成功 ，1：用户已绑定，其他均为失败 */
    public String status = "";
    /** 业务状态说明 */
    public String statusmsg = "";
    public ContentData data;

    // ----子类----
    public static class ContentData implements BaseData {
        private static final long serialVersionUID = 1L;
        /**
         * Starts as an empty list, so a newly built ContentData can be iterated without a null
         * check.
         */
        public ArrayList<HelpItem> help = new ArrayList<HelpItem>();
    }
    public static class HelpItem implements BaseData {
        private static final long serialVersionUID = 1L;
        public String title;
        public String content;
    }
}
