/*
 * Forwards each ad request to an extension function, on Application for SDK setup and on
 * ComponentActivity for each ad format, adding no logic of its own. Splash, interstitial,
 * information-flow, banner, rewarded-video and full-screen-video ads each have one method. Apart
 * from splash and SDK setup, every call passes the same three leading flags (isUseInsideJudge,
 * adSwitchStatus, isVip) through unchanged, so any gating on them happens inside the extension
 * functions. Callers should run initCsjSdk before any load method, since the format functions rely
 * on the initialised SDK.
 */
package com.lanrania.lib_ad

import android.app.Application
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.lanrania.lib_ad.banner.loadBannerAd
import com.lanrania.lib_ad.flow.loadFlowAd
import com.lanrania.lib_ad.full.loadFullAd
import com.lanrania.lib_ad.interstitial.loadInterstitialAd
import com.lanrania.lib_ad.reward.loadRewardAd
import com.lanrania.lib_ad.splash.loadSplashAd
import com.lanrania.lib_base_ad.AdConfig
import com.lanrania.lib_base_ad.CsjRewardInfo
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.RewardAdListener
import com.lanrania.lib_base_ad.SplashAdListener

/**
 * 穿山甲广告的调用入口，转调各广告类型的拓展方法
 */
object AdShowUtils {

    /**
     * 初始化穿山甲SDK
     */
    fun initCsjSdk(
        application: Application,
        isDebug: Boolean,
        testToast: Boolean,
        adConfig: AdConfig,
        initSdkState: ((Boolean) -> Unit)?
    ) {
        // The extension takes adConfig before the two Boolean flags, so the order differs from
        // this method's parameters; initSdkState, if given, receives the Boolean result of
        // initialisation.
        application.initCsjSdk(adConfig, isDebug, testToast, initSdkState)
    }

    /**
     * 开屏广告
     */
    fun loadSplashAd(
        activity: ComponentActivity,
        container: FrameLayout,
        splashId: String,
        listener: SplashAdListener
    ) {
        activity.loadSplashAd(container, splashId, listener)
    }

    /**
     * 插屏广告
     */
    fun loadInteractionAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        interactionId: String?,
        tag: String?,
        adListener: IAdListener?
    ) {
        // The interstitial extension is reached under a different name than this method, with
        // activity moved to the receiver and the remaining arguments kept in order.
        activity.loadInterstitialAd(isUseInsideJudge, adSwitchStatus, isVip, interactionId, tag, adListener)
    }

    /**
     * 信息流广告
     */
    fun loadInformationFlowAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        informationTag: String?,
        informationFlowId: String?,
        container: FrameLayout,
        adStatusListener: IAdListener?
    ) {
        // The arguments are reordered: the extension takes the id before the container and the tag
        // after it, unlike this method's parameter list.
        activity.loadFlowAd(isUseInsideJudge, adSwitchStatus, isVip, informationFlowId, container, informationTag, adStatusListener)
    }

    /**
     * banner广告
     */
    fun loadBannerAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        bannerContainer: FrameLayout,
        bannerId: String?,
        bannerTag: String?,
        adListener: IAdListener?
    ) {
        // The banner id is passed before the container, again unlike this method's own parameter
        // order.
        activity.loadBannerAd(isUseInsideJudge, adSwitchStatus, isVip, bannerId, bannerContainer, bannerTag, adListener)
    }

    /**
     * 激励视频广告
     */
    fun loadRewardVideoAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        rewardId: String?,
        tag: String?,
        rewardInfo: CsjRewardInfo?,
        adListener: RewardAdListener?,
        ignoreIntervalTime: Boolean
    ) {
        // ignoreIntervalTime and rewardInfo are passed straight through, so any interval limit
        // between rewarded videos is applied inside loadRewardAd.
        activity.loadRewardAd(isUseInsideJudge, adSwitchStatus, isVip, rewardId, tag, rewardInfo, adListener, ignoreIntervalTime)
    }

    /**
     * 全屏视频广告
     */
    fun loadFullScreenVideoAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        fullVideoId: String?,
        tag: String,
        adListener: IAdListener?
    ) {
        // Here tag is non-null, unlike the other formats, and is passed to loadFullAd as is.
        activity.loadFullAd(isUseInsideJudge, adSwitchStatus, isVip, fullVideoId, tag, adListener)
    }
}
