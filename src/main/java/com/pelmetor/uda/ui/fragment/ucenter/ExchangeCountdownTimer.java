/*
 * CountDownTimer that writes the remaining time, formatted by DateUtil.formatDuration, into a
 * TextView on each tick. MissionAdapter supplies that view through setDisplay before it starts the
 * timer.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelmetor.uda.util.DateUtil;

class ExchangeCountdownTimer extends CountDownTimer {
    final MyFortuneFragment fragment;
    /**
     * Must be set before start() because onTick dereferences it. MissionAdapter also uses its null
     * state to tell whether the timer has been started yet.
     */
    TextView display;

    public ExchangeCountdownTimer(MyFortuneFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    public void setDisplay(TextView display) {
        this.display = display;
    }

    /**
     * Nothing happens when the countdown ends, so the view keeps the last value it was given.
     */
    @Override  // android.os.CountDownTimer
    public void onFinish() {
    }

    @Override  // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        this.display.setText(DateUtil.formatDuration(millisUntilFinished));
    }
}
