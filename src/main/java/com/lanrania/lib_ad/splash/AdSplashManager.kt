/*
 * Loads a CSJ splash ad into the given container, sized to that container, and sends each failure,
 * an empty id and the ad's close to one exit: clear the container and call jumpToMain on the
 * listener. The constructor registers the object as an observer of the activity lifecycle.
 * loadSplashAd then builds an AdSlot, adds mediation info when configured, and starts the SDK
 * load. Results arrive in adNativeCSJSplashAdListener, which on render success stores the ad,
 * attaches csjSplashAdListener and shows the splash view. ON_DESTROY releases the ad's mediation
 * manager and unregisters the observer.
 */
package com.lanrania.lib_ad.splash

import android.widget.FrameLayout

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.lanrania.lib_ad.UIUtils
import com.lanrania.lib_ad.log
import com.lanrania.lib_ad.printShowInfo
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.AdConfig
import com.lanrania.lib_base_ad.SplashAdListener
import com.lanrania.lib_base_ad.px2dp

/**
 * One instance is created per load by the extension functions; it holds the container and listener
 * for the whole life of the ad.
 */
class AdSplashManager(
    private val activity: ComponentActivity,
    private val adContainer: FrameLayout,
    private val splashId: String?,
    private val adConfig: AdConfig,
    private val splashAdListener: SplashAdListener?
): LifecycleEventObserver {

    /**
     * Set only in onSplashRenderSuccess and read on ON_DESTROY, so it stays null if the ad never
     * rendered.
     */
    private var mSplashAd: CSJSplashAd? = null

    /**
     * 日志输出的Tag
     */
    private val logTag = "开屏广告"

    init {
        // 跟随Activity生命周期，销毁时释放广告资源
        activity.lifecycle.addObserver(this@AdSplashManager)
    }

    /**
     * Attached to the ad once it renders; the show callback pauses the caller's loading progress,
     * and close is the normal way out.
     */
    val csjSplashAdListener: CSJSplashAd.SplashAdListener = object : CSJSplashAd.SplashAdListener {

        override fun onSplashAdShow(ad: CSJSplashAd?) {
            log(tag = "lib_csj_ad", "onAdShow ${logTag}展示")
            splashAdListener?.pauseLoadingProgress()
        }

        override fun onSplashAdClick(ad: CSJSplashAd?) {
            log(tag = "lib_csj_ad", "onAdClicked ${logTag}点击")
        }

        /**
         * 此处处理关闭广告后，需要跳转逻辑
         */
        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            // A closeType outside 1 to 3 only goes unlogged; the container is still cleared and
            // jumpToMain is still called below.
            when (closeType) {
                1 -> log(tag = "lib_csj_ad", "onSplashAdClose: ${logTag}点击跳过")
                2 -> log(tag = "lib_csj_ad", "onSplashAdClose: ${logTag}点击倒计时结束")
                3 -> log(tag = "lib_csj_ad", "onSplashAdClose: 点击跳转")
                else -> {}
            }
            // Removes the splash view added in onSplashRenderSuccess before control passes back to
            // the caller.
            adContainer.removeAllViews()
            splashAdListener?.jumpToMain()
        }
    }

    /**
     * csj广告加载监听
     * 使用CSJSplashAdListener ，真正执行开屏的业务
     */
    private val adNativeCSJSplashAdListener = object : TTAdNative.CSJSplashAdListener {
        override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
            log(
                tag = "lib_csj_ad",
                msg = "$logTag" + "渲染成功 宽高${adContainer.width}X${adContainer.height}"
            )
            // Storing the ad here lets onStateChanged destroy its mediation manager later.
            mSplashAd = ad
            mSplashAd?.run {
                setSplashAdListener(csjSplashAdListener)
                // A View can have only one parent, so splashView is detached first; clearing the
                // container then leaves the ad view as its only child.
                UIUtils.removeFromParent(splashView)
                adContainer.removeAllViews()
                adContainer.addView(splashView)
                toast(logMsg = "$logTag" + "渲染成功，宽高" + "${adContainer.width}X${adContainer.height}")
                mediationManager?.run {
                    printShowInfo()
                }
            }

        }

        // Only logs; the view is added later, on render success.
        override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
            log(tag = "lib_csj_ad", msg = "$logTag" + "加载成功")
        }

        // Render failure takes the same exit as load failure, so the caller still reaches the main
        // screen.
        override fun onSplashRenderFail(ad: CSJSplashAd?, csjAdError: CSJAdError?) {
            log(
                tag = "lib_csj_ad",
                msg = "onSplashRenderFail: ${csjAdError?.code} ${csjAdError?.msg}"
            )
            toast(logMsg = logTag + "渲染失败，错误码：${csjAdError?.code.toString()}")
            adContainer.removeAllViews()
            splashAdListener?.jumpToMain()
        }

        override fun onSplashLoadFail(error: CSJAdError?) {
            log(
                tag = "lib_csj_ad",
                msg = "${error?.code}: onSplashLoadFail: ${error?.msg}"
            )
            toast(logMsg = logTag + "加载失败，错误码：${error?.code.toString()}")
            adContainer.removeAllViews()

            //开屏加载失败回调继续主界面业务逻辑
            splashAdListener?.jumpToMain()
        }
    }

    /**
     * newSplashId overrides the constructor's id; a null or empty result skips the SDK and goes
     * straight to jumpToMain.
     */
    fun loadSplashAd(newSplashId: String? = null) {
        val id = newSplashId ?: splashId
        if (id.isNullOrEmpty()) {
            log(tag = "lib_csj_ad", "loadSplashAd: ${logTag}ID为空，不加载${logTag}")
            toast(logTag + "ID为空")

            //开屏加载失败回调继续主界面业务逻辑
            splashAdListener?.jumpToMain()
            return
        }
        // The container size is read at call time; before layout, width and height are 0, so both
        // requested sizes are 0. The express size is converted to dp, while the image size stays
        // in pixels.
        var csjAdSlot = AdSlot.Builder()
            .setCodeId(id)
            .setOrientation(adConfig.splashOrientation.num)
            .setExpressViewAcceptedSize(adContainer.width.px2dp, adContainer.height.px2dp)
            .setImageAcceptedSize(adContainer.width, adContainer.height)

        //使用csj中介添加CsjSplashRequestInfo
        adConfig.csjSplashRequestInfo?.run {
            // With mediation config present, its platform name, code id, app id and app key go
            // into a MediationSplashRequestInfo on the slot.
            val platformName = platform.platformName
            val codeId = platformSplashCodeId

            val mediationSplashRequestInfo = object :
                MediationSplashRequestInfo(platformName, codeId, appId, appKey) {}
            csjAdSlot.setMediationAdSlot(
                MediationAdSlot.Builder().setMediationSplashRequestInfo(mediationSplashRequestInfo)
                    .build()
            )
        }

        // Each call creates a new TTAdNative; results come back to adNativeCSJSplashAdListener,
        // and adConfig.splashTimeOut is passed as the load timeout.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(
            csjAdSlot.build(),
            adNativeCSJSplashAdListener, adConfig.splashTimeOut /*超时时间，单位ms*/
        )
    }

    /**
     * Other events are ignored; unregistering here stops the lifecycle from keeping this manager
     * once the activity is gone.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            log(tag = "lib_csj_ad", msg = "onStateChanged: $logTag" + "ON_DESTROY")
            mSplashAd?.run {
                mediationManager?.destroy()
            }
            activity.lifecycle.removeObserver(this@AdSplashManager)
            adContainer.removeAllViews()
        }
    }

}
