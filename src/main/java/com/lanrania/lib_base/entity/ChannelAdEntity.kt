/*
 * Groups six channel-specific values into one object, one non-null field per channel type.
 */
package com.lanrania.lib_base.entity

data class ChannelAdEntity(
    val honor: Honor,
    val huawei: Huawei,
    val oppo: Oppo,
    val other: Other,
    val vivo: Vivo,
    val xiaomi: Xiaomi
)
