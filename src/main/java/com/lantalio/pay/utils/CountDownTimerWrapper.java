package com.lantalio.pay.utils;

import android.os.CountDownTimer;

import java.text.DecimalFormat;

/**
 * 封装计时器
 * 依赖{@link CountDownTimer}
 */
public abstract class CountDownTimerWrapper extends CountDownTimer {
    /**
     * 返回 秒
     */
    public static final long SECOND = 1000;

    /**
     * 返回 分钟
     */
    public static final long MINUTE = SECOND * 60;

    /**
     * 返回 小时
     */
    public static final long HOUR = MINUTE * 60;

    /**
     * 返回 天
     */
    public static final long DAY = HOUR * 24;

    /**
     * 数字格式
     */
    public static final int DISPLAY_TYPE_DIGITAL = 0X0001;

    /**
     * 中文格式
     */
    public static final int DISPLAY_TYPE_CHINESE = 0X0002;

    private int mDisplayType;


    /**
     * @param displayType 显示格式
     * @param millisInFuture    总计时间
     * @param countDownInterval 计时间隔
     */
    public CountDownTimerWrapper(int displayType, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mDisplayType = displayType;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        onTick(format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        switch (mDisplayType){
            case DISPLAY_TYPE_CHINESE:
                onFinish("0秒");
                break;
            case DISPLAY_TYPE_DIGITAL:
            default:
                onFinish("00:00 00");
                break;
        }
    }

    public abstract void onTick(String millis);

    public abstract void onFinish(String millis);



    /**
     * 格式化 时间
     * @param millis
     * @return
     */
    private String format(long millis){
        String ret;
        switch (mDisplayType){
            case DISPLAY_TYPE_CHINESE:
                ret = formatDateByChinese(millis);
                break;
            case DISPLAY_TYPE_DIGITAL:
            default:
                ret = formatDateByDigital(millis);
                break;
        }

        return ret;
    }


    /**
     * 中文格式
     * @param millis
     * @return
     */
    private static String formatDateByChinese(long millis) {
        long day = millis / DAY;
        long hour = (millis % DAY / HOUR);
        long minute = (millis % HOUR / MINUTE);
        long second = (millis % MINUTE / SECOND);

        if (day > 0) {
            return day + "天" + hour + "小时" + minute + "分" + second + "秒";
        } else if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        } else if (minute > 0) {
            return minute + "分" + second + "秒";
        } else if (second > 0) {
            return second + "秒";
        } else {
            return "0秒";
        }
    }

    /**
     * 数字格式
     * @param millis
     * @return
     */
    private static String formatDateByDigital(long millis) {
        long hour = (millis / HOUR);
        long minute = (millis % HOUR / (MINUTE));
        long second = (millis % MINUTE / (SECOND));

        DecimalFormat format = new DecimalFormat("##00");

        StringBuilder sb = new StringBuilder();
        sb.append(format.format(hour))
                .append(":")
                .append(format.format(minute))
                .append(" ")
                .append(format.format(second));

        return sb.toString();
    }
}
