/*
 * Reads the app's manifest meta-data once through the package manager and keeps the values in
 * mutable properties of this singleton. Call init before reading the keys, because until then they
 * stay empty strings.
 */
package com.lanrania.lib_base.utils

import android.content.Context
import android.content.pm.PackageManager

import com.blankj.utilcode.util.LogUtils

/**
 *
 * Description: 从 AndroidManifest.xml 获取配置的内容
 *
 */
object AppConstantUtils {
    /**
     * Set only at the end of a successful read. If the meta-data bundle is missing or an exception
     * is thrown, it stays false, so a later init call tries again.
     */
    private var initialized = false
    // 公司名称
    var companyName = ""

    // 是否黑暗模式
    var isDark = false

    // 友盟 key
    var umKey = ""

    // bugly id
    var buglyKey = ""

    // 阿里云 key
    var aliAuthKey = ""

    // aliAuthKey 的别名
    var alyAuthKey: String
        get() = aliAuthKey
        set(value) {
            aliAuthKey = value
        }

    fun init(context: Context) {
        if (initialized) {
            return
        }

        try {
            val metaData = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData
            if (metaData == null) return
            // A missing key gives null, and Kotlin's null.toString() yields the text "null", so
            // absent entries become "null" rather than empty.
            umKey = metaData["UM_KEY"].toString()
            buglyKey = metaData["BUGLY"].toString()
            aliAuthKey = metaData["ALY_AUTH_KEY"].toString()
            companyName = metaData["COMPANY_NAME"].toString()

            LogUtils.d("友盟 Key: $umKey")
            LogUtils.d("bugly Key: $buglyKey")
            // 密钥不写入日志
            LogUtils.d("阿里云 Key: ${if (aliAuthKey.isEmpty()) "" else "****"}")
            LogUtils.d("公司名称: $companyName")
            initialized = true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

}
