/*
 * Requests one banner express ad through TTAdSdk, renders it and puts its view in the given
 * container, reporting each stage to adListener. loadBannerAd sizes and submits an AdSlot, and the
 * load callback keeps the first returned ad in mBannerAd and calls showBannerAd. showBannerAd
 * attaches the interaction and dislike callbacks and starts rendering, and onRenderSuccess then
 * swaps the rendered view into bannerContainer. Failures at the id, load and render stages go to
 * adListener.onAdLoadError instead. The object observes the activity lifecycle from construction
 * and, on ON_DESTROY, destroys the ad, drops itself from bannerManagerMap and unregisters.
 */
package com.lanrania.lib_ad.banner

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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.lanrania.lib_ad.log
import com.lanrania.lib_ad.printShowInfo
import com.lanrania.lib_ad.toast
import com.lanrania.lib_ad.UIUtils
import com.lanrania.lib_base_ad.AdConfig
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.dp2px
import com.lanrania.lib_base_ad.px2dp

/**
 * banner广告管理
 * 需要监听生命周期与activity一致，销毁释放
 */
class AdBannerManager(
    private val activity: ComponentActivity,
    private val bannerContainer: FrameLayout,
    private val bannerId: String?,
    private val adConfig: AdConfig,
    private val tag: String,
    private val adListener: IAdListener?
): LifecycleEventObserver {
    private val logTag = "banner广告"

    /**
     * Current ad. It is replaced on each successful load, read by the render and show steps, and
     * destroyed on reload and on ON_DESTROY.
     */
    private var mBannerAd: TTNativeExpressAd? = null

    /**
     * Registering here ties the manager to the activity; onStateChanged removes the observer
     * again, so callers need no separate release call.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * 广告加载请求回调
     */
    private val mBannerListener: TTAdNative.NativeExpressAdListener = object :
        TTAdNative.NativeExpressAdListener {
        override fun onError(code: Int, message: String) {
            log("lib_csj_ad", "${logTag}加载失败, errCode: $code, errMsg: $message")
            toast("$logTag 加载错误 $code")
            adListener?.onAdLoadError("${logTag}加载失败: errCode: $code, errMsg: $message")
            adListener?.onAdLoadError(errorCode = AdErrorEnum.AD_ERROR, errorMessage = "${logTag}加载失败: errCode: $code, errMsg: $message")
        }

        // Only the first ad is used, matching setAdCount(1); an empty list is reported to the
        // listener as a load error rather than ignored.
        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
            if (ads.isNotEmpty()) {
                log("lib_csj_ad", "${logTag}加载成功")
                toast("$logTag 加载成功")
                // The same manager can load more than once, so the previous ad is destroyed before
                // its reference is overwritten.
                mBannerAd?.destroy()
                mBannerAd = ads[0]
                showBannerAd()
            } else {
                log("lib_csj_ad", "${logTag}加载成功，但是返回的广告列表为空 ")
                toast("$logTag 加载成功，但是返回的广告列表为空")
                adListener?.onAdLoadError("${logTag}加载成功: 但是返回的广告列表为空                                                                                        0")
                adListener?.onAdLoadError(errorCode = AdErrorEnum.AD_ERROR, errorMessage = "${logTag}加载成功: 但是返回的广告列表为空")
            }
        }
    }

    /**
     * 广告交互
     */
    private val mBannerInteractionListener =  object : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
            log("lib_csj_ad", "${logTag}点击")
            adListener?.onAdVideoBarClick()
        }

        override fun onAdShow(view: View?, type: Int) {
            log("lib_csj_ad", "${logTag}展示")
            adListener?.onAdShow()
        }

        override fun onRenderFail(view: View?, msg: String, code: Int) {
            log("lib_csj_ad", "${logTag}渲染失败, errCode: $code, errMsg: $msg")
            toast("$logTag 渲染失败 $code")
            adListener?.onAdLoadError("${logTag}渲染失败: errCode: $code, errMsg: $msg")
            adListener?.onAdLoadError(errorCode = AdErrorEnum.AD_ERROR, errorMessage = "${logTag}渲染失败: errCode: $code, errMsg: $msg")
        }

        // The view is taken from mBannerAd rather than from the callback argument, and nothing
        // happens if no ad is held.
        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            mBannerAd?.let {
                val expressView: View = it.expressAdView
                //如果已经被添加至其他parent 需要先进行移除操作
                UIUtils.removeFromParent(expressView)
                // Clearing the container first keeps a single banner in it, so a reload replaces
                // the old view instead of stacking a second one.
                bannerContainer.removeAllViews()
                bannerContainer.addView(expressView)
                log("lib_csj_ad", "${logTag}渲染成功")
                toast("$logTag 渲染成功")
                // Show info is printed only when the ad has a mediation manager.
                it.mediationManager?.let { manager ->
                    manager.printShowInfo()
                }
            }
        }
    }

    /**
     * 广告点击不喜欢时回调
     */
    private val mDislikeCallback: TTAdDislike.DislikeInteractionCallback = object : TTAdDislike.DislikeInteractionCallback {
        // Any dislike choice closes the banner: the view is removed, but mBannerAd is kept until
        // the next load or ON_DESTROY.
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            log("lib_csj_ad", "用户点击不喜欢关闭$logTag")
            bannerContainer.removeAllViews()
            adListener?.onAdClose()
        }

        override fun onCancel() {
        }

        override fun onShow() {
        }
    }

    /**
     * 请求广告
     */
    fun loadBannerAd() {
        // Null and empty ids both skip the request and take the error branch.
        if (!bannerId.isNullOrEmpty()) {
            val adSlotBuilder = AdSlot.Builder()
                .setCodeId(bannerId)
                .setAdCount(1)
            var width = activity.resources.displayMetrics.widthPixels
            // The default size keeps a 300:75 (4:1) ratio of the screen width in pixels, e.g.
            // width 1080 gives height 270; integer division drops any fraction.
            var height = (width * 75) / 300
            // A bannerDpWidth of -1 selects the screen-width size; any other value uses
            // bannerDpWidth and bannerDpHeight, converted to pixels for the image size and passed
            // as dp for the express view.
            if (adConfig.bannerDpWidth == -1) {
                adSlotBuilder.setImageAcceptedSize(width, height)
                adSlotBuilder.setExpressViewAcceptedSize(
                    width.px2dp,
                    height.px2dp
                )
            } else {
                width = adConfig.bannerDpWidth.toFloat().dp2px.toInt()
                height = adConfig.bannerDpHeight.toFloat().dp2px.toInt()
                adSlotBuilder.setImageAcceptedSize(width, height)
                adSlotBuilder.setExpressViewAcceptedSize(adConfig.bannerDpWidth.toFloat(), adConfig.bannerDpHeight.toFloat())
            }
            // Both branches leave width and height in pixels, so the log always shows pixel
            // values.
            log("lib_csj_ad", "banner宽高：$width,$height")
            // A new TTAdNative is created for each request; the result arrives in mBannerListener.
            TTAdSdk.getAdManager()
                .createAdNative(activity)
                .loadBannerExpressAd(adSlotBuilder.build(), mBannerListener)
        } else {
            log("lib_csj_ad", "loadBannerAd: ${logTag}ID为空，不加载$logTag")
            toast("${logTag}ID为空")
            adListener?.onAdLoadError("${logTag}ID为空，不加载$logTag")
            adListener?.onAdLoadError(errorCode = AdErrorEnum.AD_ERROR, errorMessage = "${logTag}ID为空，不加载$logTag")
        }
    }

    /**
     * banner广告展示
     */
    private fun showBannerAd() {
        // This runs only after a successful load. The callbacks are set before render() so that
        // render results reach mBannerInteractionListener.
        mBannerAd?.let {
            //设置广告互动监听回调
            log("lib_csj_ad", "${logTag}  模板类型：${mBannerAd?.mediationManager?.isExpress}")
            toast("$logTag 是不是模板：${mBannerAd?.mediationManager?.isExpress}")
            it.setExpressInteractionListener(mBannerInteractionListener)
            it.setDislikeCallback(activity, mDislikeCallback)
            it.render()
        }
    }

    /**
     * 释放广告资源
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is handled; every other lifecycle event is ignored.
        if (Lifecycle.Event.ON_DESTROY == event) {
            log("lib_csj_ad", "onStateChanged: ${logTag}ON_DESTROY")
            mBannerAd?.destroy()
            // The two-argument remove deletes the entry only while it still maps to this manager,
            // so a newer manager stored under the same tag stays cached.
            bannerManagerMap.remove(tag, this)
            activity.lifecycle.removeObserver(this)
        }
    }

    /**
     * 检查广告加载时指定所在父容器
     */
    fun checkBannerContainer(bannerContainer: FrameLayout): Boolean {
        // This compares reference identity (===), so any other FrameLayout instance counts as a
        // different container.
        return bannerContainer === this.bannerContainer
    }

}
