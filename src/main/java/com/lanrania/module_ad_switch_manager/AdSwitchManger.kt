package com.lanrania.module_ad_switch_manager

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout

import androidx.activity.ComponentActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_ad.AdShowUtils
import com.lanrania.lib_base_ad.AdConfig
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.IncentiveMode
import com.lanrania.lib_base_ad.RewardAdListener
import com.lanrania.lib_base_ad.SplashAdListener

/**
 * 功能描述：广告切换管理器
 */
object AdSwitchManger {


    private var adConfig: AdConfig? = null
        private set

    /**
     * Null until an init entry point runs. The returned object is the same instance that flow and
     * banner loads write their sizes into.
     */
    fun getAdConfig(): AdConfig? = adConfig

    /**
     * 是否弹出广告加载成功
     */
    @JvmField
    var testToast: Boolean = false

    /**
     * Set together with adConfig in iniAdSdk. Load calls stop at the adConfig null check before
     * reading this, so no load ever branches on the -1 start value.
     */
    @AdType
    private var adType = -1

    private var mode = ""

    /**
     * In debug builds this decides whether the SDK is initialised at all, and whether it runs in
     * test mode. Release builds ignore it.
     */
    @JvmField
    var debugTest = true

    @JvmField
    var incentiveMode = IncentiveMode()


    // V3  广告SDK初始化
    @JvmStatic
    fun initAdSdkV3(
        context: Application,
        isDebug: Boolean,
        @AdType adType: Int,
        adConfig: AdConfig,
        initSdkState: ((Boolean) -> Unit)? = null
    ) {
        // The two entry points differ only in the mode string they record; everything else happens
        // in iniAdSdk.
        mode = "v3"
        iniAdSdk(context, adConfig, adType, isDebug, initSdkState)
    }

    // V4  广告SDK初始化
    @JvmStatic
    fun initAdSdkV4Ad(
        context: Application,
        isDebug: Boolean,
        @AdType adType: Int,
        adConfig: AdConfig,
        initSdkState: ((Boolean) -> Unit)? = null
    ) {
        mode = "v4"
        iniAdSdk(context, adConfig, adType, isDebug, initSdkState)
    }

    /**
     * 初始化广告sdk
     * @param application 一般在AppApplication调用
     * @param adConfig adConfig
     * @param adType 广告平台 ad_type
     * @param isDebug 是否调试环境
     * @param initSdkState 广告sdk初始化回调
     */
    private fun iniAdSdk(
        application: Application,
        adConfig: AdConfig,
        @AdType adType: Int,
        isDebug: Boolean,
        initSdkState: ((Boolean) -> Unit)?
    ) {
        // Config and platform are stored before any check. Later load calls therefore pass their
        // adConfig null guard even when the SDK was not initialised here, as with an unsupported
        // platform or a debug build with debugTest off.
        this.adConfig = adConfig
        this.adType = adType
        // There are three outcomes. A release build (isDebug false) always initialises with isTest
        // false. A debug build with debugTest true initialises with isTest true. A debug build
        // with debugTest false skips the SDK and reports false.
        val isBuglyDebug = !isDebug
        val isTest = if (isBuglyDebug) {
            false
        } else {
            debugTest
        }
        if (isBuglyDebug || debugTest) {
            // Only CSJ and GM reach the SDK. Any other platform, ADTYPE_TURBO included, gets false
            // through initSdkState.
            if (adType == AdType.ADTYPE_CSJ || adType == AdType.ADTYPE_GM) {
                AdShowUtils.initCsjSdk(application, isTest, testToast, adConfig, initSdkState)
            } else {
                initSdkState?.invoke(false)
                // 暂时未支持的广告平台
            }
        } else {
            // Debug build with debugTest off: no SDK call is made, but adConfig and adType stay
            // set.
            initSdkState?.invoke(false)
        }

    }

    /**
     * 打开一次性开屏广告
     * @param activity 广告承载窗口
     * @param mSplashContainer ViewGroup
     * @param listener 监听器
     */
    @JvmStatic
    fun loadSplashAd(
        activity: ComponentActivity,
        mSplashContainer: FrameLayout,
        listener: SplashAdListener
    ) {
        // adConfig is a mutable property, so it is copied to a local before splashId is read after
        // the null check.
        val mAdConfig = adConfig
        if (mAdConfig == null) {
            LogUtils.e("加载开屏广告失败:adConfig未初始化")
            listener.jumpToMain()
            return
        }
        loadSplashAd(
            activity,
            mSplashContainer,
            mAdConfig.splashId,
            listener,
        )
    }

