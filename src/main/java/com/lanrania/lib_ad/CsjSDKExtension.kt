/*
 * Sets up the ad SDK once per process and keeps the shared state that later ad loads read: the
 * init flag, the stored AdConfig and the debug and toast switches. initCsjSdk stores those
 * settings, builds the SDK config with a privacy controller that denies device data, then starts
 * the SDK asynchronously. atSdkInit becomes true only in the start success callback. Until then
 * checkSDKInit rejects every load and reports the error to the listener. The log and toast helpers
 * stay silent unless the matching switch was turned on by initCsjSdk.
 */
package com.lanrania.lib_ad

import android.app.Application
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.lanrania.lib_base_ad.AdConfig
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.IAdListener
import org.json.JSONObject

const val TAG = "lib_csj_ad"

/**
 * Stays false until TTAdSdk.start reports success, and is reset to false by an empty app id or a
 * failed start.
 */
var atSdkInit = false
    private set
/**
 * Outside code reads this only through getAdConfig.
 */
private var adConfig: AdConfig? = null
    private set
/**
 * Gates log, so nothing is printed before initCsjSdk runs.
 */
var buildDebug = false
    private set
/**
 * Gates toast, so no toasts appear before initCsjSdk runs.
 */
var testToast = false
    private set

fun getAdConfig(): AdConfig? = adConfig

/**
 * 初始化SDK
 * 正式接入广告请传false，
 * state SDK初始化结果回调
 */
fun Application.initCsjSdk(
    adConfig: AdConfig,
    buildDebug: Boolean,
    testToast: Boolean, //正式接入广告请传false
    initSdkState: ((Boolean) -> Unit)? = null
) {
    // These are stored before the app id check, so the switches and the config are kept even when
    // init aborts; buildDebug must be set first so the log call below obeys it.
    com.lanrania.lib_ad.buildDebug = buildDebug
    com.lanrania.lib_ad.testToast = testToast
    com.lanrania.lib_ad.adConfig = adConfig
    log(TAG, "initCsjSdk: csjUseMediation=>${adConfig.csjUseMediation}  广告参数：$adConfig")
    // An empty app id returns before the SDK is touched, and the callback receives false right
    // away.
    if (adConfig.adAppId.isEmpty()) {
        toast("初始化SDK失败，未设置广告参数")
        atSdkInit = false
        initSdkState?.invoke(atSdkInit)
        return
    }
    val config =
        TTAdConfig.Builder().appId(adConfig.adAppId) //是否开启合作聚合。如果使用聚合广告开启-true，不使用-false
            .useMediation(adConfig.csjUseMediation)
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .debug(buildDebug) //上线时关闭
            .supportMultiProcess(false) //是否支持多进程
            .customController(getTTCustomController())
    // splashConfig must be a JSON object string; an empty string skips the mediation config
    // entirely.
    if (adConfig.splashConfig.isNotEmpty()) {
        try {
            val mediationConfig =
                MediationConfig.Builder()
                    .setCustomLocalConfig(JSONObject(adConfig.splashConfig))
                    .build()
            config.setMediationConfig(mediationConfig) //接入聚合时，添加adn入参
        } catch (exception: Throwable) {
            // JSONObject 解析异常
            log(TAG, "initCsjSdk: 聚合配置解析失败 ${exception.message}")
        }
    }
    // init must come before start; the result arrives later through the callback, not on return.
    TTAdSdk.init(this, config.build())
    TTAdSdk.start(object : TTAdSdk.Callback {
        override fun success() {
            // The flag is set before the callback runs, so code in the callback can already pass
            // checkSDKInit.
            atSdkInit = true
            initSdkState?.invoke(atSdkInit)
            toast("SDK初始化成功")
            log(TAG, "------------------------广告sdk:${TTAdSdk.getAdManager().sdkVersion}初始化成功-------------------------")
        }

        override fun fail(code: Int, msg: String) {
            atSdkInit = false
            initSdkState?.invoke(atSdkInit)
            toast("SDK初始化失败")
            log(TAG, "广告sdk初始化失败：code：${code}message：$msg")
        }

    })
}

/**
 * 隐私配置
 * TTCustomController：各项隐私配置的回调，可采取不再收集部分隐私信息
 * MediationPrivacyConfig：各项隐私配置的回调，可采取不再收集部分隐私信息
 * 此隐私默认为false
 */
