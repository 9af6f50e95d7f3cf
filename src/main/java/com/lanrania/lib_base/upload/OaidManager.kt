/*
 * Fetches the OAID once per process and shares it between an asynchronous trigger and blocking
 * readers. request moves the state out of NOT_REQUESTED under lock. complete then stores the
 * normalized value, marks COMPLETED and opens a one-shot latch that getBlocking waits on. The
 * latch is never reset, so a blank or failed result stays null for the rest of the process.
 */
package com.lanrania.lib_base.upload

import android.app.Application
import com.blankj.utilcode.util.LogUtils
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 进程内 OAID 单例：自行提供异步请求 + 阻塞等待。
 * <p>
 * 用 {@link CountDownLatch} 作"请求完成"信号，调用方可自定义超时。
 */
object OaidManager {

    private const val TAG = "OaidManager"

    /** 非法 OAID 取值。 */
    private const val INVALID_OAID = "00000000-0000-0000-0000-000000000000"

    private enum class State { NOT_REQUESTED, REQUESTING, COMPLETED }

    private val lock = Any()
    private val completionLatch = CountDownLatch(1)

    @Volatile
    private var cachedOaid: String? = null

    @Volatile
    private var state = State.NOT_REQUESTED

    /**
     * 触发异步请求。安全地重复调用——只有第一次会真正发起，后续调用立即返回。
     */
    fun request(application: Application) {
        synchronized(lock) {
            // Later callers, including those that arrive while a request is in flight, return
            // here.
            if (state != State.NOT_REQUESTED) return
            state = State.REQUESTING
        }
        try {
            UMConfigure.getOaid(application) { complete(it) }
        } catch (t: Throwable) {
            LogUtils.e(TAG, "OAID 读取启动失败: ${t.message}")
            complete(null)
        }
    }

    /** 取已缓存 OAID，不阻塞；未完成或失败时可能为 null。 */
    fun getCached(): String? = cachedOaid

    /**
     * 等待 OAID 就绪（或超时），最多阻塞 [timeoutSeconds] 秒；
     * 已完成时立即返回。
     */
    fun getBlocking(application: Application, timeoutSeconds: Long = 3L): String? {
        request(application)
        try {
            // A negative timeout becomes 0, which only checks whether the latch is already open.
            completionLatch.await(timeoutSeconds.coerceAtLeast(0L), TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            LogUtils.e(TAG, "等待 OAID 时线程被中断: ${e.message}")
        }
        return cachedOaid
    }

    private fun complete(oaid: String?) {
        // Null, blank and INVALID_OAID all become null, while " abc " becomes "abc".
        val normalized = oaid?.trim()?.takeIf { it.isNotEmpty() && it != INVALID_OAID }
        synchronized(lock) {
            // Ignores a second completion, such as a callback that arrives after the catch has
            // already completed with null.
            if (state == State.COMPLETED) return
            cachedOaid = normalized
            state = State.COMPLETED
            completionLatch.countDown()
        }
    }
}
