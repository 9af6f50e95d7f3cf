/*
 * Holds a captcha's id, image and mime type together as one immutable string value.
 */
package com.lanrania.lib_base.entity

data class CaptchaEntity(
    val captcha_id: String,
    val captcha_image: String,
    val captcha_mime: String
)
