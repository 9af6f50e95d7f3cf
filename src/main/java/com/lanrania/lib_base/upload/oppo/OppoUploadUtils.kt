/*
 * Sends attribution events to a backend after filtering devices. openAction, registerAction and
 * payAction each launch an IO coroutine in the caller's lifecycle scope and call uploadActiveData.
 * That method gets the OAID, rejects unsuitable devices, builds a JSON map and posts it through
 * the Retrofit service built in init. MMKV keys record the first-launch time and whether
 * activation and next-day retention succeeded. A single shared instance comes from the lazy
 * companion property.
 */
package com.lanrania.lib_base.upload.oppo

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
import com.lanrania.lib_base.utils.BrandUtil
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class OppoUploadUtils {

    /**
     * Assigning the lateinit field from init is sound because that field has no initializer that
     * would run afterwards and overwrite it.
     */
    init {
        // 初始化上报服务
        initUploadLocalService()
    }

    // 上报服务
    private lateinit var uploadLocalService: UploadLocalService

    fun initOaidAction(application: Application) {
        OaidManager.request(application)
    }

    fun getOaid(): String? = OaidManager.getCached()

    fun getOaidSync(application: Application, timeoutSeconds: Long = 3): String? {
        return OaidManager.getBlocking(application, timeoutSeconds)
    }

    /**
     * Sends ACTIVATE_TYPE on a first install; on any other launch it sends TOW_DAY at most once,
     * inside the 24–48 hour window.
     */
    fun openAction(lifecycleOwner: LifecycleOwner, application: Application) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                if (checkIsFirstInstall(application)) {
                    // The time is saved before the upload, so a failed activation leaves
                    // FIRST_LAUNCH true and the next launch retries and overwrites this time.
                    MMKVUtils.save(FIRST_LAUNCH_TIME, System.currentTimeMillis())
                    LogUtils.d("firstInstallAction: 首次安装启动")
                    if (uploadActiveData(application, DataType.ACTIVATE_TYPE)) MMKVUtils.save(FIRST_LAUNCH, false)
                } else {
                    val firstLaunchTime = MMKVUtils.get(FIRST_LAUNCH_TIME, 0L)
                    val current = System.currentTimeMillis()
                    val dayDiff = current - firstLaunchTime
                    // The window is 86,400,000 ms inclusive to 172,800,000 ms exclusive. For
                    // example, first launch at 10:00 and a relaunch two days later at 09:00 is 47
                    // h and qualifies, while 10:00 is 48 h and does not.
                    if (dayDiff >= 24 * 60 * 60 * 1000 && dayDiff < 48 * 60 * 60 * 1000 && !MMKVUtils.get(RETENTION_UPLOADED, false)) {
                        LogUtils.d("firstInstallAction: 次留")
                        if (uploadActiveData(application, DataType.TOW_DAY)) MMKVUtils.save(RETENTION_UPLOADED, true)
                    }
                }
            }
        }
    }

    fun registerAction(lifecycleOwner: LifecycleOwner, application: Application) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                uploadActiveData(application, DataType.REGISTERED)
            }
        }
    }

    fun payAction(lifecycleOwner: LifecycleOwner, application: Application, payAmount: Long) {
        runCatching {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // The amount is multiplied by 100 before sending, so 5 goes out as 500.
                uploadActiveData(application, DataType.APP_PAY, payAmount * 100)
            }
        }
    }

    /**
     * 上报数据
     * @param application Application 为了获取OAID
     * @param dataType Int 数据类型
     * @param payAmount Long? 金额，单位分，支付上传的时候使用该字段
     * @param duration Long? 时长
     * @return Boolean 是否已上报
     */
    private suspend fun uploadActiveData(
        application: Application,
        @DataType
        dataType: Int,
        payAmount: Long? = null,
        duration: Long? = null
    ): Boolean {
        // runCatching is inline, so the returns below leave uploadActiveData directly. Any
        // exception, for example from the OAID lookup, is swallowed and reaches return false.
        runCatching {
            val oaid = OaidManager.getBlocking(application)
            // A false result here leaves the caller's MMKV flag unset, so first-launch activation
            // and in-window retention can be retried on a later launch.
            if (oaid.isNullOrEmpty() || oaid == "00000000-0000-0000-0000-000000000000") {
                LogUtils.d("uploadActiveData: oaid为空")
                return false
            }
            if (oaid.startsWith("A")) {
                LogUtils.d("uploadActiveData: oaid以A开头")
                return false
            }
            if (!BrandUtil.isOppo()) {
                LogUtils.d("uploadActiveData: 不是OPPO渠道")
                return false
            }
            if (isPad(application)) {
                LogUtils.d("uploadActiveData: 平板设备")
                return false
            }

            // app_id and pkg both carry the package name and channel is fixed at 4. payAmount is
            // added only when non-null, so other events omit the key.
            val map = HashMap<String, Any?>().apply {
                this["app_id"] = application.packageName
                this["channel"] = 4
                this["oaid"] = oaid
                this["data_type"] = dataType
                this["pkg"] = application.packageName
                payAmount?.let { this["payAmount"] = it }
            }

            val json = GsonUtils.toJson(map)
            try {
                val requestBody = json.toRequestBody()
                // Any completed call yields true whatever the body holds. A network failure or
                // HTTP error throws, is printed, and gives false.
                val result = uploadLocalService.uploadDataToSelfService(requestBody)
                LogUtils.d("上传结果: $result")
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Needs install time equal to last-update time and FIRST_LAUNCH still unset-or-true. After an
     * app update this is false, so openAction goes to the retention branch.
     */
    private fun checkIsFirstInstall(application: Application): Boolean {
        val pm = application.packageManager
        val packageInfo = pm.getPackageInfo(application.packageName, 0)
        return packageInfo.firstInstallTime == packageInfo.lastUpdateTime &&
                MMKVUtils.get(FIRST_LAUNCH, true)
    }

    /**
     * Diagonal in inches from pixels divided by dpi per axis. For example, 1080x2400 at 400 dpi
     * gives sqrt(2.7² + 6.0²) ≈ 6.58, below 7, so it counts as a tablet only if
     * DeviceUtils.isTablet() says so.
     */
    private fun isPad(context: Context): Boolean {
        val dm = context.resources.displayMetrics
        val x = (dm.widthPixels / dm.xdpi).toDouble().pow(2.0)
        val y = (dm.heightPixels / dm.ydpi).toDouble().pow(2.0)
        val screenInches = sqrt(x + y)
        return DeviceUtils.isTablet() || screenInches >= 7.0
    }

    private fun initUploadLocalService() {
        // 日志拦截器
        val logging = HttpLoggingInterceptor()
        // BODY logging prints every request and response body, including the OAID.
        logging.level = HttpLoggingInterceptor.Level.BODY
        // 创建OkHttpClient并设置超时时间
        val client = OkHttpClient.Builder()
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .addInterceptor(logging)
            .build()
        val retrofit = Retrofit.Builder().client(client)
            .addConverterFactory(GsonConverterFactory.create()).baseUrl(serverUrl(baseUrl))
            .build()
        uploadLocalService = retrofit.create(UploadLocalService::class.java)

    }

    /**
     * 单例
     */
    companion object {
        @JvmStatic
        val instance: OppoUploadUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OppoUploadUtils()
        }

        /**
         * FIRST_LAUNCH is cleared after activation succeeds, FIRST_LAUNCH_TIME holds epoch
         * milliseconds, and RETENTION_UPLOADED is set once TOW_DAY is sent.
         */
        private const val FIRST_LAUNCH = "FIRST_LAUNCH"
        private const val FIRST_LAUNCH_TIME = "FIRST_LAUNCH_TIME"
        private const val RETENTION_UPLOADED = "RETENTION_UPLOADED"
        private const val baseUrl = "http://app-attribution.example/"
    }
}
