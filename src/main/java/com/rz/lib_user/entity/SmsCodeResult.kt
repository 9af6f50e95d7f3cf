/*
 * Models each outcome of sending an SMS code, or of refreshing its picture captcha, as a sealed
 * set of result types.
 */
package com.rz.lib_user.entity

import com.lanrania.lib_base.entity.CaptchaEntity

/**
 * 发送验证码结果
 */
sealed interface SmsCodeResult {
    /**
     * 发送成功
     */
    data class Sent(val phone: String) : SmsCodeResult

    /**
     * 需要图形验证码 / 刷新图形验证码成功
     */
    data class CaptchaRequired(val phone: String, val captcha: CaptchaEntity) : SmsCodeResult
    /**
     * This holds the new captcha after a refresh, kept apart from the first request's
     * CaptchaRequired.
     */
    data class CaptchaRefreshed(val phone: String, val captcha: CaptchaEntity) : SmsCodeResult

    /**
     * Both failure results carry only a message and keep no phone number.
     */
    data class SendFailed(val message: String) : SmsCodeResult
    data class RefreshFailed(val message: String) : SmsCodeResult
}
