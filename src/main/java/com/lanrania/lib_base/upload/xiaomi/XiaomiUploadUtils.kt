/*
 * Reports install activation, next-day retention, registration and payment events to a conversion
 * endpoint, but only on Xiaomi devices with an OAID. Each public action launches on the owner's
 * lifecycleScope on the IO dispatcher and calls uploadActiveData. That method builds a JSON map
 * and posts it through the Retrofit service built once in init. The MMKV keys FIRST_LAUNCH,
 * FIRST_LAUNCH_TIME and RETENTION_UPLOADED record which one-time events have been sent. The two
 * flags are changed only after an upload returns true, so a failed activation or retention report
 * is retried on a later launch.
 */
package com.lanrania.lib_base.upload.xiaomi

import android.app.Application
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lanrania.lib_base.api.serverUrl
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.OaidManager
import com.lanrania.lib_base.utils.BrandUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

//小米回传的API

class XiaomiUploadUtils {
    companion object {
        /**
         * Key for a persisted flag that reads true until the activation upload succeeds.
         */
        private const val FIRST_LAUNCH = "FIRST_LAUNCH"
        /**
         * Key for the wall-clock millis of the launch treated as first, used as the start of the
         * retention window.
         */
        private const val FIRST_LAUNCH_TIME = "FIRST_LAUNCH_TIME"
        private const val RETENTION_UPLOADED = "RETENTION_UPLOADED"
        private const val baseUrl = "https://app-attribution.example/"
        /**
         * The SYNCHRONIZED lazy creates one shared instance even under concurrent first calls, so
         * the Retrofit client is built only once.
         */
        private val sInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { XiaomiUploadUtils() }

        @JvmStatic
        fun getInstance(): XiaomiUploadUtils {
            return sInstance
        }
    }

    /**
     * Runs the service setup during construction, so uploadLocalService is assigned before any
     * upload can reach it.
     */
    init {
        initUploadLocalService()
    }

    private lateinit var uploadLocalService: UploadLocalService


    /**
     * 触发oaid初始化和请求，不需要返回值的
     */
    fun initOaidAction(application: Application) {
        OaidManager.request(application)
    }

    fun getOaid(): String? {
        return OaidManager.getCached()
    }

    /**
     * Blocks the calling thread up to timeoutSeconds while waiting for the OAID, so it should not
     * be called on the main thread.
     */
    fun getOaidSync(application: Application, timeoutSeconds: Long = 3L): String? {
        return OaidManager.getBlocking(application, timeoutSeconds)
    }

    /**
     * 激活：首次启动的时候，查询安装时间和本地保存字段，然后记录并上报
     * 次留：首次启动时间之后的24到48小时之间上报
     */
    fun openAction(lifecycleOwner: LifecycleOwner, application: Application) {
        // runCatching here covers only the launch call, while failures inside the upload are
        // caught by uploadActiveData itself.
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                if (checkIsFirstInstall(application)) {
                    //首次启动
                    MMKVUtils.save(FIRST_LAUNCH_TIME, System.currentTimeMillis())
                    LogUtils.d("firstInstallAction: 首次安装启动")
                    if (uploadActiveData(application, XmDataType.APP_ACTIVE_NEW, null)) MMKVUtils.save(FIRST_LAUNCH, false)
                } else {
                    //非首次
                    val firstTime = MMKVUtils.get(FIRST_LAUNCH_TIME, 0L)
                    val currentTime = System.currentTimeMillis()
                    val differ = currentTime - firstTime
                    //这里简单记录次留
                    if (differ in 24 * 60 * 60 * 1000 until 48 * 60 * 60 * 1000 && !MMKVUtils.get(RETENTION_UPLOADED, false)) {
                        LogUtils.d("firstInstallAction: 次留")
                        if (uploadActiveData(application, XmDataType.APP_RETENTION, null)) MMKVUtils.save(RETENTION_UPLOADED, true)
                    }
                }
            }
        }
    }


    /**
     * 注册：注册时上报
     */
    fun registerAction(lifecycleOwner: LifecycleOwner, application: Application) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                uploadActiveData(application, XmDataType.APP_REGISTER, null)
            }
        }
    }

    /**
     * 付费（Pay）：每次付费时上报
     * @param payAmount 单位是元
     */
    fun payAction(lifecycleOwner: LifecycleOwner, application: Application, payAmount: Long) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Converts yuan to hundredths before sending, e.g. payAmount 5 becomes conv_weight
                // 500.
                uploadActiveData(application, XmDataType.APP_PAY, payAmount * 100)
            }
        }
    }

    private suspend fun uploadActiveData(
        application: Application,
        dataType: XmDataType,
        weight: Long? = null,
    ): Boolean {
        // runCatching is inline, so each return inside it leaves uploadActiveData directly, and
        // any thrown exception falls through to the final false.
        runCatching {
            val oaid = OaidManager.getBlocking(application)
            if (oaid.isNullOrEmpty() || oaid == "00000000-0000-0000-0000-000000000000") {
                LogUtils.d("uploadActiveData: oaid为空")
                return false
            }
            // The device brand check comes after the OAID lookup, so non-Xiaomi devices still wait
            // for the OAID before being rejected.
            if (!BrandUtil.isXiaoMi()) {
                LogUtils.d("uploadActiveData: 不是小米渠道")
                return false
            }
            val params = hashMapOf<String, Any>().apply {
                put("oaid", oaid)
                put("channel", 7)//7 小米渠道
                // The enum constant's name is sent verbatim, e.g. APP_PAY.
                put("conv_type", dataType.name)
                put("conv_time", System.currentTimeMillis())
                put("client_ip", NetworkUtils.getIPAddress(true))
                put("ua", System.getProperty("http.agent") ?: "")
                put("pkgName", application.packageName)
                put("brand", Build.BRAND)
                put("manufacturer", Build.MANUFACTURER)
                put("model", Build.MODEL)
                // Only payments pass a weight, so other events omit conv_weight entirely.
                if (weight != null) {
                    put("conv_weight", weight)
                }
            }
            //用Gson
            val json = GsonUtils.toJson(params)
            LogUtils.d("uploadActiveData: 上传的参数: $json")
            // No media type is given here; the Content-Type comes from the service's @Headers
            // annotation.
            val requestBody = json.toRequestBody()
            val uploadResult = uploadLocalService.uploadDataToSelfService(requestBody)
            LogUtils.d("上传结果2: $uploadResult")
            // Success means only that the call did not throw, since the response content is only
            // logged and never checked.
            return true
        }
        return false
    }

    private fun checkIsFirstInstall(application: Application): Boolean {
        // If the app has never been updated, its install and update times are equal. An app
        // updated since install therefore never reports activation, even on its first run after
        // the update.
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        return packageInfo.firstInstallTime == packageInfo.lastUpdateTime
                //既等于第一次安装，又没被标记过
                && MMKVUtils.get(FIRST_LAUNCH, true)
    }

    private fun initUploadLocalService() {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs full request and response bodies, including the OAID and IP fields.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val okHttpClient = OkHttpClient.Builder().apply {
            this.readTimeout(15000L, TimeUnit.MILLISECONDS)
            this.connectTimeout(15000L, TimeUnit.MILLISECONDS)
        }.addInterceptor(loggingInterceptor).build()
        // Gson parses the response into the interface's Any return type. The base URL is passed
        // through serverUrl before use.
        uploadLocalService = Retrofit.Builder().client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(serverUrl(baseUrl))
            .build()
            .create(UploadLocalService::class.java)
    }

}
