/*
 * Loads an interstitial ad through TTAdSdk and shows it as soon as it arrives, tied to the
 * lifecycle of one activity. The manager observes the activity from the moment it is built.
 * ON_START and ON_STOP switch a foreground flag that gates loadInterstitialAd, and ON_DESTROY
 * releases the held ad, drops the manager from interstitialManagerMap and unregisters the
 * observer. A request goes from loadInterstitialAd to the SDK, and the result arrives in
 * mFullScreenVideoListener. A loaded or cached ad is stored in mTTFullScreenVideoAd and passed to
 * showInterstitialFullAd, which attaches the interaction listener and shows it. Failures and show
 * events all go to whatever adListener is current.
 */
package com.lanrania.lib_ad.interstitial

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.lanrania.lib_ad.log
import com.lanrania.lib_ad.printShowInfo
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.AdConfig
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.px2dp

/**
 * adListener is a var so that a cached manager can be pointed at a new caller. activity and
 * interstitialId are internal so InterstitialExtension can compare them when it decides whether to
 * reuse a cached instance.
 */
class AdInterstitialManager(
    internal val activity: ComponentActivity,
    internal val interstitialId: String?,
    private val adConfig: AdConfig,
    internal var adListener: IAdListener?,
    private val tag: String
) : LifecycleEventObserver {

    private val logTag = "插屏广告"

    /**
     * Holds the most recent ad from the SDK. Its mediation manager is destroyed when a fresh
     * onFullScreenVideoAdLoad replaces it or when the activity is destroyed.
     */
    private var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null
    /**
     * Must stay declared above the init block. addObserver can replay ON_START during init, and an
     * initializer placed after init would reset the flag to false.
     */
    private var isInForeground = false

    //当前Activity处于前台后，才允许广告加载调用toutiao的广告方法
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                isInForeground = true
                log("lib_csj_ad", "${activity.javaClass.simpleName}处于前台")
            }

            Lifecycle.Event.ON_STOP -> {
                isInForeground = false
                log("lib_csj_ad", "${activity.javaClass.simpleName}处于后台")
            }

            Lifecycle.Event.ON_DESTROY -> {
                log("lib_csj_ad", "onStateChanged: ${logTag}ON_DESTROY")
                mTTFullScreenVideoAd?.mediationManager?.let { mMediationManager ->
                    mMediationManager.destroy()
                }
                // The two-argument remove deletes the entry only while it still maps to this
                // instance, so a newer manager cached under the same tag is kept.
                interstitialManagerMap.remove(tag, this)

                activity.lifecycle.removeObserver(this)
            }

            Lifecycle.Event.ON_CREATE,
            Lifecycle.Event.ON_RESUME,
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_ANY -> {
            }
        }
    }


    /**
     * For an activity that has already started, addObserver delivers the catch-up ON_START at
     * once, so loadInterstitialAd can be called right after construction.
     */
    init {
        activity.lifecycle.addObserver(this)
    }


    /**
     * 1、配置广告位子
     */
    fun loadInterstitialAd() {
        // Both onAdLoadError overloads are called so that listeners implementing either form get
        // the failure; every error path repeats this pair.
        if (interstitialId.isNullOrEmpty()) {
            log("lib_csj_ad", "loadInterstitialAd: ${logTag}ID为空，不加载${logTag}")
            toast("${logTag}ID为空")
            adListener?.onAdLoadError("${logTag}ID为空，不加载${logTag}")
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, "${logTag}ID为空，不加载${logTag}")
            return
        }

        //页面在前台才加载广告
        if (!isInForeground) {
            // While the activity is stopped or has not yet started, the request is dropped and is
            // not queued for a later ON_START.
            log("lib_csj_ad", "${activity.javaClass.simpleName}未进入前台，不加载${logTag}")
            adListener?.onAdLoadError("${activity.javaClass.simpleName}未进入前台，不加载${logTag}")
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, "${activity.javaClass.simpleName}未进入前台，不加载${logTag}")
            return
        }

        // The ad is requested at full-screen size: the image size is given in pixels, and the
        // express view width is converted with px2dp, with a height of 0f.
        val dm = activity.resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels

        //step2:创建AdSlot
        val adSlot = AdSlot.Builder()
            //传入广告位ID
            .setCodeId(interstitialId)
            .setOrientation(adConfig.interactionOrientation.num)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(width.px2dp, 0f) // 单位dp
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build()
            )
            .build()

        //step5:请求广告
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadFullScreenVideoAd(adSlot, mFullScreenVideoListener)
    }

    /**
     * 2、广告加载回调
     */
    private val mFullScreenVideoListener = object : TTAdNative.FullScreenVideoAdListener {
        // A failure only notifies; nothing is retried, and any ad already held is left as it is.
        override fun onError(code: Int, message: String) {
            log("lib_csj_ad", "${logTag}加载错误 onError code = $code msg = $message")
            toast("$logTag 加载错误 $code")
            adListener?.onAdLoadError(message)
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, message)
        }


        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            log("lib_csj_ad", "${logTag}加载完成")
            toast("$logTag 加载完成")
            // The previous ad's mediation resources are released before the reference is
            // overwritten, and the new ad is then shown without waiting for caching.
            mTTFullScreenVideoAd?.mediationManager?.destroy()
            mTTFullScreenVideoAd = ad
            showInterstitialFullAd()
        }

        @Deprecated("Deprecated in Java")
        override fun onFullScreenVideoCached() {
        }

        // The cached callback can carry the same instance that was already shown on load, and the
        // identity check prevents a second showing; a different instance replaces the held one and
        // is shown.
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
     * 3、展示广告
     */
    private fun showInterstitialFullAd() {
        // Does nothing when no ad is held. The interaction listener is attached before
        // showFullScreenVideoAd so that callbacks from this showing reach adListener.
        mTTFullScreenVideoAd?.let { mTTFullScreenVideoAd ->

            //step6:设置广告互动监听回调
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                mFullScreenVideoAdInteractionListener
            )
            //在获取到广告后展示
            mTTFullScreenVideoAd.showFullScreenVideoAd(activity)

            // printShowInfo is skipped when the ad has no mediationManager.
            mTTFullScreenVideoAd.mediationManager?.let { mMediationManager ->
                mMediationManager.printShowInfo()
            }
        }
    }


    /**
     * 4、设置广告互动监听回调以及广告的其他回调处理
     */
    private val mFullScreenVideoAdInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener =
        object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            //广告展示
            override fun onAdShow() {
                // Each callback reads adListener when it fires, so events go to the listener set
                // most recently, not to the one passed at construction.
                log("lib_csj_ad", "${logTag}展示")
                adListener?.onAdShow()
            }

            //广告点击
            override fun onAdVideoBarClick() {
                log("lib_csj_ad", "${logTag}点击")
                adListener?.onAdVideoBarClick()
            }

            //广告关闭
            override fun onAdClose() {
                log("lib_csj_ad", "${logTag}关闭")
                adListener?.onAdClose()

            }

            //视频播放完成回调
            override fun onVideoComplete() {
                log("lib_csj_ad", "${logTag}完成")
                adListener?.onVideoComplete()
            }

            //跳过视频播放回调
            override fun onSkippedVideo() {
                log("lib_csj_ad", "${logTag}跳过")
                adListener?.onSkippedVideo()
            }
        }


}
