/*
 * Reads the distribution channel from the app manifest's meta-data once and answers channel checks
 * from that cached string. init must run before the checks; until it succeeds they compare against
 * the default.
 */
package com.lanrania.lib_base.channel

import android.content.Context
import android.content.pm.PackageManager

import com.blankj.utilcode.util.LogUtils

object ChannelUtils {

    /**
     * Meta-data key looked up in the application info.
     */
    private var CHANNEL_NAME = "CHANNEL_NAME"

    private var channel = huawei
    private var haveInit = false

    fun init(context: Context) {
        if (haveInit) {
            return
        }
        try {
            val appInfo = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA)
            if (appInfo.metaData != null) {
                // A missing key or a null metaData bundle keeps the current default.
                channel = appInfo.metaData.get(CHANNEL_NAME)?.toString() ?: channel
            }
            LogUtils.d("当前的渠道为：$channel")
            // Set only after a successful read, so a failed init can be retried later.
            haveInit = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each check is an exact, case-sensitive string comparison.
     */
    fun isXmChannel() = channel == xiaomi
    fun isHwChannel() = channel == huawei
    fun isOppoChannel() = channel == oppo
    fun isVivoChannel() = channel == vivo
    fun isOtherChannel() = channel == other
    fun isRongyaoChannel() = channel == rongyao
    /**
     * An unlisted string, including other, falls to the else branch and gives 8.
     */
    fun getNetChannel() = when (channel) {
            huawei -> 3
            oppo -> 4
            vivo -> 5
            rongyao -> 6
            xiaomi -> 7
            else -> 8
        }

    fun getAppChannel() = channel
}
