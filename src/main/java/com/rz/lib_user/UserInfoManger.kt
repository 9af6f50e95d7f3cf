/*
 * Keeps the signed-in user's login record in memory, stores it as JSON in MMKV under "USER_INFO",
 * and refreshes it from the user-info API on an IO coroutine. init loads the stored record once
 * and starts a refresh. Each refresh first takes a snapshot of token and sessionVersion, and
 * writes or clears the result only if LoginSessionPolicy.isSameSession still matches that snapshot
 * to the current session. Every save and clear increments sessionVersion under sessionLock, so a
 * slow response cannot overwrite a newer login or undo a logout.
 */
package com.rz.lib_user

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base.api.ContextRequestService
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.lib_base.entity.LoginEntity
import com.lanrania.lib_base.entity.base.BaseResponseEntity
import com.lanrania.lib_base.mmkv.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

object UserInfoManger {

    @Volatile
    var loginInfo: LoginEntity? = null
        private set

    /**
     * Counter that marks each change of session; it is read and written only inside sessionLock.
     */
    private var sessionVersion = 0L
    @Volatile
    private var initialized = false
    private val sessionLock = Any()

    fun init() {
        // The lock makes init idempotent across threads, so only the first caller loads from
        // storage and starts a refresh.
        val shouldRefresh = synchronized(sessionLock) {
            if (initialized) {
                false
            } else {
                loginInfo = getDbLoginInfo()
                sessionVersion++
                initialized = true
                true
            }
        }
        if (!shouldRefresh) return
        // Runs outside the lock with clearWhenInvalid false, so a failed startup refresh keeps the
        // stored login.
        refreshLoginInfo(null)
    }

    /**
     * 验证Token是否有效
     */
    fun checkLoginInfoValid(listener: LoginListener?) {
        refreshLoginInfo(listener, clearWhenInvalid = true)
    }

    fun refreshLoginInfo(
        listener: LoginListener?,
        clearWhenInvalid: Boolean = false,
    ) {
        // With no usable token there is nothing to verify, so the listener fails at once and no
        // request is sent.
        val sessionSnapshot = getSessionSnapshot() ?: run {
            listener?.fail()
            return
        }
        val tokenJob = CoroutineScope(Dispatchers.IO).launch {
            kotlin.runCatching {
                ContextRequestService.apiService.getUserInfo("Bearer ${sessionSnapshot.token}")
            }
                .onSuccess { t: BaseResponseEntity<LoginEntity> ->
                    if (t.code == 10000) {
                        val loginEntity: LoginEntity? = t.data
                        if (loginEntity != null) {
                            // The fresh entity is combined with the token the request was sent
                            // with, through LoginSessionPolicy.
                            val refreshedEntity =
                                LoginSessionPolicy.withFallbackToken(sessionSnapshot.token, loginEntity)
                            // This is false when the session changed while the request was in
                            // flight, e.g. a logout moved the version from 3 to 4 after the
                            // snapshot took 3; the stale result is dropped and the listener gets
                            // fail.
                            val saved = saveLoginInfoIfCurrent(sessionSnapshot, refreshedEntity)
                            if (saved) {
                                listener?.success()
                            } else {
                                listener?.fail()
                            }
                        } else {
                            listener?.fail()
                        }
                    } else {
                        listener?.fail()
                        // Only checkLoginInfoValid passes clearWhenInvalid, and even then only
                        // codes that LoginSessionPolicy treats as auth failures log the user out.
                        if (clearWhenInvalid && LoginSessionPolicy.isAuthInvalidCode(t.code)) {
                            clearLoginInfoIfCurrent(sessionSnapshot)
                        }
                    }
                    LogUtils.d("刷新用户信息: $t")
                }
                .onFailure { e ->
                    listener?.fail()
                    // Errors that are not HttpException, such as timeouts, never clear the
                    // session.
                    if (clearWhenInvalid && isHttpAuthFailure(e)) {
                        clearLoginInfoIfCurrent(sessionSnapshot)
                    }
                    LogUtils.e("刷新用户信息失败: ${e.message}")
                }
        }
        if (tokenJob == null) {
            listener?.fail()
        }
    }

    private fun getSessionSnapshot(): SessionSnapshot? = synchronized(sessionLock) {
        val currentToken = token ?: return null
        SessionSnapshot(currentToken, sessionVersion)
    }

