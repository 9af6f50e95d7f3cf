/*
 * Loads one feed ad through the ad SDK and places its rendered view in a FrameLayout, reporting
 * each stage to an IAdListener. loadFlowAd builds an AdSlot from the AdConfig sizes, then takes
 * one of two parallel paths depending on csjUseMediation. One path loads a feed ad and renders it
 * through a MediationExpressRenderListener. The other loads a native express ad and renders it
 * through an ExpressAdInteractionListener. Both paths keep the loaded ad in a field, share one
 * dislike callback that empties the container, and draw into whatever flowContainer holds when
 * rendering finishes; on ON_DESTROY the manager destroys both ads, leaves flowManagerMap and stops
 * observing the activity.
 */
package com.lanrania.lib_ad.flow

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.lanrania.lib_ad.UIUtils
import com.lanrania.lib_ad.log
import com.lanrania.lib_ad.printShowInfo
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.AdConfig
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.dp2px
import com.lanrania.lib_base_ad.px2dp

/**
 * Each instance serves one ad slot id for one activity. flowContainer is a var because loadFlowAd
 * can point it at another layout, and checkFlowContainer lets callers test which layout is
 * current.
 */
class AdFlowManager(
    private val activity: ComponentActivity,
    private var flowContainer: FrameLayout,  //创建广告的容器
    internal val flowId: String?,
    private val adConfig: AdConfig,//广告本地配置
    private val tag: String,
    internal var adListener: IAdListener?
) : LifecycleEventObserver {

    /**
     * At most one ad of each kind is held at a time. A new load destroys the old ad before
     * replacing it, and ON_DESTROY destroys whichever ad is set.
     */
    private var mTTFeedAd: TTFeedAd? = null
    private var mTTNativeExpressAd: TTNativeExpressAd? = null
    private val logTag = "信息流广告"

    /**
     * Registering here ties cleanup to the activity's lifecycle without any further call from the
     * owner.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * 加载信息流广告
     */
    fun loadFlowAd(flowContainer: FrameLayout) {
        // This is stored before the id check, so even a rejected call retargets the container.
        // Render callbacks read this field when they fire, so a later load with another container
        // also moves an ad that is still rendering.
        this.flowContainer = flowContainer
        // A null or empty id ends the request here. Both onAdLoadError overloads are called, here
        // and at every other failure, so a listener hears of each failure once per overload.
        if (flowId.isNullOrEmpty()) {
            log("lib_csj_ad", "loadFlowAd: ${logTag}ID为空，不加载$logTag")
            toast("${logTag}ID为空")
            adListener?.onAdLoadError("${logTag}ID为空，不加载$logTag")
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, "${logTag}ID为空，不加载$logTag")
            return
        }
        val adSlotBuilder = AdSlot.Builder()
            .setCodeId(flowId)
            .setAdCount(1)
        // A width of -1 means full screen width. On a 1080 px screen the image size is 1080 by
        // 340f.dp2px, and the express view gets 1080.px2dp by 0f. With width 300 and height 0, the
        // image is 300f.dp2px by 340f.dp2px, while the express view gets 300f by 0f.
        if (adConfig.flowAdDpWidth == -1) {
            val screenWidthPx = activity.resources.displayMetrics.widthPixels
            adSlotBuilder.setImageAcceptedSize(screenWidthPx, 340f.dp2px.toInt())
            adSlotBuilder.setExpressViewAcceptedSize(screenWidthPx.px2dp, 0f)
        } else {
            adSlotBuilder.setImageAcceptedSize(
                adConfig.flowAdDpWidth.toFloat().dp2px.toInt(),
                if (adConfig.flowAdDpHeight == 0) 340f.dp2px.toInt()
                else adConfig.flowAdDpHeight.toFloat().dp2px.toInt()
            )
            adSlotBuilder.setExpressViewAcceptedSize(
                adConfig.flowAdDpWidth.toFloat(),
                adConfig.flowAdDpHeight.toFloat()
            )
        }
        //创建TTAdNative对象,用于调用广告请求接口
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)

        val adSlot = adSlotBuilder.build()
        // The flag picks the path, and only the listener handed to that load call fires. Each load
        // therefore fills only the ad field of its own path.
        if (adConfig.csjUseMediation) {
            adNative.loadFeedAd(adSlot, mFeedAdListener)
        } else {
            adNative.loadNativeExpressAd(adSlot, mNativeExpressAdListener)
        }
    }

    /**
     * 信息流广告请求的回调
     */
    private val mFeedAdListener = object : TTAdNative.FeedAdListener {

        override fun onError(errCode: Int, errMsg: String) {
            log(
                "lib_csj_ad",
                "${logTag}加载失败,id:${flowId}" + "  errCode: " + errCode + ", errMsg: " + errMsg
            )
            toast("$logTag 加载错误 $errCode")
            adListener?.onAdLoadError("${logTag}加载失败: errCode: " + errCode + ", errMsg: " + errMsg)
            adListener?.onAdLoadError(
                AdErrorEnum.AD_ERROR,
                "${logTag}加载失败: errCode: " + errCode + ", errMsg: " + errMsg
            )
        }

        /**
         * 信息流广告数据加载回调
         */
        override fun onFeedAdLoad(ads: MutableList<out TTFeedAd>) {
            // An empty list is reported as a load error rather than a success, and any previously
            // held ad is kept.
            if (ads.isEmpty()) {
                log("lib_csj_ad", "${logTag}加载成功，但是返回的广告列表为空 ")
                toast("$logTag 加载成功，但是返回的广告列表为空")
                adListener?.onAdLoadError("${logTag}加载成功: 但是返回的广告列表为空                                                                                        0")
                adListener?.onAdLoadError(
                    AdErrorEnum.AD_ERROR,
                    "${logTag}加载成功: 但是返回的广告列表为空"
                )
                return
            }
            log("lib_csj_ad", "${logTag}加载成功")
            toast("$logTag 加载成功")
            // Only the first ad is used, matching setAdCount(1). The old ad is destroyed before
            // the field is overwritten, so it is not left undestroyed.
            mTTFeedAd?.destroy()
            mTTFeedAd = ads[0]
            showFeedAd()
        }
    }

    /**
     * 展示信息流广告
     */
    private fun showFeedAd() {
        // This does nothing if no ad is held. The dislike and render listeners are attached before
        // render() so that the render result reaches them.
        mTTFeedAd?.let { mTTFeedAd ->
            log(
                "lib_csj_ad",
                "$logTag  模板类型：${mTTFeedAd.mediationManager?.isExpress == true} "
            )
            toast(
                "$logTag 是不是模板：${mTTFeedAd.mediationManager?.isExpress}"
            )
            mTTFeedAd.setDislikeCallback(activity, dislikeCallback)
            mTTFeedAd.setExpressRenderListener(mMediationExpressRenderListener)
            mTTFeedAd.render()
        }
    }

    private val mMediationExpressRenderListener = object : MediationExpressRenderListener {
        override fun onRenderFail(view: View?, msg: String, code: Int) {
            log("lib_csj_ad", "${logTag}渲染失败, errCode: " + code + ", errMsg: " + msg)
            toast("$logTag 渲染失败 $code")
            adListener?.onAdLoadError("${logTag}渲染失败: errCode: " + code + ", errMsg: " + msg)
            adListener?.onAdLoadError(
                AdErrorEnum.AD_ERROR,
                "${logTag}渲染失败: errCode: " + code + ", errMsg: " + msg
            )
        }

        override fun onRenderSuccess(
            view: View?,
            width: Float,
            height: Float,
            isExpress: Boolean
        ) {
            log("lib_csj_ad", "${logTag}渲染成功  mTTFeedAd==null=>${mTTFeedAd == null}")
            mTTFeedAd?.let { mTTFeedAd ->
                val adView = mTTFeedAd.adView
                // The view is detached first because addView throws if the view still has a
                // parent, for example after an earlier load attached it to another container.
                UIUtils.removeFromParent(adView)
                // Clearing first keeps a single ad view in the container.
                flowContainer.removeAllViews()
                flowContainer.addView(adView)
                toast("$logTag 渲染成功")
                mTTFeedAd.mediationManager?.printShowInfo()
            }
        }

        override fun onAdClick() {
            log("lib_csj_ad", "${logTag}点击")
            // Clicks go out as onAdVideoBarClick on both paths.
            adListener?.onAdVideoBarClick()
        }

        override fun onAdShow() {
            log("lib_csj_ad", "${logTag}展示")
            adListener?.onAdShow()
        }
    }


    /**
     * 模板信息流广告请求的回调
     */
    private val mNativeExpressAdListener: TTAdNative.NativeExpressAdListener =
        object : TTAdNative.NativeExpressAdListener {

            override fun onError(code: Int, msg: String) {
                log(
                    "lib_csj_ad",
                    logTag + "加载失败,id:" + flowId + "  errCode: " + code + ", errMsg: " + msg
                )
                toast("$logTag 加载错误 $code")
                adListener?.onAdLoadError("${logTag}加载失败: errCode: " + code + ", errMsg: " + msg)
                adListener?.onAdLoadError(
                    AdErrorEnum.AD_ERROR,
                    "${logTag}加载失败: errCode: " + code + ", errMsg: " + msg
                )
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null list is treated the same as an empty one.
                if (ads.isNullOrEmpty()) {
                    log("lib_csj_ad", "${logTag}加载成功，但是返回的广告列表为空 ")
                    toast("$logTag 加载成功，但是返回的广告列表为空")

                    adListener?.onAdLoadError("${logTag}加载成功: 但是返回的广告列表为空                                                                                        0")
                    adListener?.onAdLoadError(
                        AdErrorEnum.AD_ERROR,
                        "${logTag}加载成功: 但是返回的广告列表为空"
                    )
                    return
                }
                log("lib_csj_ad", "${logTag}加载成功")
                toast("$logTag 加载成功")
                mTTNativeExpressAd?.destroy()
                mTTNativeExpressAd = ads[0]
                showNativeAd()
            }
        }

    private val mExpressAdInteractionListener =
        object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                log("lib_csj_ad", "${logTag}点击")
                adListener?.onAdVideoBarClick()
            }

            override fun onAdShow(view: View?, type: Int) {
                log("lib_csj_ad", "${logTag}展示")
                adListener?.onAdShow()
            }

            override fun onRenderFail(view: View?, msg: String, code: Int) {
                log("lib_csj_ad", "${logTag}渲染失败, errCode: " + code + ", errMsg: " + msg)
                toast("$logTag 渲染失败 $code")
                adListener?.onAdLoadError("${logTag}渲染失败: errCode: " + code + ", errMsg: " + msg)
                adListener?.onAdLoadError(
                    AdErrorEnum.AD_ERROR,
                    "${logTag}渲染失败: errCode: " + code + ", errMsg: " + msg
                )
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                log("lib_csj_ad", "${logTag}渲染成功 mTTNativeExpressAd==null=>${mTTNativeExpressAd == null}")
                // Unlike the feed path, the view comes from the callback argument and is added
                // without first detaching it from a parent.
                mTTNativeExpressAd?.let { mTTNativeExpressAd ->
                    flowContainer.removeAllViews()
                    flowContainer.addView(view)
                    toast("$logTag 渲染成功")
                    mTTNativeExpressAd.mediationManager?.printShowInfo()
                }
            }
        }

    /**
     * 展示信息流广告
     */
    private fun showNativeAd() {
        mTTNativeExpressAd?.let { mTTNativeExpressAd ->
            log(
                "lib_csj_ad",
                "$logTag  模板类型：${mTTNativeExpressAd.mediationManager?.isExpress == true} "
            )
            toast(
                "$logTag 是不是模板：${mTTNativeExpressAd.mediationManager?.isExpress}"
            )
            // This is the same dislike callback the feed path uses, so closing behaves the same on
            // both paths.
            mTTNativeExpressAd.setDislikeCallback(activity, dislikeCallback)
            mTTNativeExpressAd.setExpressInteractionListener(mExpressAdInteractionListener)
            mTTNativeExpressAd.render()
        }
    }

    /**
     * 用户点击不喜欢的回调
     */
    private val dislikeCallback = object : TTAdDislike.DislikeInteractionCallback {

        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            log("lib_csj_ad", "用户点击不喜欢关闭" + logTag)
            // Closing only empties the container and notifies the listener. The ad objects stay
            // alive until the next successful load or ON_DESTROY destroys them.
            flowContainer.removeAllViews()
            adListener?.onAdClose()
        }

        override fun onCancel() {}
        override fun onShow() {
        }


    }

    /**
     * 页面销毁时调用，避免内存泄漏
     * mTTFeedAd 为空，说明还未加载过广告，无须调用destroy方法
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other lifecycle events are ignored. The ads are destroyed before the manager drops its
        // flowManagerMap entry under tag and stops observing.
        if (event == Lifecycle.Event.ON_DESTROY) {
            log("lib_csj_ad", "onStateChanged: ${logTag}ON_DESTROY")

            mTTFeedAd?.destroy()
            mTTNativeExpressAd?.destroy()
            flowManagerMap.remove(tag, this)
            activity.lifecycle.removeObserver(this)
        }
    }

    /**
     * 检查容器是否一致
     */
    fun checkFlowContainer(flowContainer: FrameLayout): Boolean {
        // The check uses reference identity rather than equals, so only the very same FrameLayout
        // instance counts as a match.
        return flowContainer === this.flowContainer
    }
}
