/*
 * Carries a phone plus optional captcha_id and captcha_code, each null when omitted.
 */
package com.lanrania.lib_base.entity

data class SendCodeRequest(
    val phone: String,
    val captcha_id: String? = null,
    val captcha_code: String? = null
)
