/*
 * Describes one settings-menu row and builds the full row list, picking dark or light icons from
 * the current theme flag.
 */
package com.rz.lib_user.entity

import com.lanrania.lib_base.utils.AppConstantUtils
import com.rz.lib_user.R

/**
 * remarks defaults to an empty string; among the built rows only the contact entry supplies one.
 */
data class SettingItemEntity(val icon: Int, val name: String, val remarks: String = "") {
    companion object {
        /**
         * 根据当前主题（深色/浅色）返回对应图标的设置项
         */
        val data: MutableList<SettingItemEntity>
            get() {
                // This getter has no backing field, so every read checks the theme again and
                // builds a new list, and callers can edit their copy without affecting later
                // reads.
                return if (AppConstantUtils.isDark) {
                    mutableListOf(
                        SettingItemEntity(R.mipmap.icon_useragreement_mine_dark, "用户服务协议"),
                        SettingItemEntity(R.mipmap.icon_privacypolicy_mine_dark, "用户隐私协议"),
                        SettingItemEntity(R.mipmap.icon_aboutme_mine_dark, "关于我们"),
                        SettingItemEntity(
                            R.mipmap.icon_contactme__mine_dark,
                            "联系我们",
                            "support_contact01"
                        ),
                        SettingItemEntity(R.mipmap.icon_feedback_mine_dark, "意见反馈"),
                    )
                } else {
                    // These are the same five rows in the same order as the dark branch; only the
                    // icon resources differ.
                    mutableListOf(
                        SettingItemEntity(R.mipmap.icon_useragreement_mine_light, "用户服务协议"),
                        SettingItemEntity(R.mipmap.icon_privacypolicy_mine_light, "用户隐私协议"),
                        SettingItemEntity(R.mipmap.icon_aboutme_mine_light, "关于我们"),
                        SettingItemEntity(
                            R.mipmap.icon_contactme__mine_light,
                            "联系我们",
                            "support_contact01"
                        ),
                        SettingItemEntity(R.mipmap.icon_feedback_mine_light, "意见反馈"),
                    )
                }
            }
    }
}
