/*
 * Caches the simple-password token and its validity for the current user in the pay info's
 * SimplePwdHolder, shared through payThrough.cSimplePwdHolder. onCashierCreate adopts or creates
 * the holder and restarts the countdown. savePwdToken stores a token and starts a fresh countdown.
 * isUCSimplePwdValid checks owner, time and token, and wipes the cache when the user id has
 * changed. At most one CountDownTimer is alive, because every start cancels the previous one and
 * destroy cancels it.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.cashier.CashierComponent;
import com.lantalio.pay.inner.data.response.core.PayInfo;
import com.lantalio.pay.inner.data.response.core.PayInfo.SimplePwdHolder;
import com.lantalio.pay.inner.skeleton.logic.logicdata.PwdType;

public class SimPwdCacheLogic extends CashierComponent {
    /* 密码有效时间3分钟， 毫秒 */
    private static final long SIMPLE_PWD_VALID_TIME = 3 * 60 * 1000;

    private CountDownTimer mCountDownTimer;

    private SimplePwdHolder mSimplePwdHolder;

    @Override
    public void onCashierCreate() {
        // Adopts any holder already on payThrough, so cached token state survives as long as that
        // pay info.
        mSimplePwdHolder = getPayInfo().payThrough.cSimplePwdHolder;

        // A holder is created and attached only when the password active type matches
        // PwdType.PWD_SIM; otherwise mSimplePwdHolder may stay null.
        if (isUCSimplePwdOwned()) {
            if (mSimplePwdHolder == null) {
                mSimplePwdHolder = new SimplePwdHolder();
                mSimplePwdHolder.userId = UCUtils.getInstance().getUserid();
                getPayInfo().payThrough.cSimplePwdHolder = mSimplePwdHolder;
            }

            // Restarts the countdown from the stored remaining validity; a value of 0 or less
            // starts no timer.
            if (mSimplePwdHolder.simplePwdValidTime > 0) {
                startCountTimer(mSimplePwdHolder);
            }
        }
    }

    @Override
    public void onCashierDestroy() {
        // Cancels the timer before the parent teardown, so no countdown outlives the cashier.
        cancelTimer();

        super.onCashierDestroy();
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private PayInfo getPayInfo() {
        return getGlobalContext().getDataSource().getPayInfo();
    }

    public boolean isUCSimplePwdOwned() {
        return PwdType.PWD_SIM.getCode().equals(getPayInfo().payThrough.pwdActiveType);
    }

    /**
     * 当前用户的简易密码token是否在有效期内
     */
    public boolean isUCSimplePwdValid() {
        boolean valid = false;

        /*
         * mSimplePwdHolder 可能尚未初始化
         */
        if (mSimplePwdHolder == null) {
            // Tries to set up the holder but still returns false on this call, even if a valid
            // token now exists.
            onCashierCreate();
        } else {
            String simpleUserId = mSimplePwdHolder.userId;
            if (UCUtils.getInstance().getUserid().equals(simpleUserId)) {
                // Valid only for the same user, with positive remaining time and a non-empty
                // token.
                if (mSimplePwdHolder.simplePwdValidTime > 0
                        && !TextUtils.isEmpty(mSimplePwdHolder.pwdToken)) {
                    valid = true;
                }
            } else {
                // 切换账号时，清除mSimplePwdHolder缓存数据
                mSimplePwdHolder.userId = UCUtils.getInstance().getUserid();
                if (mCountDownTimer != null) { // 如果切换账号前，已经有开启计时器，需要结束
                    // Stops the timer and drops the reference.
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }

                clearToken();
            }
        }
        return valid;
    }

    public void savePwdToken(String token) {
        // Assumes the holder exists; when the password type check failed in onCashierCreate it may
        // be null and this throws.
        mSimplePwdHolder.userId = UCUtils.getInstance().getUserid();

        if (TextUtils.isEmpty(token)) {
            // A null or empty token clears the cache instead of storing it, and starts no timer.
            clearToken();
        } else {
            mSimplePwdHolder.pwdToken = token;
            mSimplePwdHolder.simplePwdValidTime = SIMPLE_PWD_VALID_TIME;
            startCountTimer(mSimplePwdHolder);
        }
    }

    public String getPwdToken() {
        return mSimplePwdHolder.pwdToken;
    }

    public void setFingerprintPay(boolean isFingerprintPay) {
        mSimplePwdHolder.cIsFingerprintPay = isFingerprintPay;
    }

    public boolean isFingerprintPay() {
        return mSimplePwdHolder.cIsFingerprintPay;
    }

    /**
     * 启动计时器
     */
    private void startCountTimer(SimplePwdHolder holder) {
        final long validTime = holder.simplePwdValidTime;

        // Cancels any running timer first, so two countdowns never run together.
        cancelTimer();
        mCountDownTimer = new PwdTokenCountDownTimer(this, validTime, holder);
        mCountDownTimer.start();
    }

    /**
     * 清除token相关内容
     */
    final void clearToken() {
        // Clears the token and time but keeps the user id and the fingerprint flag.
        mSimplePwdHolder.pwdToken = null;
        mSimplePwdHolder.simplePwdValidTime = 0;
    }
}
