/*
 * Carries an app id string and two switch flags; only the switches may be null.
 */
package com.lanrania.lib_base.entity

data class DisableEntity(
    val wechat_appid: String,
    val alipay_switch: Int?,
    val wechat_switch: Int?,
)