    private fun getDbLoginInfo(): LoginEntity? {
        return kotlin.runCatching {
            // A missing key falls back to the empty string, which yields null instead of a parse.
            val loginStr = MMKVUtils.get<String>("USER_INFO", "")!!
            val loginEntity = if (loginStr.isNotEmpty()) {
                GsonUtils.fromJson(loginStr, LoginEntity::class.java)
            } else {
                null
            }
            // A stored record without a valid token counts as logged out; parse errors also end as
            // null through getOrElse.
            loginEntity?.takeIf { LoginSessionPolicy.hasValidToken(it) }
        }
            .getOrElse { e ->
                LogUtils.e("读取本地用户信息失败: ${e.message}")
                null
            }
    }

    internal fun isHttpAuthFailure(t: Throwable): Boolean {
        val httpException = t as? HttpException ?: return false
        return LoginSessionPolicy.isAuthInvalidCode(httpException.code())
    }

    fun saveLoginInfo(entity: LoginEntity): Boolean {
        // The token check runs before taking the lock, and nothing is written when it fails.
        if (!LoginSessionPolicy.hasValidToken(entity)) {
            LogUtils.e("拒绝保存缺少 token 的登录信息")
            return false
        }
        // Storage, memory and version change together under the lock, so snapshot readers never
        // see one updated without the others.
        synchronized(sessionLock) {
            persistLoginInfo(entity)
            loginInfo = entity
            sessionVersion++
            return true
        }
    }

    internal fun saveLoginInfoIfCurrent(
        snapshot: SessionSnapshot,
        entity: LoginEntity,
    ): Boolean = synchronized(sessionLock) {
        if (!isCurrentSession(snapshot)) return false
        persistLoginInfo(entity)
        loginInfo = entity
        sessionVersion++
        true
    }

    private fun persistLoginInfo(entity: LoginEntity) {
        val loginStr: String = GsonUtils.toJson(entity)
        MMKVUtils.save("USER_INFO", loginStr)
    }

    fun clearLoginInfo() {
        synchronized(sessionLock) {
            loginInfo = null
            MMKVUtils.remove("USER_INFO")
            sessionVersion++
        }
        // The exit event fires outside the lock, even if no user was logged in.
        EventDispatcher.notifyExitLogin()
    }

    internal fun clearLoginInfoIfCurrent(snapshot: SessionSnapshot) {
        val cleared = synchronized(sessionLock) {
            // This return leaves the whole function, so a stale snapshot clears nothing and sends
            // no exit event.
            if (!isCurrentSession(snapshot)) return
            loginInfo = null
            MMKVUtils.remove("USER_INFO")
            sessionVersion++
            true
        }
        if (!cleared) return

        EventDispatcher.notifyExitLogin()
    }

    private fun isCurrentSession(snapshot: SessionSnapshot): Boolean =
        LoginSessionPolicy.isSameSession(
            requestToken = snapshot.token,
            requestVersion = snapshot.version,
            currentToken = token,
            currentVersion = sessionVersion,
        )

    /**
     * 验证是否登录
     */
    fun checkLogin(): Boolean {
        // Blank tokens count as logged out, through the token getter.
        return token != null
    }

    /**
     * 验证是否是会员
     */
    fun checkVip(): Boolean {
        return loginInfo?.let {
            // Any nonzero vip_type counts as a member, including values getVipType has no label
            // for.
            it.user_info.vip_info.vip_type != 0
        } ?: false
    }

    fun getVipType(): String {
        var str = "普通用户"
        loginInfo?.let {
            // Unlisted types, e.g. 5, keep the ordinary-user label.
            when (it.user_info.vip_info.vip_type) {
                1 -> str = "永久会员"
                2 -> str = "月度会员"
                3 -> str = "季度会员"
                4 -> str = "年度会员"
            }
        }
        return str
    }

    val token: String?
        get() = kotlin.runCatching {
            // loginInfo is read once, so a concurrent clear cannot null it between the two checks.
            val info: LoginEntity? = loginInfo
            val value: String? = info?.token
            if (info == null || value.isNullOrBlank()) {
                null
            } else {
                value
            }
        }.getOrNull()

    /**
     * Token and version captured before a request, compared later to decide whether its result may
     * still be applied.
     */
    internal data class SessionSnapshot(
        val token: String,
        val version: Long,
    )

    interface LoginListener {
        fun success()

        fun fail()
    }
}
