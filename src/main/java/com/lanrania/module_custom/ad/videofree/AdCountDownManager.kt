/*
 * Wraps one Android CountDownTimer and turns its ticks into whole seconds plus an HH:MM:SS string
 * for a single registered listener. startCountDown cancels the previous timer first, so at most
 * one timer runs per instance. The owner must call stopCountDown when its UI goes away, so that
 * ticks stop reaching that UI.
 */
package com.lanrania.module_custom.ad.videofree

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class AdCountDownManager {

    private var countDownTimer: CountDownTimer? = null

    /**
     * Optional; while it is unset, ticks and the finish event are dropped without error.
     */
    private var listener: CountDownListener? = null

    /**
     * 启动倒计时
     *
     * @param totalMillis 倒计时间，单位毫秒
     * @param interval 时间回调间隔
     */
    fun startCountDown(totalMillis: Long, interval: Long = 1000) {
        stopCountDown()
        countDownTimer = object : CountDownTimer(totalMillis, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // toSeconds truncates rather than rounds, so 4,999 ms left is reported as 4
                // seconds.
                val countTime = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                val formatTime = formatTime(countTime)
                listener?.onTick(countTime, formatTime)
            }

            override fun onFinish() {
                listener?.onFinish()
            }

        }.start()
    }

    /**
     * 停止倒计时
     */
    fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 格式化时间-（时：分：秒）
     */
    fun formatTime(totalSeconds: Long): String {
        // Example: 3725 s gives 1 hour and 125 s remaining, which is 2 minutes, and 3725 % 60
        // gives 5 seconds, so the result is 01:02:05. Hours above 99 widen the first field.
        val hours = totalSeconds / 3600
        val remainingSeconds = totalSeconds % 3600
        val minutes = remainingSeconds / 60
        val finalSeconds = totalSeconds % 60

        return String.format("%02d:%02d:%02d", hours, minutes, finalSeconds)
    }

    /**
     * 设置倒计时监听
     */
    fun setCountDownListener(listener: CountDownListener) {
        this.listener = listener
    }

    /**
     * 对外监听倒计时事件
     */
    interface CountDownListener {
        fun onTick(secondsRemaining: Long, formattedTime: String)
        fun onFinish()
    }

}
