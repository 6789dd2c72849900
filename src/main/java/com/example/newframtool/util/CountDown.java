package com.example.newframtool.util;

import android.os.CountDownTimer;

/**
 * 倒计时: a CountDownTimer (start, cancel, onTick, onFinish) that can also be stopped or restarted.
 */
public abstract class CountDown extends CountDownTimer {

    public CountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void stop() {
        cancel();
    }

    //重新开始计时
    public void restart() {
        cancel();
        start();
    }
}
