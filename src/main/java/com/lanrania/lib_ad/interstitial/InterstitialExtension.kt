/*
 * Gates, caches and starts interstitial loads, keyed by tag. loadInterstitialAd first checks that
 * the SDK is initialised, then hands the switch, VIP and interval decision to checkCanLoadAdByTag.
 * Only when that callback allows the load does it resolve an ad ID and reuse or create the
 * AdInterstitialManager stored under the tag. It then points that manager at the caller's listener
 * and starts the load.
 */
package com.lanrania.lib_ad.interstitial

import androidx.activity.ComponentActivity
import com.lanrania.lib_ad.checkSDKInit
import com.lanrania.lib_ad.getAdConfig
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.checkCanLoadAdByTag

/**
 * Holds one manager per tag; each manager removes its own entry when its activity is destroyed.
 */
val interstitialManagerMap: MutableMap<String, AdInterstitialManager> = mutableMapOf()

/**
 *  插屏广告：首次加载判断时为true，判断回调后置为false
 */
var isLauncherLoadChaPinAd = true
    private set

fun ComponentActivity.loadInterstitialAd(
    // 是否使用内部广告开关判断
    isUseInsideJudge: Boolean,
    // 广告开关是否开启
    adSwitchStatus: Boolean,
    isVip: Boolean,
    interactionId: String?,
    tag: String?,
    adListener: IAdListener?
) {
    val realTag = tag ?: "LoadChaPin"

    if (!"插屏".checkSDKInit(adListener)) {
        return
    }
    // The flag is read before the check because the callback clears it, so only the first call
    // passes true.
    val isAppLaunchAds = isLauncherLoadChaPinAd
    val adConfig = getAdConfig()
    val defaultShowTime = adConfig?.intervalTime ?: 180

    checkCanLoadAdByTag(
        this,
        isUseInsideJudge,
        adSwitchStatus,
        isVip,
        realTag,
        "插屏",
        isAppLaunchAds,
        defaultShowTime
    ) { canLoad, errorCode, errorMessege ->
        isLauncherLoadChaPinAd = false
        // The launch flag is cleared above whatever the outcome, so only the first check counts as
        // an app-launch load.
        if (!canLoad) {
            toast("后台配置参数不符合显示插屏 ，时间间隔改小点试试")
            adListener?.onAdLoadError(errorMessege)
            adListener?.onAdLoadError(errorCode, errorMessege)
            return@checkCanLoadAdByTag
        }
        // An explicit ID takes precedence, and only a null argument falls back to the configured
        // ID; an empty argument is rejected below.
        val realInteractionId = interactionId ?: getAdConfig()?.interactionId
        //广告ID为空，不进行下一步加载
        if (realInteractionId.isNullOrEmpty()) {
            toast("插屏 ID为空")
            adListener?.onAdLoadError("插屏" + "ID为空，不加载" + "插屏" + "广告")
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, "插屏" + "ID为空，不加载" + "插屏" + "广告")
            return@checkCanLoadAdByTag
        }
        //缓存的manager属于其他页面或其他广告id时重新创建
        if (interstitialManagerMap[realTag]?.let { it.activity === this && it.interstitialId == realInteractionId } != true) {
            interstitialManagerMap[realTag] =
                AdInterstitialManager(this, realInteractionId, getAdConfig()!!, adListener, realTag)
        }
        // 缓存的manager回调本次调用方的监听
        interstitialManagerMap[realTag]?.adListener = adListener
        interstitialManagerMap[realTag]?.loadInterstitialAd()
    }

}
