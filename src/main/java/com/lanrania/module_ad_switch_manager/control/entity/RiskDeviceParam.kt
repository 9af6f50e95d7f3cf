/*
 * Gathers device signals into one record and scores them in two local tiers, each flag being tied
 * to a string code. getRiskDeviceParam fills every field from UserDeviceUtils, AppUtils, Build and
 * AdControlManager at the moment it is called. The first tier flags root or emulator on its own.
 * The second tier counts ten weaker signals. getInRiskKey lists the code of each hit among all
 * fourteen signals.
 */
package com.lanrania.module_ad_switch_manager.control.entity

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_ad_switch_manager.control.utils.UserDeviceUtils

/**
 * 本地设备风控检测项，疑似网赚虚拟类风控设备时整体上报
 * 风控项的code与后台反作弊优先级列表(AntiCheatPriorityEntity.code)对应
 */
data class RiskDeviceParam(
    // 用户oaId, 上报时填写
    var oaId: String,
    // 投放产品包名
    var packageId: String,
    var version: String,
    var brand: String? = null,
    var model: String? = null,
    var osVersion: String? = null,
    // 打开了开发者选项或adb调试 code:develop
    var isDevelopSet: Boolean = false,
    // 开启了vpn code:vpn
    var isVpn: Boolean = false,
    // 模拟器 code:emulator
    var isEmulator: Boolean = false,
    // root设备 code:root
    var isRoot: Boolean = false,
    // 无sim卡或sim卡状态未知 code:no_sim
    var isNoSim: Boolean = false,
    // 插入usb code:usb
    var isUsbPlugin: Boolean = false,
    // 充电中 code:charging
    var isCharging: Boolean = false,
    // 电量异常 code:electricity
    var isElectricityStatus: Boolean = false,
    // 屏幕亮度异常 code:brightness
    var isBrightnessBad: Boolean = false,
    // 屏幕常亮 code:screen_on
    var isAlwaysScreenOn: Boolean = false,
    // 有重力传感器，没有时 code:no_gravity
    var hasGravitySensor: Boolean = true,
    // wifi代理 code:wifi_proxy
    var isWifiProxy: Boolean = false,
    // 媒体音量异常 code:volume
    var isVolumeStatus: Boolean = false,
    // 蓝牙开启，未开启时 code:no_bluetooth
    var isBluetoothEnabled: Boolean = false
) {

    /**
     * 本地一级风控：root设备或模拟器，命中即为风险设备
     */
    fun getFirstLocalRiskResult(): Boolean {
        // Root or emulator alone decides this tier and is left out of the second tier's count.
        return isRoot || isEmulator
    }

    /**
     * 本地二级风控：命中的项数，命中两项及以上为风险设备
     */
    fun getSecondLocalRiskCount(): Int {
        // Charging and missing Bluetooth are not counted here, though getInRiskKey reports them. A
        // missing gravity sensor counts through the negation. With VPN and USB set, the count is
        // 2.
        return listOf(
            isDevelopSet,
            isVpn,
            isNoSim,
            isUsbPlugin,
            isElectricityStatus,
            isBrightnessBad,
            isAlwaysScreenOn,
            !hasGravitySensor,
            isWifiProxy,
            isVolumeStatus
        ).count { it }
    }

    /**
     * 命中的风控项code
     */
    fun getInRiskKey(): List<String> {
        // Codes follow field order, so root plus VPN gives ["vpn", "root"]. Bluetooth defaults to
        // false, so a record built without that argument includes "no_bluetooth", and a missing
        // gravity sensor adds "no_gravity".
        return mutableListOf<String>().apply {
            if (isDevelopSet) add("develop")
            if (isVpn) add("vpn")
            if (isEmulator) add("emulator")
            if (isRoot) add("root")
            if (isNoSim) add("no_sim")
            if (isUsbPlugin) add("usb")
            if (isCharging) add("charging")
            if (isElectricityStatus) add("electricity")
            if (isBrightnessBad) add("brightness")
            if (isAlwaysScreenOn) add("screen_on")
            if (!hasGravitySensor) add("no_gravity")
            if (isWifiProxy) add("wifi_proxy")
            if (isVolumeStatus) add("volume")
            if (!isBluetoothEnabled) add("no_bluetooth")
        }
    }

    companion object {
        /**
         * Each call runs every check again, so repeated calls can differ as charging, USB or VPN
         * state changes.
         */
        fun getRiskDeviceParam(): RiskDeviceParam {
            return RiskDeviceParam(
                oaId = "",
                packageId = AppUtils.getAppPackageName(),
                version = AppUtils.getAppVersionName(),
                brand = Build.BRAND,
                model = Build.MODEL,
                osVersion = Build.VERSION.RELEASE,
                isDevelopSet = UserDeviceUtils.isDevelopSet(),
                isVpn = UserDeviceUtils.isVpn(),
                isEmulator = UserDeviceUtils.isEmulator(),
                isRoot = UserDeviceUtils.isRootDevice(),
                isNoSim = UserDeviceUtils.isNoSim(),
                isUsbPlugin = UserDeviceUtils.isUsbPlugin(),
                isCharging = UserDeviceUtils.isCharging(),
                isElectricityStatus = UserDeviceUtils.isElectricityStatus(),
                isBrightnessBad = UserDeviceUtils.isBrightnessBad(),
                isAlwaysScreenOn = UserDeviceUtils.isAlwaysScreenOn(),
                hasGravitySensor = UserDeviceUtils.hasGravitySensor(),
                isWifiProxy = UserDeviceUtils.isWifiProxy(),
                isVolumeStatus = UserDeviceUtils.isVolumeStatus(),
                isBluetoothEnabled = AdControlManager.isBluetoothEnabled()
            )
        }
    }
}
