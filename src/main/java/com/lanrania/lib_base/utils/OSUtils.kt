/*
 * Detects vendor Android builds by reading system properties through reflection on the hidden
 * android.os.SystemProperties class, using the default string whenever reflection or the call
 * fails. EMUI and MIUI are recognised by a non-empty version property, Flyme by the build display
 * id containing "flyme". Each version getter returns an empty string when its check fails, and the
 * version predicates parse digits out of those strings, treating any parse failure as false. It
 * also formats the Android release and a short memory summary.
 */
package com.lanrania.lib_base.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.LogUtils
import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale

/**
 *
 *@Description: 操作系统工具类
 **/
object OSUtils {

    private const val KEY_EMUI_VERSION = "ro.build.version.emui"
    private const val KEY_MIUI_VERSION = "ro.miui.ui.version.name"

    /**
     * Calls the static get(key, default) reflectively; the class passed as receiver is ignored for
     * a static method, and any failure, such as a missing class or method, yields defaultValue.
     */
    private fun getSystemProperty(propName: String, defaultValue: String): String {
        try {
            val spClz = Class.forName("android.os.SystemProperties")
            val method = spClz.getMethod(
                "get", String::class.java, String::class.java
            )
            return method.invoke(spClz, propName, defaultValue) as String
        } catch (ignore: Throwable) {
        }
        return defaultValue
    }

    /**
     * 是否是EMUI内核
     * @return bool
     */
    fun isEmui(): Boolean {
        return getSystemProperty(KEY_EMUI_VERSION, "").isNotEmpty()
    }

    /**
     * 获取EMUI版本
     * @return String
     */
    fun getEmuiVersion(): String {
        // The property is read twice, once inside isEmui and once here; the result is empty on
        // builds without it.
        if (isEmui()) {
            return getSystemProperty(KEY_EMUI_VERSION, "")
        }
        return ""
    }

    /**
     * 判断emui3.1
     * @return Boolean
     */
    fun isEmui3_1(): Boolean {
        val version = getEmuiVersion()
        return if ("EmotionUI 3" == version) {
            true
        } else if (version.contains("EmotionUI_3.1")) {
            true
        } else false
    }

    /**
     * 是否emui3.0系统
     * @return bool
     */
    fun isEmui3_0(): Boolean {
        return getEmuiVersion().contains("EmotionUI_3.0")
    }

    /**
     * 是否emui3.x 系统
     * @return bool
     */
    fun isEmui3x(): Boolean {
        return isEmui3_0() || isEmui3_1()
    }

    /**
     * 是否flyme操作系统
     * @return bool
     */
    fun isFlymeOs(): Boolean {
        val displayId = getSystemProperty(KEY_DISPLAY_ID, "")
        // Lower-casing with the root locale keeps the match independent of the device language.
        return displayId.lowercase(Locale.ROOT).contains("flyme")
    }

    private const val KEY_DISPLAY_ID = "ro.build.display.id"

    /**
     * 获取flymeOs 版本号
     * @return String
     */
    fun getFlymeOsVersion(): String {
        return if (isFlymeOs()) {
            getSystemProperty(KEY_DISPLAY_ID, "")
        } else ""
    }

    /**
     * 判断是MIUI操作系统
     * @return bool
     */
    fun isMiui(): Boolean {
        return getSystemProperty(KEY_MIUI_VERSION, "").isNotEmpty()
    }

    /**
     * 获得miui版本号
     * @return String
     */
    fun getMiuiVersion(): String {
        return if (isMiui()) {
            getSystemProperty(KEY_MIUI_VERSION, "")
        } else ""
    }

    /**
     * 是否是MIUI6或更高版本
     * @return bool
     */
    fun isMiui6OrAbove(): Boolean {
        val version = getMiuiVersion()
        return if (version.isEmpty()) {
            false
        } else {
            try {
                // Drops the first character and parses the rest, so "V12" gives 12 and returns
                // true, while "V6.5" fails to parse and returns false.
                version.substring(1).toInt() >= 6
            } catch (t: Throwable) {
                false
            }
        }
    }

    /**
     * 是否FlymeOs4或更高版本
     * @return bool
     */
    fun isFlymeOs4OrAbove(): Boolean {
        val flymeOsVersion = getFlymeOsVersion()
        return if (flymeOsVersion.isEmpty()) {
            false
        } else {
            try {
                // Reads one character, at index 9 if the id contains "os", otherwise at index 6;
                // for "Flyme OS 4.5" index 9 is '4', giving true. A shorter string or a non-digit
                // there throws, and the catch returns false.
                return if (flymeOsVersion.lowercase(Locale.ROOT).contains("os")) {
                    flymeOsVersion.substring(9, 10).toInt()
                } else {
                    flymeOsVersion.substring(6, 7).toInt()
                } >= 4
            } catch (t: Throwable) {
                false
            }
        }
    }

    /**
     * 是否是flymeOs5
     * @return bool
     */
    fun isFlymeOs5(): Boolean {
        val flymeOsVersion = getFlymeOsVersion()
        return if (flymeOsVersion.isEmpty()) {
            false
        } else {
            try {
                // Same single-digit extraction as isFlymeOs4OrAbove, compared for equality; e.g.
                // "Flyme 5.1" has '5' at index 6.
                return if (flymeOsVersion.lowercase(Locale.ROOT).contains("os")) {
                    flymeOsVersion.substring(9, 10).toInt()
                } else {
                    flymeOsVersion.substring(6, 7).toInt()
                } == 5
            } catch (t: Throwable) {
                false
            }
        }
    }

    /**
     * 获取操作系统版本
     * @return String
     */
    fun getOsVersion(): String {
        return "Android ${Build.VERSION.RELEASE}"
    }

    /**
     * 获取手机内存情况
     */
    fun getMemoryInfo(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)
        val memInfo = StringBuilder()
        // availMem is in bytes, so dividing by 1024 gives kilobytes.
        memInfo.append("avail:").append(memoryInfo.availMem / 1024).append("KB;")
        try {
            // Appends only the first line of /proc/meminfo; use closes the reader, and a read
            // failure is logged while the available-memory figure is still returned.
            BufferedReader(FileReader("/proc/meminfo"), 8192).use { reader -> memInfo.append(reader.readLine()) }
        } catch (e: Throwable) {
            LogUtils.e(e)
        }
        return memInfo.toString()
    }

}
