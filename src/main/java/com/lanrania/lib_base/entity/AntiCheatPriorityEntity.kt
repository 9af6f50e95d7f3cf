package com.lanrania.lib_base.entity

import com.google.gson.annotations.SerializedName

/**
 * 优先级品牌选择对象
 */
data class AntiCheatPriorityEntity(
    // 优先级是否生效
    @SerializedName("status") val status: Int = 0,
    // 品牌代码标识
    @SerializedName("code") val code: String = "",
    // 优先级
    @SerializedName("level") val level: Int = 0,
    // 展示值
    @SerializedName("val") val value: String = ""
)
