/*
 * Reports attribution events as JSON POSTs through a Retrofit UploadLocalService built once when
 * the lazy singleton is created. The public action methods launch on the caller's lifecycleScope
 * with Dispatchers.IO. Each one funnels into uploadActiveData, which fetches the OAID, builds the
 * request body and sends it. openAction keeps state across app launches in MMKV. FIRST_LAUNCH and
 * RETENTION_UPLOADED change only after a successful upload, and FIRST_LAUNCH_TIME anchors the
 * retention window.
 */
package com.lanrania.lib_base.upload.huawei

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base.api.serverUrl
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.OaidManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 华为应用市场应用上传工具类
 */
class HuaweiUploadUtils {

    /**
     * Assigned from init via initUploadLocalService, so it is set before any action method can
     * reach uploadActiveData.
     */
    private lateinit var uploadLocalService: UploadLocalService

    init {
        initUploadLocalService()
    }

    companion object {

        private const val FIRST_LAUNCH = "FIRST_LAUNCH"
        private const val FIRST_LAUNCH_TIME = "FIRST_LAUNCH_TIME"
        private const val RETENTION_UPLOADED = "RETENTION_UPLOADED"

        //基地址
        private const val baseUrl = "http://app-attribution.example/"

        /**
         * Created on first access under a lock, so all callers share one OkHttp client and
         * service.
         */
        @JvmStatic
        val instance: HuaweiUploadUtils by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            HuaweiUploadUtils()
        }
    }

    /**
     * 请求OAID
     */
    fun initOaidAction(application: Application) {
        OaidManager.request(application)
    }

    fun getOaid(): String? = OaidManager.getCached()

    /**
     * Waits up to timeoutSeconds (3 by default) for OaidManager to produce the OAID, so keep it
     * off the main thread.
     */
    fun getOaidSync(application: Application, timeoutSeconds: Long = 3): String? {
        return OaidManager.getBlocking(application, timeoutSeconds)
    }

    /**
     * 初始化打开app操作，判断是否为首次安装
     */
    fun openAction(lifecycleOwner: LifecycleOwner, application: Application) {
        runCatching {
            // The upload runs on IO inside lifecycleOwner's scope, so it is cancelled if that
            // owner is destroyed before it finishes.
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val checkIsFirstInstall = checkIsFirstInstall(application)
                if (checkIsFirstInstall) {
                    // FIRST_LAUNCH stays true until activation succeeds, so this timestamp is
                    // rewritten on each launch until then, and the retention window counts from
                    // the latest such launch.
                    MMKVUtils.save(FIRST_LAUNCH_TIME, System.currentTimeMillis())
                    LogUtils.d("firstInstallAction: 首次安装启动")
                    if (uploadActiveData(application, HuaweiDataType.ACTIVATE_TYPE)) MMKVUtils.save(FIRST_LAUNCH, false)
                } else {
                    //判断是否为次留
                    val firstLaunchTime: Long =
                        MMKVUtils.get(FIRST_LAUNCH_TIME, 0L)
                    val currentTime = System.currentTimeMillis()
                    val timePassed = currentTime - firstLaunchTime
                    // Retention is sent only when 24h <= elapsed < 48h and it has not been sent
                    // yet. For example, a first launch at T and a reopen at T+30h give 108,000,000
                    // ms, which is inside the window. A missing FIRST_LAUNCH_TIME reads as 0, so
                    // elapsed is far past 48h and nothing is sent.
                    val twentyFourHours = 24 * 60 * 60 * 1000
                    val fortyEightHours = 48 * 60 * 60 * 1000
                    if (timePassed >= twentyFourHours && timePassed < fortyEightHours && !MMKVUtils.get(RETENTION_UPLOADED, false)) {
                        LogUtils.d("firstInstallAction: 次留")
                        if (uploadActiveData(application, HuaweiDataType.TOW_DAY)) MMKVUtils.save(RETENTION_UPLOADED, true)
                    }
                }
            }
        }
    }

    /**
     * 注册操作
     */
    fun registerAction(lifecycleOwner: LifecycleOwner, application: Application) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                uploadActiveData(application, HuaweiDataType.REGISTERED)
            }
        }
    }

    /**
     * The paid event is sent with payAmount multiplied by 100, e.g. 12 is sent as pay_amount 1200.
     */
    fun payAction(lifecycleOwner: LifecycleOwner, application: Application, payAmount: Long) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                uploadActiveData(
                    application,
                    HuaweiDataType.APP_PAY,
                    payAmount * 100
                )
            }
        }
    }

    private suspend fun uploadActiveData(
        application: Application,
        @HuaweiDataType dataType: String,
        payAmount: Long? = null
    ): Boolean {
        // Returns true only when the POST completes without throwing. Any thrown error, including
        // a non-2xx response that Retrofit raises as HttpException, yields false, so the caller
        // leaves its MMKV flag unset.
        kotlin.runCatching {
            val oaid = OaidManager.getBlocking(application)
            // Without a usable OAID, no request is sent and false is returned.
            if (oaid.isNullOrEmpty() || oaid == "00000000-0000-0000-0000-000000000000") {
                LogUtils.d("uploadActiveData: oaid为空")
                return false
            }
            val requestBody = HashMap<String, Any?>()
            requestBody["oaid"] = oaid
            requestBody["data_type"] = dataType
            requestBody["app_pkg"] = application.packageName
            requestBody["app_id"] = application.packageName
            requestBody["channel"] = 2
            requestBody["timestamp"] = System.currentTimeMillis()
            payAmount?.let {
                requestBody["pay_amount"] = it
            }
            val json = GsonUtils.toJson(requestBody)
            try {
                val uploadResult =
                    uploadLocalService.uploadDataToSelfService(json.toRequestBody())
                LogUtils.d("上传结果: $uploadResult")
                // The response is logged but not inspected; reaching this line counts as success.
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    //判断是否为首次安装
    private fun checkIsFirstInstall(application: Application): Boolean {
        val packageManager = application.packageManager
        val packageInfo = packageManager.getPackageInfo(application.packageName, 0)
        val firstInstallTime = packageInfo.firstInstallTime
        val lastUpdateTime = packageInfo.lastUpdateTime
        val mFirstInstallTime = firstInstallTime == lastUpdateTime
        val first: Boolean = MMKVUtils.get(FIRST_LAUNCH, true)
        return mFirstInstallTime && first
    }

    private fun initUploadLocalService() {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // 配置超时的Okhttp的Client
        val client = OkHttpClient.Builder()
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
        // Both timeouts are 15 s, and the BODY-level interceptor logs every request and response
        // body.
        uploadLocalService = Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(serverUrl(baseUrl))
            .build()
            .create(UploadLocalService::class.java)
    }
}
