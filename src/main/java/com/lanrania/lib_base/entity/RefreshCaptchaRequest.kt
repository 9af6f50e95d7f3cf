/*
 * Pairs a phone with a captcha_id; both must be non-null strings.
 */
package com.lanrania.lib_base.entity

data class RefreshCaptchaRequest(
    val phone: String,
    val captcha_id: String
)
