/*
 * Builds a snapshot of the cashier screen and logs it as fastjson JSON to QAVLog under the key
 * "CashierInfoRecord". The snapshot holds user, order and device ids, a cashier type code, a
 * timestamp, the trigger status and one entry per pay type. The entry points recordRegular and
 * recordByStatus share the static recordCount and both hand off to doRecord, which fills the
 * fields through getCashierType and getPayTypeList. release resets the counter so that a later
 * recordRegular is logged as "init" again.
 */
package com.lantalio.pay.inner.data.model;

import com.alibaba.fastjson.JSON;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.inner.data.response.core.PayInfo.PayTypeInfo;
import com.lantalio.pay.inner.skeleton.global.GlobalContext;
import com.lantalio.pay.inner.skeleton.logic.logicimpl.PayViewFoldLogic;
import com.lantalio.qav.uelog.QAVLog;
import com.lantalio.tools.log.QLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收银台信息记录
 */
public class CashierInfoRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String LOG_KEY = "CashierInfoRecord";

    /**
     * Counts calls to both entry points since the last release; zero means the next regular record
     * is the first one.
     */
    private static int recordCount;

    /**
     * 担保
     * 支付
     */
    private static final String ID_GUARANTEE = "G";
    private static final String ID_PAY = "P";
    /**
     * 一般收银台
     * 极简收银台
     * 简版收银台
     */
    private static final String TYPE_NORMAL = "0";
    private static final String TYPE_MINI = "1";
    private static final String TYPE_SIMPLE = "2";

    /**
     * 初次展示
     * 动作触发
     * 支付中
     * 支付后继续支付
     */
    public static final String STATUS_INIT = "init";
    public static final String STATUS_ACT = "act";
    public static final String STATUS_PAY = "pay";
    public static final String STATUS_REFRESH = "refresh";

    /**
     * 用户id
     */
    public String userId;

    /**
     * 订单号(qOrderId)
     */
    public String orderNo;

    /**
     * 设备号
     */
    public String did;
    /**
     * gid
     */
    public String gid;
    /**
     * vid
     */
    public String vid;

    /**
     * 收银台类型（担保/支付 + 收银台样式）
     */
    public String cashierType;

    /**
     * 时间戳
     */
    public String time;

    /**
     * 触发动作的支付方式类型
     */
    public String actType;

    /**
     * init（初始展示）,act（动作触发）,refresh（支付后继续支付）,pay（支付中渲染）
     */
    public String status;

    /**
     * 支付方式列表
     */
    public List<PayTypeRecord> payTypeList;

    public static void release() {
        recordCount = 0;
    }

    /**
     * 收银台信息记录(常规)
     */
    public static void recordRegular(GlobalContext globalContext, PayTypeInfo actType) {
        try {
            String recordType = null;
            // On the first call the given actType is dropped. For example: with the counter at 0
            // and a pay type passed, "init" is logged with no actType; the next call with a pay
            // type logs "act"; a later call with null logs nothing.
            if (recordCount == 0) {
                //处理下首次时actType和status字段，
                recordType = STATUS_INIT;
                actType = null;
            } else if (actType != null) {
                recordType = STATUS_ACT;
            }

            // The counter rises even when nothing is logged, so any call ends the init phase.
            recordCount++;

            if (STATUS_INIT.equals(recordType) || STATUS_ACT.equals(recordType)) {
                doRecord(globalContext, recordType, actType);
            }
        } catch (Exception e) {
            QLog.e(e);
        }
    }

    /**
     * 收银台信息记录(按状态)
     */
    public static void recordByStatus(GlobalContext globalContext, String status) {
        try {
            // This also counts, so a "pay" or "refresh" before any regular call stops the next
            // recordRegular from logging "init". Other status values are counted but not logged.
            recordCount++;
            if (STATUS_PAY.equals(status) || STATUS_REFRESH.equals(status)) {
                doRecord(globalContext, status, null);
            }
        } catch (Exception e) {
            QLog.e(e);
        }
    }

    /**
     * Reads ids from the user, environment and order singletons at call time. actType is filled
     * only for "act" records.
     */
    private static void doRecord(GlobalContext globalContext, String status, PayTypeInfo actType) {
        CashierInfoRecord cashierInfoRecord = new CashierInfoRecord();
        cashierInfoRecord.status = status;
        cashierInfoRecord.cashierType = CashierInfoRecord.getCashierType(globalContext);
        cashierInfoRecord.time = String.valueOf(System.currentTimeMillis());
        cashierInfoRecord.orderNo = globalContext.getDataSource().getOrderInfo().qOrderId;
        cashierInfoRecord.userId = UCUtils.getInstance().getUserid();

        cashierInfoRecord.did = GlobalEnv.getInstance().getUid();
        cashierInfoRecord.gid = GlobalEnv.getInstance().getGid();
        cashierInfoRecord.vid = GlobalEnv.getInstance().getVid();

        if (STATUS_ACT.equals(status) && actType != null) {
            cashierInfoRecord.actType = String.valueOf(actType.type);
        }
        cashierInfoRecord.payTypeList = getPayTypeList(globalContext);

        // The public fields become the JSON keys. fastjson leaves out null fields by default, so
        // actType appears only on "act" records.
        String qavLogJson = JSON.toJSONString(cashierInfoRecord);
        new QAVLog(globalContext.getContext()).log(LOG_KEY, qavLogJson);
    }

    /**
     * Builds one entry per pay type, in the order of the data source list. showStatus is "N" when
     * the fold logic holds that type, meaning it is hidden in the folded view.
     */
    private static List<PayTypeRecord> getPayTypeList(GlobalContext globalContext) {
        List<PayTypeRecord> payTypeRecordList = new ArrayList<>();

        PayViewFoldLogic mPayViewFoldLogic = globalContext.getLogicManager().mPayViewFoldLogic;
        List<PayTypeInfo> payTypeInfos = globalContext.getDataSource().getPayTypeList();

        for (PayTypeInfo payTypeInfo : payTypeInfos) {
            PayTypeRecord payTypeRecord = new PayTypeRecord();
            payTypeRecord.payType = String.valueOf(payTypeInfo.type);
            payTypeRecord.selectStatus = (payTypeInfo.cIsChecked ? "Y" : "N");
            payTypeRecord.payAmount = payTypeInfo.cAmount;
            payTypeRecord.showStatus = (mPayViewFoldLogic.containFoldType(payTypeInfo) ? "N" : "Y");

            payTypeRecordList.add(payTypeRecord);
        }
        return payTypeRecordList;
    }

    /**
     * Builds a two-character code: G for guarantee or P for pay, then 1 for mini, 2 for simple or
     * 0 for normal. The mini check runs first and takes precedence. For example, a guarantee
     * cashier in simple mode that is not mini gives "G2".
     */
    public static String getCashierType(GlobalContext globalContext) {
        StringBuilder stringBuilder = new StringBuilder();
        if (globalContext.isGuaranteeCashier()) {
            stringBuilder.append(ID_GUARANTEE);
        } else {
            stringBuilder.append(ID_PAY);
        }
        if (globalContext.isMiniCashier()) {
            stringBuilder.append(TYPE_MINI);
        } else if (globalContext.getLogicManager().mSimpleCashierLogic.isOnSimpleCashier()) {
            stringBuilder.append(TYPE_SIMPLE);
        } else {
            stringBuilder.append(TYPE_NORMAL);
        }
        return stringBuilder.toString();
    }

    /**
     * Holds every value as a string for the log: payType is the numeric type as text, and
     * selectStatus is "Y" or "N" from cIsChecked.
     */
    public static class PayTypeRecord implements Serializable {
        private static final long serialVersionUID = 1L;
        public String payType;
        public String selectStatus;
        public String payAmount;
        /**
         * 是否是收起/展开收银台的支付方式 N:不展示 Y:展示
         */
        public String showStatus;
    }
}
