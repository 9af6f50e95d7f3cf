/*
 * Reports attribution conversion events from vivo devices to a backend. Each public action
 * launches an IO coroutine on the caller's lifecycleScope, so the work is cancelled with that
 * owner. Every action ends in uploadActiveData, which waits for the OAID, checks the brand, builds
 * a JSON map and posts it through a Retrofit service created once in init. MMKV keys store the
 * first-launch time and whether activation and next-day retention were reported, so neither event
 * is sent again after it succeeds.
 */
package com.lanrania.lib_base.upload.vivo

import android.app.Application
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base.api.serverUrl
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.OaidManager
import com.lanrania.lib_base.utils.BrandUtil
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VivoUploadUtils {

    companion object {
        private const val FIRST_LAUNCH = "FIRST_LAUNCH"
        private const val FIRST_LAUNCH_TIME = "FIRST_LAUNCH_TIME"
        private const val RETENTION_UPLOADED = "RETENTION_UPLOADED"
        /**
         * Passed through serverUrl when Retrofit is built, and ends in a slash as Retrofit
         * requires of base URLs.
         */
        private const val baseUrl = "http://app-attribution.example/"

        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VivoUploadUtils() }
    }

    /**
     * Assigned in init, so it is set before any upload can run.
     */
    private lateinit var uploadLocalService: UploadLocalService

    init {
        initUploadLocalService()
    }

    /**
     * 配置并请求获取OAID，委托 [OaidManager]。
     */
    fun initOaidAction(application: Application) {
        OaidManager.request(application)
    }

    /** 非阻塞，返回 [OaidManager] 缓存的 OAID。 */
    fun getOaid(): String? = OaidManager.getCached()

    /**
     * 阻塞最多 timeoutSeconds 秒等待 OAID。
     */
    fun getOaidSync(application: Application, timeoutSeconds: Long = 3): String? =
        OaidManager.getBlocking(application, timeoutSeconds)

    /**
     * 首次安装上传激活数据，安装后第二天启动上传次留数据
     */
    fun openAction(lifecycleOwner: LifecycleOwner, application: Application) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                if (checkIsFirstInstall(application)) {
                    // Saved on every launch that still counts as first install, so while
                    // activation keeps failing, the retention window restarts from the latest
                    // retry.
                    MMKVUtils.save(FIRST_LAUNCH_TIME, System.currentTimeMillis())
                    LogUtils.d("firstInstallAction: 首次安装启动")
                    // FIRST_LAUNCH is cleared only after a successful upload, so the next launch
                    // retries activation if this one fails.
                    if (uploadActiveData(application, VivoDataType.ACTIVATION)) MMKVUtils.save(FIRST_LAUNCH, false)
                } else {
                    // Defaults to 0 if never saved, which makes the interval far above 48 hours
                    // and skips retention.
                    val firstLaunchTime = MMKVUtils.get(FIRST_LAUNCH_TIME, 0L)
                    val timeInterval = System.currentTimeMillis() - firstLaunchTime
                    // The window is [24h, 48h) from the stored time: with first launch at T, a
                    // launch at T+30h uploads and one at T+50h never does.
                    if (timeInterval >= 24 * 60 * 60 * 1000 && timeInterval < 48 * 60 * 60 * 1000 && !MMKVUtils.get(RETENTION_UPLOADED, false)) {
                        LogUtils.d("firstInstallAction: 次留")
                        if (uploadActiveData(application, VivoDataType.RETENTION_1)) MMKVUtils.save(RETENTION_UPLOADED, true)
                    }
                }
            }
        }
    }

    /**
     * The result is ignored, so REGISTER is sent on every call and a failed upload is not retried.
     */
    fun registerAction(lifecycleOwner: LifecycleOwner, application: Application) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                uploadActiveData(application, VivoDataType.REGISTER)
            }
        }
    }

    fun payAction(lifecycleOwner: LifecycleOwner, application: Application, payAmount: Long) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Multiplied by 100 before upload, so a payAmount of 6 is sent as cvParam 600.
                uploadActiveData(application, VivoDataType.PAY, payAmount * 100)
            }
        }
    }

    /**
     * 上传激活数据，
     * @param dataType 数据类型，激活、注册、付费、次留
     * @param payAmount 付费金额，单位：分，付费时使用
     * @param duration 时长
     * @return 是否已上报
     */
    private suspend fun uploadActiveData(application: Application, dataType: VivoDataType, payAmount: Long? = null, duration: Long? = null): Boolean {
        // runCatching is inline, so the returns inside leave uploadActiveData directly; any thrown
        // exception skips them and reaches return false.
        kotlin.runCatching {
            // Waits on OaidManager for the OAID on the IO dispatcher.
            val oaid = OaidManager.getBlocking(application)
            if (oaid.isNullOrEmpty()) {
                LogUtils.d("uploadActiveData: oaid为空")
                return false
            }
            if (oaid == "00000000-0000-0000-0000-000000000000") {
                LogUtils.d("uploadActiveData: oaid为空")
                return false
            }
            if (!BrandUtil.isVivo()) {
                LogUtils.d("uploadActiveData: 不是vivo渠道")
                return false
            }
            val map = HashMap<String, Any>()
            map["userIdType"] = "OAID"
            map["userId"] = oaid
            map["cvType"] = dataType.name
            map["cvTime"] = System.currentTimeMillis()
            // cvParam is added only when a caller passes an amount, which only payAction does.
            if (payAmount != null) map["cvParam"] = payAmount
            map["pkgName"] = application.packageName
            map["app_id"] = application.packageName
            map["srcType"] = "APP"
            map["brand"] = Build.BRAND
            map["manufacturer"] = Build.MANUFACTURER
            map["model"] = Build.MODEL
            map["channel"] = 1
            duration?.let { map["duration"] = it }
            val postBody = GsonUtils.toJson(map).toRequestBody()
            // Retrofit suspend calls throw on non-2xx responses, so reaching the next line means
            // the server accepted the request.
            val res = uploadLocalService.uploadDataToSelfService(postBody)
            LogUtils.d("上传结果2: $res")
            return true
        }
        return false
    }

    /**
     * 检查是否首次安装
     */
    private fun checkIsFirstInstall(application: Application): Boolean {
        // Equal install and update times mean the app has not been updated since install; the MMKV
        // flag further limits this to launches before activation was reported.
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        val firstInstallTime = packageInfo.firstInstallTime
        val lastUpdateTime = packageInfo.lastUpdateTime
        return firstInstallTime == lastUpdateTime && MMKVUtils.get(FIRST_LAUNCH, true)
    }

    private fun initUploadLocalService() {
        val logOk = HttpLoggingInterceptor()
        // Logs full request and response bodies.
        logOk.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder()
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .addInterceptor(logOk)
            .build()
        val retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(serverUrl(baseUrl))
            .build()
        uploadLocalService = retrofit.create(UploadLocalService::class.java)
    }

}
