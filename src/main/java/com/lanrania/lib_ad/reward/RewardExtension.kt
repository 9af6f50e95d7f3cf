/*
 * Gates and caches rewarded video loads started from a ComponentActivity. After the SDK-init check
 * and checkCanLoadAdByTag pass, the callback resolves the ad ID. It then reuses or replaces the
 * AdRewardManager stored under the tag, points it at the current listener and starts the load.
 */
package com.lanrania.lib_ad.reward

import androidx.activity.ComponentActivity
import com.lanrania.lib_ad.checkSDKInit
import com.lanrania.lib_ad.getAdConfig
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.CsjRewardInfo
import com.lanrania.lib_base_ad.RewardAdListener
import com.lanrania.lib_base_ad.checkCanLoadAdByTag

/**
 * Keyed by the tag given to loadRewardAd (default "LoadReward"); each manager removes its own
 * entry when its activity is destroyed.
 */
val rewardManagerMap = mutableMapOf<String, AdRewardManager>()

/**
 * 激励视频广告
 * @param rewardId 激励视频广告id（配置此参数会替换初始化时配置的id）
 * @param tag 放在资源管理器map中的key
 */
fun ComponentActivity.loadRewardAd(
    isUseInsideJudge: Boolean,
    adSwitchStatus: Boolean,
    isVip: Boolean,
    rewardId: String?,
    tag: String?,
    rewardInfo: CsjRewardInfo?,
    adListener: RewardAdListener?,
    ignoreIntervalTime: Boolean = false,
) {
    val adName = "激励视频"
    val managerTag = tag ?: "LoadReward"
    //检查sdk是否初始化，如果没有初始化直接拦截
    if (!adName.checkSDKInit(adListener)) return
    // 180 is used when getAdConfig() yields no interval.
    val intervalTime = getAdConfig()?.intervalTime ?: 180
    checkCanLoadAdByTag(
        activity = this,
        isUseInsideJudge = isUseInsideJudge,
        adSwitchStatus = adSwitchStatus,
        isVip = isVip,
        tag = managerTag,
        logTag = adName,
        ignoreIntervalTime = ignoreIntervalTime,
        intervalTime = intervalTime
    ) { success, errorCode, errorMessege ->
        if (!success) {
            toast("后台配置参数不符合显示$adName ，时间间隔改小点试试")
            adListener?.onAdLoadError(errorMessege)
            adListener?.onAdLoadError(errorCode, errorMessege)
            return@checkCanLoadAdByTag
        }
        // An explicit rewardId wins even when empty. "" is not null, so it is kept and then
        // rejected below instead of falling back to rewardVideoId.
        val loadRewardId = if (rewardId == null) {
            getAdConfig()?.rewardVideoId
        } else {
            rewardId
        }
        if (loadRewardId.isNullOrEmpty()) {
            toast("$adName ID为空")
            adListener?.onAdLoadError("${adName}ID为空，不加载${adName}广告")
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, "${adName}ID为空，不加载${adName}广告")
            return@checkCanLoadAdByTag
        }
        //缓存的manager属于其他页面或其他广告id时重新创建
        if (rewardManagerMap[managerTag]?.let { it.activity === this && it.rewardId == loadRewardId } != true) {
            val realRewardId = if (rewardId == null) {
                getAdConfig()?.rewardVideoId
            } else {
                rewardId
            }
            rewardManagerMap[managerTag] =
                AdRewardManager(this, realRewardId, getAdConfig()!!, adListener, managerTag)
        }
        // 缓存的manager回调本次调用方的监听
        rewardManagerMap[managerTag]?.adListener = adListener
        rewardManagerMap[managerTag]?.loadRewardAd(rewardInfo)
    }
}
