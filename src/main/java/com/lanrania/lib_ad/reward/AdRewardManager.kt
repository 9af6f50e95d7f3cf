/*
 * Loads a rewarded video ad through TTAdSdk, shows it as soon as it arrives, and relays its events
 * to a RewardAdListener. loadRewardAd builds an AdSlot and starts the load. mRewardVideoListener
 * stores the delivered ad and calls showRewardVideoAd, which attaches the two interaction
 * listeners and then shows it. The manager observes its activity from construction; on ON_DESTROY
 * it releases the ad and drops itself from rewardManagerMap. adListener is a var, so a reused
 * instance reports to whichever caller loaded last.
 */
package com.lanrania.lib_ad.reward

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.lanrania.lib_ad.log
import com.lanrania.lib_ad.printShowInfo
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.AdConfig
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.CsjRewardInfo
import com.lanrania.lib_base_ad.RewardAdListener
import com.lanrania.lib_base_ad.px2dp

/**
 * tag must be the key this instance is stored under in rewardManagerMap, because the destroy
 * handler removes that entry by tag.
 */
class AdRewardManager(
    internal val activity: ComponentActivity,
    internal val rewardId: String?,
    private val adConfig: AdConfig,
    internal var adListener: RewardAdListener?,
    private val tag: String,
) : LifecycleEventObserver {
    /**
     * Latest ad from the load callbacks; showRewardVideoAd and the destroy handler read it.
     */
    private var mTTRewardVideoAd: TTRewardVideoAd? = null

    private val logTag = "激励视频广告"

    init {
        // Registering here means every constructed manager receives its activity's ON_DESTROY, so
        // no explicit cleanup call is needed.
        activity.lifecycle.addObserver(this)
    }

    /**
     * Both success callbacks store the ad and show it at once, so a successful load always ends in
     * a show attempt.
     */
    private val mRewardVideoListener: TTAdNative.RewardVideoAdListener =
        object : TTAdNative.RewardVideoAdListener {
            //AD加载错误回调。
            override fun onError(code: Int, message: String) {
                log(tag = "lib_csj_ad", msg = "${logTag}加载错误 onError code = $code msg = $message")
                toast("$logTag 加载错误 $code")
                // Both overloads are called so a listener implementing either one is notified.
                adListener?.onAdLoadError(message)
                adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, message)
            }

            //RewardVideo广告加载正常回调。
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                log(tag = "lib_csj_ad", msg = "${logTag}加载完成")
                toast("${logTag} 加载完成")
                // The previous ad's mediation manager is destroyed before the field is
                // overwritten, after which this class no longer holds it.
                this@AdRewardManager.mTTRewardVideoAd?.mediationManager?.destroy()
                this@AdRewardManager.mTTRewardVideoAd = ad
                showRewardVideoAd()
            }

            @Deprecated("Deprecated in Java")
            override fun onRewardVideoCached() {}

            //AD素材加载完成的回调。
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                //加载完成时已展示过同一条广告
                if (ad === this@AdRewardManager.mTTRewardVideoAd) return
                log(tag = "lib_csj_ad", msg = "${logTag}使用缓存加载完成")
                toast("${logTag} 使用缓存加载完成")
                this@AdRewardManager.mTTRewardVideoAd = ad
                showRewardVideoAd()
            }
        }

    //展示广告，并传入广告展示的交互监听回调
    private val mRewardVideoAdInteractionListener: TTRewardVideoAd.RewardAdInteractionListener =
        object : TTRewardVideoAd.RewardAdInteractionListener {
            // Events from the first viewing are forwarded one to one; the null-safe calls do
            // nothing while adListener is null.
            override fun onAdShow() {
                log(tag = "lib_csj_ad", msg = "${logTag}展示")
                adListener?.onAdShow()
            }

            override fun onAdVideoBarClick() {
                log(tag = "lib_csj_ad", msg = "${logTag}点击")
                adListener?.onAdVideoBarClick()
            }

            override fun onAdClose() {
                log(tag = "lib_csj_ad", msg = "${logTag}关闭")
                //广告关闭
                adListener?.onAdClose()
            }

            override fun onVideoComplete() {
                log(tag = "lib_csj_ad", msg = "${logTag}完成")
                //视频播放完成回调
                adListener?.onVideoComplete()
            }

            override fun onVideoError() {
                log(tag = "lib_csj_ad", msg = "${logTag}视频错误")
                // Playback failure uses the no-argument onAdLoadError, not the overloads used for
                // load failures.
                adListener?.onAdLoadError()
            }

            // Left empty; rewards are reported only through onRewardArrived.
            @Deprecated("Deprecated in Java")
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String,
                errorCode: Int,
                errorMsg: String,
            ) {
            }

            override fun onSkippedVideo() {
                log(tag = "lib_csj_ad", msg = "${logTag}跳过")
                //视频跳过回调
                adListener?.onSkippedVideo()
            }

            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?,
            ) {
                log(tag = "lib_csj_ad", msg = "${logTag}奖励到达")
                // Invalid rewards are dropped. extraInfo.toString() turns a null Bundle into the
                // text "null", passed alongside a null second argument.
                if (isRewardValid) adListener?.onAdReward(extraInfo.toString(), extraInfo)
            }
        }
    /**
     * Registered as the play-again listener and identical to the first-view listener except in
     * onRewardArrived, which calls onAdRewardAgain so callers can tell the second reward apart.
     */
    private val mRewardVideoAdPlayAgainInteractionListener: TTRewardVideoAd.RewardAdInteractionListener =
        object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                log(tag = "lib_csj_ad", msg = "${logTag}展示")
                adListener?.onAdShow()
            }

            override fun onAdVideoBarClick() {
                log(tag = "lib_csj_ad", msg = "${logTag}点击")
                adListener?.onAdVideoBarClick()
            }

            override fun onAdClose() {
                log(tag = "lib_csj_ad", msg = "${logTag}关闭")
                //广告关闭
                adListener?.onAdClose()
            }

            override fun onVideoComplete() {
                log(tag = "lib_csj_ad", msg = "${logTag}完成")
                //视频播放完成回调
                adListener?.onVideoComplete()
            }

            override fun onVideoError() {
                log(tag = "lib_csj_ad", msg = "${logTag}视频错误")
                adListener?.onAdLoadError()
            }

            @Deprecated("Deprecated in Java")
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String,
                errorCode: Int,
                errorMsg: String,
            ) {
            }

            override fun onSkippedVideo() {
                log(tag = "lib_csj_ad", msg = "${logTag}跳过")
                //视频跳过回调
                adListener?.onSkippedVideo()
            }

            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?,
            ) {
                log(tag = "lib_csj_ad", msg = "${logTag}再次获得奖励到达")
                //再看一次获得奖励回调
                if (isRewardValid) adListener?.onAdRewardAgain(extraInfo.toString(), extraInfo)
            }
        }

    /**
     * A null or empty rewardId is reported through both error overloads before any SDK call.
     * Otherwise each call creates a new TTAdNative and starts a load whose result arrives later
     * through mRewardVideoListener.
     */
    fun loadRewardAd(rewardInfo: CsjRewardInfo?) {
        if (rewardId.isNullOrEmpty()) {
            log(tag = "lib_csj_ad", msg = "loadSplashAd: ${logTag}ID为空，不加载$logTag")
            toast("$logTag ID为空")
            adListener?.onAdLoadError("${logTag}ID为空，不加载$logTag")
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, "${logTag}ID为空，不加载$logTag")
            return
        }

        //准备好激励视频广告位 添加融合参数
        val displayMetrics: DisplayMetrics = activity.resources.displayMetrics

        // Full display size in pixels, used as-is for the image size and converted with px2dp for
        // the express view size.
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val adSlotBuilder = AdSlot.Builder()
            .setCodeId(rewardId)
            .setOrientation(adConfig.rewardOrientation.num)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(width.px2dp, height.px2dp)  // 设置激励视频的期望尺寸

        // Mediation reward data is attached only when rewardInfo is given; each mediaExtra entry
        // is set under its key's platformName.
        if (rewardInfo != null) {
            val mediationAdSlot: MediationAdSlot = MediationAdSlot.Builder()
                .setRewardName(rewardInfo.rewardName)
                .setRewardAmount(rewardInfo.rewardAmount)
                .apply {
                    rewardInfo.mediaExtra.forEach { (key, value) ->
                        setExtraObject(key.platformName, value)
                    }
                }
                .build()
            adSlotBuilder.setMediationAdSlot(mediationAdSlot)
        }
        val adSlot: AdSlot = adSlotBuilder.build()
        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener)
    }

    /**
     * Does nothing when no ad is stored. Listeners are attached before the show call so they are
     * in place for its callbacks.
     */
    private fun showRewardVideoAd() {
        mTTRewardVideoAd?.let { ad ->
            ad.setRewardAdInteractionListener(mRewardVideoAdInteractionListener)
            ad.setRewardPlayAgainInteractionListener(mRewardVideoAdPlayAgainInteractionListener)
            ad.showRewardVideoAd(activity)
            ad.mediationManager?.let {
                it.printShowInfo()
            }
        }
    }

    /**
     * remove(tag, this) deletes the entry only while it still maps to this instance. A newer
     * manager stored under the same tag for another activity is therefore kept.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            log(tag = "lib_csj_ad", msg = "onStateChanged: ${logTag}ON_DESTROY")
            mTTRewardVideoAd?.mediationManager?.destroy()
            rewardManagerMap.remove(tag, this)
            activity.lifecycle.removeObserver(this)
        }
    }
}
