/*
 * Holds process-wide ad switches in memory, and isUseAdExp combines two of them. useAdExp starts
 * false and forbidSdkMode overrides it: true and true gives false. localAdExp is read separately
 * and is unaffected by forbidSdkMode.
 */
package com.lanrania.module_ad_switch_manager.control

import com.blankj.utilcode.util.LogUtils

/**
 * 聚合广告(GroMore)的总开关，由风控结果([AdControlManager.setOpen])决定是否展示广告
 */
object GmAdManager {
    private const val TAG = "RiskInfoLog"

    //全局广告开关，风控通过后才打开
    private var useAdExp = false

    //本地广告开关，审核模式、命中黑名单app或本地风控后关闭
    private var localAdExp = true

    //完全禁止广告SDK的初始化
    private var forbidSdkMode = false

    /**
     * 是否可以使用广告（禁止广告SDK时一律不可用）
     */
    val isUseAdExp: Boolean
        get() = useAdExp && !forbidSdkMode

    /**
     * 本地广告开关
     */
    val isLocalAdExp: Boolean
        get() = localAdExp

    fun setUseAdExp(open: Boolean, msg: String) {
        LogUtils.d(TAG, "广告开关：${open}，原因：${msg}")
        useAdExp = open
    }

    fun setForbidSdkMode(forbid: Boolean) {
        forbidSdkMode = forbid
    }

    fun setLocalAdExp(open: Boolean) {
        localAdExp = open
    }
}
