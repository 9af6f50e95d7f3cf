/*
 * Reports attribution events to a backend: activation on first launch, next-day retention,
 * registration and in-app payment. Each public action launches work on the caller's lifecycleScope
 * with Dispatchers.IO and goes through uploadActiveData. That method resolves the OAID, builds a
 * JSON map and posts it through the Retrofit service created in init. The MMKV keys FIRST_LAUNCH,
 * FIRST_LAUNCH_TIME and RETENTION_UPLOADED are shared state that stops activation and retention
 * from being reported again once an upload succeeds.
 */
package com.lanrania.lib_base.upload.honor

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.DeviceUtils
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
import kotlin.LazyThreadSafetyMode
import kotlin.math.pow

class HonorUploadUtils {
    /**
     * Assigned by initUploadLocalService from init, so it is set before any method of the instance
     * can run.
     */
    private lateinit var uploadLocalService: UploadLocalService

    /**
     * 开始请求oaid
     */
    fun initOaidAction(application: Application) {
        OaidManager.request(application)
    }

    /**
     * 获取oaid
     */
    fun getOaid(): String? {
        return OaidManager.getCached()
    }

    /**
     * 获取oaid（同步阻塞）
     * @param application 应用上下文
     * @param timeoutSeconds 等待 OAID 的秒数
     */
    fun getOaidSync(application: Application, timeoutSeconds: Long = 3L): String? {
        return OaidManager.getBlocking(application, timeoutSeconds)
    }

    /**
     * 启动上报，首次安装上报激活，次日启动上报次留
     */
    fun openAction(lifecycleOwner: LifecycleOwner, application: Application) {
        kotlin.runCatching {
            // Tied to the owner's lifecycle, so the upload is cancelled if the owner is destroyed
            // first.
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                if (checkIsFirstInstall(application)) {
                    // Saved before the upload. If activation fails, FIRST_LAUNCH stays true, so
                    // the next launch retries and resets this start time.
                    MMKVUtils.save(FIRST_LAUNCH_TIME, System.currentTimeMillis())
                    LogUtils.d("firstInstallAction: 首次安装启动")
                    if (uploadActiveData(application, HonorDataType.ACTIVATE_TYPE)) MMKVUtils.save(FIRST_LAUNCH, false)
                } else {
                    //判断是否是次日留存
                    val firstLaunchTime = MMKVUtils.get(FIRST_LAUNCH_TIME, 0L)
                    val diffTime = System.currentTimeMillis() - firstLaunchTime
                    // Retention counts only when the elapsed time is at least 86,400,000 ms and
                    // under 172,800,000 ms. For example, a launch 30 hours after the first gives
                    // 108,000,000 ms and uploads, while a launch at 50 hours is outside the window
                    // and does not. The flag is set only on success, so a failed upload can retry
                    // within the window.
                    if (diffTime >= 1000 * 60 * 60 * 24 && diffTime < 1000 * 60 * 60 * 24 * 2 && !MMKVUtils.get(RETENTION_UPLOADED, false)) {
                        LogUtils.d("firstInstallAction: 次留")
                        if (uploadActiveData(application,  HonorDataType.TOW_DAY)) MMKVUtils.save(RETENTION_UPLOADED, true)
                    }
                }
            }
        }
    }

    /**
     * 上报注册
     *
     */
    fun registerAction(lifecycleOwner: LifecycleOwner, application: Application) {
        kotlin.runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Registration keeps no stored flag, so every call uploads again.
                uploadActiveData(application,  HonorDataType.REGISTERED)
            }
        }
    }

    /**
     * 上报内购
     *
     */
    fun payAction(lifecycleOwner: LifecycleOwner, application: Application, payAmount: Long,token: String?=null) {
        kotlin.runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // The amount is multiplied by 100 before sending, so 6 becomes 600. A non-null
                // amount also selects the service method that sends the token header.
                uploadActiveData(application,  HonorDataType.APP_PAY, payAmount= payAmount*100,token =  token)
            }
        }
    }

    /**
     * 上传数据
     *
     * @param dataType 激活记录类别，10001：激活 10002：注册 10003：次留 10004：内购 其他值：未知类型
     * @param payAmount 金额，单位分
     * @param token 认证鉴权的
     * @return 是否已上报
     */
    private suspend fun uploadActiveData(application: Application,@HonorDataType dataType: Int, payAmount: Long?=null, token: String?=null): Boolean {
        // runCatching is inline, so the returns inside it leave uploadActiveData directly. Any
        // exception thrown here, including one from the OAID lookup, ends at the final return
        // false.
        kotlin.runCatching {
            val oaid = OaidManager.getBlocking(application)
            // Returns false for a missing or empty OAID, or one equal to this constant, so callers
            // leave their flags unset.
            if (oaid.isNullOrEmpty() || oaid == "00000000-0000-0000-0000-000000000000"){
                LogUtils.d("uploadActiveData: oaid为空")
                return false
            }
            // An OAID starting with "A" is also rejected with false.
            if (oaid.startsWith("A")){
                LogUtils.d("uploadActiveData: oaid以A开头")
                return false
            }

            // app_pkg and app_id both carry the package name. pay_amount is added only for
            // payments.
            val params = HashMap<String, Any?>()
            params["oaid"] = oaid
            params["data_type"] = dataType
            params["app_pkg"] = application.packageName
            params["app_id"] = application.packageName
            params["channel"] = 6
            params["timestamp"] = System.currentTimeMillis()
            if (payAmount != null) params["pay_amount"] = payAmount

            val bodyStr = GsonUtils.toJson(params)
            try {
                val requestBody = bodyStr.toRequestBody()
                // Any call that returns without throwing counts as success. The response is only
                // logged.
                val res = if (payAmount != null ) {
                    uploadLocalService.uploadDataToSelfService(token,requestBody)
                } else {
                    uploadLocalService.uploadDataToSelfService(requestBody)
                }
                LogUtils.d("上传结果: $res")
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 判断是否是首次安装
     */
    private fun checkIsFirstInstall(application: Application): Boolean {
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        // True only while the app has not been updated since install and no activation upload has
        // succeeded. An updated app always takes the retention branch.
        return packageInfo.firstInstallTime == packageInfo.lastUpdateTime && MMKVUtils.get(FIRST_LAUNCH, true)
    }


    /**
     * 判断是否是平板
     */
    private fun isPad(context: Context): Boolean {
        val displayMetrics = context.resources.displayMetrics
        val x = (displayMetrics.widthPixels / displayMetrics.xdpi).toDouble().pow(2.0)
        val y = (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble().pow(2.0)
        val screenInches = Math.sqrt(x + y)
        return DeviceUtils.isTablet() || screenInches >= 7.0
    }

    private fun initUploadLocalService() {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            // Bodies, including the OAID, are logged in full, but the token header value is
            // hidden.
            redactHeader("token")
        }
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
            .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .build()
        uploadLocalService = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(serverUrl(baseUrl))
            .build()
            .create(UploadLocalService::class.java)
    }

    companion object {
        private const val baseUrl = "https://app-attribution.example/"

        private const val FIRST_LAUNCH = "FIRST_LAUNCH"
        private const val FIRST_LAUNCH_TIME = "FIRST_LAUNCH_TIME"
        private const val RETENTION_UPLOADED = "RETENTION_UPLOADED"
        @JvmStatic
        val instance : HonorUploadUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            HonorUploadUtils()
        }
    }

    init {
        initUploadLocalService()
    }
}
