/*
 * Applies SMS-code results from the login model's channel to the login screen. It first clears the
 * requesting flag, then branches on the result type to start the countdown, show a captcha, or
 * toast an error.
 */
package com.rz.lib_user.ui

import com.blankj.utilcode.util.ToastUtils
import com.rz.lib_user.entity.SmsCodeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * 观察短信发送结果。
 */
internal class SmsResultObserver(
    private val activity: LoginActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The channel is consumed, so it supports only one collection.
        activity.model.smsResult
            .consumeAsFlow()
            .filterNotNull()
            .collectLatest { result: SmsCodeResult ->
                activity.setSmsRequesting(false)
                // The requesting flag is reset above this branch, so it runs for every result
                // type.
                when (result) {
                    is SmsCodeResult.Sent -> {
                        // The old captcha is cleared only after a code is confirmed sent, before
                        // the countdown starts.
                        activity.clearCaptchaChallenge()
                        ToastUtils.showShort("验证码已发送")
                        activity.startSmsCountdown()
                    }
                    is SmsCodeResult.CaptchaRequired -> {
                        activity.showCaptcha(result.phone, result.captcha)
                    }
                    is SmsCodeResult.CaptchaRefreshed -> {
                        // A refreshed captcha goes through the same path as a first captcha
                        // request.
                        activity.showCaptcha(result.phone, result.captcha)
                    }
                    is SmsCodeResult.RefreshFailed -> {
                        ToastUtils.showShort(result.message)
                    }
                    is SmsCodeResult.SendFailed -> {
                        // On a send failure, the typed captcha is cleared, unlike a refresh
                        // failure.
                        activity.binding.edCaptcha.text?.clear()
                        ToastUtils.showShort(result.message)
                    }
                }
            }
    }
}
