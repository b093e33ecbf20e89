package com.lantalio.pay.inner.utils;

/**
 * The entries of the cashier log: what happened (dataIndex, data) and where (env).
 */
public class LogEngine {

    public static class CashierLogContent {
        public Env env;
        public String dataIndex;
        public Object data;
    }

    public static class Env {
        public String userId;
        public String did;
        public String gid;
        public String vid;
        public String time;
        public String orderNo;
        public String sourceMode;
        public String payMode;
        public String cashierMode;
        public String actType;
    }
}
