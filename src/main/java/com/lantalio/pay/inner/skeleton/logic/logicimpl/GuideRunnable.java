/*
 * Runs the pay-success guide when posted, taking the guide logic through the logic manager.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

final class GuideRunnable implements Runnable {
    final PaySuccessGuideLogic logic;

    GuideRunnable(PaySuccessGuideLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void run() {
        // Calls the mPaySuccessGuideLogic held by the logic manager, so it runs whichever instance
        // the manager holds at run time.
        this.logic.getGlobalContext().getLogicManager().mPaySuccessGuideLogic.doGuideLogic();
    }
}
