package com.lanrania.lib_base_ad

/**
 * 激励模式
 */
data class IncentiveMode(
    val incentiveModeSwitch: Boolean = false, //激励模式开关
    val incentiveModeType: IncentiveModeType = IncentiveModeType.NO_INCENTIVE,//激励模式类型
    val incentiveFreeTimes: Int = 0,//无免费有激励_激励免费次数
    val incentiveStartSwitch: Boolean = false, //是否使用激励开关_默认关闭
)
