/*
 * Gathers signals about the device and its environment: developer options, VPN, emulator, root,
 * SIM, proxy, brightness, screen timeout, accelerometer, volume, identifiers and channel. Most
 * checks query a system service or a library helper through Utils.getApp() on every call. The
 * three power checks instead read one shared BatteryStatusReceiver stored in a field. That
 * receiver exists only between registerBatteryChangeListener and unRegisterBatteryChangeListener,
 * so those checks report false outside that window. The vendor checks delegate to ChannelUtils and
 * do not query the device.
 */
package com.lanrania.module_ad_switch_manager.control.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.core.app.ActivityCompat

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.lanrania.lib_base.channel.ChannelUtils
import com.lanrania.module_ad_switch_manager.control.manager.BatteryStatusReceiver

object UserDeviceUtils {

    private const val KEY_SAVE_DID = "did"
    private var sBatteryChangeReceiver: BatteryStatusReceiver? = null



    /**
     * 是否打开了开发者选项
     */
    fun isDevelopSet() :Boolean {
        // Either condition is enough, so a device with ADB on counts even if the developer
        // settings flag reads off.
        return DeviceUtils.isAdbEnabled() || DeviceUtils.isDevelopmentSettingsEnabled()
    }

    /**
     * 是否开启了vpn
     */
    fun isVpn():Boolean = NetworkUtils.isUsingVPN()

    /**
     * 是否是模拟器
     */
    fun isEmulator():Boolean = DeviceUtils.isEmulator()

    /**
     * 是否是root设备
     */
    fun isRootDevice() : Boolean = DeviceUtils.isDeviceRooted()

    /**
     * 无sim卡或者sim卡状态未知
     */
    fun isNoSim():Boolean {
        val telephonyManager = Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // An UNKNOWN SIM state is treated the same as an absent card.
        return telephonyManager.simState == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.simState == TelephonyManager.SIM_STATE_UNKNOWN
    }

    /**
     * 是否插入usb
     */
    fun isUsbPlugin():Boolean = sBatteryChangeReceiver?.isUsbPlugin?:false

    /**
     * 是否充电状态
     */
    fun isCharging(): Boolean = sBatteryChangeReceiver?.isCharging()?:false

    /**
     * 是否接通电源
     */
    fun isElectricityStatus(): Boolean = sBatteryChangeReceiver?.isElectricityStatus()?:false

    /**
     * 注册电池广播监听
     */
    fun registerBatteryChangeListener() {
        // The null check makes repeated calls harmless, so only one receiver is ever registered at
        // a time.
        if (sBatteryChangeReceiver == null) {
            sBatteryChangeReceiver = BatteryStatusReceiver()
            val intentFilter = IntentFilter().apply { addAction(Intent.ACTION_BATTERY_CHANGED) }
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state as soon as it is registered.
            Utils.getApp().registerReceiver(sBatteryChangeReceiver, intentFilter)
        }
    }

    /**
     * 反注册电池广播监听
     */
    fun unRegisterBatteryChangeListener() {
        // Passes the same instance that was registered and then clears the field, so a later
        // register call starts fresh. Calling this without registering first does nothing.
        sBatteryChangeReceiver?.let {
            Utils.getApp().unregisterReceiver(it)
            sBatteryChangeReceiver = null
        }
    }


    /**
     * 获取屏幕亮度
     */
    private fun getScreenBrightness() : Int {
        // The fallback 125 is used when the setting is missing. It lies inside 0..255, so a
        // missing setting never counts as bad brightness.
        return Settings.System.getInt(Utils.getApp().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125)
    }

    /**
     * 屏幕亮度是不是大于 255 或小于 0
     */
    fun isBrightnessBad(): Boolean = getScreenBrightness() < 0 || getScreenBrightness() > 255


    /**
     * 屏幕常亮是否打开
     */
    fun isAlwaysScreenOn():Boolean {
        // Compares the sleep timeout reported by ScreenUtils with a fixed threshold. Any timeout
        // at or above it is reported as always on.
        return ScreenUtils.getSleepDuration() >= 36000000
    }

    /**
     * 是否有重力传感器
     */
    fun hasGravitySensor(): Boolean {
        val sensorManager =  Utils.getApp().getSystemService(Context.SENSOR_SERVICE)  as SensorManager?
        val sensors = sensorManager?.getSensorList(Sensor.TYPE_ALL) ?: return false
        for (sensor in sensors) {
            // Only the accelerometer type counts here; the separate gravity sensor type is not
            // checked.
            if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
                return true
            }
        }
        return false
    }

    /**
     * 获取 wifi 代理是否打开
     */
    fun isWifiProxy(): Boolean {
        // Reads JVM system properties, not the Wi-Fi settings directly.
        val proxyAddress = System.getProperty("http.proxyHost")
        val portStr = System.getProperty("http.proxyPort")
        // A missing or empty port becomes 0. A proxy is then reported only when there is both a
        // host and a non-zero port.
        val proxyPort = if (!TextUtils.isEmpty(portStr)) { (Integer.parseInt(portStr)) } else {0}
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != 0
    }


    /**
     * 当前媒体音量是否异常（小于 0 或大于最大音量）
     */
    fun isVolumeStatus(): Boolean {
        val mAudioManager = Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Compares the music stream's current level with its own maximum. A normal level such as 7
        // of 15 gives false.
        return currentVolume < 0 || currentVolume > maxVolume
    }



    /**
     * AndroidId 不采集，固定返回空字符串
     */
    fun getAndroidId(): String = ""


    /**
     * 获取IMEI
     */
    fun getImei(): String {
        // The permission is checked first, so PhoneUtils.getIMEI is reached only when
        // READ_PHONE_STATE is granted.
        if (ActivityCompat.checkSelfPermission(
                Utils.getApp(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        }

        return PhoneUtils.getIMEI()
    }

    /**
     * 获取 UUI
     */
    fun getUUId(): String  = DeviceUtils.getUniqueDeviceId("uuid")


    /**
     * 是否为小米
     */
    fun isXiaoMi() = ChannelUtils.isXmChannel()

    /**
     * 是否为华为
     */
    fun isHuaWei() = ChannelUtils.isHwChannel()

    /**
     * 是否为vivo
     */
    fun isVivo() = ChannelUtils.isVivoChannel()

    /**
     * 是否为oppo
     */
    fun isOppo() = ChannelUtils.isOppoChannel()

    /**
     * 是否为荣耀
     */
    fun isHonor() = ChannelUtils.isRongyaoChannel()

    /**
     * 是否为百度
     */
    fun isBaidu() = ChannelUtils.isOtherChannel()

    /**
     * 是否为g~more
     */
    val isGMore get() = ChannelUtils.isOtherChannel()
}