    /**
     * 打开一次性开屏广告
     * @param activity 广告承载窗口
     * @param mSplashContainer ViewGroup
     * @param splashId 开屏广告Id
     * @param listener 监听器
     */
    @JvmStatic
    fun loadSplashAd(
        activity: ComponentActivity,
        mSplashContainer: FrameLayout,
        splashId: String,
        listener: SplashAdListener
    ) {
        loadSplashAd(activity, mSplashContainer, splashId, listener, null)
    }

    /**
     * 加载开屏广告（带加载回调）
     * @param activity 广告承载窗口
     * @param mSplashContainer ViewGroup
     * @param splashId 开屏广告ID
     * @param listener 监听器
     * @param loadCallback 广告加载回调（广告加载失败时，如果同时传入了[SplashAdLoadCallback]和[SplashAdListener]，优先回调[SplashAdLoadCallback]）
     */
    @JvmStatic
    fun loadSplashAd(
        activity: ComponentActivity,
        mSplashContainer: FrameLayout,
        splashId: String,
        listener: SplashAdListener,
        loadCallback: SplashAdLoadCallback?
    ) {
        // With no config, the wrapper is never built. The caller's jumpToMain fires first, then
        // onAdLoadFail, so both are delivered.
        if (adConfig == null) {
            LogUtils.e("加载开屏广告失败:adConfig未初始化")
            listener.jumpToMain()
            loadCallback?.onAdLoadFail()
            return
        }

        // 包装原始监听器，在回调时同时触发loadCallback（如果提供了）
        val finalListener = loadCallback?.let {
            SplashAdListenerWrapper(listener, it)
        } ?: listener

        when (adType) {
            AdType.ADTYPE_CSJ, AdType.ADTYPE_GM -> {
                AdShowUtils.loadSplashAd(
                    activity,
                    mSplashContainer,
                    splashId,
                    finalListener
                )
            }
            else -> {
                // The unwrapped listener is used here too, so jumpToMain and onAdLoadFail are both
                // delivered, as when the config is missing.
                listener.jumpToMain()
                loadCallback?.onAdLoadFail()
                LogUtils.e(
                    "加载开屏广告失败: 广告平台不匹配" +
                            "${adType}  " +
                            "请核对AdType"
                )
            }
        }
    }

    /**
     * 广告监听器包装类
     * 用于在原有SplashAdListener基础上增加SplashAdLoadCallback的回调支持
     * @param baseListener 原始广告监听器
     * @param loadCallback 广告加载回调
     */
    private class SplashAdListenerWrapper(
        private val baseListener: SplashAdListener,
        private val loadCallback: SplashAdLoadCallback
    ) : SplashAdListener {
        private var hasShown = false  // 标记广告是否已展示（用于区分加载失败与展示后关闭）
        /**
         * Set on the first jumpToMain after showing and never reset, so onAdClose fires at most
         * once per wrapper.
         */
        private var hasClosed = false

        /**
         * Both early returns skip baseListener. Before any pause, a call becomes onAdLoadFail; the
         * first call after a pause becomes onAdClose. Only a second call after the close reaches
         * baseListener.jumpToMain. For example, pause, jump, jump gives onAdShow, onAdClose, then
         * the base jump. A caller that passes a loadCallback therefore has to leave the splash
         * from its own callbacks.
         */
        override fun jumpToMain() {
            // 仅当「广告已展示」且「未处理过关闭事件」时，回调onAdClose
            if (hasShown && !hasClosed) {
                hasClosed = true
                loadCallback.onAdClose()
                return
            } else if (!hasShown) {
                loadCallback.onAdLoadFail()
                return
            }
            // 其他情况（如重复回调），仅调用原始监听器
            baseListener.jumpToMain()
        }

        /**
         * Forwarded unchanged. Cancelling does not set hasShown, so a later jumpToMain still
         * reports onAdLoadFail.
         */
        override fun cancelLoadingProgress() {
            baseListener.cancelLoadingProgress()
        }

        /**
         * The first pause counts as the moment the ad is shown. It flips hasShown and fires
         * onAdShow once, and later pauses only forward. Without any pause, every jumpToMain is
         * reported as a load failure.
         */
        override fun pauseLoadingProgress() {
            if (!hasShown) {
                hasShown = true
                loadCallback.onAdShow()  // 回调广告展示成功
            }
            baseListener.pauseLoadingProgress()
        }

        override fun resumeLoadingProgress() {
            baseListener.resumeLoadingProgress()
        }
    }


