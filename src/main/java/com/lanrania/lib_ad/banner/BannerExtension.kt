/*
 * Gives activities one call that checks SDK state and load rules for a banner and keeps one
 * AdBannerManager per tag in a global map. A call resolves the key and checks SDK initialization,
 * then checkCanLoadAdByTag reports through a callback whether loading may go ahead. On refusal the
 * listener gets the error. Otherwise the cached manager is reused when it already holds the same
 * container, or a new one replaces it, and loadBannerAd is called. Entries leave the map when
 * their manager sees ON_DESTROY.
 */
package com.lanrania.lib_ad.banner

import android.widget.FrameLayout

import androidx.activity.ComponentActivity

import com.lanrania.lib_ad.checkSDKInit
import com.lanrania.lib_ad.getAdConfig
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.checkCanLoadAdByTag

/**
 * 全局缓存banner广告资源对象
 * key标记需要标记的广告在adConfig中的字段
 */
val bannerManagerMap = mutableMapOf<String, AdBannerManager>()

/**
 * banner广告拓展方法
 * 包含一套广告间隔时间判断逻辑、缓存广告资源逻辑
 */
fun ComponentActivity.loadBannerAd(
    isUseInsideJudge: Boolean, // 是否使用内置判断
    adSwitchStatus: Boolean, // 广告开关
    isVip: Boolean, // 是否是vip
    bannerId: String?, // 广告id
    bannerContainer: FrameLayout, // 广告展示容器
    tag: String?, // 与广告对应的标记，用于缓存广告资源
    adListener: IAdListener? = null // 广告事件回调
){
    // A null tag falls back to the key "LoadBanner", so all untagged calls share one cache entry.
    lateinit var key: String
    if (tag == null) {
        key = "LoadBanner"
    } else {
        key = tag
    }
    // Nothing else runs when the SDK initialization check returns false.
    if (!"banner".checkSDKInit(adListener)) return
    // The interval falls back to 180 when no config is available; the decision comes back through
    // the trailing lambda.
    checkCanLoadAdByTag(
        this,
        isUseInsideJudge,
        adSwitchStatus,
        isVip,
        key,
        "banner",
        false,
        intervalTime = getAdConfig()?.intervalTime ?: 180,
    ) { isCan: Boolean, errorCode: AdErrorEnum, errorMessage: String ->
        if (!isCan) {
            toast("后台配置参数不符合显示banner ，时间间隔改小点试试")
            adListener?.onAdLoadError(errorMessage)
            adListener?.onAdLoadError(errorCode = errorCode, errorMessage = errorMessage)
        } else {
            var realId = bannerId
            // 判断缓存key bannerManagerMap中是否已经缓存了对应的manager了
            // 如果缓存了则不需要重新创建
            // 缓存key与bannerId没有一一对应关系，取决于bannerContainer，会存在不同key值的bannerId加载更新在同一个广告容器上
            if (bannerManagerMap.containsKey(key)) {
                // A null or true result (same container) keeps the cached manager unchanged,
                // including its original bannerId and adListener. Only a different container
                // builds a replacement. The replaced manager is not destroyed and stays registered
                // until its activity reaches ON_DESTROY.
                if (bannerManagerMap[key]?.checkBannerContainer(bannerContainer) != false) {
                } else {
                    // Only a null id falls back to the configured bannerId; an empty string passes
                    // through and is rejected inside loadBannerAd.
                    if (realId == null) {
                        realId = getAdConfig()?.bannerId
                    }
                    // getAdConfig() must return non-null here, because !! throws otherwise.
                    bannerManagerMap[key] =
                        AdBannerManager(
                            activity = this,
                            bannerContainer = bannerContainer,
                            bannerId = realId,
                            adConfig = getAdConfig()!!,
                            tag = key,
                            adListener = adListener
                        )
                }
            } else {
                if (realId == null) {
                    realId = getAdConfig()?.bannerId
                }
                bannerManagerMap[key] = AdBannerManager(
                    activity = this,
                    bannerContainer = bannerContainer,
                    bannerId = realId,
                    adConfig = getAdConfig()!!,
                    tag = key,
                    adListener = adListener
                )
            }
            // Reused and new managers both request a fresh ad; a reused one replaces its current
            // ad when the load succeeds.
            bannerManagerMap[key]?.loadBannerAd()
        }
    }
}
