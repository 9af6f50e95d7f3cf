/*
 * Builds the request body for reporting a matched package: the factory fills in this app's package
 * name and the given hit package and leaves every other field empty.
 */
package com.lanrania.module_ad_switch_manager.control.entity

import com.blankj.utilcode.util.AppUtils

data class HitAppParam(
    // 用户oaId, 此处留空
    var oaId: String,
    // 投放产品包名
    var packageId: String,
    // 上报黑包的包名
    var hitPackageId: String,
    var version: String,
    // 未传时取oaId
    var deviceId: String = oaId,
    var brand: String? = null,
    var model: String? = null,
    var osVersion: String? = null,
    var androidId: String? = null
) {
    companion object {
        /**
         * deviceId is not passed here, so it takes the empty oaId.
         */
        fun getHitAppParam(hitPackageId: String): HitAppParam {
            return HitAppParam(
                packageId = AppUtils.getAppPackageName(),
                oaId = "",
                version = "",
                hitPackageId = hitPackageId,
                brand = "",
                model = "",
                osVersion = "",
                androidId = ""
            )
        }
    }
}
