/*
 * Carries the platform, code id, app id and key for one splash ad request.
 */
package com.lanrania.lib_base_ad

data class SplashRequestInfo(
    val platform: CsjNetworkPlatform,

    val platformSplashCodeId: String,

    val appId: String,

    val appKey: String
)
