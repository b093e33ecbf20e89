/*
 * Static helpers over PayInfo and CombinePayManager: choosing the guarantee or advance-payment
 * cashier flow, reading a develop-setting flag, and keeping the order countdown in
 * payInfo.payThrough. calculateStopTime turns the relative countdown into an absolute deadline
 * once, and copyOrderCountDown carries that deadline to a replacement PayInfo so the timer does
 * not restart.
 */
package com.lantalio.pay.utils;

import android.os.SystemClock;

import com.lantalio.atomenv.env.debug.DevelopSetting;
import com.lantalio.pay.controller.CombinePayManager;
import com.lantalio.pay.data.response.core.PayInfo;

public class PayUtils {
    /**
     * 验证是否走担保流程
     * @param combinePayManager {@linkplain CombinePayManager}
     * @return true 走担保收银台流程<br>false 走垫付收银台流程
     */
    public static boolean isGuaranteeCashier(CombinePayManager combinePayManager) {
        // True as soon as any one of the four guarantee pay types is present; otherwise the
        // advance cashier flow applies.
        return combinePayManager.containsType(PayInfo.PayTypeInfo.TYPE_GUARANTEE_COMMON_CARD)
               || combinePayManager.containsType(PayInfo.PayTypeInfo.TYPE_GUARANTEE_CREDIT)
               || combinePayManager.containsType(PayInfo.PayTypeInfo.TYPE_GUARANTEE_ALIPAY)
               || combinePayManager.containsType(PayInfo.PayTypeInfo.TYPE_GUARANTEE_WEIXIN);
    }

    public static boolean isTestSchema() {
        String schemaTestFlag = DevelopSetting.getInstance().getString();
        return "schema".equals(schemaTestFlag);
    }

    /**
     * 计算本地计时器订单终止的绝对时间
     */
    public static void calculateStopTime(PayInfo payInfo) {
        try {
            // The deadline is set only while stopTimeMills is 0, so repeated calls keep the first
            // value. The long cast keeps the multiply from overflowing int. Example: countdown 900
            // s at elapsedRealtime 10,000 ms gives 910,000. Using elapsedRealtime means wall-clock
            // changes do not move the deadline.
            if (payInfo != null && payInfo.payThrough != null && payInfo.payThrough.orderCountdown > 0
                    && payInfo.payThrough.stopTimeMills == 0) {
                payInfo.payThrough.stopTimeMills = SystemClock.elapsedRealtime()
                        + (long) payInfo.payThrough.orderCountdown * 1000;
            }
        } catch (Exception e) {
        }
    }

    public static void copyOrderCountDown(PayInfo payInfo, PayInfo oldPayInfo) {
        try {
            // A null PayInfo or payThrough on either side throws inside the try and is swallowed,
            // keeping any fields already assigned.
            payInfo.payThrough.orderCountdown = oldPayInfo.payThrough.orderCountdown;
            payInfo.payThrough.orderCountdownAttribute = oldPayInfo.payThrough.orderCountdownAttribute;
            payInfo.payThrough.stopTimeMills = oldPayInfo.payThrough.stopTimeMills;
            payInfo.payThrough.remainTimeDescription = oldPayInfo.payThrough.remainTimeDescription;
        } catch (Exception e) {
        }
    }

    public static void setTopTipDisplayDone(PayInfo payInfo, boolean flag) {
        if (payInfo != null && payInfo.payThrough != null) {
            payInfo.payThrough.topTipDisplayDone = flag;
        }
    }
}
