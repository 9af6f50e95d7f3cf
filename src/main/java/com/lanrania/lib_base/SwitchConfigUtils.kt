/*
 * Holds app-wide switch state fetched from the server in background coroutines and answers gating
 * questions from it. preRequestConfig fills the WeChat key and the two payment switches,
 * requestAdConfig fills adConfigEntity and clears audit mode, and isShowUser combines both
 * results, so its answer depends on which requests have already finished. checkFreeUse reads
 * freeCountList, counts each use in MMKV and reports each use to the server.
 */
package com.lanrania.lib_base

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.lanrania.lib_base.api.ContextRequestService
import com.lanrania.lib_base.channel.ChannelUtils
import com.lanrania.lib_base.entity.AdConfigEntity
import com.lanrania.lib_base.entity.FreeCountEntity
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 功能描述：开关配置工具类
 */
object SwitchConfigUtils {

    /**
     * Prefix joined with a function position number to form both the free-count entry name and the
     * MMKV counter key, e.g. position 3 gives "function3".
     */
    private const val FUNCTION = "function"

    /**
     * 微信appID
     */
    private var wxKey: String = ""

    /**
     * 是否显示微信支付
     */
    var isShowWxPay:Boolean = false
        private set

    /**
     * 是否显示支付宝支付
     */
    var isShowAlPay:Boolean = false
        private set
    var adConfigEntity: AdConfigEntity? = null
        private set

    /**
     * 是否是审核模式
     * true - 是的
     * false - 不是
     */
    var isAuditMode: Boolean = true
        /**
         * Starts true and is set false only after a successful ad config response, so a failed or
         * thrown request leaves it true.
         */
        private set

    /**
     * Looked up by checkFreeUse; while this list is empty, every check returns false.
     */
    internal var freeCountList: List<FreeCountEntity> = emptyList()

    /**
     * 预请求支付配置
     */
    fun preRequestConfig(channel: String) {
        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            LogUtils.d("异常内容: ${throwable.message}")
        }
        // Failures caught below are only logged, leaving the previous key and switch values
        // untouched.
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            try {
                val response = ContextRequestService.apiService.getDisable(
                    AppUtils.getAppPackageName(),
                    channel,
                    "${AppUtils.getAppVersionCode()}"
                )
                // Only code 10000 updates the fields; if data is null, the key becomes empty and
                // both switches become false.
                if (response.code == 10000) {
                    val data = response.data
                    wxKey =  data?.wechat_appid ?: ""
                    isShowWxPay = data?.wechat_switch == 1
                    isShowAlPay = data?.alipay_switch == 1
                    LogUtils.d("请求到的支付配置信息: ${GsonUtils.toJson(response)}")
                } else {
                    LogUtils.d("请求到的支付配置信息: fail, code=${response.code}")
                }
            } catch (e: Exception) {
                LogUtils.e("请求支付配置信息异常: ${e.message}", e)
            }
        }
    }

    /**
     * 请求免费次数配置
     */
    fun requestFreeCountConfig(channel: String) {
        // The handler is built from CoroutineExceptionHandler.Key, and
        // FreeCountConfigRequest(channel) is passed as the coroutine body.
        val exceptionHandler =
            FreeCountConfigExceptionHandler(CoroutineExceptionHandler.Key)
        CoroutineScope(Dispatchers.IO).launch(
            exceptionHandler,
            block = FreeCountConfigRequest(channel)
        )
    }

    /**
     * 请求广告配置
     */
    fun requestAdConfig(channel: String, block: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null OAID from getOAidSync, called with 3L, becomes an empty string before the
                // device id is derived.
                val deviceId = GuiYinUploadUtils.getOrGenerateDeviceId(
                    GuiYinUploadUtils.getOAidSync(
                        Utils.getApp(),
                        3L
                    ) ?: ""
                )
                val response = ContextRequestService.apiService.getAdConfigs(
                    AppUtils.getAppPackageName(),
                    channel,
                    "${AppUtils.getAppVersionCode()}",
                    deviceId,
                    "1"
                )
                if (response.code == 10000) {
                    isAuditMode = false
                    adConfigEntity = response.data
                    LogUtils.d("请求到的广告配置信息: ${GsonUtils.toJson(response)}")
                } else {
                    LogUtils.d("请求到的广告配置信息: fail, code=${response.code}")
                }
            } catch (e: Exception) {
                LogUtils.e("请求广告配置信息异常: ${e.message}", e)
            }
            // Runs on the main thread after the request whether it succeeded, returned another
            // code or threw, so callers can treat block as a completion callback.
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }

    /**
     * 返回微信appID
     */
    fun getWxKey(): String {
        return wxKey
    }

    /**
     * 是否显示会员入口
     */
    fun isShowUser(): Boolean {
        // With ad config present, payment_switch must be 1 and at least one payment switch must be
        // on; without it only the payment switches decide. E.g. payment_switch 0 returns false
        // even when WeChat pay is on.
        if (adConfigEntity != null) {
            val show = adConfigEntity!!.payment_switch == 1
            if (show) {
                return isShowAlPay || isShowWxPay
            }
        } else {
            return isShowAlPay || isShowWxPay
        }
        return false
    }

    /**
     * 检查指定功能点的免费使用次数是否有余额
     *
     * @param funPos 功能点位标识
     * @return true 表示免费次数还有余额，false 表示免费次数已用完，需付费使用
     */
    fun checkFreeUse(funPos:Int): Boolean {
        val findEntity =
            freeCountList.find { it.name == "${FUNCTION}$funPos" }
        // An unconfigured position returns false without recording or reporting a use.
        if (findEntity == null) {
            return false
        }
        // The count is read before incrementing, so with time 2 the calls see 0 and 1 (true), then
        // 2 (false); every call on a configured position increments and reports, even once the
        // free uses are gone.
        val clickCount = MMKVUtils.get("${FUNCTION}$funPos", 0)
        // 记录本次使用
        MMKVUtils.save("${FUNCTION}$funPos", clickCount + 1)
        reportFreeUse("${FUNCTION}$funPos")
        LogUtils.d("检查功能点${funPos}，用户点击的次数: ${clickCount}，开关设置的点击次数: ${findEntity.time}")
        return clickCount < findEntity.time
    }

    /**
     * 上报一次免费使用记录
     *
     * @param funPos 功能点标识
     */
    private fun reportFreeUse(funPos: String) {
        // The report's result never affects checkFreeUse's return, and errors are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val oaid = GuiYinUploadUtils.getOAidSync(
                    Utils.getApp(),
                    3L
                ) ?: ""
                // Serialized to JSON as the request body; oaid is empty when the lookup returns
                // null.
                val paramsMap = hashMapOf(
                    "channel" to ChannelUtils.getNetChannel(),
                    "name" to funPos,
                    "oaid" to oaid
                )
                val result = ContextRequestService.apiService.reportFreeUse(
                    AppUtils.getAppPackageName(),
                    GsonUtils.toJson(paramsMap).toRequestBody()
                )
                LogUtils.d("上报免费次数结果: ${GsonUtils.toJson(result)}")
            } catch (e: Exception) {
                LogUtils.e("上报免费次数异常: ${e.message}", e)
            }
        }
    }
}
