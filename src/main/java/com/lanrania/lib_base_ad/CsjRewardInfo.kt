/*
 * Holds a reward's name, amount and per-platform server callback extras.
 */
package com.lanrania.lib_base_ad

data class CsjRewardInfo(
    val rewardName: String, // 奖励名称
    val rewardAmount: Int, //奖励数量
    val mediaExtra: Map<CsjNetworkPlatform, String>, //穿山甲服务端回调媒体方参数
)
