/*
 * Loads a full-screen video ad through TTAdSdk for one activity and shows it as soon as it
 * arrives. loadInterstitialAd builds an AdSlot sized to the screen and hands
 * mFullScreenVideoListener to the SDK. Either load callback stores the ad and calls
 * showInterstitialFullAd, which attaches mFullScreenVideoAdInteractionListener so that show,
 * click, close, completion and skip events reach adListener. From construction the manager
 * observes the activity lifecycle; on ON_DESTROY it destroys the held ad's mediation manager and
 * removes itself from fullAdManagerMap and from the lifecycle.
 */
package com.lanrania.lib_ad.full

import android.util.DisplayMetrics
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.lanrania.lib_ad.log
import com.lanrania.lib_ad.printShowInfo
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.AdConfig
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.px2dp

/**
 * adListener is a var so the caching extension can redirect callbacks to the newest caller of a
 * reused instance.
 */
class AdFullManager(
    internal val activity: ComponentActivity,
    internal val fullId : String?,
    private val adConfig: AdConfig,
    internal var adListener: IAdListener?,
    private val tag: String,
) : LifecycleEventObserver {

    /**
     * Holds at most one ad, replaced on each successful load and released on ON_DESTROY.
     */
    private var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null
    private val logTag="全屏广告"
    init {
        // Registering in init ties every instance to its activity from the moment it is created;
        // onStateChanged undoes the registration.
        activity.lifecycle.addObserver(this)
    }

    fun loadInterstitialAd() {
        // A null or empty id ends the call before any SDK work and reports through both error
        // overloads, the second with AdErrorEnum.AD_ERROR.
        if(fullId.isNullOrEmpty()){
            log("lib_csj_ad", "loadInterstitialAd: ${logTag}ID为空，不加载$logTag")
            toast("${logTag}ID为空")
            adListener?.onAdLoadError("${logTag}ID为空，不加载${logTag}")
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, "${logTag}ID为空，不加载${logTag}")
            return
        }
        // Image size uses the raw pixel width and height, while the express width is converted
        // with px2dp and its height is passed as 0f.
        val displayMetrics: DisplayMetrics = activity.resources.displayMetrics
        val adWidth = displayMetrics.widthPixels
        val adHeight = displayMetrics.heightPixels
        //这里设置的ExpressView的大小其实就是全屏广告的大小
        val adSlot = AdSlot.Builder()
            .setCodeId(fullId)
            .setOrientation(adConfig.interactionOrientation.num)
            .setImageAcceptedSize(adWidth, adHeight)
            .setExpressViewAcceptedSize(
                adWidth.px2dp.toFloat(),
                0f
            )
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build()
            ) //聚合广告特殊配置项
            .build()
        // Creates a new TTAdNative on every load; the result arrives later on
        // mFullScreenVideoListener.
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        adNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener)
    }

    /**
     * Both load paths end in showInterstitialFullAd, so a loaded ad is displayed at once rather
     * than kept for later.
     */
    private val mFullScreenVideoListener = object : FullScreenVideoAdListener{
        override fun onError(code: Int, message: String) {
            log("lib_csj_ad", "InterstitialFull onError code = $code msg = $message")
            toast("$logTag 加载错误 $code")
            adListener?.onAdLoadError(message)
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, message)
        }

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            log("lib_csj_ad", "${logTag}加载完成")
            toast("$logTag 加载完成")
            // Destroys the previous ad's mediation manager before the reference is overwritten,
            // since after that the old ad can no longer be reached.
            mTTFullScreenVideoAd?.mediationManager?.destroy()
            mTTFullScreenVideoAd = ad
            showInterstitialFullAd()
        }

        // The no-argument overload does nothing, so only the overload that carries the ad can
        // trigger a show.
        override fun onFullScreenVideoCached() {

        }
        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            //加载完成时已展示过同一条广告
            if (ad === mTTFullScreenVideoAd) return
            log("lib_csj_ad", "${logTag}使用缓存加载完成")
            toast("${logTag}使用缓存加载完成")
            mTTFullScreenVideoAd = ad
            showInterstitialFullAd()
        }
    }

    /**
     * Each event reads adListener when it fires, so a listener reassigned after loading still
     * receives it.
     */
    private val mFullScreenVideoAdInteractionListener = object :
        FullScreenVideoAdInteractionListener{
        override fun onAdShow() {
            log("lib_csj_ad", "${logTag}展示")
            adListener?.onAdShow()
        }

        override fun onAdVideoBarClick() {
            log("lib_csj_ad", "${logTag}点击")
            adListener?.onAdVideoBarClick()
        }

        override fun onAdClose() {
            log("lib_csj_ad", "${logTag}关闭")
            adListener?.onAdClose()
        }

        override fun onVideoComplete() {
            log("lib_csj_ad", "${logTag}完成")
            adListener?.onVideoComplete()
        }

        override fun onSkippedVideo() {
            log("lib_csj_ad", "${logTag}跳过")
            adListener?.onSkippedVideo()
        }

    }

    private fun showInterstitialFullAd() {
        // Does nothing when no ad is held; the interaction listener is attached before
        // showFullScreenVideoAd so events from the show are routed.
        mTTFullScreenVideoAd?.apply {
            setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener)
            showFullScreenVideoAd(activity)
            mediationManager?.printShowInfo()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            log("lib_csj_ad", "onStateChanged: ${logTag}ON_DESTROY")
            mTTFullScreenVideoAd?.mediationManager?.destroy()

            // remove(tag, this) deletes the entry only if it still maps to this instance, so a
            // newer manager stored under the same tag by another activity survives.
            fullAdManagerMap.remove(tag, this)
            activity.lifecycle.removeObserver(this)
        }
    }

}
