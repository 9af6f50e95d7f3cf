/*
 * Exposes OAID access through a lazily created singleton that forwards every call to OaidManager:
 * initOaidAction starts the request, getOaid reads the cached value without waiting, and
 * getOaidSync blocks up to a timeout.
 */
package com.lanrania.lib_base.upload.other

import android.app.Application
import com.lanrania.lib_base.upload.OaidManager
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class OtherOaidObtainUtils {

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

    companion object {
        // The synchronized lazy creates the instance once, on first access, so concurrent callers
        // share it.
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OtherOaidObtainUtils() }
    }
}
