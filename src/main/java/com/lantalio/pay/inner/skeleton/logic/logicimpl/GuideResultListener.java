/*
 * Turns the numeric outcome of the fingerprint guide into a collected result string and log
 * events, then returns control to the business flow. Clicks on the back action and every result
 * code, known or not, end in PaySuccessGuideLogic.backToBiz.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import com.lantalio.pay.cashier.listener.GuideClickListener;
import com.lantalio.pay.inner.utils.LogEngine;

final class GuideResultListener implements GuideClickListener {
    final PaySuccessGuideLogic logic;

    GuideResultListener(PaySuccessGuideLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onBackToBiz() {
        this.logic.backToBiz();
    }

    @Override
    public final void onGuideResult(int resultCode) {
        // Code 0 collects "finger_open" and writes two log events. Codes 1 and 2 both collect
        // "finger_skipped" and differ only in the log value. Any other code collects and logs
        // nothing.
        switch (resultCode) {
            case 0:
                logic.collectGuideResult("finger_open");
                LogEngine.getInstance(this.logic.getGlobalContext()).log("logFingerPrint", "guideSuccess");
                LogEngine.getInstance(this.logic.getGlobalContext()).log("Guide_TouchID_TurnOn_Success");
                break;
            case 1:
                logic.collectGuideResult("finger_skipped");
                LogEngine.getInstance(this.logic.getGlobalContext()).log("logFingerPrint", "guideFailed");
                break;
            case 2:
                logic.collectGuideResult("finger_skipped");
                LogEngine.getInstance(this.logic.getGlobalContext()).log("logFingerPrint", "guideSkipped");
                break;
        }
        // Runs after the switch for every code, so the guide always hands back to the business
        // flow.
        this.logic.backToBiz();
    }
}
