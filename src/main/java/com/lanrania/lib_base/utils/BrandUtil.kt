/*
 * Matches brand names without regard to case against either Build.BRAND or Build.MANUFACTURER, so
 * a BRAND of "Redmi" counts as Xiaomi.
 */
package com.lanrania.lib_base.utils

import android.os.Build

/**
 * 手机品牌判断（Build.BRAND / Build.MANUFACTURER）
 */
object BrandUtil {

    private fun isBrand(vararg names: String): Boolean =
        names.any { it.equals(Build.BRAND, true) || it.equals(Build.MANUFACTURER, true) }

    fun isXiaoMi() = isBrand("xiaomi", "redmi", "poco")

    fun isOppo() = isBrand("oppo", "realme", "oneplus")

    fun isVivo() = isBrand("vivo", "iqoo")
}
