/*
 * Pairs each agreement type with its page address; the VIP purchase address embeds the app name,
 * read once when the enum loads.
 */
package com.rz.lib_user.entity

import com.blankj.utilcode.util.AppUtils

enum class PrivacyUrlType(val url: String) {
    //用户隐私协议
    USER_PRIVACY("https://picture.vendor.example/yonghuty.html?bg=FFFFFF&ft=000000&acc=0"),

    //用户服务协议
    USER_SERVICE(""),

    //vip购买协议
    VIP_BUY_PRIVACY("https://picture.vendor.example/vip.html?name=${AppUtils.getAppName()}&bg=FFFFFF&ft=000000&acc=0")
}
