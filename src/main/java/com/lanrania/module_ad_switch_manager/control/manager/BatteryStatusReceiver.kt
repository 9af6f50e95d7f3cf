/*
 * Tracks battery level and charging state from ACTION_BATTERY_CHANGED broadcasts. onReceive
 * updates this instance's fields and sets the shared companion flag. Once any instance has
 * received a broadcast, isCharging returns that instance's own mIsCharging; before that, it reads
 * the system state directly.
 */
package com.lanrania.module_ad_switch_manager.control.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.blankj.utilcode.util.Utils

/**
 * @Description:电池状态接收器
 */

class BatteryStatusReceiver : BroadcastReceiver() {

    var isUsbPlugin = false
    var mIsCharging = false

    companion object{
        var isReceiverRegistered = false
    }

    var currentLevel = 0//设备电量

    override fun onReceive(context: Context?, intent: Intent) {
        val chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
        currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        // Never reset, so after the first broadcast isCharging stops querying the system.
        isReceiverRegistered = true
        isUsbPlugin = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
        mIsCharging = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                || chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
        // 放电或未充电时视为未充电, 其余状态沿用插电判断
        mIsCharging = when (status) {
            BatteryManager.BATTERY_STATUS_DISCHARGING,
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> false

            else -> mIsCharging
        }
    }

    fun isCharging(): Boolean {
        if (!isReceiverRegistered) {
            val  batteryManager = Utils.getApp().getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
            batteryManager?.let {
                val status = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                // A null receiver only fetches the sticky battery intent, and chargePlug is null
                // if there is none.
                val chargePlug = Utils.getApp().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                    ?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                // Unlike onReceive, only a USB plug counts here, and it counts even while
                // discharging.
                return status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL
                        || chargePlug == BatteryManager.BATTERY_PLUGGED_USB

            }
            return false
        }
        return mIsCharging
    }

    fun isElectricityStatus(): Boolean {
        // For example, -1 gives true, while a missing extra reads as 0 and gives false.
        return currentLevel !in 0..100//电量不在0-100之间
    }
}
