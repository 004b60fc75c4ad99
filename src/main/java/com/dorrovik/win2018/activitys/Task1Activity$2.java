package com.dorrovik.win2018.activitys;

import android.os.CountDownTimer;

final class Task1Activity$2 extends CountDownTimer {
    private Task1Activity activity;

    Task1Activity$2(Task1Activity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.countDownView.countDown(activity.countDownView);
        if(activity.countDownView.getRemaining() == 0) {
            activity.completeTask();
        }
    }

    @Override
    public void onFinish() {
        start();
    }
}