private fun getTTCustomController(): TTCustomController {
    // Every permission check returns false and the OAID is null, so the SDK is refused these
    // device details.
    return object : TTCustomController() {
        override fun alist(): Boolean {
            return false
        }

        override fun isCanUseWriteExternal(): Boolean {
            return false
        }

        override fun isCanUseWifiState(): Boolean {
            return false
        }

        override fun getDevOaid(): String? {
            return null
        }

        override fun isCanUsePermissionRecordAudio(): Boolean {
            return false
        }

        override fun isCanUsePhoneState(): Boolean {
            return false
        }

        override fun isCanUseAndroidId(): Boolean {
            return false
        }

        override fun isCanUseLocation(): Boolean {
            return false
        }

        override fun getMediationPrivacyConfig(): MediationPrivacyConfig {
            return object : MediationPrivacyConfig() {
                override fun isLimitPersonalAds(): Boolean {
                    // This is read each time the SDK asks, so it follows the current config; with
                    // no config it falls back to the base default.
                    return adConfig?.personalizedAdStatus ?: super.isLimitPersonalAds()
                }

                override fun isProgrammaticRecommend(): Boolean {
                    return super.isProgrammaticRecommend()
                }

                override fun isCanUseOaid(): Boolean {
                    return false
                }
            }
        }
    }
}

/**
 * 校验SDK是否初始化
 * */
fun String.checkSDKInit(adListener: IAdListener?): Boolean {
    //检查是否已经初始化广告SDK
    if (!atSdkInit) {
        // The receiver string is only a label for the ad type in messages; both onAdLoadError
        // overloads are invoked with the same text.
        log(TAG, "checkSDKInit: 广告SDK未初始化，不加载${this}广告")
        toast("SDK未初始化，不加载${this}")
        adListener?.onAdLoadError("广告SDK未初始化，不加载${this}广告")
        adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, "广告SDK未初始化，不加载${this}广告")
        return false
    }
    //检查广告参数是否为空
    if (adConfig == null) {
        log(TAG, "checkSDKInit: 广告参数为空，不加载${this}广告，请检查AdConfig")
        toast("SDK${this} ID为空")
        adListener?.onAdLoadError("广告参数为空，不加载${this}广告，请检查AdConfig")
        adListener?.onAdLoadError(AdErrorEnum.AD_ERROR, "广告参数为空，不加载${this}广告，请检查AdConfig")
        return false
    }
    return true
}

/**
 * 展示中打印展示信息
 */
fun MediationBaseManager.printShowInfo() {
    // showEcpm is null when there is no show info, and then nothing is logged.
    showEcpm?.let {
        log(
            TAG, "EcpmInfo: " +
                    "\nadn名称 SdkName: ${it.sdkName}," +
                    "\n自定义adn名称 CustomSdkName: ${it.customSdkName}," +
                    "\n代码位Id SlotId: ${it.slotId}," +
                    "\n广告价格 Ecpm: ${it.ecpm}," +
                    "\n广告竞价类型 ReqBiddingType: ${it.reqBiddingType}," +
                    "\n多阶底价标签 LevelTag: ${it.levelTag}," +
                    "\n多阶底价标签解析失败原因 ErrorMsg: ${it.errorMsg}," +
                    "\nadn请求Id RequestId: ${it.requestId}," +
                    "\n广告类型 RitType: ${it.ritType}," +
                    "\nAB实验Id AbTestId: ${it.abTestId}," +
                    "\n场景Id ScenarioId: ${it.scenarioId}," +
                    "\n流量分组Id SegmentId: ${it.segmentId}," +
                    "\n流量分组渠道 Channel: ${it.channel}," +
                    "\n流量分组子渠道 SubChannel: ${it.subChannel}," +
                    "\n开发者传入的自定义数据 customData: ${it.customData}"
        )
    }
}

fun log(tag: String, msg: String) {
    // A no-op in release setups, because buildDebug takes its value from initCsjSdk.
    if (buildDebug) {
        Log.d(tag, msg)
    }
}

fun toast(logMsg: String) {
    // Only shows when testToast was passed as true.
    if (testToast)
        ToastUtils.showShort(logMsg)
}