    /**
     * 打开插屏广告 单一使用
     * @param tag 广告位Tag
     * @param activity 广告承载窗口
     */
    @JvmStatic
    fun loadInteractionAd(
        activity: ComponentActivity,
        tag: String
    ) {
        // All three judge flags are false, so by the parameter docs adSwitchStatus and isVip are
        // ignored. No listener is passed, so failures are only logged.
        loadInteractionAd(
            false, false, false, activity, tag
        )
    }

    /**
     * 打开插屏广告 单一使用
     * @param activity 广告承载窗口
     * @param tag 广告位Tag
     * @param adListener adListener
     */
    @JvmStatic
    fun loadInteractionAd(
        activity: ComponentActivity,
        tag: String?,
        adListener: IAdListener?
    ) {
        // The id is read from adConfig and is null before init. The final overload still rejects a
        // missing config, so a null id never reaches AdShowUtils that way.
        loadInteractionAd(
            false, false, false, adConfig?.interactionId, activity, tag, adListener
        )
    }

    /**
     * 打开插屏广告
     * @param activity 广告承载窗口
     * @param isUseInsideJudge  是否在[loadInteractionAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param tag 广告位Tag
     */
    @JvmStatic
    fun loadInteractionAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        tag: String?
    ) {
        loadInteractionAd(
            isUseInsideJudge, adSwitchStatus, isVip, adConfig?.interactionId, activity, tag, null
        )
    }

    /**
     * 打开插屏广告
     * @param activity 广告承载窗口
     * @param isUseInsideJudge  是否在[loadInteractionAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param tag 广告位Tag
     * @param adListener adListener
     */
    @JvmStatic
    fun loadInteractionAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        tag: String?,
        adListener: IAdListener?
    ) {
        loadInteractionAd(
            isUseInsideJudge,
            adSwitchStatus,
            isVip,
            adConfig?.interactionId,
            activity,
            tag,
            adListener
        )
    }

    /**
     * 打开插屏广告
     * @param activity 广告承载窗口
     * @param isUseInsideJudge  是否在[loadInteractionAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param interactionId 广告Id
     * @param adListener adListener
     * @param tag 广告位Tag
     */
    @JvmStatic
    fun loadInteractionAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        interactionId: String?,
        activity: ComponentActivity,
        tag: String?,
        adListener: IAdListener?
    ) {
        val mAdConfig = adConfig
        if (mAdConfig == null) {
            LogUtils.e("加载插屏广告 失败:adConfig未初始化")
            // Both onAdLoadError overloads fire, so a listener that overrides both sees two calls
            // per failure. Every load method fails this way, except the full-screen path on
            // ADTYPE_TURBO.
            adListener?.onAdLoadError()
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
            return
        }
        when (adType) {
            AdType.ADTYPE_CSJ, AdType.ADTYPE_GM -> {
                AdShowUtils.loadInteractionAd(
                    isUseInsideJudge,
                    adSwitchStatus,
                    isVip,
                    activity,
                    interactionId,
                    tag,
                    adListener
                )
            }

            else -> {
                LogUtils.e(
                    "加载插屏广告失败: 广告平台不匹配" +
                            "${adType}  " +
                            "请核对AdType"
                )
                adListener?.onAdLoadError()
                adListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
            }
        }
    }


    /**
     * 打开信息流广告
     * @param activity 广告承载窗口
     * @param mExpressContainer ViewGroup
     * @param informationTag 广告位Tag
     */
    @JvmStatic
    fun loadInformationFlowAd(
        activity: ComponentActivity,
        informationTag: String?,
        mExpressContainer: FrameLayout
    ) {
        // Full screen width in dp; at density 3, 1080 px gives 360. px2dp returns a whole number,
        // which is turned back into a Float. Height 0f asks for adaptive height.
        loadInformationFlowAd(
            false,
            false,
            false,
            activity,
            informationTag,
            mExpressContainer,
            adConfig?.informationFlowId,
            //设备宽度dp转换
            SizeUtils.px2dp(activity.resources.displayMetrics.widthPixels.toFloat()).toFloat(),
            0f,
            null
        )
    }

    /**
     * 打开信息流广告
     * @param activity 广告承载窗口
     * @param mExpressContainer ViewGroup
     * @param informationTag 广告位Tag
     * @param adStatusListener adStatusListener
     */
    @JvmStatic
    fun loadInformationFlowAd(
        activity: ComponentActivity,
        informationTag: String?,
        mExpressContainer: FrameLayout,
        adStatusListener: IAdListener?
    ) {
        loadInformationFlowAd(
            false,
            false,
            false,
            activity,
            informationTag,
            mExpressContainer,
            adConfig?.informationFlowId,
            //设备宽度dp转换
            SizeUtils.px2dp(activity.resources.displayMetrics.widthPixels.toFloat()).toFloat(),
            0f,
            adStatusListener
        )
    }

    /**
     * 打开信息流广告
     * @param activity 广告承载窗口
     * @param mExpressContainer ViewGroup
     * @param informationTag 广告位Tag
     * @param widthDp 广告宽度单位dp
     * @param heightDp 广告高度单位dp 可传 0 表示自适应
     * @param adStatusListener adStatusListener
     */
    @JvmStatic
    fun loadInformationFlowAd(
        activity: ComponentActivity,
        informationTag: String?,
        mExpressContainer: FrameLayout,
        widthDp: Float,
        heightDp: Float,
        adStatusListener: IAdListener?
    ) {
        loadInformationFlowAd(
            false,
            false,
            false,
            activity,
            informationTag,
            mExpressContainer,
            adConfig?.informationFlowId,
            widthDp,
            heightDp,
            adStatusListener
        )
    }

    /**
     * 打开信息流广告
     * @param isUseInsideJudge  是否在[loadInformationFlowAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param activity 广告承载窗口
     * @param mExpressContainer ViewGroup
     * @param informationTag 广告位Tag
     */
    @JvmStatic
    fun loadInformationFlowAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        informationTag: String?,
        mExpressContainer: FrameLayout
    ) {
        loadInformationFlowAd(
            isUseInsideJudge,
            adSwitchStatus,
            isVip,
            activity,
            informationTag,
            mExpressContainer,
            adConfig?.informationFlowId,
            //设备宽度dp转换
            SizeUtils.px2dp(activity.resources.displayMetrics.widthPixels.toFloat()).toFloat(),
            0f,
            null
        )
    }


    /**
     * 打开信息流广告
     * @param isUseInsideJudge  是否在[loadInformationFlowAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param activity 广告承载窗口
     * @param mExpressContainer ViewGroup
     * @param informationTag 广告位Tag
     * @param adStatusListener adStatusListener
     */
    @JvmStatic
    fun loadInformationFlowAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        informationTag: String?,
        mExpressContainer: FrameLayout,
        adStatusListener: IAdListener?
    ) {
        loadInformationFlowAd(
            isUseInsideJudge,
            adSwitchStatus,
            isVip,
            activity,
            informationTag,
            mExpressContainer,
            adConfig?.informationFlowId,
            //设备宽度dp转换
            SizeUtils.px2dp(activity.resources.displayMetrics.widthPixels.toFloat()).toFloat(),
            0f,
            adStatusListener
        )
    }

    /**
     * 打开信息流广告
     * @param isUseInsideJudge  是否在[loadInformationFlowAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param activity 广告承载窗口
     * @param informationFlowId 信息流广告Id
     * @param mExpressContainer ViewGroup
     * @param informationTag 广告位Tag
     * @param adStatusListener adStatusListener
     */
    @JvmStatic
    fun loadInformationFlowAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        informationTag: String?,
        mExpressContainer: FrameLayout,
        informationFlowId: String?,
        adStatusListener: IAdListener?
    ) {
        loadInformationFlowAd(
            isUseInsideJudge,
            adSwitchStatus,
            isVip,
            activity,
            informationTag,
            mExpressContainer,
            informationFlowId,
            //设备宽度dp转换
            SizeUtils.px2dp(activity.resources.displayMetrics.widthPixels.toFloat()).toFloat(),
            0f,
            adStatusListener
        )
    }

    /**
     * 打开信息流广告
     * @param isUseInsideJudge  是否在[loadInformationFlowAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param activity 广告承载窗口
     * @param informationFlowId 信息流广告Id
     * @param mExpressContainer ViewGroup
     * @param informationTag 广告位Tag
     * @param widthDp 广告宽度单位dp
     * @param heightDp 广告高度单位dp 可传 0 表示自适应
     * @param adStatusListener adStatusListener
     */
    @JvmStatic
    fun loadInformationFlowAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        informationTag: String?,
        mExpressContainer: FrameLayout,
        informationFlowId: String?,
        widthDp: Float,
        heightDp: Float,
        adStatusListener: IAdListener?
    ) {
        val mAdConfig = adConfig
        if (mAdConfig == null) {
            LogUtils.e("加载信息流广告 失败:adConfig未初始化")
            adStatusListener?.onAdLoadError()
            adStatusListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
            return
        }
        // AdShowUtils.loadInformationFlowAd takes no size arguments, so the requested size is left
        // on the shared AdConfig and each flow load overwrites the last. toInt truncates, so 392.7
        // becomes 392.
        mAdConfig.flowAdDpWidth = widthDp.toInt()
        mAdConfig.flowAdDpHeight = heightDp.toInt()
        when (adType) {
            AdType.ADTYPE_CSJ, AdType.ADTYPE_GM -> {
                AdShowUtils.loadInformationFlowAd(
                    isUseInsideJudge,
                    adSwitchStatus,
                    isVip,
                    activity,
                    informationTag,
                    informationFlowId,
                    mExpressContainer,
                    adStatusListener
                )
            }

            else -> {
                LogUtils.e(
                    "加载信息流广告失败: 广告平台不匹配" +
                            "${adType}  " +
                            "请核对AdType"
                )
                adStatusListener?.onAdLoadError()
                adStatusListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
            }
        }

    }

    /**
     * 打开Banner广告
     * @param activity 广告承载窗口
     * @param bannerContainer ViewGroup
     * @param bannerTag 广告位Tag
     */
    @JvmStatic
    fun loadBannerAd(
        activity: ComponentActivity,
        bannerTag: String?,
        bannerContainer: FrameLayout
    ) {
        // Width is the full screen width in dp. Height is a quarter of the screen width:
        // widthPixels * 75 / 300f. For example, 1080 px gives 270 px, which px2dp turns into 90 dp
        // at density 3.
        loadBannerAd(
            false, false, false,
            activity, bannerTag, bannerContainer, adConfig?.bannerId,
            //设备宽度dp转换
            SizeUtils.px2dp(activity.resources.displayMetrics.widthPixels.toFloat()).toFloat(),
            //设备宽度dp转换
            SizeUtils.px2dp(activity.resources.displayMetrics.widthPixels * 75 / 300f).toFloat(),
            null
        )
    }

    /**
     * 打开Banner广告
     * @param activity 广告承载窗口
     * @param bannerTag 广告位Tag
     * @param bannerContainer ViewGroup
     * @param widthDp 广告宽度单位dp
     * @param heightDp 广告高度单位dp 可传 0 表示自适应
     */
    @JvmStatic
    fun loadBannerAd(
        activity: ComponentActivity,
        bannerTag: String?,
        bannerContainer: FrameLayout,
        widthDp: Float,
        heightDp: Float
    ) {
        loadBannerAd(
            false, false, false,
            activity, bannerTag, bannerContainer, adConfig?.bannerId,
            widthDp,
            heightDp,
            null
        )
    }

    /**
     * 打开Banner广告
     * @param isUseInsideJudge  是否在[loadBannerAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param activity 广告承载窗口
     * @param bannerTag  广告位Tag
     * @param bannerContainer ViewGroup
     */
    @JvmStatic
    fun loadBannerAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        bannerTag: String?,
        bannerContainer: FrameLayout
    ) {
        loadBannerAd(
            isUseInsideJudge, adSwitchStatus, isVip,
            activity, bannerTag, bannerContainer, adConfig?.bannerId,
            //设备宽度dp转换
            SizeUtils.px2dp(activity.resources.displayMetrics.widthPixels.toFloat()).toFloat(),
            //设备宽度dp转换 获取屏幕的0.25比例的高度
            SizeUtils.px2dp(activity.resources.displayMetrics.widthPixels * 75 / 300f).toFloat(),
            null
        )
    }

    /**
     * 打开Banner广告
     * @param isUseInsideJudge  是否在[loadBannerAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param activity 广告承载窗口
     * @param bannerTag  广告位Tag
     * @param bannerContainer ViewGroup
     * @param bannerId banner广告Id
     * @param widthDp 广告宽度单位dp
     * @param heightDp 广告高度单位dp 可传 0 表示自适应
     * @param adListener adListener
     */
    @JvmStatic
    fun loadBannerAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        bannerTag: String?,
        bannerContainer: FrameLayout,
        bannerId: String?,
        widthDp: Float,
        heightDp: Float,
        adListener: IAdListener?
    ) {
        val mAdConfig = adConfig
        if (mAdConfig == null) {
            LogUtils.e("加载Banner广告 失败:adConfig未初始化")
            adListener?.onAdLoadError()
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
            return
        }
        // Same hand-over as for flow ads. AdShowUtils.loadBannerAd gets no size, so these fields
        // carry it and the latest banner request wins.
        mAdConfig.bannerDpWidth = widthDp.toInt()
        mAdConfig.bannerDpHeight = heightDp.toInt()
        when (adType) {
            AdType.ADTYPE_CSJ, AdType.ADTYPE_GM -> {
                AdShowUtils.loadBannerAd(
                    isUseInsideJudge,
                    adSwitchStatus,
                    isVip,
                    activity,
                    bannerContainer,
                    bannerId,
                    bannerTag,
                    adListener
                )
            }

            else -> {
                LogUtils.e(
                    "加载banner广告失败: 广告平台不匹配" +
                            "${adType}  " +
                            "请核对AdType"
                )
                adListener?.onAdLoadError()
                adListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
            }
        }

    }

    /**
     * 加载激励视频广告 单一使用
     * @param activity 广告承载窗口
     * @param adListener adListener
     */
    @JvmStatic
    fun loadRewardVideoAd(
        activity: ComponentActivity,
        adListener: RewardAdListener?
    ) {
        loadRewardVideoAd(
            false,
            false,
            false,
            activity,
            adConfig?.rewardVideoId,
            adListener
        )
    }

    /**
     * 加载激励视频广告
     * @param activity 广告承载窗口
     * @param isUseInsideJudge  是否在[loadRewardVideoAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param adListener adListener
     */
    @JvmStatic
    fun loadRewardVideoAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        adListener: RewardAdListener?
    ) {
        loadRewardVideoAd(
            isUseInsideJudge,
            adSwitchStatus,
            isVip,
            activity,
            adConfig?.rewardVideoId,
            adListener
        )
    }

    /**
     * 加载激励视频广告
     * @param activity 广告承载窗口
     * @param isUseInsideJudge  是否在[loadRewardVideoAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param rewardId 激励视频广告Id
     * @param adListener adListener
     */
    @JvmStatic
    fun loadRewardVideoAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        rewardId: String?,
        adListener: RewardAdListener?
    ) {
        // The tag is null and ignoreIntervalTime is false, so the dynamic interval is not ignored
        // for these callers.
        loadRewardVideoAd(
            isUseInsideJudge,
            adSwitchStatus,
            isVip,
            activity,
            rewardId,
            null,
            adListener,
            false
        )
    }


    /**
     * 加载激励视频广告
     * @param activity 广告承载窗口
     * @param isUseInsideJudge  是否在[loadRewardVideoAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param rewardId 激励视频广告ID
     * @param tag 广告位PageTag
     * @param ignoreIntervalTime 是否忽略动态间隔时间优化广告展示  true为忽略
     * @param adListener adListener
     */
    @JvmStatic
    fun loadRewardVideoAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        rewardId: String?,
        tag: String?,
        adListener: RewardAdListener?,
        ignoreIntervalTime: Boolean
    ) {
        if (adConfig == null) {
            LogUtils.e("加载激励视频广告 失败:adConfig未初始化")
            adListener?.onAdLoadError()
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
            return
        }
        when (adType) {
            AdType.ADTYPE_CSJ, AdType.ADTYPE_GM -> {
                AdShowUtils.loadRewardVideoAd(
                    isUseInsideJudge, adSwitchStatus, isVip,
                    activity, rewardId, tag, null,
                    adListener,
                    ignoreIntervalTime
                )
            }

            else -> {
                adListener?.onAdLoadError()
                adListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
                LogUtils.e(
                    "加载激励视频广告失败: 广告平台不匹配" +
                            "${adType}  " +
                            "请核对AdType"
                )
            }
        }
    }

    /**
     * 加载全屏视频广告
     * @param activity 广告承载窗口
     * @param onVideoAdListener onVideoAdListener
     */
    @JvmStatic
    fun loadFullScreenVideoAd(
        activity: ComponentActivity,
        onVideoAdListener: IAdListener?
    ) {
        loadFullScreenVideoAd(
            false,
            false,
            false,
            activity,
            adConfig?.fullScreenVideoId,
            onVideoAdListener
        )
    }

    /**
     * 加载全屏视频广告
     * @param activity 广告承载窗口
     * @param isUseInsideJudge  是否在[loadFullScreenVideoAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param onVideoAdListener onVideoAdListener
     */
    @JvmStatic
    fun loadFullScreenVideoAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        onVideoAdListener: IAdListener?
    ) {
        loadFullScreenVideoAd(
            isUseInsideJudge,
            adSwitchStatus,
            isVip,
            activity,
            adConfig?.fullScreenVideoId,
            onVideoAdListener
        )
    }

    /**
     * 加载全屏视频广告
     * @param activity 广告承载窗口
     * @param isUseInsideJudge  是否在[loadFullScreenVideoAd]此方法中自行判断显示广告逻辑
     * ,如果是，[adSwitchStatus]和[isVip]则有效
     * @param adSwitchStatus   (isUseInsideJudge =true 有效) 广告开关状态
     * @param isVip  (isUseInsideJudge =true 有效) 是否是vip
     * @param fullVideoId 全屏视频广告Id
     * @param adListener onVideoAdListener
     */
    @JvmStatic
    fun loadFullScreenVideoAd(
        isUseInsideJudge: Boolean,
        adSwitchStatus: Boolean,
        isVip: Boolean,
        activity: ComponentActivity,
        fullVideoId: String?,
        adListener: IAdListener?
    ) {
        if (adConfig == null) {
            LogUtils.e("加载全屏视频广告 失败:adConfig未初始化")
            adListener?.onAdLoadError()
            adListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
            return
        }
        when (adType) {
            AdType.ADTYPE_CSJ, AdType.ADTYPE_GM -> {
                // The tag passed is always "full_video_csj", for GM as well as CSJ.
                AdShowUtils.loadFullScreenVideoAd(
                    isUseInsideJudge,
                    adSwitchStatus,
                    isVip,
                    activity,
                    fullVideoId,
                    "full_video_csj",
                    adListener
                )
            }

            // This branch calls no listener method, so adListener never hears back, unlike the
            // error branch below. Init also never starts the SDK for this platform; it only
            // reports false.
            AdType.ADTYPE_TURBO -> {
                // 该平台不做处理
            }

            else -> {
                adListener?.onAdLoadError()
                adListener?.onAdLoadError(AdErrorEnum.AD_ERROR)
                LogUtils.e(
                    "加载全屏视频广告失败: 广告平台不匹配" +
                            "${adType}  " +
                            "请核对AdType"
                )
            }
        }

    }


    /**
     * 显示开屏眼球
     * @param activity 广告承载窗口
     */
    @JvmStatic
    fun showSplashEye(activity: Activity) {
    }


}

/**
 * Shows this text as a short toast, only when test toasts are enabled.
 */
fun String.toast() {
    // testToast gates these toasts. The same flag is handed to initCsjSdk at init.
    if (AdSwitchManger.testToast) {
        ToastUtils.showShort(this)
    }
}
