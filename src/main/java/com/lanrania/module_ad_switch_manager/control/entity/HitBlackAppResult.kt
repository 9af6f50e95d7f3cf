package com.lanrania.module_ad_switch_manager.control.entity

//命中黑包结果

/**
 * @param isCheck               是否检测
 * @param isHitApp              是否命中黑名单
 * @param isReport              是否上报事件
 * @param hitAppList            命中黑包列表
 */
data class HitBlackAppResult(
    var isCheck: Boolean = false, var isHitApp: Boolean = false,
    var isReport: Boolean = false,
    var hitAppList: MutableList<String> = mutableListOf(),
)
